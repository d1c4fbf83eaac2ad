/*
 * Fragment that shows one video feed in a SuperRecyclerView with pull-to-refresh and load-more.
 * The feed is chosen by the "type" argument: 1 is followed and 2 is hot. loadVideos is the single
 * entry point. It returns early while the inherited refresh or load-more flag is pending, marks
 * the kind of request, and calls the list API with the inherited pageNo. On success the data goes
 * to handleVideoList and pageNo is advanced. Every outcome ends in runPending. handleVideoList
 * treats pageNo 0 as a first page, which replaces the list or shows the empty state, and any later
 * page as an append. onClick serves adapter item clicks as well as both empty-state buttons.
 */
package com.jalmenia.briterio.hole.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.response.VideoListResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.briterio.video.bean.PositionBean;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.briterio.log.AnalyticsLogger;

import app.clock.AppServices;
import app.video.VideoLargeAdapter;

import java.util.HashMap;

public class SubscribeFragment extends BaseSoundFragment implements View.OnClickListener {

    /**
     * Cached so that bindings and the adapter survive view recreation.
     */
    private View rootView;
    @BindView(R.id.subscribe_recycler_view)
    protected SuperRecyclerView recycler;
    @BindView(R.id.subscribe_empty_rl)
    protected RelativeLayout rlEmpty;
    @BindView(R.id.subscribe_empty_btn)
    protected ImageView btnEmpty;
    @BindView(R.id.empty_ly)
    protected View lyEmpty;
    @BindView(R.id.empty_iv)
    protected ImageView iv;
    @BindView(R.id.empty_tv)
    protected TextView tv;
    @BindView(R.id.empty_btn)
    protected TextView btn;

    // 1: followed feed, 2: hot feed
    private int feedType;
    private VideoLargeAdapter videoAdapter;
    /**
     * Reset to true on each refresh and then taken from each response. The load-more listener
     * refuses to load while it is false.
     */
    private boolean hasMore;

