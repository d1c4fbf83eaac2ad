/*
 * Lists the topics the user follows in a pull-to-refresh, load-more list, and opens a topic's
 * details on tap. loadData drives the paging: a refresh resets the cursor to "0", and a load-more
 * continues from the record id of the last item received. The server's isEnd flag stops further
 * load-more requests. loadData does nothing while the base class's loadPending or refreshPending
 * flag is set. Each path calls prepareLoad or markRefreshPending before it requests, and
 * dispatchPending when it finishes. Data loads in onCreate and again on every onResume.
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
import com.jalmenia.service.entity.response.followInfo;
import com.jalmenia.service.entity.response.followListResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import app.adapter.FollowAdapter;
import app.api.TopicApi;
import app.clock.AppServices;

public class MyFocusActivity extends BaseNavigationActivity implements View.OnClickListener {

    @BindView(R.id.my_focus_recycler)
    protected SuperRecyclerView recycler;

    private FollowAdapter adapter;
    private TopicApi apiService;
    /**
     * Paging cursor: "0" asks for the first page, and later pages send the record id of the last
     * item already shown.
     */
    private String lastRecordId;
    /**
     * Set from each successful response; 1 makes load-more stop without a request.
     */
    private int isEnd;

    public MyFocusActivity() {
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyFocusActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        ButterKnife.bind(this);
        apiService = AppServices.getTopicApi();

        initRecycler();
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        // Taps on the navigation bar's right button are ignored; other views open details only
        // when tagged with a followInfo.
        if (v.getId() != R.id.navigation_tv_right && v.getTag() instanceof followInfo) {
            followInfo topic = (followInfo) v.getTag();
            TopicDetailsActivity.start(this, topic.getTopicId(), "");
        }
    }

    private void initRecycler() {
        navigationBar.setTitle("我关注的主题");
        adapter = new FollowAdapter();
        adapter.setItemClickListener(this);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.getSwipeToRefresh().setColorSchemeResources(R.color.yt_color_yellow);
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
        AppServices.getUserApi().listFollowedTopics(lastRecordId).enqueue(new ToastResponseHandler<followListResp>(this) {
            @Override
            protected void onFinish() {
                dispatchPending();
            }

            @Override
            protected void onSuccess(ResponseBase<followListResp> responseBase) {
                isEnd = responseBase.getData().getIsEnd();
                // A cursor of "0" marks a refresh, so the list is replaced; otherwise a non-null
                // page is appended.
                if (lastRecordId.equals("0")) {
                    adapter.setItems(responseBase.getData().getTopics());
                } else if (responseBase.getData().getTopics() != null) {
                    adapter.appendItems(responseBase.getData().getTopics());
                }
                // An empty or null page leaves the cursor as it was; e.g. a page whose last topic
                // has record id "87" makes the next load-more send "87".
                if (responseBase.getData().getTopics() != null && !responseBase.getData().getTopics().isEmpty()) {
                    int size = responseBase.getData().getTopics().size();
                    lastRecordId = responseBase.getData().getTopics().get(size - 1).getRecordId();
                }
                // Counted once for each successful response, whether it came from a refresh or a
                // load-more.
                pageIndex++;
            }
        });
    }

}
