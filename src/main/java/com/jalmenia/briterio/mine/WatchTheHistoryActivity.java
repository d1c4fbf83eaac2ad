/*
 * Shows the user's watch history as a paged list that swipe-to-refresh reloads and scrolling
 * extends. The paging is cursor based: lastRecordId holds the record id of the last item received,
 * and "0" marks the first page. loadData(true) restarts at the first page, while loadData(false)
 * fetches the page after the cursor. Each response replaces or appends the adapter's items, moves
 * the cursor and records whether the server reported the end. The base class's pending flags gate
 * loadData and are released through dispatchPending when a request finishes.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.HistoryAdapter;
import app.clock.AppServices;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.response.LikeVideoInfo;
import com.jalmenia.service.entity.response.WatchVideoListResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class WatchTheHistoryActivity extends BaseNavigationActivity implements View.OnClickListener {
    @BindView(R.id.history_mgr_recycler)
    protected SuperRecyclerView recycler;
    /**
     * Holds the server's isEnd value. When it is 1, load-more requests stop hitting the network.
     */
    private int isEnd;
    private HistoryAdapter adapter;
    /**
     * Holds the paging cursor sent to listWatchedVideos. It starts at "0" and advances only when a
     * page contains videos.
     */
    private String lastRecordId;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WatchTheHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitywatchthehistory);
        ButterKnife.bind(this);
        // The cursor is set before the first loadData so that the success handler's "0" check
        // treats the first response as a replacement.
        lastRecordId = "0";
        initViews();

        loadData(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first page is requested again every time the screen becomes visible. Calls made
        // while a load is pending return early in loadData.
        loadData(true);
        analytics.recordStart("page_history", null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        analytics.recordEnd("page_history", null);
    }

    @Override
    public void onClick(View v) {
        // Item views carry their LikeVideoInfo as the view tag. A click whose tag is anything else
        // is ignored.
        if (v.getTag() instanceof LikeVideoInfo) {
            LikeVideoInfo video = (LikeVideoInfo) v.getTag();
            VideoPlayActivity.start(this, video.getTopicId(), video.getVideoId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Stops the swipe-to-refresh spinner when the base class signals a load.
        recycler.setRefreshing(false);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Hides the load-more footer and clears the recycler's loading-more state.
        recycler.hideMoreProgress();
        recycler.setLoadingMore(false);
    }

    private void initViews() {
        navigationBar.setTitle("观看历史");
        isEnd = 0;
        adapter = new HistoryAdapter();
        adapter.setItemClickListener(this);
        recycler.getSwipeToRefresh().setColorSchemeResources(R.color.yt_color_yellow);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        recycler.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        recycler.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Load-more runs only once the list holds at least 5 items, so a short first page
                // never triggers a second request.
                if (overallItemsCount >= 5) {
                    loadData(false);
                }
            }
        }, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(true);
    }

    private void loadData(boolean increaseNum) {
        // Any call made while either base-class flag is set is dropped, not queued, so a swipe
        // during an in-flight request has no effect.
        if (loadPending || refreshPending)
            return;

        if (increaseNum) {
            lastRecordId = "0";
            prepareLoad();
        } else {
            // When the end has been reached, the pending state marked here is released at once by
            // dispatchPending and no request is sent.
            markRefreshPending();
            if (isEnd == 1) {
                dispatchPending();
                return;
            }
        }

        // queue the request; "0" as record id asks for the first page
        AppServices.getUserApi().listWatchedVideos(lastRecordId)
        .enqueue(new ToastResponseHandler<WatchVideoListResp>(WatchTheHistoryActivity.this) {
            @Override
            protected void onSuccess(ResponseBase<WatchVideoListResp> response) {
                // isEnd is read before the cursor moves, so the next load-more call sees the
                // server's latest end flag.
                isEnd = response.getData().getIsEnd();

                // Only a request sent with cursor "0" replaces the list. Every later page is
                // appended, and a null video list on a later page leaves the items unchanged.
                if (lastRecordId.equals("0")) {
                    adapter.setItems(response.getData().getVideos());
                } else {
                    if (response.getData().getVideos() != null)
                        adapter.appendItems(response.getData().getVideos());
                }

                if (response.getData().getVideos() != null && !response.getData().getVideos().isEmpty()) {
                    int size = response.getData().getVideos().size();
                    // The cursor becomes the last video's record id. For example, a page ending
                    // with record id 42 makes the next load-more request send 42. An empty page
                    // leaves the cursor where it was.
                    lastRecordId = response.getData().getVideos().get(size - 1).getRecordId();
                }
                pageIndex++;
            }

            @Override
            protected void onFinish() {
                // onFinish runs for both success and failure, so the pending state is always
                // released and later loads are not blocked.
                dispatchPending();
            }
        });
    }

}
