/*
 * Shows one magazine's stories as a paged list, fetching pages from the story API and feeding them
 * to MagazineAdapter. onCreate binds the views, initViews reads the magazine id and wires the
 * adapter and scroll listener, then loadData(true) asks for page 0. While a request runs, the
 * isRefreshing and isLoading flags drop any new requests. showMagazine replaces or appends adapter
 * data and keeps the magazine's name, intro and cover URL for share(). pageId advances after each
 * success, and hideLoading clears the flags in onFinish. Clicks on the back icon, the share icon
 * and story items all arrive at one onClick.
 */
package com.jalmenia.briterio.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.StoryInfo;
import com.jalmenia.service.entity.request.StoryReq;
import com.jalmenia.service.entity.response.MagazineDetailResp;
import com.jalmenia.share.ShareContent;
import app.clock.AppServices;
import com.jalmenia.briterio.MagazineAdapter;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.video.bean.PositionBean;

import java.util.HashMap;

public class StoryMagazineActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.story_ptr)
    protected SwipeRefreshLayout ptr;
    @BindView(R.id.story_recycler_view)
    protected RecyclerView recycler;
    @BindView(R.id.story_iv_back)
    protected ImageView ivBack;
    @BindView(R.id.story_iv_share)
    protected ImageView ivShare;

    /**
     * Read from the "magazine_id" extra that start() writes, sent with every page request, and
     * used as the shared item's id.
     */
    private String magazineId;
    /**
     * These three are filled from each non-null response and read by share(), so sharing before
     * the first response passes nulls.
     */
    private String magazineIntro;
    private String magazineCoverUrl;
    private String magazineName;

    private LinearLayoutManager layoutManager;
    private MagazineAdapter adapter;

    /**
     * Set to true on every refresh, then replaced by the response's isHasMore(); the scroll
     * listener asks for more pages only while it is true.
     */
    private boolean hasMore;
    // Paging state: pageId is the next page to ask for; a running refresh or load drops requests.
    private boolean isRefreshing, isLoading;
    private int pageId;

    /**
     * The extra key here must match the one initViews reads.
     */
    public static void start(Activity activity,String magazineId){
        Intent intent=new Intent(activity,StoryMagazineActivity.class);
        intent.putExtra("magazine_id",magazineId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_magazine);
        ButterKnife.bind(this);
        initViews();
        loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // recordStart here and recordEnd in onPause bracket the time "page_album" is on screen.
        analytics.recordStart("page_album", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        analytics.recordEnd("page_album", null);
    }

    @OnClick(
            {R.id.story_iv_back, R.id.story_iv_share}
    )
    @Override
    public void onClick(View v) {
        // The two icons reach this method through the ButterKnife binding, and story items through
        // adapter.setOnItemClickListener(this). An item is recognised only by a StoryInfo tag;
        // other tags fall through with no action.
        if (v.getId() == R.id.story_iv_back) {
            finish();
        } else if (v.getId() == R.id.story_iv_share) {
            share();
            analytics.recordCounter("album_share", null);
        } else if (v.getTag() instanceof StoryInfo) {
            StoryInfo story = (StoryInfo) v.getTag();
            PositionBean pb = new PositionBean(v);
            // The clicked view's position is moved up by statusBarHeight, then handed to
            // StoryActivity together with the story's image URL.
            pb.y-=statusBarHeight;
            StoryActivity.startStoryWithCover(this, story.getMagazineId(), story.getStoryId(), story.getStoryImageUrl(), pb);

            analytics.recordCounter("album_story", null);
        }
    }

    protected void stopRefreshing() {
        ptr.setRefreshing(false);
    }

    protected void onReload() {
    }

    /**
     * Resetting pageId to 0 makes the request ask for the first page and makes showMagazine
     * replace the adapter data instead of appending.
     */
    private void showLoading() {
        isRefreshing = true;
        pageId = 0;
    }

    private void showLoadMore() {
        isLoading = true;
    }

    /**
     * Clears both flags whichever one was set, so the next refresh or load-more can start, and
     * stops the refresh spinner.
     */
    private void hideLoading() {
        isRefreshing = false;
        isLoading = false;
        stopRefreshing();
    }

    private void initViews() {
        magazineId = getIntent().getStringExtra("magazine_id");
        adapter = new MagazineAdapter();
        adapter.setOnItemClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);

        // While the layout is disabled, a swipe does not start the refresh listener below; the
        // first load comes from onCreate instead.
        ptr.setEnabled(false);
        ptr.setColorSchemeResources(R.color.yt_color_yellow);
        ptr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastScrollState;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                if (hasMore) {
                    // With && binding tighter than ||, this loads when the last visible position
                    // is at most one below the item count. For example, with 20 items and position
                    // 19 visible, 20 - 19 = 1 triggers a load. The adapter must also hold at least
                    // 2 items. onScrolled fires many times, and loadData's flags drop repeats
                    // while a page is in flight.
                    if ((totalItemCount - lastVisibleItemPosition <= 1
                            || totalItemCount - lastVisibleItemPosition == 0
                            && totalItemCount > visibleItemCount)
                            &&  recycler.getAdapter().getItemCount()>=2) {
                        loadData(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Counts one "album_scroll" each time scrolling comes to rest after dragging or
                // settling.
                if (lastScrollState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    analytics.recordCounter("album_scroll", null);
                }
                lastScrollState = newState;
            }
        });
        // With no item animator, replaced and appended items show up without change animations.
        recycler.setItemAnimator(null);
    }

    /**
     * refresh=true restarts from page 0; false asks for the page in pageId. A call made while
     * either flag is set is dropped, not queued.
     */
    private void loadData(final boolean refresh) {
        if (!isRefreshing && !isLoading) {
            if (refresh) {
                showLoading();
                hasMore = true;
            } else {
                showLoadMore();
            }

            StoryReq req = new StoryReq();
            req.setMagazineId(magazineId);
            req.setPageId(pageId);
            req.setTimestamp(AppServices.getServiceContext().currentServerTime());
            AppServices.getStoryApi().getMagazineDetail(req)
                    .enqueue(new ToastResponseHandler<MagazineDetailResp>(this, pageId == 0) {
                        @Override
                        protected void onSuccess(ResponseBase<MagazineDetailResp> response) {
                            showMagazine(response.getData());
                            pageId++;
                        }

                        @Override
                        protected void onFinish() {
                            // Resets the flags through hideLoading so later loads are not blocked.
                            hideLoading();
                        }
                    });
        }

    }

    /**
     * The adapter gets the response even when it is null. In that case hasMore and the cached
     * magazine fields keep their old values, and after a refresh hasMore stays true.
     */
    private void showMagazine(MagazineDetailResp resp) {
        if (pageId == 0) {
            adapter.setData(resp);
        } else {
            adapter.addData(resp);
        }
        if (resp != null) {
            hasMore = resp.isHasMore();
            magazineName = resp.getMagazineName();
            magazineIntro = resp.getMagazineIntro();
            magazineCoverUrl = resp.getMagazineCoverUrl();
        }
    }

    /**
     * Combines the current user's nickname and id with the magazine data from the last response
     * and a 120-size centred thumbnail of the cover; the intro becomes the description.
     */
    private void share() {
        ShareContent content = new ShareContent(getAppUser().getNickname(),
                getAppUser().getUserId(),
                magazineName,
                magazineId,
                ImageUrlUtil.centeredThumbnailUrl(magazineCoverUrl, 120), "all", 0);
        content.setDescription(magazineIntro);
        ShareActivity.start(this, content,10);
    }
}
