/*
 * Lists the videos the user has liked in a pull-to-refresh, load-more list, and plays a video when
 * its item is tapped. loadData pages with a record-id cursor: "0" for a refresh, then the record
 * id of the last video received, until the server's isEnd flag is 1. It does nothing while the
 * base class's loadPending or refreshPending flag is set. Each path calls prepareLoad or
 * markRefreshPending before it requests, and dispatchPending when it finishes. onStart and onStop
 * bracket a "page_like" record, and the list reloads in onCreate and on every onResume.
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

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.response.LikeVideoInfo;
import com.jalmenia.service.entity.response.LikeVideoReq;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import app.adapter.LikedVideoAdapter;
import app.clock.AppServices;

public class MyLikeActivity extends BaseNavigationActivity implements View.OnClickListener {

    @BindView(R.id.history_mgr_recycler)
    protected SuperRecyclerView recycler;
    private LikedVideoAdapter adapter;
    /**
     * Paging cursor: "0" asks for the first page; after that it holds the record id of the last
     * video shown.
     */
    private String lastRecordId;
    /**
     * Reset to 0 in initRecycler and set from each successful response; 1 ends load-more without a
     * request.
     */
    private int isEnd;

    public MyLikeActivity() {
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyLikeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitywatchthehistory);
        ButterKnife.bind(this);
        initRecycler();
        loadData(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with recordEnd in onStop, so each visible period of the page is recorded once.
        analytics.recordStart("page_like", null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        analytics.recordEnd("page_like", null);
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a LikeVideoInfo start playback, using its topic id and video id.
        if (v.getTag() instanceof LikeVideoInfo) {
            LikeVideoInfo video = (LikeVideoInfo) v.getTag();
            VideoPlayActivity.start(this, video.getTopicId(), video.getVideoId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void initRecycler() {
        navigationBar.setTitle("我的喜欢");
        isEnd = 0;
        adapter = new LikedVideoAdapter();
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
            public void onMoreAsked(final int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // 10 / 2 is 5, so load-more fires only once the list holds at least five items.
                if (overallItemsCount >= 10 / 2) {
                    loadData(false);
                }
            }
        }, 1);

    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // After a load completes, the pull-to-refresh spinner is stopped; onRefresh below stops
        // the load-more progress instead.
        recycler.setRefreshing(false);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        recycler.hideMoreProgress();
        recycler.setLoadingMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, including the resume that follows
        // onCreate's own load.
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        if (loadPending || refreshPending) {
            return;
        }
        if (refresh) {
            lastRecordId = "0";
            prepareLoad();
        } else {
            markRefreshPending();
            // At the end of the list no request is made, but dispatchPending is still called, just
            // as onFinish calls it after a request.
            if (isEnd == 1) {
                dispatchPending();
                return;
            }
        }
        AppServices.getUserApi().listLikedVideos(lastRecordId).enqueue(new ToastResponseHandler<LikeVideoReq>(this) {
            @Override
            protected void onFinish() {
                dispatchPending();
            }

            @Override
            protected void onSuccess(ResponseBase<LikeVideoReq> responseBase) {
                isEnd = responseBase.getData().getIsEnd();
                // A cursor of "0" marks a refresh, so the list is replaced; otherwise a non-null
                // page is appended.
                if (lastRecordId.equals("0")) {
                    adapter.setItems(responseBase.getData().getVideos());
                } else if (responseBase.getData().getVideos() != null) {
                    adapter.appendItems(responseBase.getData().getVideos());
                }
                // An empty or null page leaves the cursor unchanged; e.g. a page whose last video
                // has record id "42" makes the next load-more send "42".
                if (responseBase.getData().getVideos() != null && !responseBase.getData().getVideos().isEmpty()) {
                    int size = responseBase.getData().getVideos().size();
                    lastRecordId = responseBase.getData().getVideos().get(size - 1).getRecordId();
                }
                // Counted once for each successful response, whether it came from a refresh or a
                // load-more.
                pageIndex++;
            }
        });
    }

}
