/*
 * RecyclerView row holder for a tips card. create inflates item_tips without attaching it to the
 * parent, the constructor binds the background and close images, and callers then set the
 * background image and the close-button listener.
 */
package com.jalmenia.briterio.mine.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;

public class TipsItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tips_iv_bg)
    protected ImageView ivBg;
    @BindView(R.id.tips_iv_x)
    protected ImageView ivCancel;

    /**
     * Passing false for attachToRoot lets the RecyclerView attach the row itself; the parent only
     * supplies layout params.
     */
    public static TipsItemHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tips, parent, false);
        return new TipsItemHolder(view);
    }

    public TipsItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        ivCancel.setOnClickListener(listener);
    }

    public void setBgResource(int resId){
        ivBg.setImageResource(resId);
    }
}
