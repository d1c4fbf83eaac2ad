/*
 * Shows one topic's detail screen: a header with cover, title and subscribe button, above a list
 * that TopicDetailAdapter fills from three TopicApi requests started in onCreate. When the launch
 * intent carries a cover URL and both card positions, the cover is loaded first. A Handler-driven
 * enter animation then moves the cover and a floating button from their spots on the previous
 * screen, and the adapter is attached only once it ends. Otherwise the adapter is attached at once
 * and the list fades in. Scrolling collapses the header, and pulling down at the list top
 * stretches it through the adapter. Follow, push and share actions call the API and then mutate
 * the shared topic object, and follow changes are posted on EventBus.
 */
package com.jalmenia.briterio.topic;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.YTNavigationBottom;
import com.jalmenia.common.widget.YTTyperText;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.bean.suggestTopicInfo;
import com.jalmenia.service.entity.request.TopicOpReq;
import com.jalmenia.service.entity.request.TopicVideoReq;
import com.jalmenia.service.entity.response.TopicDetailResp;
import com.jalmenia.service.entity.response.TopicVideoResp;
import com.jalmenia.share.Media;
import com.jalmenia.share.ShareContent;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.login.LaunchActivity;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.briterio.video.bean.PositionBean;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.briterio.log.AnalyticsLogger;

import app.api.TopicApi;
import app.clock.AppServices;
import app.topic.TopicDetailAdapter;

import com.jalmenia.briterio.util.BitmapImageTarget;

import com.jalmenia.common.glide.ImageLoader;

import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.ScreenUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the navigation bar and for the adapter's items, and onClick
 * dispatches by view id and tag.
 */
