/*
 * Presents recommended topics in a two-row horizontal grid, lets the user follow or unfollow each
 * one, and opens the home screen once any follow exists. onCreate binds views and builds the
 * adapter, then starts two requests: one page of recommendations and the count of topics already
 * followed. Clicks from the close, enter and refresh views, and from each grid item's subscribe
 * icon, all arrive at onClick. followedCount and totalFollowCount together decide whether the
 * enter button is drawn as enabled and whether it acts.
 */
package com.jalmenia.briterio.hole;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.request.TopicOpReq;
import com.jalmenia.service.entity.response.followListResp;
import com.jalmenia.service.entity.response.TopicRecommendResp;
import com.jalmenia.briterio.R;
import app.api.TopicApi;
import app.clock.AppServices;
import app.topic.TopicAdapter;
import com.jalmenia.briterio.util.ToastUtil;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public class HoleRecommendActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.hole_tv_enter)
    protected TextView tvEnter;
    @BindView(R.id.hole_tv_refresh)
    protected TextView tvRefresh;
    @BindView(R.id.hole_ly_recommend)
    protected LinearLayout lyRecommend;
    @BindView(R.id.hole_recycler_recommend)
    protected RecyclerView recycler;
    @BindView(R.id.hole_iv_close)
    protected ImageView ivClose;
    private TopicApi topicService;
    /**
     * Starts true so the first refresh tap loads a page; afterwards it holds isHasMore from the
     * last response that had data.
     */
    private boolean hasMore = true;
    /**
     * Page index sent to listRecommendTopics; starts at 0 and rises by one after each response
     * with data.
     */
    private int pageId;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HoleRecommendActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hole_recommend);
        ButterKnife.bind(this);
        ViewUtils.applyTypeface(lyRecommend);
        topicService = AppServices.getTopicApi();
        // initViews must run before loadRecommendTopics so the adapter exists when the response
        // arrives.
        initViews();
        loadRecommendTopics();
        loadFollowCount();
    }

    private TopicAdapter topicAdapter;
    /**
     * Net follows made on this screen, starting at 0.
     */
    private int followedCount;
    /**
     * Followed-topic total from the server; stays 0 unless that request returns data.
     */
    private int totalFollowCount;
    private int enabledTextColor;
    private int disabledTextColor;

    private void initViews() {
        enabledTextColor = getResources().getColor(R.color.yt_color_black);
        disabledTextColor = getResources().getColor(R.color.yt_color_gray_light);
        topicAdapter = new TopicAdapter();
        topicAdapter.setOnClickListener(this);
        recycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(topicAdapter);
    }

    @Override
    @OnClick({R.id.hole_iv_close, R.id.hole_tv_enter, R.id.hole_tv_refresh})
    public void onClick(View v) {
        if (v.getId() == R.id.hole_iv_close) {
            finish();
        } else if (v.getId() == R.id.hole_tv_enter) {
            // Acts only under the same test that updateEnterButton uses to draw it enabled; with
            // totalFollowCount 0, the user must first follow a topic here.
            if (followedCount > 0 || totalFollowCount > 0) {
                HomeActivity.startWithTabs(this, "1", "0");
            }
        } else if (v.getId() == R.id.hole_tv_refresh) {
            // Once a response reports no more pages, taps show a toast and record no counter.
            if (hasMore) {
                loadRecommendTopics();
                analytics.recordCounter("rabbit_rec_change", null);
            } else {
                ToastUtil.show(this, "\u6ca1\u6709\u66f4\u591a\u63a8\u8350\u54af (,,\u2022\u0301.\u2022\u0300,,)");
            }
        } else if (v.getId() == R.id.topic_iv_subscribe) {
            // Subscribe icons reach here through the adapter's listener; the click is ignored
            // unless the icon is an ImageView tagged with its TopicInfo.
            if (v instanceof ImageView) {
                if (v.getTag() instanceof TopicInfo) {
                    toggleFollow((ImageView) v, (TopicInfo) v.getTag());
                }
            }
        }
    }

    private void loadRecommendTopics() {
        topicService.listRecommendTopics(pageId).enqueue(new ToastResponseHandler<TopicRecommendResp>(this) {
            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(ResponseBase<TopicRecommendResp> t) {
                // A response with data replaces the adapter's topics with the new page and
                // advances pageId; null data leaves both hasMore and pageId unchanged, so the next
                // tap requests the same page.
                if (t.getData() != null) {
                    hasMore = t.getData().isHasMore();
                    pageId++;
                    topicAdapter.setTopics(t.getData().getTopicList());
                }
            }
        });
    }

    /**
     * Either count being positive enables it: totalFollowCount 0 with followedCount 1 gives yellow
     * and black, and unfollowing back to 0 returns it to gray.
     */
    private void updateEnterButton() {
        if (followedCount > 0 || totalFollowCount > 0) {
            tvEnter.setBackgroundResource(R.drawable.shape_button_yellow_round);
            tvEnter.setTextColor(enabledTextColor);
        } else {
            tvEnter.setBackgroundResource(R.drawable.shape_button_gray_round);
            tvEnter.setTextColor(disabledTextColor);
        }
    }

    private void loadFollowCount() {
        AppServices.getUserApi().listFollowedTopics("0").enqueue(new ToastResponseHandler<followListResp>(this) {
            @Override
            protected void onFinish() {
                // Repainted from onFinish, so the look follows whatever totalFollowCount holds
                // when the handler finishes.
                updateEnterButton();
            }

            @Override
            protected void onSuccess(ResponseBase<followListResp> t) {
                if (t.getData() != null) {
                    totalFollowCount = t.getData().getTotalCount();
                }
            }
        });
    }

    /**
     * Picks unfollow or follow from the topic's current state and sends one TopicOpReq with its id
     * and uuid. Only in onSuccess does it flip the flag, swap the icon through playClickFeedback,
     * post the same TopicInfo on the default EventBus, step followedCount by one and repaint the
     * enter button.
     */
    private void toggleFollow(final ImageView iv, final TopicInfo topic) {
        if (topic == null) return;
        final TopicOpReq req = new TopicOpReq(topic.getTopicId());
        req.setUuid(topic.getUuid());
        if (topic.isFollowed()) {
            topicService.unfollowTopic(req).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase t) {
                    topic.setFollowed(0);
                    playClickFeedback(iv, R.drawable.ic_subscribe);
                    EventBus.getDefault().post(topic);
                    followedCount--;
                    updateEnterButton();
                }

                @Override
                protected void onFinish() {

                }
            });
        } else {
            topicService.followTopic(req).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase t) {
                    topic.setFollowed(1);
                    playClickFeedback(iv, R.drawable.ic_subscribe_hook);
                    EventBus.getDefault().post(topic);
                    followedCount++;
                    updateEnterButton();
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }
}
