package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.YTNavigationBottom;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.HomepageInfo;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.request.TopicOpReq;
import com.jalmenia.briterio.ApiClient;
import com.jalmenia.briterio.util.NumberFormatter;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.TopicListAdapter;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.functional.ApiCallback;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.util.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.i;

/**
 * Page for one CP, keyed by the CP_ID extra. It shows cover, name, counts and a horizontal topic
 * list whose follow state can be toggled in place.
 */
public class HomepageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_homepage)
    RelativeLayout rl;
    @BindView(R.id.yt_navigation_bottom)
    YTNavigationBottom navigation;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_watch)
    TextView tvWatch;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.tv_topic_number)
    TextView tvTopicNumber;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;

    private static final String CP_ID = "CP_ID";
    private TopicListAdapter topicAdapter;

    /**
     * The extra is the page's only source for the id. If the extra is missing, getStringExtra
     * gives null and the request goes out with a null id.
     */
    public static void start(Activity act, String cpId) {
        Intent intent = new Intent(act, HomepageActivity.class);
        intent.putExtra(CP_ID, cpId);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // Binding must come before initTopicList, which uses rvTopic.
        ButterKnife.bind(this);
        ViewUtils.applyTypeface(rl);

        initTopicList();
        // The adapter is created before the load so the response has somewhere to put topics.
        loadHomepage();

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
    }

    private void initTopicList() {
        LinearLayoutManager llmTopic = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvTopic.setLayoutManager(llmTopic);
        topicAdapter = new TopicListAdapter();
        topicAdapter.setViewType(5);
        topicAdapter.setOnClickListener(this);
        rvTopic.setAdapter(topicAdapter);
    }

    private void loadHomepage() {
        String cpId = getIntent().getStringExtra(CP_ID);
        ApiClient.getCpService().getHomepage(cpId).a(new ApiCallback<HomepageInfo>(this) {
            @Override
            protected void onSuccess(ResponseBase<HomepageInfo> response) {
                // A response without data leaves the views as laid out.
                if (response.getData() != null) {
                    showHomepage(response.getData());
                }
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void showHomepage(HomepageInfo data) {
        ImageLoader.load(this, data.getCpCoverUrl(), ivCover);
        tvName.setText(data.getCpName());
        tvDesc.setText(data.getCpIntro());
        tvWatch.setText(NumberFormatter.format(data.getCpPlayCount()));
        tvFans.setText(NumberFormatter.format(data.getCpFollowCount()));
        List<TopicInfo> topicInfos = data.getTopicList();
        // A null or empty list hides the whole topic section, its count included.
        if (topicInfos != null && topicInfos.size() != 0) {
            llTopic.setVisibility(View.VISIBLE);
            tvTopicNumber.setText(String.valueOf(topicInfos.size()));
            topicAdapter.setData(topicInfos);
        } else {
            llTopic.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.navigation_iv_back})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.navigation_iv_back:
                onBackPressed();
                break;
            case R.id.topic_rl_item:
                TopicInfo info = (TopicInfo) view.getTag();
                TopicDetailsActivity.start(this, info.getTopicId(), info.getUuid());
                break;
            case R.id.topic_iv_subscribe:
                // Both checks guard the casts below. A click whose tag is not a TopicInfo is
                // ignored.
                if (view instanceof ImageView && view.getTag() instanceof TopicInfo) {
                    toggleFollow((ImageView) view, (TopicInfo) view.getTag());
                }
                break;
        }
    }

    private void toggleFollow(final ImageView iv, final TopicInfo topic) {
        if (topic != null) {
            TopicOpReq req = new TopicOpReq(topic.getTopicId());
            req.setUuid(topic.getUuid());
            // The request is chosen from the local follow state. That state changes only on
            // success, so a failed call leaves the topic and icon as they were.
            if (topic.isFollowed()) {
                //关注之后点击，取消关注
                ApiClient.getTopicService().unfollowTopic(req)
                        .a(new ApiCallback(this) {
                            @Override
                            protected void onSuccess(ResponseBase response) {
                                topic.setFollowed(0);
                                int count = topic.getTopicFollowCount();
                                // The count never drops below zero: 0 stays 0, 3 becomes 2.
                                count = count > 0 ? count - 1 : count;
                                topic.setTopicFollowCount(count);
                                c.a().c(topic);
                                // The clicked icon is set directly as well as through the adapter
                                // refresh below.
                                updateImage(iv, R.drawable.ic_subscribe, 1.0F);
                                topicAdapter.notifyDataSetChanged();
                            }

                            @Override
                            protected void onError() {

                            }
                        });
            } else {
                //未关注之后点击，关注
                ApiClient.getTopicService().followTopic(req)
                        .a(new ApiCallback(this) {
                            @Override
                            protected void onSuccess(ResponseBase response) {
                                topic.setFollowed(1);
                                topic.setTopicFollowCount(topic.getTopicFollowCount() + 1);
                                c.a().c(topic);
                                updateImage(iv, R.drawable.ic_subscribe_hook, 1.0F);
                                topicAdapter.notifyDataSetChanged();
                            }

                            @Override
                            protected void onError() {

                            }
                        });
            }
        }
    }

    @i(a = ThreadMode.MAIN)
    public void onTopicFollow(TopicInfo topicInfo) {
        if (topicInfo != null) {
            for (int i = 0; i < topicAdapter.getData().size(); i++) {
                TopicInfo info = (TopicInfo) topicAdapter.getData().get(i);
                // TextUtils.equals also counts two null ids as a match.
                if (TextUtils.equals(info.getTopicId(), topicInfo.getTopicId())) {
                    if (info.getFollowed() != topicInfo.getFollowed()) {
                        info.setFollowed(topicInfo.getFollowed());
                        topicAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }
}