    /**
     * The type is stored in the arguments Bundle, which the system restores when it recreates the
     * fragment.
     */
    public static SubscribeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SubscribeFragment fragment = new SubscribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects creation through newInstance. Without arguments, getArguments returns null and
        // this line throws.
        feedType = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_subscribe, container, false);
            ButterKnife.bind(this, rootView);
        }
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) p.removeView(rootView);
        // The first view creation builds the recycler and starts a first-page load. The guard in
        // loadVideos then decides whether the onResume reload that follows also starts.
        if (autoRefresh) {
            autoRefresh = false;
            setupRecycler();
            loadVideos(true);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the first page again on every resume, subject to the pending guard in
        // loadVideos.
        loadVideos(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only if setupRecycler ran, so a fragment whose view was never set up
        // skips this.
        if (videoAdapter != null) {
            videoAdapter.unregister();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @OnClick(R.id.subscribe_empty_btn)
    @Override
    public void onClick(View v) {
        // Item clicks arrive here because the fragment is the adapter's click listener. The
        // clicked view's tag is expected to hold the VideoInfo, and other tags are ignored.
        if (v.getId() == R.id.video_ll_topic) {
            if (v.getTag() instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) v.getTag();
                TopicDetailsActivity.start(getActivity(), video.getTopicId(), "");
                HashMap<String, String> tag = AnalyticsLogger.getInstance().singleLabel("topicId", video.getTopicId());
                logger.recordCounter(feedType == 1 ? "rabbit_follow_topic_click" : "rabbit_hot_topic_click", tag);
            }
        } else if (v.getId() == R.id.video_ll_item) {
            if (v.getTag() instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) v.getTag();
                View cover = v.findViewById(R.id.video_iv_cover);
                PositionBean pb = null;
                if (cover != null) {
                    pb = new PositionBean(cover);
                    // The cover's top position is shifted by the inherited topInset before it is
                    // handed to the player activity.
                    pb.top -= topInset;
                }
                VideoPlayActivity.startFromCard(getActivity(), video.getTopicId(), video.getVideoId(), video.getVideoPlayUrl(), pb, video.getVideoCoverUrl());
                HashMap<String, String> tag = AnalyticsLogger.getInstance().singleLabel("topicId", video.getTopicId());
                tag.put("videoId", video.getVideoId());
                logger.recordCounter(feedType == 1 ? "rabbit_follow_video_click" : "rabbit_hot_video_click", tag);
            }
        } else if (v.getId() == R.id.subscribe_empty_btn) {
            // The followed feed's empty button asks a hosting HomeActivity to select tab 0. Under
            // any other host the click does nothing.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).selectTab(0);
            }
        } else if (v.getId() == R.id.empty_btn) {
            // The retry button of the hot feed's error layout reloads the first page.
            loadVideos(true);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        recycler.setRefreshing(false);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        recycler.hideMoreProgress();
        recycler.setLoadingMore(false);
    }

    private void setupRecycler() {
        videoAdapter = new VideoLargeAdapter();
        videoAdapter.setOnClickListener(this);
        videoAdapter.setType(feedType);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.getSwipeToRefresh().setColorSchemeResources(R.color.yt_color_yellow);
        recycler.hideProgress();
        recycler.setAdapter(videoAdapter);
        recycler.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastScrollState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Logs one counter per gesture, when the state returns to idle from any other
                // state. For example, DRAGGING then SETTLING then IDLE logs exactly once.
                if (lastScrollState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsLogger.getInstance().recordCounter(feedType == 1 ? "rabbit_follow_scroll" : "rabbit_hot_scroll", null);
                }
                lastScrollState = newState;
            }
        });
        recycler.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Skips the load when the last response reported no more items, or when fewer than
                // 5 items are loaded in total. The trailing 1 is the item threshold passed to the
                // library.
                if (!hasMore || overallItemsCount < 5) return;
                loadVideos(false);

                AnalyticsLogger.getInstance().recordCounter(feedType == 1 ? "rabbit_follow_loadmore" : "rabbit_hot_loadmore", null);
            }
        }, 1);
        recycler.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos(true);

                AnalyticsLogger.getInstance().recordCounter(feedType == 1 ? "rabbit_follow_refresh" : "rabbit_hot_refresh", null);
            }
        });
    }

    private void loadVideos(boolean isRefresh) {
        // Only one request runs at a time. A pending refresh or load-more drops any new call,
        // including a refresh.
        if (refreshPending || loadMorePending) return;
        if (isRefresh) {
            markRefresh();
            // Re-enables load-more after a refresh, even if the previous list had ended.
            hasMore = true;
        } else {
            markLoadMore();
        }
        if (feedType == 1) {
            AppServices.getVideoApi().listFollowingVideos(pageNo)
                    .enqueue(new ToastResponseHandler<VideoListResp>(getActivity(), true) {
                        @Override
                        protected void onSuccess(ResponseBase<VideoListResp> response) {
                            // handleVideoList runs before the increment, so it still sees this
                            // response's page index; pageNo advances only on success.
                            handleVideoList(response.getData());
                            pageNo++;
                        }

                        @Override
                        protected void onServiceError(ResponseBase.ServiceError serviceError) {
                            super.onServiceError(serviceError);
                            // The empty state appears only when the first page fails, so a failed
                            // later page keeps the list already shown.
                            if (pageNo == 0) showEmptyState(true);
                        }

                        @Override
                        protected void onFailure() {
                            super.onFailure();
                            if (pageNo == 0) showEmptyState(true);
                        }

                        @Override
                        protected void onFinish() {
                            // Runs after success, service error and failure alike, so the
                            // inherited pending state is always handed back.
                            runPending();
                        }
                    });
            if (isRefresh) {
                AnalyticsLogger.getInstance().recordCounter("rabbit_follow_refresh", null);
            } else {
                AnalyticsLogger.getInstance().recordCounter("rabbit_follow_loadmore", null);
            }
        } else if (feedType == 2) {
            // Mirrors the followed branch, differing only in the API call and counter names. Types
            // other than 1 and 2 make no request.
            AppServices.getVideoApi().listTrendingVideos(pageNo)
                    .enqueue(new ToastResponseHandler<VideoListResp>(getActivity(), true) {
                        @Override
                        protected void onSuccess(ResponseBase<VideoListResp> response) {
                            handleVideoList(response.getData());
                            pageNo++;
                        }

                        @Override
                        protected void onServiceError(ResponseBase.ServiceError serviceError) {
                            super.onServiceError(serviceError);
                            if (pageNo == 0) showEmptyState(true);
                        }

                        @Override
                        protected void onFailure() {
                            super.onFailure();
                            if (pageNo == 0) showEmptyState(true);
                        }

                        @Override
                        protected void onFinish() {
                            runPending();
                        }
                    });
            if (isRefresh) {
                AnalyticsLogger.getInstance().recordCounter("rabbit_hot_refresh", null);
            } else {
                AnalyticsLogger.getInstance().recordCounter("rabbit_hot_loadmore", null);
            }
        }
    }

    private void handleVideoList(VideoListResp videoList) {
        // Example: at pageNo 0 an empty or null list shows the empty state. At pageNo 2 a null
        // list changes nothing, and hasMore keeps its previous value.
        if (pageNo == 0) {
            if (videoList == null || videoList.getVideoList() == null || videoList.getVideoList().isEmpty()) {
                showEmptyState(true);
            } else {
                showEmptyState(false);
                hasMore = videoList.isHasMore();
                videoAdapter.setVideos(videoList.getVideoList());
            }
        } else {
            if (videoList != null && videoList.getVideoList() != null) {
                hasMore = videoList.isHasMore();
                videoAdapter.appendVideos(videoList.getVideoList());
            }
        }
    }

    private void showEmptyState(boolean show) {
        // Feed 1 swaps in its own empty layout, whose button leads to tab 0. Feed 2 fills the
        // shared layout with a network-error image, hint text and a retry button. Other types
        // change nothing.
        if (feedType == 1) {
            if (show) {
                recycler.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
                btnEmpty.setOnClickListener(this);
            } else {
                rlEmpty.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
        } else if (feedType == 2) {
            if (show) {
                recycler.setVisibility(View.GONE);
                lyEmpty.setVisibility(View.VISIBLE);
                iv.setImageResource(R.drawable.ic_empty_network);
                tv.setText(R.string.hint_error_net);
                // Literal label, not a string resource.
                btn.setText("BiuBiuBiu");
                btn.setOnClickListener(this);
            } else {
                lyEmpty.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
        }
    }
}
