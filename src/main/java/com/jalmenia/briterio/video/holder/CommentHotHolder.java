package com.jalmenia.briterio.video.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.CommentInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.ViewUtils;

import jp.wasabeef.glide.transformations.b;

/**
 * Row holder for a hot comment: avatar plus text. CommentHotHolder_ViewBinding fills the bound
 * views, so those fields cannot be private.
 */
public class CommentHotHolder extends RecyclerView.v {
    @BindView(R.id.comment_hot_iv_avatar)
    protected ImageView ivAvatar;
    @BindView(R.id.comment_hot_tv_content)
    protected TextView tvContent;


    private CommentInfo commentInfo;
    private b transformation;

    public static CommentHotHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_hot, parent, false);
        return new CommentHotHolder(view);
    }

    public CommentHotHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);
        // Created once per holder and reused for every avatar load this holder makes.
        transformation = new b(itemView.getContext());
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void bind(CommentInfo info) {
        // A null comment is ignored, and the row keeps whatever it showed before.
        if (info != null) {
            commentInfo = info;
            // The comment is stored as the row's tag, so a listener from setItemClickListener can
            // read it from the clicked view.
            itemView.setTag(commentInfo);
            // avatar_default_circle is passed in both drawable slots.
            ImageLoader.load(itemView.getContext(), ImageUrlUtil.resizeAvatarUrl(commentInfo.getUserImage(), 120), ivAvatar, R.drawable.avatar_default_circle, R.drawable.avatar_default_circle, transformation);
            tvContent.setText(commentInfo.getContent());
        }
    }
}
