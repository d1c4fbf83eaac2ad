/*
 * Shows one number in a RecyclerView row. create inflates item_topic_count into the given parent
 * without attaching it. The constructor binds tvCount and passes the row to
 * ViewUtils.applyTypeface. bindData then writes the response's total count as text.
 */
package com.jalmenia.briterio.topic.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.response.TopicFollowResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ViewUtils;

/**
 * 主题区专题条数标识
 */
public class TopicCountHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.topic_tv_count)
    protected TextView tvCount;

    public static TopicCountHolder create(Context context, ViewGroup view) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_topic_count, view, false);
        return new TopicCountHolder(v);
    }

    private TopicFollowResp followData;

    public TopicCountHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        ViewUtils.applyTypeface(view);
    }

    /**
     * A null response changes nothing, so a recycled row keeps its old count.
     */
    public void bindData(TopicFollowResp data) {
        if (data != null) {
            followData = data;
            tvCount.setText(String.valueOf(data.getTotalCount()));
        }


    }

}
