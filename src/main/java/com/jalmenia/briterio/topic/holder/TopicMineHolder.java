/*
 * Holds a row with a count text and two cover images, each in its own RelativeLayout. The
 * constructor only calls super and binds nothing, so the annotated fields stay null until
 * TopicMineHolder_ViewBinding runs on the holder.
 */
package com.jalmenia.briterio.topic.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmenia.briterio.R;

/**
 * 主题列表 -> 我的账号 关注topic栏
 */
public class TopicMineHolder extends RecyclerView.ViewHolder{

    /*我的topic*/
    @BindView(R.id.topic_tv_count)
    protected TextView tvCount;
    @BindView(R.id.topic_rl_cover_1)
    protected RelativeLayout rlCover1;
    @BindView(R.id.topic_rl_cover_2)
    protected RelativeLayout rlCover2;
    @BindView(R.id.topic_iv_cover_1)
    protected ImageView ivCover1;
    @BindView(R.id.topic_iv_cover_2)
    protected ImageView ivCover2;

    protected TopicMineHolder(View itemView){
        super(itemView);
    }

}