public class TopicDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topic_header_bg)
    protected View headerBg;

    @BindView(R.id.topic_iv_anim_cover)
    protected ImageView ivCover;
    @BindView(R.id.topic_iv_anim_bg)
    protected ImageView ivBg;
    @BindView(R.id.topic_header_name)
    protected YTTyperText tvTitle;
    @BindView(R.id.topic_iv_subscribe)
    protected ImageView ivSubscribe;
    @BindView(R.id.yt_navigation_bottom)
    protected YTNavigationBottom navigation;

    @BindView(R.id.topic_des_recycler)
    protected SuperRecyclerView recycler;
    @BindView(R.id.topic_iv_anim_btn)
    protected ImageView ivBtn;

    private TopicApi topicApi;
    private TopicDetailAdapter adapter;
    private int touchDownX;
    private int touchDownY;
    private boolean touching;
    private boolean dragging;

    /**
     * Subtracted from the top of every PositionBean built in onClick before the position is handed
     * to the next screen.
     */
    protected int topOffset;

    /**
     * Screen rectangles of the launching card's cover and subscribe button. Together with
     * coverUrl, both must be present for the animated entry to run.
     */
    private PositionBean position;
    private PositionBean positionBtn;
    private String coverUrl;
    private String topicId;
    private String uuid;

    /**
     * Message code used both to post animation frames and to remove the pending ones in onDestroy.
     */
    private static final int animMsgWhat = nextRequestCode();
    /**
     * Each message runs one frame of the enter animation, and stepEnterAnimation reposts the
     * message until progress reaches 1.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == animMsgWhat) {
                stepEnterAnimation();
            }
        }
    };

    /**
     * Captured once in startEnterAnimation and read by every later frame, so the animation runs
     * from fixed start values.
     */
    private long animStartTime;
    private DecelerateInterpolator animInterpolator;
    private float animStartX;
    private float animStartY;
    private float coverScaleWidth;
    private float coverScaleHeight;
    private float btnStartX;
    private float btnStartY;
    private float navStartY;
    /**
     * Baseline header values read in initViews; the scroll listener always derives the current
     * margins and size from these, not from the already shrunk values.
     */
    private int titleTopMargin;
    private float titleTextSize;
    private int subscribeTopMargin;
    /**
     * Current subscribe button scale from the collapse, also passed to playScaleFeedback after a
     * follow toggle.
     */
    private float subscribeScale;

    private int colorWhite;
    private int colorBlack;
    private int screenWidth;
    private int screenHeight;
    private int coverHeight;

    /**
     * Scroll distance of 100dp over which the header collapse progress goes from 0 to 1.
     */
    private int collapseDistance;

    private CustomDialog pushDialog;

    /**
     * Null until loadTopicDetail succeeds; share, push and the header subscribe button do nothing
     * while it is null.
     */
    private TopicInfo topic;

    /**
     * Plain launch with no card positions, so initViews takes the non-animated branch and the
     * slide transition is used.
     */
    public static void start(Activity context, String topicId, String uuid) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Applies the slide transition only when the enter animation cannot run; the condition matches
     * the one in initViews.
     */
    public static void startFromCard(Activity context, String topicId, String coverUrl, PositionBean position, PositionBean positionBtn, boolean isFollowed, String uuid) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("position", position);
        intent.putExtra("position_btn", positionBtn);
        intent.putExtra("cover_url", coverUrl);
        intent.putExtra("follow", isFollowed);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
        if (TextUtils.isEmpty(coverUrl) || position == null || positionBtn == null) {
            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initViews touches the views, and loadData must follow
        // initViews because the requests use topicApi and topicId set there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);
        ButterKnife.bind(this);

        initViews();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page timing starts here and ends in onStop, keyed by the same topicId.
        analytics.recordStart("page_topic", analytics.singleLabel("topicId", topicId));
    }

    @Override
    protected void onStop() {
        super.onStop();
        analytics.recordEnd("page_topic", analytics.singleLabel("topicId", topicId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            adapter.release();
        }

        if (pushDialog != null && pushDialog.isShowing()) {
            pushDialog.dismiss();
            pushDialog = null;
        }

        // Dropping queued frames keeps stepEnterAnimation from running against a destroyed
        // activity.
        animHandler.removeMessages(animMsgWhat);
        analytics.recordCounter("topic_back", null);

        // Starts LaunchActivity when hasHomeActivity reports false.
        if (!hasHomeActivity()) {
            LaunchActivity.start(this);
        }
    }

    @Override
    public void finish() {
        // Reverse slide, mirroring the entry transition.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 10 matches the one passed to ShareActivity.start in shareTopic. A confirmed
        // share bumps the navigation counter locally, reports the share to the server, then
        // records an event named after the chosen media. Media not listed below leaves the name
        // empty.
        if (resultCode == RESULT_OK && requestCode == 10) {
            navigation.addShare();
            incrementShareCount();

            Media media = (Media) data.getSerializableExtra("media");

            String event = "";

            if (media == Media.WEIXIN) {
                event = "topic_share_wechat";
            } else if (media == Media.WEIXIN_CIRCLE) {
                event = "topic_share_moment";
            } else if (media == Media.WEIBO) {
                event = "topic_share_weibo";
            } else if (media == Media.QQ) {
                event = "topic_share_qq";
            } else if (media == Media.QZONE) {
                event = "topic_share_qqzone";
            } else if (media == Media.CLIP_BOARD) {
                event = "topic_share_copylink";
            }

            analytics.recordCounter(event, null);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies follow changes for this topic only, and only when the follow state differs. The
     * topic object this screen itself posts from the header button is the same instance, so it
     * compares equal and is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicFollow(TopicInfo topicInfo) {

        if (topicInfo != null && topic != null && TextUtils.equals(topicId, topicInfo.getTopicId())) {

            if (topic.getFollowed() != topicInfo.getFollowed()) {

                topic.setFollowed(topicInfo.getFollowed());

                if (topicInfo.isFollowed()) {
                    ivSubscribe.setImageResource(R.drawable.ic_subscribe_hook);
                } else {
                    ivSubscribe.setImageResource(R.drawable.ic_subscribe);
                }

                // Redraws adapter position 0 so it picks up the new follow state.
                adapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
    }

    @Override
    protected void onRefresh() {
        // Clears the list's load-more spinner and flag after the base refresh.
        super.onRefresh();
        recycler.hideMoreProgress();
        recycler.setLoadingMore(false);
    }

    /**
     * Checks run in order: known ids first, then any other view tagged with a TopicInfo is treated
     * as a related-topic card. So sb_header reaches togglePush only when its tag is not a
     * TopicInfo.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_ll_item) {
            if (v.getTag() instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) v.getTag();
                View cover = v.findViewById(R.id.video_iv_cover);

                // Stays null when the item has no cover view, and VideoPlayActivity.startFromCard
                // then receives a null position.
                PositionBean pb = null;
                if (cover != null) {
                    pb = new PositionBean(cover);
                    pb.top -= topOffset;
                }

                VideoPlayActivity.startFromCard(this, video.getTopicId(), video.getVideoId(), video.getVideoPlayUrl(), pb, video.getVideoCoverUrl());

                HashMap<String, String> label = AnalyticsLogger.getInstance().singleLabel("topicId", video.getTopicId());
                label.put("videoId", video.getVideoId());

                analytics.recordCounter("topic_video_click", label);
            }
        } else if (v.getId() == R.id.navigation_iv_back) {
            finish();
        } else if (v.getId() == R.id.navigation_tv_share) {
            shareTopic();
        } else if (v.getId() == R.id.topic_iv_subscribe) {
            if (v instanceof ImageView) {
                if (v.getTag() instanceof TopicInfo) {
                    toggleFollow((ImageView) v, (TopicInfo) v.getTag());
                }
            }
        } else if (v.getId() == R.id.topic_tv_push) {
            showPushDialog(false);
        } else if (v.getTag() instanceof TopicInfo) {
            TopicInfo topic = (TopicInfo) v.getTag();
            PositionBean pb = new PositionBean(v);
            pb.top -= topOffset;

            // The card's own subscribe button gives the start point for the floating button in the
            // next screen's enter animation.
            PositionBean pbBtn = new PositionBean(v.findViewById(R.id.topic_iv_subscribe));
            pbBtn.top -= topOffset;

            startFromCard(this, topic.getTopicId(), topic.getTopicCoverUrl(), pb, pbBtn, topic.isFollowed(), topic.getUuid());

            // Labels the click with this screen's topic and the related one that was opened.
            HashMap<String, String> label = AnalyticsLogger.getInstance().singleLabel("topicId", topicId);
            label.put("related", topic.getTopicId());
            analytics.recordCounter("topic_related_click", label);
        } else if (v.getId() == R.id.sb_header) {
            if (topic != null) {
                togglePush(topic);
            }
        }
    }

    private void initViews() {
        navigation.setBackListener(this);
        navigation.setShare(0, this);

        topicApi = AppServices.getTopicApi();

        // Strips double quotes from the id, so an extra of "\"42\"" becomes "42".
        topicId = getIntent().getStringExtra("topic_id").replaceAll("\"", "");
        uuid = getIntent().getStringExtra("uuid");
        coverUrl = getIntent().getStringExtra("cover_url");
        position = getIntent().getParcelableExtra("position");
        positionBtn = getIntent().getParcelableExtra("position_btn");

        boolean isFollow = getIntent().getBooleanExtra("follow", false);

        if (isFollow) {
            ivBtn.setImageResource(R.drawable.ic_subscribe_hook);
            ivSubscribe.setImageResource(R.drawable.ic_subscribe_hook);
        } else {
            ivBtn.setImageResource(R.drawable.ic_subscribe);
            ivSubscribe.setImageResource(R.drawable.ic_subscribe);
        }

        adapter = new TopicDetailAdapter();
        adapter.setOnClickListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        recycler.hideProgress();

        recycler.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Paging starts only after the list holds more than 5 items, so a short first load
                // does not trigger more requests. The trailing 1 is the listener's threshold
                // argument.
                if (overallItemsCount > 5) {
                    loadVideos(false);
                    analytics.recordCounter("topic_loadmore", null);
                }
            }
        }, 1);

        colorBlack = getResources().getColor(R.color.yt_color_black);
        colorWhite = getResources().getColor(R.color.yt_color_white);
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        collapseDistance = DensityUtil.dp2px(this, 100.0f);

        // 16:9 cover
        coverHeight = (int) (screenWidth / 1.7777778f);

        ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
        lp.height = coverHeight;
        ivCover.setLayoutParams(lp);

        // Same condition as in startFromCard: without a URL or both positions, everything is shown
        // at once and the list fades in after 200 ms.
        if (position == null || positionBtn == null || TextUtils.isEmpty(coverUrl)) {
            ivBg.setAlpha(1.0f);
            tvTitle.setVisibility(View.VISIBLE);
            ivSubscribe.setVisibility(View.VISIBLE);
            navigation.setVisibility(View.VISIBLE);
            ivBtn.setVisibility(View.GONE);

            recycler.setAdapter(adapter);
            createFadeAnimator(200).start();
        } else {
            // The enter animation starts only after the cover bitmap is ready, so the animated
            // image is never blank. A failed load falls back to the immediate layout with no fade
            // delay.
            ImageLoader.loadIntoTarget(this, coverUrl, new BitmapImageTarget(ivCover) {
                @Override
                protected void onResourceReady(Bitmap resource) {
                    startEnterAnimation(position, positionBtn, ivCover, ivBtn, ivBg, navigation, null);
                    super.onResourceReady(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);

                    ivBg.setAlpha(1.0f);
                    tvTitle.setVisibility(View.VISIBLE);
                    ivSubscribe.setVisibility(View.VISIBLE);
                    navigation.setVisibility(View.VISIBLE);
                    ivBtn.setVisibility(View.GONE);

                    recycler.setAdapter(adapter);
                    createFadeAnimator(0).start();
                }
            });
        }

        // Returns false on DOWN so the list still scrolls normally. MOVE is consumed only when the
        // list is at its top and the motion is mostly downward. For example, deltaX 10 and deltaY
        // 30 drags the header by 30, while deltaX 25 and deltaY 20 is left to the list.
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        touchDownX = (int) event.getRawX();
                        touchDownY = (int) event.getRawY();
                        return false;

                    case MotionEvent.ACTION_MOVE:
                        // Re-records the start point when DOWN was not seen, so deltas are
                        // measured from the first MOVE instead of stale coordinates.
                        if (!touching) {
                            touching = true;
                            touchDownX = (int) event.getRawX();
                            touchDownY = (int) event.getRawY();
                        }

                        int deltaX = (int) (event.getRawX() - touchDownX);
                        int deltaY = (int) (event.getRawY() - touchDownY);

                        // pull down at the top of the list stretches the header
                        if (!recycler.getRecyclerView().canScrollVertically(-1)) {
                            if (deltaY > 0 && deltaY > Math.abs(deltaX)) {
                                dragging = true;
                                adapter.scrollHeaderBy(deltaY);
                                return true;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (touching) {
                            touching = false;
                        }

                        // After a drag, lets the adapter settle the stretched header when the
                        // finger lifts or the gesture is cancelled.
                        if (dragging) {
                            adapter.refreshHeader();
                            dragging = false;
                        }
                        break;
                }

                return false;
            }
        });

        LinearLayout.LayoutParams tmlp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        titleTopMargin = tmlp.topMargin;

        LinearLayout.LayoutParams smlp = (LinearLayout.LayoutParams) ivSubscribe.getLayoutParams();
        subscribeTopMargin = smlp.topMargin;
        // setTextSize(float) takes scaled pixels, so the title starts at 21sp.
        titleTextSize = 21;

        // totalDy sums every scroll delta, and progress is that sum over collapseDistance, clamped
        // at 1 above. With collapseDistance 300 and totalDy 150, progress is 0.5: background alpha
        // 0.5, title about 18.0sp and still white, title margin cut by 12.5%, subscribe scale
        // 0.875 and its margin cut by 31.25%.
        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy;
            private int lastState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Records one topic_scroll each time a scroll comes to rest.
                if (lastState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    analytics.recordCounter("topic_scroll", null);
                }
                lastState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalDy += dy;

                float progress = totalDy * 1.0f / collapseDistance;

                if (progress > 1) {
                    progress = 1.0f;
                }

                headerBg.setAlpha(progress);

                tvTitle.setTextSize(titleTextSize - (titleTextSize * 0.285f * progress));

                // The title turns black only past 80% collapse, once the header background is
                // mostly opaque.
                if (progress > 0.8f) {
                    tvTitle.setTextColor(colorBlack);
                } else {
                    tvTitle.setTextColor(colorWhite);
                }

                LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                tlp.topMargin = (int) (titleTopMargin - (titleTopMargin * 0.25f * progress));
                tvTitle.setLayoutParams(tlp);

                subscribeScale = 1.0f - (0.25f * progress);
                ivSubscribe.setScaleX(subscribeScale);
                ivSubscribe.setScaleY(subscribeScale);

                LinearLayout.LayoutParams slp = (LinearLayout.LayoutParams) ivSubscribe.getLayoutParams();
                slp.topMargin = (int) (subscribeTopMargin - (subscribeTopMargin * 0.625f * progress));
                ivSubscribe.setLayoutParams(slp);
            }
        });

        // Uses this.topic, which is null until the detail loads, and toggleFollow ignores null.
        ivSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow((ImageView) v, topic);
            }
        });
    }

    /**
     * Three independent requests with no fixed completion order; each callback updates its own
     * part of the adapter.
     */
    private void loadData() {
        loadTopicDetail();
        loadVideos(true);
        loadSuggestions();
    }

    private void loadTopicDetail() {
        topicApi.getTopicDetail(topicId)
                .enqueue(new ToastResponseHandler<TopicDetailResp>(this) {
                    @Override
                    protected void onSuccess(ResponseBase<TopicDetailResp> response) {
                        if (response.getData() != null) {
                            adapter.setTopic(response.getData().getTopicDetail());

                            topic = response.getData().getTopicDetail();

                            if (topic != null) {
                                // A non-empty uuid from the intent replaces the server's, so later
                                // follow, push and share requests carry it.
                                if (!TextUtils.isEmpty(uuid)) {
                                    topic.setUuid(uuid);
                                }
                            }

                            bindTopicInfo();
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    private void loadVideos(boolean refresh) {
        // Returns early while loadPending or refreshPending is set, so at most one video request
        // is in flight. A refresh goes through prepareLoad and a page load through
        // markRefreshPending.
        if (loadPending || refreshPending) {
            return;
        }

        if (refresh) {
            prepareLoad();
        } else {
            markRefreshPending();
        }

        TopicVideoReq req = new TopicVideoReq(topicId, pageIndex);

        topicApi.listTopicVideos(req)
                .enqueue(new ToastResponseHandler<TopicVideoResp>(this) {
                    @Override
                    protected void onSuccess(ResponseBase<TopicVideoResp> response) {
                        if (response.getData() != null) {
                            // Page 0 replaces the list and later pages append. pageIndex advances
                            // after every successful response, even one with null data.
                            if (pageIndex == 0) {
                                adapter.setVideos(response.getData().getVideoList());
                            } else {
                                adapter.appendVideos(response.getData().getVideoList());
                            }
                        }
                        ++pageIndex;
                    }

                    @Override
                    protected void onFinish() {
                        // dispatchPending is called from onFinish for this request.
                        dispatchPending();
                    }
                });
    }

    private void loadSuggestions() {
        // The error, failure and finish hooks are overridden with empty bodies, so a failed
        // suggestion request leaves the list without suggestions and shows nothing.
        topicApi.recommendTopic(topicId)
                .enqueue(new ToastResponseHandler<suggestTopicInfo>(this) {
                    @Override
                    protected void onSuccess(ResponseBase<suggestTopicInfo> response) {
                        if (response.getData() != null) {
                            adapter.setSuggestions(response.getData().getSuggestTopicList());
                        }
                    }

                    @Override
                    protected void onServiceError(ResponseBase.ServiceError serviceError) {

                    }

                    @Override
                    protected void onFailure() {

                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    private void bindTopicInfo() {
        if (topic != null) {
            // Uses the server's share count for the navigation share counter, replacing the 0 set
            // in initViews.
            navigation.setShare(topic.getTopicShareCount(), this);

            if (topic.isFollowed()) {
                ivSubscribe.setImageResource(R.drawable.ic_subscribe_hook);
            } else {
                ivSubscribe.setImageResource(R.drawable.ic_subscribe);
            }

            tvTitle.setTyperText(topic.getTopicName());
        }
    }

    // Animates the cover and subscribe button from their position on the previous screen.
    private void startEnterAnimation(PositionBean position, PositionBean positionBtn, View view, View btn, View bg, View bar, Runnable runnable) {
        // Cover scale ratios compare the card size with the laid-out cover. For example, a 540 px
        // wide card against a 1080 px cover gives 0.5. btnStartX is relative to the button's own
        // left, while btnStartY is used as an absolute offset. navStartY starts the bar one
        // bar-height lower.
        animStartTime = System.currentTimeMillis();
        animInterpolator = new DecelerateInterpolator();

        animStartX = position.left;
        animStartY = position.top;

        coverScaleWidth = (float) position.width / view.getWidth();
        coverScaleHeight = (float) position.height / view.getHeight();

        btnStartX = positionBtn.left - btn.getLeft();
        btnStartY = positionBtn.top;

        navStartY = bar.getHeight();

        stepEnterAnimation();
    }

    private void stepEnterAnimation() {
        // Raw progress covers 400 ms, with frames every 25 ms. At 200 ms the raw 0.5 becomes 1 -
        // (1 - 0.5)² = 0.75 through the decelerate curve, so translations are at 25% of their
        // start.
        float progress = (System.currentTimeMillis() - animStartTime) * 1.0f / 400.0f;

        if (progress >= 1.0f) {
            progress = 1.0f;
        } else {
            progress = animInterpolator.getInterpolation(progress);
        }

        ivCover.setTranslationX(animStartX * (1.0f - progress));
        ivCover.setTranslationY(animStartY * (1.0f - progress));

        ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
        // Grows from the card size to full size. With a screenWidth of 1080, a scale of 0.5 and
        // progress 0.75, the width is 540 + 1080 × 0.75 × 0.5 = 945.
        lp.width = (int) (screenWidth * coverScaleWidth + screenWidth * progress * (1.0f - coverScaleWidth));
        lp.height = (int) (coverHeight * coverScaleHeight + coverHeight * progress * (1.0f - coverScaleHeight));
        ivCover.setLayoutParams(lp);

        ivBtn.setTranslationX(btnStartX * (1.0f - progress));
        ivBtn.setTranslationY(btnStartY * (1.0f - progress));

        navigation.setTranslationY(navStartY * (1.0f - progress));

        ivBg.setAlpha(progress);

        ivBtn.setVisibility(View.VISIBLE);
        navigation.setVisibility(View.VISIBLE);

        // The final frame attaches the adapter and fades the list in, then swaps the floating
        // ivBtn for the header's ivSubscribe.
        if (progress < 1.0f) {
            animHandler.sendEmptyMessageDelayed(animMsgWhat, 25);
        } else {
            recycler.setAdapter(adapter);
            createFadeAnimator(0).start();

            tvTitle.setVisibility(View.VISIBLE);
            ivSubscribe.setVisibility(View.VISIBLE);
            ivBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the list from transparent to opaque over 800 ms after the given delay.
     */
    private AnimatorSet createFadeAnimator(long delay) {
        Animator recyclerFadeAnim = ObjectAnimator.ofFloat(recycler, View.ALPHA, new float[]{0.0f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(recyclerFadeAnim);
        animatorSet.setStartDelay(delay);
        animatorSet.setDuration(800);
        return animatorSet;
    }

    /**
     * Sends the opposite of the current push state (1 to enable, 0 to disable) and changes the
     * local state only on success.
     */
    private void togglePush(final TopicInfo topic) {
        int pushState;
        if (topic.isPush()) {
            pushState = 0;
        } else {
            pushState = 1;
        }

        TopicOpReq req = new TopicOpReq(topic.getTopicId());
        req.setPush(pushState);
        req.setUuid(topic.getUuid());

        final int push = pushState;

        topicApi.setTopicPushSwitch(req)
                .enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        topic.setPush(push);

                        if (topic.isPush()) {
                            // The dialog appears only the first time push is ever enabled, as
                            // showPushDialog(true) checks the stored flag.
                            showPushDialog(true);
                            analytics.recordCounter("topic_notification", analytics.singleLabel("topicId", topic.getTopicId()));
                        } else {
                            analytics.recordCounter("topic_notification_off", analytics.singleLabel("topicId", topic.getTopicId()));
                        }
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    /**
     * Does nothing while topic is null. The request depends on the current state: unfollow when
     * followed, follow otherwise.
     */
    private void toggleFollow(final ImageView iv, final TopicInfo topic) {
        if (topic != null) {
            TopicOpReq req = new TopicOpReq(topic.getTopicId());
            req.setUuid(topic.getUuid());

            if (topic.isFollowed()) {
                topicApi.unfollowTopic(req)
                        .enqueue(new ToastResponseHandler(this) {
                            @Override
                            protected void onSuccess(ResponseBase response) {
                                topic.setFollowed(0);
                                int count = topic.getTopicFollowCount();

                                // Keeps the follow count from going below 0, for example a count
                                // of 0 stays 0.
                                if (count > 0) {
                                    --count;
                                }

                                topic.setTopicFollowCount(count);

                                playScaleFeedback(iv, R.drawable.ic_subscribe, subscribeScale);

                                adapter.notifyDataSetChanged();
                                // Posts the mutated topic so other subscribers see the new follow
                                // state and count.
                                EventBus.getDefault().post(topic);

                                analytics.recordCounter("topic_unfollow", analytics.singleLabel("topicId", topic.getTopicId()));
                            }

                            @Override
                            protected void onFinish() {
                            }
                        });
            } else {
                topicApi.followTopic(req)
                        .enqueue(new ToastResponseHandler(this) {
                            @Override
                            protected void onSuccess(ResponseBase response) {
                                topic.setFollowed(1);
                                topic.setTopicFollowCount(topic.getTopicFollowCount() + 1);

                                playScaleFeedback(iv, R.drawable.ic_subscribe_hook, subscribeScale);

                                adapter.notifyDataSetChanged();
                                EventBus.getDefault().post(topic);

                                analytics.recordCounter("topic_follow", analytics.singleLabel("topicId", topic.getTopicId()));
                            }

                            @Override
                            protected void onFinish() {
                            }
                        });
            }
        }
    }

    /**
     * With checkFirst, the dialog shows only once ever: the flag is written false before showing.
     * The manual push button passes false and always shows it. The dialog is built once and
     * reused.
     */
    private void showPushDialog(boolean checkFirst) {
        if (checkFirst) {
            boolean firstPush = AppInitializer.getPreferences("setting").getBoolean("push_first", true);

            if (!firstPush) {
                return;
            }

            AppInitializer.editPreferences("setting").putBoolean("push_first", false).apply();
        }

        if (pushDialog == null) {
            pushDialog = new CustomDialog.Builder(this)
                    .setTitle(R.string.push_title)
                    .setMessage(R.string.push_message)
                    .setRightButton("知道了", null)
                    .create();
        }

        pushDialog.show();
    }

    private void shareTopic() {
        if (topic != null) {
            // Request code 10 ties the ShareActivity result back to onActivityResult.
            ShareContent content = new ShareContent(getAppUser().getNickname(), getAppUser().getUserId(), topic.getTopicName(), topic.getTopicId(), topic.getTopicCoverUrl(), "all", ShareContent.TYPE_TOPIC);
            ShareActivity.start(this, content, 10);
        }
    }

    /**
     * Reports the share to the server only; the caller has already bumped the visible counter, and
     * the empty success body changes no local state.
     */
    private void incrementShareCount() {
        if (topic != null) {
            TopicOpReq req = new TopicOpReq(topic.getTopicId());
            req.setUuid(topic.getUuid());

            topicApi.shareTopic(req)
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
}
