/*
 * Drives a topic header row whose height follows the pull-down gesture: the constructor fixes a
 * minimum height from the screen width, updateHeight grows the header as the list is dragged, and
 * startScrollBack shrinks it back to the minimum in steps run by a Handler. updateHeight,
 * startScrollBack and the Handler all read and write currentHeight, so startScrollBack only has an
 * effect after updateHeight has raised it above minHeight. bindTopic fills the cover, counts,
 * description, bottom bar and push switch from a TopicInfo, and fades the mask in once the cover
 * image has loaded.
 */
package com.jalmenia.briterio.topic.holder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.YTSwitchButton;
import com.jalmenia.common.widget.YTTyperText;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;

import com.jalmenia.briterio.util.ScreenUtils;

public class TopicHeaderHolder extends RecyclerView.ViewHolder {

    private static final int MSG_SCROLL = BaseActivity.nextRequestCode();

    @BindView(R.id.topic_header_mask)
    protected ImageView ivMask;
    @BindView(R.id.topic_header_cover)
    protected ImageView ivCover;
    @BindView(R.id.topic_header_num)
    protected TextView tvNum;
    @BindView(R.id.topic_header_des)
    protected YTTyperText tvDes;

    @BindView(R.id.topic_rl)
    protected RelativeLayout rlHeader;

    @BindView(R.id.linear_bottom)
    protected LinearLayout linearBottom;
    @BindView(R.id.topic_tv_push)
    protected TextView tvPush;
    @BindView(R.id.sb_header)
    protected YTSwitchButton switchButton;


    // 下拉距离与头部增高量之比
    private float heightRatio = 20 / 8f;

    /**
     * Resting height of rlHeader, set once from the screen width; the header never goes below it
     * or above twice it. With a width of 1080 it is (int)(1080 / 1.7777778) = 607.
     */
    private int minHeight;
    /**
     * Height last applied to rlHeader, shared by updateHeight and the scroll-back loop.
     */
    private int currentHeight;
    private TopicInfo topicInfo;

    public TopicHeaderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        minHeight = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) / 1.7777778F);
        ViewGroup.LayoutParams lp = rlHeader.getLayoutParams();
        lp.height = minHeight;
        rlHeader.setLayoutParams(lp);
    }

    public static TopicHeaderHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_header, parent, false);
        return new TopicHeaderHolder(view);
    }


    public void updateHeight(int offset) {
        // The pull offset is divided by 2.5 and clamped to [minHeight, 2 * minHeight]; a negative
        // offset falls to the lower bound. With minHeight 607, an offset of 250 gives 707, and
        // 2000 gives 1407, which is clamped to 1214.
        currentHeight = minHeight + (int) (offset / heightRatio);
        if (currentHeight < minHeight) {
            currentHeight = minHeight;
        } else if (currentHeight > minHeight * 2) {
            currentHeight = minHeight * 2;
        }
        setHeaderHeight(currentHeight);
    }

    /**
     * Pixels removed on each scroll-back tick, fixed when startScrollBack is called.
     */
    private int scrollStep;

    public void startScrollBack() {
        // A tenth of the extra height, so the return takes about ten ticks. If the extra is under
        // 10, integer division gives 0 and the loop would never reach minHeight, so the step is
        // raised to 1. With an extra of 607 the step is 60: ten ticks leave 7 and an eleventh
        // clamps to minHeight.
        scrollStep = (currentHeight - minHeight) / 10;
        if (scrollStep <= 0) {
            scrollStep = 1;
        }
        scrollHandler.sendEmptyMessage(MSG_SCROLL);
    }

    /**
     * A no-argument Handler runs on the looper of the thread that builds the holder. Each message
     * removes one step and posts the next one 10 ms later, until the height is back at minHeight.
     */
    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL) {
                currentHeight = currentHeight - scrollStep;
                // Clamping stops the last step from going below minHeight, and the check below
                // then stops posting messages.
                if (currentHeight < minHeight) {
                    currentHeight = minHeight;
                }
                setHeaderHeight(currentHeight);
                if (currentHeight > minHeight) {
                    sendEmptyMessageDelayed(MSG_SCROLL, 10);
                }
            }
        }
    };

    /**
     * The switch and the push label share one listener.
     */
    public void setClickListener(View.OnClickListener listener) {
        switchButton.setListener(listener);
        tvPush.setOnClickListener(listener);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = rlHeader.getLayoutParams();
        lp.height = height;
        rlHeader.setLayoutParams(lp);
    }

    public void bindTopic(TopicInfo data) {
        // Null data leaves every view as it was.
        if (data != null) {
            topicInfo = data;
            // The bottom bar is shown only when getFollowed() is exactly 1 and hidden for any
            // other value; getPush() == 1 likewise sets the switch.
            if (data.getFollowed() == 1) {//已经关注了话题
                //已关注了，才显示提示栏
                linearBottom.setVisibility(View.VISIBLE);
            } else {                    //未关注话题
                linearBottom.setVisibility(View.GONE);
            }


            //同步推送按钮的状态
            if (data.getPush() == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }

            ImageLoader.loadIntoTargetAnimated(itemView.getContext(), data.getTopicCoverUrl(), new ImageViewTarget<GlideDrawable>(ivCover) {

                @Override
                protected void setResource(GlideDrawable resource) {
                    showDrawable((Drawable) resource);
                }

                protected void showDrawable(Drawable resource) {
                    ivCover.setImageDrawable(resource);
                    fadeInMask();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    ivCover.setImageResource(R.drawable.bg_default_topic);
                }
            }, true);
            // Shows the video count and the follower count, for example "12个视频  /  340人关注".
            tvNum.setText(data.getTopicVideoCount() + "个视频  /  " + data.getTopicFollowCount() + "人关注");
            tvDes.setTyperText(data.getTopicIntro());
        }
    }

    private void fadeInMask() {
        // Runs only while the mask is fully transparent, so a holder whose mask is already visible
        // does not replay the 200 ms fade from 0 to 1.
        if (ivMask.getAlpha() == 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivMask, View.ALPHA, 0f, 1f);
            animator.setDuration(200);
            animator.start();
        }
    }

}
