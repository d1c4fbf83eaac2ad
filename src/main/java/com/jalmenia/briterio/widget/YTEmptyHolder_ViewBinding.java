/*
 * ButterKnife binding for the empty-state holder: it looks up the image, text and button views by
 * id and assigns them to the holder's protected fields. unbind nulls them and clears the target.
 */
package com.jalmenia.briterio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class YTEmptyHolder_ViewBinding<T extends YTEmptyHolder> implements Unbinder {
	protected T target;

	public YTEmptyHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'iv'", ImageView.class);
		target.tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tv'", TextView.class);
		// The button is bound as a TextView, matching the field's declared type.
		target.btn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'btn'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.iv = null;
		target.tv = null;
		target.btn = null;

		this.target = null;
	}
}
