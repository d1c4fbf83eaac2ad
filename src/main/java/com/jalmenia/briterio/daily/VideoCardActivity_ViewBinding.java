/*
 * Connects VideoCardActivity's fifteen card and share-layout view fields to the views in its
 * content layout, on top of the fields the parent binding handles. The constructor first lets the
 * parent bind its own fields, then looks up each view by id and type and assigns it to the
 * activity. unbind reverses this by setting the same fields back to null after the parent has
 * unbound.
 */
package com.jalmenia.briterio.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class VideoCardActivity_ViewBinding<T extends VideoCardActivity> extends CardActivity_ViewBinding<T> {
  public VideoCardActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an error naming the field when the id is missing from the
    // layout or the view has another type, so every id here must exist in activity_card_video.
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.card_tv_topic, "field 'tvTopic'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.card_tv_description, "field 'tvDesc'", TextView.class);
    target.ivQuote = Utils.findRequiredViewAsType(source, R.id.card_iv_quote, "field 'ivQuote'", ImageView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.card_tv_video, "field 'tvVideo'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.card_tv_duration, "field 'tvDuration'", TextView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.card_iv_line, "field 'ivLine'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.card_iv_play, "field 'ivPlay'", ImageView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.card_iv_code, "field 'ivCode'", ImageView.class);
    target.tvsTopic = Utils.findRequiredViewAsType(source, R.id.card_share_tv_topic, "field 'tvsTopic'", TextView.class);
    target.tvsDesc = Utils.findRequiredViewAsType(source, R.id.card_share_tv_description, "field 'tvsDesc'", TextView.class);
    target.ivsQuote = Utils.findRequiredViewAsType(source, R.id.card_share_iv_quote, "field 'ivsQuote'", ImageView.class);
    target.tvsVideo = Utils.findRequiredViewAsType(source, R.id.card_share_tv_video, "field 'tvsVideo'", TextView.class);
    target.tvsDuration = Utils.findRequiredViewAsType(source, R.id.card_share_tv_duration, "field 'tvsDuration'", TextView.class);
    target.ivsLine = Utils.findRequiredViewAsType(source, R.id.card_share_iv_line, "field 'ivsLine'", ImageView.class);
    target.ivsPlay = Utils.findRequiredViewAsType(source, R.id.card_share_iv_play, "field 'ivsPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the local reference stays usable
    // whatever the parent does to its stored field.
    T target = this.target;

    super.unbind();
    // These fields are cleared so the binding no longer gives access to the activity's views after
    // unbind.
    target.tvTopic = null;
    target.tvDesc = null;
    target.ivQuote = null;
    target.tvVideo = null;
    target.tvDuration = null;
    target.ivLine = null;
    target.ivPlay = null;
    target.ivCode = null;
    target.tvsTopic = null;
    target.tvsDesc = null;
    target.ivsQuote = null;
    target.tvsVideo = null;
    target.tvsDuration = null;
    target.ivsLine = null;
    target.ivsPlay = null;
  }
}
