/*
 * Fills the five fields of a TopicMineHolder from the source view by id: the count text, the two
 * cover containers and the two cover images, each checked against its class. unbind clears the
 * same five fields and then drops the target.
 */
package com.jalmenia.briterio.topic.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class TopicMineHolder_ViewBinding<T extends TopicMineHolder> implements Unbinder {
  protected T target;

  public TopicMineHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.topic_tv_count, "field 'tvCount'",
        TextView.class);
    target.rlCover1 = Utils.findRequiredViewAsType(source, R.id.topic_rl_cover_1, "field 'rlCover1'",
        RelativeLayout.class);
    target.rlCover2 = Utils.findRequiredViewAsType(source, R.id.topic_rl_cover_2, "field 'rlCover2'",
        RelativeLayout.class);
    target.ivCover1 = Utils.findRequiredViewAsType(source, R.id.topic_iv_cover_1, "field 'ivCover1'",
        ImageView.class);
    target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.topic_iv_cover_2, "field 'ivCover2'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check turns a second call into an
    // IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCount = null;
    target.rlCover1 = null;
    target.rlCover2 = null;
    target.ivCover1 = null;
    target.ivCover2 = null;

    this.target = null;
  }
}
