/*
 * Shows two horizontally auto-scrolling rows of topics, lets the user toggle which to follow, then
 * sends the followed ids and opens the home screen. Topics load once in onCreate: default topics
 * fill row one and start out followed, and suggested topics fill row two. followedTopicIds is the
 * shared state: the load, subscribe toggles from both adapters and one delayed automatic toggle
 * all edit it. submitFollowedTopics sends it when the user leaves through the go button or after a
 * successful login, while a self-reposting Handler scrolls both rows as long as the activity is
 * started.
 */
package com.jalmenia.briterio.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.request.TopicFollowReq;
import com.jalmenia.service.entity.response.DefaultTopicList;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.home.holder.TopicItemHolder;
import com.jalmenia.briterio.login.LoginNewActivity;

import com.jalmenia.briterio.util.DensityUtil;

import app.api.TopicApi;
import app.clock.AppServices;
import app.topic.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendTopicsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only as the message what of the self-reposting scroll tick, so removeMessages can stop
     * exactly that loop.
     */
    private static final int scrollMessage = BaseActivity.nextRequestCode();
    @BindView(R.id.topic_recommend_recycler_one)
    protected RecyclerView recyclerOne;
    @BindView(R.id.topic_recommend_recycler_two)
    protected RecyclerView recyclerTwo;
    @BindView(R.id.topic_recommend_login)
    protected TextView login;
    @BindView(R.id.topic_recommend_go)
    protected TextView goView;
    private LinearLayoutManager layoutManagerOne;
    private LinearLayoutManager layoutManagerTwo;
    private TopicAdapter adapterOne;
    private TopicAdapter adapterTwo;
    private TopicApi topicApi;
    /**
     * Ids the user will follow; each add or remove goes with a matching change to the TopicInfo's
     * followed flag.
     */
    private List<String> followedTopicIds = new ArrayList<>();
    private int scrollStep;
    /**
     * Shared by both rows, so touching either one pauses scrolling of both.
     */
    private boolean touching;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RecommendTopicsActivity.class));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_topics);
        ButterKnife.bind(this);
        topicApi = AppServices.getTopicApi();
        setupRecyclers();
        loadDefaultTopics();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scrolling runs only between onStart and onStop, so a hidden screen does not keep posting
        // ticks.
        startAutoScroll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        autoScrollHandler.removeMessages(scrollMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10 matches the request code given to LoginNewActivity in onClick; only a successful
        // login continues to the home screen, the same way the go button does.
        if (resultCode == RESULT_OK && requestCode == 10) {
            submitFollowedTopics();
            HomeActivity.start(this);
            finish();
        }
    }

    @OnClick({R.id.topic_recommend_login, R.id.topic_recommend_go})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topic_recommend_login) {
            LoginNewActivity.startForResult(this, 10);
        } else if (v.getId() == R.id.topic_recommend_go) {
            submitFollowedTopics();
            HomeActivity.start(this);
            finish();
        } else if (v.getId() == R.id.topic_iv_subscribe
                && v instanceof ImageView
                && v.getTag() instanceof TopicInfo) {
            TopicInfo t = (TopicInfo) v.getTag();
            // Toggles the list and the model flag together; e.g. a topic whose isFollowed is true
            // has its id removed, its flag set to 0 and the plain subscribe icon shown.
            if (t.isFollowed()) {
                followedTopicIds.remove(t.getTopicId());
                t.setFollowed(0);
                playClickFeedback(v, R.drawable.ic_subscribe);
            } else {
                followedTopicIds.add(t.getTopicId());
                t.setFollowed(1);
                playClickFeedback(v, R.drawable.ic_subscribe_hook);
            }
        }
    }

    private void setupRecyclers() {
        // With one tick every 40 ms, a step of 1 dp gives 25 ticks per second, about 25 dp of
        // movement per second.
        scrollStep = DensityUtil.dp2px(this, 1.0F);
        adapterOne = new TopicAdapter();
        adapterOne.setOnClickListener(this);
        adapterTwo = new TopicAdapter();
        adapterTwo.setOnClickListener(this);

        layoutManagerOne = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerOne.setLayoutManager(layoutManagerOne);
        recyclerOne.setAdapter(adapterOne);
        // Returning false only records the touch; the RecyclerView still handles the drag itself.
        recyclerOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touching = false;
                        break;
                }
                return false;
            }
        });

        // Row two uses reverseLayout and is scrolled by the negative step in the tick handler.
        layoutManagerTwo = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        recyclerTwo.setLayoutManager(layoutManagerTwo);
        recyclerTwo.setAdapter(adapterTwo);
        recyclerTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touching = false;
                        break;
                }
                return false;
            }
        });
    }

    private void loadDefaultTopics() {
        topicApi.listDefaultTopics(Empty.NULL)
                .enqueue(new ToastResponseHandler<DefaultTopicList>(this) {
                    @Override
                    protected void onSuccess(ResponseBase<DefaultTopicList> response) {
                        // Default topics enter followedTopicIds and get their flag set before the
                        // adapter receives them.
                        if (response.getData() != null) {
                            if (response.getData().getDefaultTopicList() != null) {
                                for (TopicInfo t : response.getData().getDefaultTopicList()) {
                                    followedTopicIds.add(t.getTopicId());
                                    t.setFollowed(1);
                                }
                            }
                            adapterOne.setTopics(response.getData().getDefaultTopicList());
                            adapterTwo.setTopics(response.getData().getSuggestTopicList());
                            // One second after loading, the first suggested topic's subscribe view
                            // is passed to onClick, toggling that topic as a tap would; nothing
                            // happens if the holder or its view is missing.
                            autoScrollHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TopicItemHolder holder = adapterTwo.getFirstHolder();
                                    if (holder != null && holder.getSubscribeView() != null) {
                                        onClick(holder.getSubscribeView());
                                    }
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        dispatchPending();
                    }
                });
    }

    private void startAutoScroll() {
        autoScrollHandler.sendEmptyMessage(scrollMessage);
    }

    private void stopAutoScroll() {
        autoScrollHandler.removeMessages(scrollMessage);
    }

    /**
     * Each scroll message moves both rows unless a finger is down, then reposts itself 40 ms
     * later, so one sendEmptyMessage in onStart keeps the loop going until removeMessages clears
     * it.
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == scrollMessage) {
                if (!touching){
                    recyclerOne.scrollBy(scrollStep, 0);
                    recyclerTwo.scrollBy(-scrollStep, 0);
                }
                sendEmptyMessageDelayed(scrollMessage, 40);
            }
        }
    };


    /**
     * The request is queued and not awaited; both callers finish the activity right after, and
     * both callbacks are empty, so the outcome is not acted on here.
     */
    private void submitFollowedTopics() {
        TopicFollowReq req = new TopicFollowReq();
        req.setTopicIds(followedTopicIds);
        topicApi.initialFollowTopic(req)
                .enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {

                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

}
