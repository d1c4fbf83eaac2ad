/*
 * Shows a paged, pull-to-refresh list of daily videos, with a header date that follows scrolling,
 * a search entry, a daily card entry and an empty/error panel with a retry button. onCreateView
 * inflates and binds the layout once, reuses it when the view is created again, sets up the
 * recycler on the first pass, then calls loadData(true). loadData relies on the pending flags and
 * pageNo inherited from BaseSoundFragment. showVideos replaces the adapter data when pageNo is 0
 * and appends otherwise, and pageNo advances only after a success. A red dot on the daily entry
 * shows when the card was last opened on another day; that time is stored per user in the
 * "setting" preferences.
 */
package com.jalmenia.briterio.daily;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.response.VideoListResp;
import app.clock.AppServices;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.DailyAdapter;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.home.SearchActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.util.ViewUtils;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.briterio.video.bean.PositionBean;
import com.jalmenia.briterio.widget.GuideView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.briterio.log.AnalyticsLogger;

import java.util.HashMap;

/**
 * Implements View.OnClickListener so one onClick serves the bound header icons, the adapter rows
 * and the retry button, branching on view id.
 */
public class DailyFragment extends BaseSoundFragment implements View.OnClickListener {

    /**
     * Static and final, so each code is taken from BaseActivity.nextRequestCode() once and stays
     * fixed for the process.
     */
    private static final int destroyMsgWhat = BaseActivity.nextRequestCode();
    private static final int showDotMsgWhat = BaseActivity.nextRequestCode();

    @BindView(R.id.daily_ly_tab)
    protected LinearLayout lyTab;
    @BindView(R.id.daily_tv_date)
    protected TextView tvDate;
    @BindView(R.id.daily_iv_search)
    protected ImageView ivSearch;
    @BindView(R.id.daily_iv_daily)
    protected ImageView ivDaily;
    @BindView(R.id.hot_iv_dot)
    protected ImageView ivDot;
    @BindView(R.id.daily_progress_bar)
    protected ProgressBar progress;
    @BindView(R.id.daily_recycler_view)
    protected SuperRecyclerView recycler;
    @BindView(R.id.empty_ly)
    protected View lyEmpty;
    @BindView(R.id.empty_iv)
    protected ImageView iv;
    @BindView(R.id.empty_tv)
    protected TextView tv;
    @BindView(R.id.empty_btn)
    protected TextView btn;

    private GuideView statefulWidget;
    /**
     * Kept across repeated onCreateView calls, so the bound widget fields and the adapter outlive
     * the view being created again.
     */
    private View rootView;

    private int screenWidth;
    private int screenHeight;
    private int tabHeight;

