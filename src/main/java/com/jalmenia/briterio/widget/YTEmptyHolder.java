/*
 * RecyclerView holder for an empty-state row with an image, a message and an optional button.
 * create inflates the layout without attaching it, leaving attachment to the RecyclerView. The
 * constructor binds the views and hides the button. setContent and setButton then show each part
 * only when given a value.
 */
package com.jalmenia.briterio.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;

public class YTEmptyHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.empty_iv)
    protected ImageView iv;
    @BindView(R.id.empty_tv)
    protected TextView tv;
    @BindView(R.id.empty_btn)
    protected TextView btn;

    public static YTEmptyHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, parent, false);
        return new YTEmptyHolder(view);
    }

    public YTEmptyHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        btn.setVisibility(View.GONE);
    }

    public void setContent(int ivRes, String tvContent) {
        // A resource id of 0 means no image, so the image view is hidden rather than cleared.
        if (ivRes == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setImageResource(ivRes);
            iv.setVisibility(View.VISIBLE);
        }
        // Null or empty text hides the message view.
        if (TextUtils.isEmpty(tvContent)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(tvContent);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public void setButton(String tvContent, View.OnClickListener listener) {
        // Hiding the button leaves any click listener set by an earlier call in place.
        if (TextUtils.isEmpty(tvContent)) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setText(tvContent);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(listener);
        }
    }
}
