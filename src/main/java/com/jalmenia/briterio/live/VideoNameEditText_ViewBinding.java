/*
 * Looks up the edit text, counter and topic button of VideoNameEditText in the inflated layout and
 * stores them in its protected fields; findRequiredViewAsType fails when an id is missing or has
 * another type.
 */
package com.jalmenia.briterio.live;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class VideoNameEditText_ViewBinding<T extends VideoNameEditText> implements Unbinder {
  protected T target;

  public VideoNameEditText_ViewBinding(T target, View source) {
    this.target = target;

    target.edTitle = Utils.findRequiredViewAsType(source, R.id.live_edit_title, "field 'edTitle'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.live_tv_count, "field 'tvCount'", TextView.class);
    target.tvTopicSelect = Utils.findRequiredViewAsType(source, R.id.live_tv_topicselect, "field 'tvTopicSelect'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edTitle = null;
    target.tvCount = null;
    target.tvTopicSelect = null;

    this.target = null;
  }
}
