/*
 * Binds one comment row. create inflates the row and the constructor looks up the avatar, name and
 * text views once. showComment fills in the two texts and stores the CommentInfo on the avatar
 * under a key. It then loads the user image through ImageUrlUtil's centred thumbnail URL with 120
 * as a round image, passing avatar_default_circle for both drawable arguments.
 */
package com.jalmenia.briterio.video.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.CommentInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ImageUrlUtil;

/**
 * One comment: round avatar (tag CommentInfo), nickname and text.
 */
public class CommentHolder extends RecyclerView.ViewHolder {
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvContent;

    public static CommentHolder create(Context context, ViewGroup parent) {
        // attachToRoot is false: the parent's layout params are applied, but RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentHolder(view);
    }

    public CommentHolder(View itemView) {
        super(itemView);
        ivAvatar = (ImageView) itemView.findViewById(R.id.comment_iv_avatar);
        tvName = (TextView) itemView.findViewById(R.id.comment_tv_name);
        tvContent = (TextView) itemView.findViewById(R.id.comment_tv_content);
    }

    /**
     * The listener is set on the avatar only; it can read the comment back with
     * getTag(R.id.comment_iv_avatar).
     */
    public void setAvatarClickListener(View.OnClickListener listener) {
        ivAvatar.setOnClickListener(listener);
    }

    public void showComment(CommentInfo comment) {
        // A null comment leaves a recycled row showing whatever it last bound.
        if (comment == null) {
            return;
        }
        // keyed: the plain tag belongs to Glide, which loads into this view below
        ivAvatar.setTag(R.id.comment_iv_avatar, comment);
        tvName.setText(comment.getNickname());
        tvContent.setText(comment.getContent());
        ImageLoader.loadCircle(itemView.getContext(), ImageUrlUtil.centeredThumbnailUrl(comment.getUserImage(), 120), ivAvatar,
                R.drawable.avatar_default_circle, R.drawable.avatar_default_circle);
    }
}
