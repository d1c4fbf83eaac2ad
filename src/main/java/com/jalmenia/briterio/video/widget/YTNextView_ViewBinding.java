/*
 * ButterKnife binding for the play-next card: the constructor looks up the three views by id and
 * writes them into the target's protected fields. unbind nulls those fields and drops the target,
 * so a second unbind throws IllegalStateException.
 */
package com.jalmenia.briterio.video.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class YTNextView_ViewBinding<T extends YTNextView> implements Unbinder {
	protected T target;

	public YTNextView_ViewBinding(T target, View source) {
		this.target = target;

		// The lookup fails when the id is absent from source; the quoted field name labels that
		// error.
		target.ivBg = Utils.findRequiredViewAsType(source, R.id.player_iv_next, "field 'ivBg'", ImageView.class);
		target.ivMask = Utils.findRequiredViewAsType(source, R.id.player_iv_next_mask, "field 'ivMask'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.player_tv_next_title, "field 'tvTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivBg = null;
		target.ivMask = null;
		target.tvTitle = null;

		// Clearing target is what lets a later unbind detect the double call.
		this.target = null;
	}
}