    /**
     * Only showDotMsgWhat is acted on. onPause removes any pending one so the delayed dot does not
     * appear once the fragment is paused.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == showDotMsgWhat) ivDot.setVisibility(View.VISIBLE);
        }
    };
    private DailyAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Set to true when a refresh starts, then taken from each response's isHasMore. Load-more
     * requests are issued only while it is true.
     */
    private boolean hasMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and bind only on the first call; later calls reuse the same hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_daily, container, false);
            ButterKnife.bind(this, rootView);
            ViewUtils.applyTypeface(rootView);
        }

        // A reused rootView may still be attached to its previous container. Detaching it avoids
        // the exception Android throws when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Recycler setup runs once per fragment instance, guarded by autoRefresh.
        if (autoRefresh) {
            autoRefresh = false;
            initRecycler();
        }

        // Called on every view creation; loadData ignores it while a load is pending.
        loadData(true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.recordStart("page_daily", null);
        MobclickAgent.onPageStart("page_daily");

        // Checked again on every resume, so crossing into a new day while the fragment is in the
        // background makes the dot reappear.
        updateDotVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(showDotMsgWhat);
        logger.recordEnd("page_daily", null);
        MobclickAgent.onPageEnd("page_daily");
        if (statefulWidget != null) {
            statefulWidget.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }

        handler.removeMessages(destroyMsgWhat);
    }

    @OnClick({R.id.daily_iv_search, R.id.daily_iv_daily})
    @Override
    public void onClick(View v) {
        // Search and daily reach here through ButterKnife's @OnClick. The video ids come from the
        // adapter via setOnClickListener, and empty_btn is wired in showEmpty.
        if (v.getId() == R.id.daily_iv_search) {
            SearchActivity.start(getActivity());
            logger.recordCounter("daily_search", null);
        } else if (v.getId() == R.id.daily_iv_daily) {
            openDailyCard();
        } else if (v.getId() == R.id.video_ll_topic) {
            // Rows carry their VideoInfo as the view tag; a click on a view without one does
            // nothing.
            if (v.getTag() instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) v.getTag();
                TopicDetailsActivity.start(getActivity(), video.getTopicId(), "");
            }

        } else if (v.getId() == R.id.video_ll_item) {
            if (v.getTag() instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) v.getTag();

                View cover = v.findViewById(R.id.video_iv_cover);
                PositionBean pb = null;
                if (cover != null) {
                    pb = new PositionBean(cover);
                    // pb stays null when the row has no cover view; otherwise its top is shifted by
                    // topInset before VideoPlayActivity gets it.
                    pb.top -= topInset;
                }
                VideoPlayActivity.startFromCard(getActivity(),
                        video.getTopicId(), video.getVideoId(), video.getVideoPlayUrl(), pb, video.getVideoCoverUrl());

                // The analytics label carries both topicId and videoId of the clicked video.
                HashMap<String, String> label = AnalyticsLogger.getInstance().singleLabel("topicId", video.getTopicId());
                label.put("videoId", video.getVideoId());
                logger.recordCounter("daily_video_click", label);
            }
        } else if (v.getId() == R.id.empty_btn) {
            loadData(true);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Stops the swipe-to-refresh spinner after the base class's own handling.
        recycler.setRefreshing(false);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Hides the bottom progress and resets SuperRecyclerView's loading-more flag, so another
        // more request can fire.
        recycler.hideMoreProgress();
        recycler.setLoadingMore(false);
    }

    private void initRecycler() {
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // Usable height is the screen height minus the status bar; for example, 1920 - 72 = 1848
        // px.
        screenHeight = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
        tabHeight = DensityUtil.dp2px(getActivity(), 55f);

        adapter = new DailyAdapter();
        // The fragment itself handles row clicks, in onClick.
        adapter.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.getSwipeToRefresh().setColorSchemeResources(R.color.yt_color_yellow);
        recycler.hideProgress();

        //设置adapter
        recycler.setAdapter(adapter);

        recycler.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int firstVisiblePos;
            private int prevState;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The header date follows the first visible row. A row with an empty date leaves
                // the previous text in place.
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                String date = adapter.getDate(firstVisiblePos);
                if (!TextUtils.isEmpty(date)) {
                    tvDate.setText(YTTimeUtil.formatDate(date));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Logs one daily_scroll per gesture: only the change from a moving state back to
                // idle is counted. prevState starts at 0, which is SCROLL_STATE_IDLE.
                if (prevState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsLogger.getInstance().recordCounter("daily_scroll", null);
                }
                prevState = newState;
            }
        });

        // With a threshold of 1, onMoreAsked fires near the end of the list. It loads the next
        // page only while hasMore is true and the list has at least one item.
        recycler.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (hasMore && overallItemsCount >= 1) {
                    loadData(false);
                }
            }
        }, 1);

        recycler.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        // With no item animator, no animations run when the adapter's rows change.
        recycler.getRecyclerView().setItemAnimator(null);
    }

    private void loadData(boolean refresh) {
        // Prevents a second request while one is in flight; both flags live in BaseSoundFragment.
        if (!refreshPending && !loadMorePending) {
            // A refresh resets hasMore, so a list that had reached its end can page again.
            if (refresh) {
                markRefresh();
                hasMore = true;
            } else {
                markLoadMore();
            }
            // pageNo is read when the request is built and advanced only in onSuccess, so a failed
            // page is requested again next time. The cache flag passed to ToastResponseHandler is true only for
            // page 0.
            AppServices.getVideoApi().listDailyVideos(pageNo).enqueue(new ToastResponseHandler<VideoListResp>(getActivity(), (pageNo == 0)) {
                // Renders before incrementing, so showVideos still sees the index of the page just
                // fetched: 0 replaces the data, anything else appends.
                @Override
                protected void onSuccess(ResponseBase<VideoListResp> response) {
                    showVideos(response.getData());
                    pageNo++;
                }

                @Override
                protected void onServiceError(ResponseBase.ServiceError serviceError) {
                    super.onServiceError(serviceError);
                    // Errors switch to the empty panel only on the first page; a failed later page
                    // leaves the loaded list visible.
                    if (pageNo == 0) {
                        showEmpty(true);
                    }
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    if (pageNo == 0) {
                        showEmpty(true);
                    }
                }

                @Override
                protected void onFinish() {
                    // Hands control back to BaseSoundFragment through runPending once the request
                    // ends.
                    runPending();
                }
            });

            // Analytics are counted when the request is sent, not when it succeeds.
            if (refresh) {
                AnalyticsLogger.getInstance().recordCounter("daily_refresh", null);
            } else {
                AnalyticsLogger.getInstance().recordCounter("daily_loadmore", null);
            }
        }
    }

    private void showVideos(VideoListResp resp) {
        // On the first page, a null or empty list shows the empty panel and leaves the adapter as
        // it was; otherwise the new list replaces the adapter's data.
        if (pageNo == 0) {
            if (resp == null || resp.getVideoList() == null || resp.getVideoList().isEmpty()) {
                showEmpty(true);
            } else {
                showEmpty(false);
                hasMore = resp.isHasMore();
                adapter.setData(resp.getVideoList());
            }
        } else {
            // Later pages append. A null response leaves hasMore unchanged, which is true from the
            // refresh unless an earlier page cleared it.
            if (resp != null && resp.getVideoList() != null){
                hasMore = resp.isHasMore();
                adapter.addData(resp.getVideoList());
            }
        }
        // Always pushes the current hasMore to the adapter, even when the response was ignored.
        adapter.setHasMore(hasMore);
    }

    private void updateDotVisibility() {
        // The key is per user id. With nothing stored, the default 0 falls on a long-past day, so
        // the dot shows.
        long tms = AppInitializer.getPreferences("setting").getLong("daily_dot_date_" + User.getInstance().getUserId(), 0);
        if (YTTimeUtil.isDifferentDay(System.currentTimeMillis(), tms)) {
            boolean daily = AppInitializer.getPreferences("setting").getBoolean("daily_card_auto", true);
            // When daily_card_auto is on (default true), the dot appears after 800 ms; otherwise
            // it appears at once.
            if (daily){
                handler.sendEmptyMessageDelayed(showDotMsgWhat, 800);
            } else {
                ivDot.setVisibility(View.VISIBLE);
            }
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    /**
     * The empty panel doubles as the network-error view, and its button retries through onClick
     * and loadData(true).
     */
    private void showEmpty(boolean isEmpty) {
        if (isEmpty){
            recycler.setVisibility(View.GONE);
            lyEmpty.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.ic_empty_network);
            tv.setText(R.string.hint_error_net);
            btn.setText("BiuBiuBiu");
            btn.setOnClickListener(this);
        } else {
            lyEmpty.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    private void openDailyCard() {
        CardActivity.start(getActivity());

        // Storing the current time as the opening time hides the dot until the next calendar day,
        // as updateDotVisibility checks.
        AppInitializer.editPreferences("setting").putLong("daily_dot_date_" + User.getInstance().getUserId(), System.currentTimeMillis()).apply();
        ivDot.setVisibility(View.GONE);
        logger.recordCounter("daily_card", null);
    }
}
