/*
 * Row holder that shows one number, the total count from a TopicFollowResp, in the
 * item_update_topic layout. create inflates the row, the constructor binds tvCount through
 * ButterKnife, and bind writes the count.
 */
package com.jalmenia.briterio.hole;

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

public class UpdateTopicItemHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.focus_tv_count_topic)
    protected TextView tvCount;

    private TopicFollowResp followListResp;

    public static UpdateTopicItemHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_topic, parent, false);
        return new UpdateTopicItemHolder(view);
    }

    public UpdateTopicItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(TopicFollowResp data) {
        // Null data leaves the previously shown count in place.
        if (data != null) {
            this.followListResp = data;

            tvCount.setText(String.valueOf(data.getTotalCount()));
        }
    }

}
