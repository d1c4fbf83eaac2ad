/*
 * Shows the closing screen of a story: a blurred background and a rounded cover with title and
 * logo, buttons to close, replay or share, and a hidden panel listing the magazine's stories that
 * slides up from the bottom. startForResult passes the story details as intent extras, which
 * initViews reads before it sizes and loads the images and sets up the list and the swipe
 * listener. loadStories then fetches pages of stories, and bindStories writes them into the
 * adapter. Gestures from the swipe layout move the panel through dragExtend and swipeExtendAside
 * while the finger is down, and releaseExtend settles it when the finger lifts. The flags
 * extendShown, extendDragged and horizontalDragged are shared across these steps, and
 * setExtendMode is the only place that changes extendShown.
 */
package com.jalmenia.briterio.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.StoryInfo;
import com.jalmenia.service.entity.request.StoryReq;
import com.jalmenia.service.entity.response.MagazineDetailResp;
import com.jalmenia.share.ShareContent;
import app.clock.AppServices;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.MagazineAdapter;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.story.widget.YTSwipeLayout;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.ViewUtils;
import com.jalmenia.briterio.video.bean.PositionBean;
import com.umeng.analytics.MobclickAgent;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StoryEndActivity extends BaseActivity implements View.OnClickListener {

    private static final int MSG_RESET_EXTEND = nextRequestCode();

    @BindView(R.id.story_fl)
    protected FrameLayout fl;

    @BindView(R.id.story_fl_cover)
    protected FrameLayout flCover;

    @BindView(R.id.story_iv_bg)
    protected ImageView ivBg;

    @BindView(R.id.story_ll_header)
    protected LinearLayout llHeader;

    @BindView(R.id.story_iv_close)
    protected ImageView ivClose;
    @BindView(R.id.story_iv_share)
    protected ImageView ivShare;
    @BindView(R.id.story_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.story_iv_logo)
    protected ImageView ivLogo;

    @BindView(R.id.story_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.story_tv_share)
    protected TextView tvShare;
    @BindView(R.id.story_tv_again)
    protected TextView tvAgain;
    @BindView(R.id.story_tv_extend)
    protected TextView tvExtend;

    @BindView(R.id.story_swipe)
    protected YTSwipeLayout swipe;
    @BindView(R.id.story_fl_extend)
    protected FrameLayout flExtend;
    @BindView(R.id.story_recycler_view)
    protected RecyclerView recycler;

    private MagazineAdapter adapter;
    private LinearLayoutManager layoutManager;

    private String magazineId, magazineName;
    private String storyId, storyName;
    private String coverUrl,logoUrl;

    /**
     * Measured once in initViews; every panel position, drag threshold and rotation below is
     * computed from these.
     */
    private int screenWidth, screenHeight;
    private int coverWidth;

    /**
     * True while the story list panel covers the screen; it decides which view gets forwarded
     * touches and how drags are read.
     */
    private boolean extendShown;
    /**
     * Set during one gesture to record whether the panel is being pulled vertically or swung
     * sideways; cleared on each touch down.
     */
    private boolean extendDragged, horizontalDragged;
    // Moves the extend panel back below the screen once it has been dismissed
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RESET_EXTEND) {
                flExtend.animate().x(0).y(screenHeight).rotation(0).setDuration(0).start();
            }
        }
    };

    private jp.wasabeef.glide.transformations.BlurTransformation blurTransformation;
    private RoundedCornersTransformation roundedTransformation;

    /**
     * hasStories gates opening the panel at all; hasMore comes from the last response and gates
     * loading further pages on scroll.
     */
    private boolean hasStories, hasMore;
    // Paging state: pageId is the next page to ask for; loading drops requests while one runs.
    private boolean loading, noMore;
    private int pageId;


    /**
     * The extra keys written here must match the ones initViews reads back. The caller receives
     * RESULT_OK for replay or RESULT_CANCELED for close.
     */
    public static void startForResult(Activity context, String magazineId, String magazineName,
                              String storyId, String storyName, String coverUrl,
                              String logoUrl, int reqCode) {
        Intent intent = new Intent(context, StoryEndActivity.class);
        intent.putExtra("magazine_id", magazineId);
        intent.putExtra("magazine_name", magazineName);
        intent.putExtra("story_id", storyId);
        intent.putExtra("story_name", storyName);
        intent.putExtra("cover_url", coverUrl);
        intent.putExtra("logo_url", logoUrl);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_end);
        ButterKnife.bind(this);

        ViewUtils.adjustForStatusBar(fl);
        setTranslucentStatusBar(true);
        initViews();
        // The first load is a refresh, so pageId starts at 0 and the adapter's data is replaced
        // rather than appended.
        loadStories(true);
        MobclickAgent.onEvent(getApplicationContext(), "story_end_launch");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume as well as in onCreate.
        setTranslucentStatusBar(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending panel reset so it cannot run against the views after the activity is
        // gone.
        handler.removeMessages(MSG_RESET_EXTEND);
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses an open panel by sliding it below the screen and only leaves the
        // screen when the panel is already hidden.
        if (extendShown) {
            flExtend.animate().y(screenHeight).setDuration(200).start();
            setExtendMode(false);
        } else
            super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        this.overridePendingTransition(0, 0);
    }

    @OnClick({R.id.story_iv_close, R.id.story_iv_share, R.id.story_tv_share, R.id.story_tv_again})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.story_iv_close) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.story_iv_share || v.getId() == R.id.story_tv_share) {
            shareStory();
            analytics.recordCounter("story_share", null);
        } else if (v.getId() == R.id.story_tv_again) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (v.getTag() instanceof StoryInfo) {
                StoryInfo story = (StoryInfo) v.getTag();
                PositionBean pb = new PositionBean(v);
                StoryActivity.startStoryWithCover(this, story.getMagazineId(), story.getStoryId(),
                        story.getStoryImageUrl(), pb);
                analytics.recordCounter("album_story", null);
            }
        }
    }

    private void initViews() {
        magazineId = getIntent().getStringExtra("magazine_id");
        magazineName = getIntent().getStringExtra("magazine_name");
        storyId = getIntent().getStringExtra("story_id");
        storyName = getIntent().getStringExtra("story_name");
        coverUrl = getIntent().getStringExtra("cover_url");
        logoUrl = getIntent().getStringExtra("logo_url");

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        // The cover is 60% of the screen width at a 9:16 ratio, and the logo is a square 60% of
        // the cover width; for example, 1080 px gives a 648 x 1152 cover and a 388 px logo.
        coverWidth = (int) (screenWidth * 0.6f);

        // The panel starts just below the visible screen and is pulled up from there.
        flExtend.setY(screenHeight);

        ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
        lp.width = coverWidth;
        lp.height = (int) (coverWidth / 0.5625f);
        ivCover.setLayoutParams(lp);

        lp = ivLogo.getLayoutParams();
        lp.width = (int) (coverWidth * 0.6f);
        lp.height = (int) (coverWidth * 0.6f);
        ivLogo.setLayoutParams(lp);

        blurTransformation = new jp.wasabeef.glide.transformations.BlurTransformation(this);
        roundedTransformation = new RoundedCornersTransformation(this, DensityUtil.dp2px(this, 2.9f), 0);

        // The cover image is rounded by 2.9 dp, while the background is loaded from a separate
        // thumbnail of the same cover and blurred.
        ImageLoader.load(this,
                ImageUrlUtil.centeredThumbnailUrl(coverUrl, 750), ivCover, roundedTransformation);
        ImageLoader.load(this,
                ImageUrlUtil.centeredThumbnailUrl(coverUrl, 200), ivBg, blurTransformation);
        ImageLoader.load(this, logoUrl, ivLogo);
        tvTitle.setText(storyName);

        adapter = new MagazineAdapter(MagazineAdapter.TYPE_STORIES);
        adapter.setOnItemClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastState;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // A further page is requested when the last visible position is within one of the
                // item count, for example position 9 of 10 items. This happens only while the
                // server reports more pages and the adapter holds at least two items. Repeat calls
                // while a page is loading are dropped inside loadStories.
                if (hasMore &&
                        (totalItemCount - lastVisibleItemPosition <= 1 ||
                                totalItemCount - lastVisibleItemPosition == 0 && totalItemCount > visibleItemCount)) {
                    //load more
                    if (recycler.getAdapter().getItemCount() >= 2) {
                        loadStories(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is the idle scroll state, so this records one counter each time a scroll
                // comes to rest.
                if (lastState != 0 && newState == 0)
                    analytics.recordCounter("album_scroll", null);
                lastState = newState;
            }
        });
        // Turning off item animations leaves appended pages without change animations.
        recycler.setItemAnimator(null);

        swipe.setListener(new YTSwipeLayout.SwipeListener() {

            private float downX, downY;
            private boolean moved;

            @Override
            public void onTouchDown(float x, float y, MotionEvent event) {
                // Each gesture starts with clean flags. The down event is forwarded to the layer
                // beneath, meaning the panel if it is shown and the cover otherwise, so that its
                // buttons and list can receive the gesture.
                moved = false;
                extendDragged = false;
                horizontalDragged = false;
                downX = x;
                downY = y;
                dispatchExtendTouch(event);
            }

            @Override
            public void onVerticalScroll(float dx, float dy, MotionEvent event) {
                moved = true;
                if (extendShown) {
                    // When the open panel is dragged downward and the list is already at its top,
                    // the drag moves the panel. The event forwarded to the list becomes a cancel,
                    // so the list and the panel do not both react.
                    if (dy > 0 && !recycler.canScrollVertically(-1)) {
                        dragExtend(dx, dy, downX);
                        extendDragged = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    dispatchExtendTouch(event);
                } else if (dy < 0 || extendDragged) {
                    extendDragged = true;
                    dragExtend(dx, dy, downX);
                }
            }

            @Override
            public void onHorizontalScroll(float dx, float dy, MotionEvent event) {
                moved = true;
                // Sideways swipes only act on the open panel, and the list receives a cancel in
                // place of the move.
                if (extendShown) {
                    swipeExtendAside(dx, dy);
                    horizontalDragged = true;
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    dispatchExtendTouch(event);
                }
            }

            @Override
            public void onTouchUp(float dx, float dy, float vx, float vy, MotionEvent event) {
                // A drag is settled by releaseExtend. Otherwise the up event is forwarded first,
                // and the panel opens as a tap only if nothing consumed it, the finger never
                // moved, and the touch began below tvExtend's top edge.
                if (extendDragged || horizontalDragged) {
                    releaseExtend(dx, dy, vx, vy);
                } else if (!dispatchExtendTouch(event) && !moved && !extendShown && hasStories) {
                    if(downY > tvExtend.getTop()) {
                        flExtend.animate().y(0).setDuration(200).start();
                        setExtendMode(true);
                    }
                }
            }
        });
    }

    private void loadStories(boolean refresh) {
        // The early return prevents overlapping requests while a page is loading.
        if (loading || noMore)
            return;

        if (refresh)
            showRefreshing();
        else
            showLoadingMore();
        // A refresh assumes more pages until the first response says otherwise.
        if (refresh)
            hasMore = true;

        StoryReq req = new StoryReq();
        req.setMagazineId(magazineId);
        req.setPageId(pageId);
        req.setTimestamp(AppServices.getServiceContext().currentServerTime());
        AppServices.getStoryApi().getMagazineDetail(req)
                .enqueue(new ToastResponseHandler<MagazineDetailResp>(
                        this, pageId == 0) {
                    @Override
                    protected void onSuccess(ResponseBase<MagazineDetailResp> response) {
                        // bindStories must run before pageId is incremented, because it checks
                        // pageId == 0 to choose between replacing and appending the adapter's
                        // data.
                        bindStories(response.getData());
                        pageId++;
                    }

                    @Override
                    protected void onFinish() {
                        // Clearing loading here lets the next scroll trigger another page.
                        hideLoading();
                    }
                });
    }

    private void showRefreshing() {
        loading = true;
        pageId = 0;
    }

    private void showLoadingMore() {
        loading = true;
    }

    private void hideLoading() {
        loading = false;
    }

    private void bindStories(MagazineDetailResp resp) {
        // Only the first page decides whether there is anything to show. An empty or null list
        // hides the pull-up hint and stops the panel from opening.
        if (pageId == 0) {
            adapter.setData(resp);
            if (resp != null && resp.getStoryList() != null && !resp.getStoryList().isEmpty()) {
                hasStories = true;
                tvExtend.setVisibility(View.VISIBLE);
            } else {
                hasStories = false;
                tvExtend.setVisibility(View.GONE);
            }
        } else
            adapter.appendData(resp);

        // hasMore keeps its earlier value when the response is null.
        if (resp != null)
            hasMore = resp.isHasMore();
    }

    private void shareStory() {
        ShareContent content = new ShareContent(getAppUser().getNickname(), getAppUser().getUserId(),
                magazineName, magazineId, storyName, storyId,
                ImageUrlUtil.centeredThumbnailUrl(coverUrl, 120), "all", 0);
        ShareActivity.start(this, content, 10);
    }

    /**
     * The result tells onTouchUp whether the forwarded event was consumed, which is what separates
     * a tap on a button from a tap that opens the panel.
     */
    private boolean dispatchExtendTouch(MotionEvent event) {
        return extendShown ?
                flExtend.dispatchTouchEvent(event) : flCover.dispatchTouchEvent(event);
    }

    /**
     * The panel's y follows the finger's total offset. When open, it moves down by dy. When
     * hidden, it sits at screenHeight + dy, so dy = -300 on a 1920 px screen places it at 1620.
     * The hint text is hidden while pulling.
     */
    private void dragExtend(float dx, float dy, float downX) {
        if (extendShown) {
            if (dy > 0)
                flExtend.animate().x(0).y(dy).rotation(0).setDuration(0).start();
        }
        else if(hasStories && extendDragged) {
            if (dy < 0) {
                tvExtend.setVisibility(View.GONE);
                flExtend.animate().x(0).y(screenHeight+dy).rotation(0).setDuration(0).start();
            }
        }
    }

    private void swipeExtendAside(float dx, float dy) {
        if (extendShown && dx != 0) {
            // The pivot is a bottom corner, left for a swipe to the right and right for a swipe to
            // the left, so the panel swings like a card. The angle grows with the offset, for
            // example dx = 540 on a 1080 px screen gives 15 degrees.
            if (dx >= 0) {
                flExtend.setPivotX(0);
                flExtend.setPivotY(screenHeight);
            } else {
                flExtend.setPivotX(screenWidth);
                flExtend.setPivotY(screenHeight);
            }
            float rotation = 30 * (dx / screenWidth);
            flExtend.animate().x(dx).y(0).rotation(rotation).setDuration(0).start();
        }
    }

    /**
     * A gesture commits when it passes a fifth of the screen (384 px on a 1920 px height) or its
     * velocity exceeds 2500 in that direction. Otherwise the panel animates back to where it
     * started.
     */
    private void releaseExtend(float dx, float dy, float vx, float vy) {
        if (extendShown) {
            if (extendDragged) {
                if ((dy > 0 && dy > screenHeight / 5) || vy > 2500) {
                    flExtend.animate().y(screenHeight).setDuration(200).start();
                    setExtendMode(false);
                } else {
                    flExtend.animate().x(0).y(0).rotation(0).setDuration(200).start();
                }
            } else if (horizontalDragged) {
                if ((dx > 0 && dx > screenWidth / 5) || vx > 2500) {
                    // A committed sideways swipe throws the panel 1.5 screen widths off to that
                    // side with a 40 degree tilt. The delayed reset later returns it below the
                    // screen.
                    flExtend.animate().x(screenWidth * 1.5f).rotation(40).setDuration(200).start();
                    setExtendMode(false);
                } else if ((dx < 0 && -dx > screenWidth / 5) || -vx > 2500) {
                    flExtend.animate().x(-screenWidth * 1.5f).rotation(-40).setDuration(200).start();
                    setExtendMode(false);
                } else {
                    flExtend.animate().x(0).y(0).rotation(0).setDuration(200).start();
                }
            }
        } else if(hasStories && extendDragged) {
            if ((dy < 0 && -dy > screenHeight / 5) || -vy > 2500) {
                flExtend.animate().x(0).y(0).rotation(0).setDuration(200).start();
                setExtendMode(true);
            } else {
                // An aborted upward pull restores the hint and drops the panel back below the
                // screen.
                tvExtend.setVisibility(View.VISIBLE);
                flExtend.animate().y(screenHeight).setDuration(200).start();
            }
        }
    }

    private void setExtendMode(boolean show) {
        extendShown = show;
        if (extendShown) {
            // The header and the hint are hidden while the panel is open.
            llHeader.setVisibility(View.GONE);
            tvExtend.setVisibility(View.GONE);
        } else {
            llHeader.setVisibility(View.VISIBLE);
            tvExtend.setVisibility(View.VISIBLE);
            // The delay matches the 200 ms close animations, so the reset snaps the panel back to
            // x 0, no rotation, below the screen only after it has finished leaving. That leaves
            // it ready for the next upward pull.
            handler.sendEmptyMessageDelayed(MSG_RESET_EXTEND, 200);
        }
    }
}
