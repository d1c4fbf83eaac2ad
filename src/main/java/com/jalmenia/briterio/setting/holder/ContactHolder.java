/*
 * Binds one chat message to a row view in a RecyclerView, showing either its text or its image
 * plus an optional upload-percentage overlay, and a timestamp when enough time has passed since
 * the previous message. The adapter calls create to inflate a left or right layout, then bindData
 * for each position; ButterKnife fills the annotated view fields in the constructor. The text view
 * and image container both report clicks to this holder, which forwards them to listeners the
 * adapter sets. Each of those views carries the current ContactInfo as its tag, so a forwarded
 * listener can read the message from the clicked view.
 */
package com.jalmenia.briterio.setting.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.ContactInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.util.ViewUtils;

/**
 * 聊天item
 */

public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Filled by ButterKnife during the constructor's bind call; the ids must exist in both the
     * left and right layouts, or binding fails.
     */
    @BindView(R.id.contact_tv_content)
    protected TextView tvContent;
    @BindView(R.id.contact_rl_image)
    protected RelativeLayout rlImage;
    @BindView(R.id.contact_iv)
    protected ImageView ivCover;
    @BindView(R.id.contact_iv_mask)
    protected ImageView ivMask;
    @BindView(R.id.contact_rl_progress)
    protected RelativeLayout rlProgress;
    @BindView(R.id.contact_tv_progress)
    protected TextView tvProgress;
    @BindView(R.id.contact_tv_time)
    protected TextView tvTime;
    /**
     * Message from the last non-null bindData call; a null call leaves it and every view
     * unchanged.
     */
    private ContactInfo contactInfo;
    /**
     * Outside click handler; while it is null, clicks on the bound views do nothing.
     */
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    /**
     * isSelf picks the layout: true inflates item_contact_right, false inflates item_contact_left.
     * Inflating with parent and attachToRoot false gives the row the parent's layout params but
     * leaves attaching it to the RecyclerView.
     */
    public static ContactHolder create(Context context, ViewGroup parent, boolean isSelf) {
        View view;
        if (isSelf) {
            //右边的布局，自己发给别人
            view = LayoutInflater.from(context).inflate(R.layout.item_contact_right, parent, false);
        } else {
            //左边的布局，别人发给自己
            view = LayoutInflater.from(context).inflate(R.layout.item_contact_left, parent, false);
        }
        return new ContactHolder(view, isSelf);
    }

    public ContactHolder(View itemView, boolean isSelf) {
        super(itemView);
        // Must run before bindData, which dereferences the bound fields.
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * prevTms is the previous message's create time, in the same seconds unit as getCreateTime,
     * and decides whether the time label shows.
     */
    public void bindData(final ContactInfo info, long prevTms) {
        if (info != null) {
            contactInfo = info;
            // The tag lets the forwarded listener recover the message from the clicked view alone.
            tvContent.setTag(contactInfo);
            rlImage.setTag(contactInfo);
            tvContent.setOnClickListener(this);
            tvContent.setOnLongClickListener(this);
            rlImage.setOnClickListener(this);
            rlImage.setOnLongClickListener(this);

            // Type 0 shows text and hides the image block; type 1 does the reverse. Any other type
            // leaves visibility as it was.
            if (contactInfo.getMessageType() == 0) {
                // 文本类型
                if (contactInfo.getContent().contains("</")) {
                    // Content containing a closing tag such as "</b>" is parsed as HTML; anything
                    // else is shown as plain text.
                    tvContent.setText(Html.fromHtml(contactInfo.getContent()));
                } else {
                    tvContent.setText(contactInfo.getContent());
                }

                rlImage.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
            } else if (contactInfo.getMessageType() == 1) {
                // 图片类型
                String url = contactInfo.getPath();
                // The path is preferred; the content is the image URL only when the path is null
                // or empty.
                if (TextUtils.isEmpty(url)) {
                    url = contactInfo.getContent();
                }
                ImageLoader.loadImage(itemView.getContext(), url, ivCover);

                tvContent.setVisibility(View.GONE);
                rlImage.setVisibility(View.VISIBLE);
                // A progress of -1 hides the overlay; any other value, such as 45, shows it as
                // "45%".
                if (contactInfo.getProgress() != -1) {
                    tvProgress.setText(contactInfo.getProgress() + "%");
                    rlProgress.setVisibility(View.VISIBLE);
                } else {
                    rlProgress.setVisibility(View.GONE);
                }
            }

            // 判断时间
            if (contactInfo.getCreateTime() - prevTms > 3 * 60) {
                // The create time is multiplied by 1000 to give milliseconds for formatting. With
                // prevTms 1000 and create time 1200, the gap of 200 exceeds 180 seconds, so the
                // label shows; at 1150 it is hidden.
                tvTime.setText(YTTimeUtil.formatTime(info.getCreateTime() * 1000, YTTimeUtil.monthDayTimeFormat));
                tvTime.setVisibility(View.VISIBLE);
            } else {
                tvTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            return longClickListener.onLongClick(v);
        } else {
            return false;
        }
    }

}
