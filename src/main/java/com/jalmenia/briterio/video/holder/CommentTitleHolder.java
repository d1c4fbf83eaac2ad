/*
 * Header row above the comment list that holds no data; setButtonClickListener looks up
 * comment_btn on every call and attaches the listener to it.
 */
package com.jalmenia.briterio.video.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.briterio.R;

/**
 * The "评论" header above the comments; its button (comment_btn) opens the comment input.
 */
public class CommentTitleHolder extends RecyclerView.ViewHolder {

    public static CommentTitleHolder create(Context context, ViewGroup parent) {
        // The parent only supplies layout params here; the view is not attached to it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_title, parent, false);
        return new CommentTitleHolder(view);
    }

    public CommentTitleHolder(View itemView) {
        super(itemView);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        itemView.findViewById(R.id.comment_btn).setOnClickListener(listener);
    }
}
