/*
 * Shows a paged, pull-to-refresh list of hot videos with a date header, a search button, and a
 * daily-card button that has a new-day dot and a one-time guide overlay. onCreateView inflates and
 * binds the layout once, reuses the same root view on later calls, and always requests the first
 * page. loadData is the single entry point for refresh, load-more, retry and scroll-to-top, and it
 * refuses to start while the base class reports a request in flight. Results pass through
 * onVideoListLoaded, where the shared page counter and hasMore decide whether the list is replaced
 * or extended and whether more is asked for. Clicks from the toolbar, the list items and the empty
 * view's button all arrive in onClick.
 */
package com.jalmenia.briterio.hot;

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
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.application.BaseFragment;
import com.jalmenia.briterio.functional.ResponseCallback;
import com.jalmenia.briterio.home.SearchActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.briterio.video.bean.PositionBean;
import com.jalmenia.briterio.widget.GuideOverlay;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.briterio.log.Analytics;

import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.DensityUtil;

import api.ApiClient;

import dates.DateFormatter;

import adapters.VideoAdapter;

import java.util.HashMap;

public class HotFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the message id used both to schedule the guide and to cancel it in onDestroy.
     */
    private static final int GUIDE_MESSAGE = BaseActivity.nextMessageId();

    @BindView(R.id.hot_iv_search)
    protected ImageView ivSearch;
    @BindView(R.id.hot_iv_daily)
    protected ImageView ivDaily;
    @BindView(R.id.hot_tv_date)
    protected TextView tvDate;
    @BindView(R.id.hot_ly_tab)
    protected LinearLayout lyTab;
    @BindView(R.id.hot_iv_dot)
    protected ImageView ivDot;
    @BindView(R.id.hot_progress_bar)
    protected ProgressBar progress;
    @BindView(R.id.hot_recycler_view)
    protected SuperRecyclerView recycler;
    @BindView(R.id.empty_btn)
    protected TextView btn;
    @BindView(R.id.empty_ly)
    protected View lyEmpty;
    @BindView(R.id.empty_iv)
    protected ImageView iv;
    @BindView(R.id.empty_tv)
    protected TextView tv;
    private VideoAdapter adapter;
    /**
     * Set to true at the start of each refresh and then taken from each response. It gates
     * onMoreAsked and is passed to the adapter.
     */
    private boolean hasMore;
    private LinearLayoutManager layoutManager;
    private View rootView;
    private GuideOverlay guidePopup;
    /**
     * Holds 55 dp converted to pixels. It is passed negated to the guide overlay.
     */
    private int guideOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so a second onCreateView on the same instance reuses the bound
        // views instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hot, container, false);
            ButterKnife.bind(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A cached root may still be attached to its previous container, and adding a view that
        // already has a parent would fail.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // needInit comes from the base class. initView must run only once because it creates the
        // adapter and registers the list listeners.
        if (needInit) {
            needInit = false;
            initView();
        }
        // Runs on every view creation, so returning to this fragment reloads page 0.
        loadData(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume, so the dot reappears once the day changes.
        updateDailyDot();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (guidePopup != null) guidePopup.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.release();
        // Cancels a guide still pending in its 200 ms delay, so it never shows after destruction.
        guideHandler.removeMessages(GUIDE_MESSAGE);
    }

    @OnClick({R.id.hot_iv_search, R.id.hot_iv_daily,})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hot_iv_search) {
            SearchActivity.start(getActivity());
            logger.logEvent("daily_search", (HashMap) null);
        } else if (view.getId() == R.id.hot_iv_daily) {
            DailyActivity.start(getActivity());
            // Storing the click time keeps the dot hidden until updateDailyDot sees a different
            // day.
            AppInitializer.editPreferences("setting").putLong("daily_dot_date", System.currentTimeMillis()).apply();
            ivDot.setVisibility(View.GONE);
            logger.logEvent("daily_card", (HashMap) null);
        } else if (view.getId() == R.id.video_ll_topic) {
            // Item views carry their VideoInfo as a tag. A click on a view without one is ignored.
            if (view.getTag() instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) view.getTag();
                TopicDetailsActivity.start(getActivity(), video.getTopicId(), "");
            }
        } else if (view.getId() == R.id.video_ll_item) {
            if (view.getTag() instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) view.getTag();
                View cover = view.findViewById(R.id.video_iv_cover);
                PositionBean pb = null;
                // Without a cover view the player starts with a null position. Otherwise the
                // cover's top is shifted by the base class's topOffset.
                if (cover != null) {
                    pb = new PositionBean(cover);
                    pb.top -= topOffset;
                }
                VideoPlayActivity.start(getActivity(), video.getTopicId(), video.getVideoId(), video.getVideoPlayUrl(), pb, video.getVideoCoverUrl());
                HashMap<String, String> label = Analytics.getInstance().buildLabel("topicId", video.getTopicId());
                label.put("videoId", video.getVideoId());
                logger.logEvent("daily_video_click", label);
            }
        } else if (view.getId() == R.id.empty_btn) {
            loadData(true);
        }
    }

    @Override
    protected void hideRefreshing() {
        super.hideRefreshing();
        // The list's own swipe spinner is separate from the base class state, so both are stopped.
        recycler.setRefreshing(false);
    }

    @Override
    protected void hideLoadingMore() {
        super.hideLoadingMore();
        recycler.hideMoreProgress();
        recycler.setLoadingMore(false);
    }

    private void initView() {
        guideOffset = DensityUtil.dp2px(getActivity(), 55.0F);
        adapter = new VideoAdapter();
        adapter.setOnClickListener(HotFragment.this);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.getSwipeToRefresh().setColorSchemeResources(R.color.yt_color_yellow);
        recycler.hideProgress();
        recycler.setAdapter(adapter);
        recycler.getRecyclerView().a(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;
            private int lastScrollState;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The position from l picks the adapter row whose date is shown. An empty date
                // leaves the header unchanged.
                lastVisiblePosition = layoutManager.l();
                String date = adapter.getDate(lastVisiblePosition);
                if (!TextUtils.isEmpty(date)) {
                    tvDate.setText(DateFormatter.format(date));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Logs one daily_scroll per scroll, when the state returns to idle. For example,
                // DRAGGING, then SETTLING, then IDLE gives one event. The initial 0 equals
                // SCROLL_STATE_IDLE, so nothing is logged before the first scroll.
                if (lastScrollState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Analytics.getInstance().logEvent("daily_scroll", (HashMap) null);
                }
                lastScrollState = newState;
            }
        });
        recycler.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Makes no request while the list is empty or after the last response said there
                // is nothing more.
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
        // With no item animator, RecyclerView does not animate item changes when the data is
        // replaced.
        recycler.getRecyclerView().setItemAnimator(null);
        // The preference defaults to true, so the guide is scheduled 200 ms later until the
        // handler stores false.
        boolean showGuide = AppInitializer.getPreferences("setting").getBoolean("daily_guide", true);
        if (showGuide) {
            guideHandler.sendEmptyMessageDelayed(GUIDE_MESSAGE, 200);
        }
    }

    // Shows the daily guide once and remembers that it was shown
    private Handler guideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores any other message id. Clearing the flag after showing stops later initView
            // calls from scheduling the guide again.
            if (msg.what == GUIDE_MESSAGE) {
                guidePopup = new GuideOverlay(getActivity(), R.drawable.img_guide_daily);
                guidePopup.show(lyTab, -guideOffset, 0);
                AppInitializer.editPreferences("setting").putBoolean("daily_guide", false).apply();
            }
        }
    };

    public void scrollToTop() {
        // After b(0, 0) it requests page 0, which is skipped if a request is already running.
        layoutManager.b(0, 0);
        loadData(true);
    }

    private void loadData(boolean refresh) {
        // A call made while another request runs is dropped, not queued, so a refresh and a
        // load-more never overlap.
        if (isRefreshing || isLoadingMore) {
            return;
        }
        if (refresh) {
            startRefresh();
            // Resetting hasMore lets a refresh re-enable paging after the last page was reached.
            hasMore = true;
        } else {
            startLoadMore();
        }

        ApiClient.getInstance().getHotVideos(page).subscribe(new ResponseCallback<VideoListResp>(getActivity(), page == 0) {
            @Override
            protected void onSuccess(ResponseBase<VideoListResp> response) {
                // The list is handled before page++, so onVideoListLoaded still sees the requested
                // page number. Page 0 replaces the list and any later page appends to it.
                onVideoListLoaded(response.getData());
                page++;
            }

            @Override
            protected void onError(ResponseBase.ServiceError serviceError) {
                super.onError(serviceError);
                // Only a failure of the first page switches to the empty view. A failed later page
                // keeps the items already shown.
                if (page == 0) {
                    showEmptyView(true);
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                if (page == 0) {
                    showEmptyView(true);
                }
            }

            @Override
            protected void onFinish() {
                finishLoading();
            }
        });

        // These events are logged when the request starts, whatever its outcome.
        if (refresh) {
            Analytics.getInstance().logEvent("daily_refresh", (HashMap) null);
        } else {
            Analytics.getInstance().logEvent("daily_loadmore", (HashMap) null);
        }
    }

    private void onVideoListLoaded(VideoListResp resp) {
        if (page == 0) {
            // In this branch hasMore keeps the value set by loadData. For example, an empty first
            // page after a refresh leaves it true.
            if (resp == null || resp.getVideoList() == null || resp.getVideoList().isEmpty()) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
                hasMore = resp.isHasMore();
                adapter.setData(resp.getVideoList());
            }
        } else {
            // A later page without a list leaves the shown items and hasMore unchanged.
            if (resp != null && resp.getVideoList() != null) {
                hasMore = resp.isHasMore();
                adapter.addData(resp.getVideoList());
            }
        }
        adapter.setHasMore(hasMore);
    }

    private void updateDailyDot() {
        long tms = AppInitializer.getPreferences("setting").getLong("daily_dot_date", 0);
        // daily_dot_date defaults to 0 when the card was never opened, and that 0 is compared with
        // the current time.
        if (DateFormatter.isDifferentDay(System.currentTimeMillis(), tms)) {
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    private void showEmptyView(boolean isEmpty) {
        // The empty view always shows the network-error image and text, whatever caused it. Its
        // button calls onClick, which reloads page 0.
        if (isEmpty) {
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
}
