/*
 * Shows the home feed: a swipe-refresh list whose adapter holds a block of suggested topics and a
 * paged list of latest topics, each loaded by its own request. loadSuggest asks for type 1 to
 * replace or type 2 to append, guarded by suggestLoading. loadLatest fetches page pageNo, guarded
 * by the inherited refreshPending and loadMorePending flags. Pull-to-refresh, the empty-state
 * button, a repeated tab click and a pending account change all reload both lists, while the two
 * more-listeners extend one or the other. Item clicks are told apart by view id, and each reads
 * its topic or video from the view's tag.
 */
package com.jalmenia.briterio.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.request.TopicOpReq;
import com.jalmenia.service.entity.response.TopicLatestResp;
import com.jalmenia.service.entity.response.TopicSuggestResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.event.AccountEvent;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.briterio.video.bean.PositionBean;
import com.jalmenia.briterio.widget.YTArrowDialog;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import app.home.adapter.HomeAdapter;
import app.api.TopicApi;
import app.clock.AppServices;
import com.jalmenia.briterio.util.AppInitializer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseSoundFragment implements View.OnClickListener, OnMoreListener {
    @BindView(R.id.home_recycler_view)
    protected SuperRecyclerView recycler;

    @BindView(R.id.home_fl)
    protected FrameLayout fl;
    /**
     * Kept across view recreation so the list and its data survive when the tab host detaches and
     * reattaches this fragment.
     */
    private View rootView;

    private TopicApi apiService;
    private LinearLayoutManager layoutManager;
    private HomeAdapter adapter;
    private boolean suggestLoading;
    /**
     * Set by an account event and consumed in onResume, so the reload happens once the screen is
     * visible.
     */
    private boolean needRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = AppServices.getTopicApi();
        // Paired with the unregister in onDestroy, so the subscription lasts as long as the
        // fragment, not its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, rootView);
        }
        // A reused rootView may still be attached to the previous container, and a view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // autoRefresh is cleared before use, so adapter setup and the first loads happen only on
        // the creation that finds it true.
        if (autoRefresh) {
            autoRefresh = false;
            setupList();
            loadSuggest(true);
            loadLatest(true);
        }
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, so it covers only the time the fragment is
        // resumed.
        logger.recordStart("home_page", null);

        if (needRefresh) {
            needRefresh = false;
            loadSuggest(true);
            loadLatest(true);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.recordEnd("home_page", null);
    }

    /**
     * Lets the adapter release what it registered and stops event delivery before the fragment
     * goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unregister();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Delivered on the main thread; it only marks the feed stale, and the reload waits for
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent evt) {
        needRefresh = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_iv_search) {
            SearchActivity.start(getActivity());
            logger.recordEnd("home_search", null);
        } else if (v.getId() == R.id.empty_btn) {
            loadSuggest(true);
            loadLatest(true);
        } else if (v.getId() == R.id.topic_iv_subscribe) {
            // The tag carries the topic the button belongs to; buttons with any other tag are
            // ignored.
            if (v instanceof ImageView && v.getTag() instanceof TopicInfo) {
                toggleFollow((ImageView) v, (TopicInfo) v.getTag());
            }
        } else if (v.getId() == R.id.topic_rl_item) {
            if (v.getTag() instanceof TopicInfo) {
                TopicInfo topic = (TopicInfo) v.getTag();

                // The positions of the card and of its subscribe button, each shifted by the
                // inherited topInset, are handed to the details screen together with the follow
                // state.
                PositionBean pb = new PositionBean(v);
                pb.top -= topInset;

                PositionBean pbBtn = new PositionBean(v.findViewById(R.id.topic_iv_subscribe));
                pbBtn.top -= topInset;

                TopicDetailsActivity.startFromCard(getActivity(), topic.getTopicId(), topic.getTopicCoverUrl(), pb, pbBtn, topic.isFollowed(), topic.getUuid());
                logger.recordCounter("home_topic_rec_click", logger.singleLabel("topic", topic.getTopicId()));
            }
        } else if (v.getId() == R.id.video_ll_item) {
            if (v.getTag() instanceof VideoInfo) {
                VideoInfo video = (VideoInfo) v.getTag();
                // A card without a cover view passes a null position.
                View cover = v.findViewById(R.id.video_iv_cover);
                PositionBean pb = null;
                if (cover != null) {
                    pb = new PositionBean(cover);
                    pb.top -= topInset;
                }

                VideoPlayActivity.startFromCard(getActivity(), video.getTopicId(), video.getVideoId(), video.getVideoPlayUrl(), pb, video.getVideoCoverUrl());

                logger.recordCounter("home_video_click", logger.singleLabel("videoId", video.getVideoId()));
            }
        } else {
            // Any other clicked view tagged with a TopicInfo opens the plain topic details screen
            // without card positions.
            if (v.getTag() instanceof TopicInfo) {
                TopicInfo topic = (TopicInfo) v.getTag();

                TopicDetailsActivity.start(getActivity(), topic.getTopicId(), topic.getUuid());

                logger.recordCounter("home_topic_list_click", logger.singleLabel("topic", topic.getTopicId()));
            }
        }


    }
    /**
     * Set as the adapter's more-listener in setupList; it asks for the next page of latest topics.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        loadLatest(false);
    }

    /**
     * Called after each suggest request to stop the pull-to-refresh spinner.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        recycler.setRefreshing(false);
    }

    /**
     * Likewise hides the load-more progress and clears the loading-more state.
     */
    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        recycler.hideMoreProgress();
        recycler.setLoadingMore(false);
    }


    private void setupList() {
        adapter = new HomeAdapter();
        adapter.setClickListener(this);
        adapter.setMoreListener(this);
        // Vertical list that refuses horizontal scrolling.
        layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };


        recycler.setLayoutManager(layoutManager);
        recycler.getSwipeToRefresh().setColorSchemeResources(R.color.yt_color_yellow);
        recycler.setAdapter(adapter);

        recycler.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSuggest(true);
                loadLatest(true);
            }
        });

        // The recycler's own more-listener, set with 1 as its threshold argument, appends
        // suggested topics, but only once the list holds at least 5 items; with 3 items nothing is
        // requested.
        recycler.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (overallItemsCount >= 5) {
                    loadSuggest(false);
                }
            }
        }, 1);
        setupScrollListener();

    }


    /**
     * Counts one scroll each time the list comes to rest after moving; lastState starts at 0,
     * which equals SCROLL_STATE_IDLE, so an idle report before any movement is not counted.
     */
    private void setupScrollListener() {
        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (lastState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    logger.recordCounter("home_scroll", null);
                }
                lastState = newState;
            }
        });
    }


    /**
     * Called from HomeActivity when tab 0 is clicked again; it relies on setupList having already
     * created layoutManager.
     */
    public void scrollToTopAndRefresh() {
        layoutManager.scrollToPositionWithOffset(0, 0);
        loadSuggest(true);
        loadLatest(true);
    }

    private void loadSuggest(boolean refresh) {
        // A second call while a suggest request is in flight is dropped, whatever its refresh
        // flag.
        if (!suggestLoading) {
            suggestLoading = true;

            // Type 1 replaces the suggested topics and type 2 appends to them; the value also
            // picks the analytics counter.
            final int requestType;
            if (refresh) {
                requestType = 1;
                logger.recordCounter("home_refresh", null);
            } else {
                requestType = 2;
                logger.recordCounter("home_loadmore", null);
            }

            apiService.listSuggestedTopics(requestType).enqueue(new ToastResponseHandler<TopicSuggestResp>(getContext(), true) {
                @Override
                protected void onSuccess(ResponseBase<TopicSuggestResp> response) {
                    if (response.getData() != null) {
                        if (requestType == 1) {
                            adapter.setSuggestTopics(response.getData().getSuggestTopicList());
                        } else if (requestType == 2) {
                            adapter.appendSuggestTopics(response.getData().getSuggestTopicList());
                        }

                    }
                }

                @Override
                protected void onServiceError(ResponseBase.ServiceError serviceError) {
                    super.onServiceError(serviceError);
                    adapter.setNetworkError(false);
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    adapter.setNetworkError(true);
                }

                // Clears the guard and stops both the refresh spinner and the load-more progress
                // when the request completes.
                @Override
                protected void onFinish() {
                    suggestLoading = false;
                    HomeFragment.this.onRefresh();
                    HomeFragment.this.onLoadMore();
                }
            });
        }
    }

    private void loadLatest(boolean refresh) {

        // Only one latest-topics request runs at a time, and while either flag is set both
        // refreshes and load-mores are dropped. The inherited markRefresh or markLoadMore records
        // which kind is now pending.
        if (!refreshPending && !loadMorePending) {
            if (refresh) {
                markRefresh();
            } else {
                markLoadMore();
            }
            apiService.listLatestTopics(pageNo).enqueue(new ToastResponseHandler<TopicLatestResp>(getContext(), true) {
                @Override
                protected void onSuccess(ResponseBase<TopicLatestResp> response) {
                    if (response.getData() != null) {
                        // Page 0 replaces the list, and later pages go through updateLatestTopics.
                        // pageNo advances after every successful response, even one without data.
                        // A first load of page 0 sets the list and leaves pageNo at 1; the next
                        // load-more fetches page 1 and leaves it at 2.
                        if (pageNo == 0) {
                            adapter.setLatestTopics(response.getData().getLatestTopicList());
                        } else {
                            adapter.updateLatestTopics(response.getData().getLatestTopicList());
                        }

                    }
                    pageNo++;
                }

                @Override
                protected void onServiceError(ResponseBase.ServiceError serviceError) {
                    super.onServiceError(serviceError);
                    adapter.setNetworkError(false);
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    adapter.setNetworkError(true);
                }

                @Override
                protected void onFinish() {
                    // Both flags are cleared when the request finishes so the next load can start.
                    refreshPending = false;
                    loadMorePending = false;
                }
            });
        }
    }


    /**
     * Sends unfollow when the topic is already followed and follow otherwise; a null topic does
     * nothing. Only on success does it flip the topic's followed value to 0 or 1 and animate the
     * button to the matching icon. It also posts the same TopicInfo on the default EventBus so
     * other subscribers can update. A successful follow additionally calls showFollowHint.
     */
    private void toggleFollow(final ImageView iv, final TopicInfo topic) {
        if (topic != null) {
            TopicOpReq req = new TopicOpReq(topic.getTopicId());
            req.setUuid(topic.getUuid());
            if (topic.isFollowed()) {
                apiService.unfollowTopic(req).enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        topic.setFollowed(0);
                        animateIconChange(iv, R.drawable.ic_subscribe);
                        EventBus.getDefault().post(topic);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
            } else {
                apiService.followTopic(req).enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        topic.setFollowed(1);
                        animateIconChange(iv, R.drawable.ic_subscribe_hook);
                        EventBus.getDefault().post(topic);

                        showFollowHint();
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
            }
        }
    }


    /**
     * follow_first defaults to true; after the dialog is shown it is stored as false, so the hint
     * appears only while the stored value is still true.
     */
    private void showFollowHint() {
        boolean v = AppInitializer.getPreferences("setting").getBoolean("follow_first", true);
        if (v) {
            YTArrowDialog dialog = new YTArrowDialog.Builder(getActivity())
                    .setTitle("关注成功")
                    .setMessage("视频更新会出现在你的兔子洞里，还有不容错过的最热视频")
                    .setRightButton("知道了", null)
                    .build();
            dialog.show();
            AppInitializer.editPreferences("setting").putBoolean("follow_first", false).apply();
        }
    }

}
