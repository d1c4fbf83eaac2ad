/*
 * Shows a paged list of magazine stories in a RecyclerView, with pull-to-refresh, an error/empty
 * panel and an entry point to the daily cards. requestStories calls fetchStories, which queues a
 * layout request. On success, showLayout either replaces or appends the adapter data and then
 * pageId advances. onFinish then calls hideLoading, which clears the busy flag and stops the
 * spinner. When a story request is running, loadVideos also fills DailyManager and passes its
 * videos and cards to the adapter. A main-thread Handler runs the delayed refresh, the one-time
 * guide overlay and the daily-dot animation.
 */
package com.jalmenia.briterio.story;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jalmenia.service.entity.bean.StoryInfo;
import com.jalmenia.service.entity.bean.StoryLayoutInfo;
import com.jalmenia.service.entity.request.StoryReq;
import com.jalmenia.service.entity.response.StoryLatestResp;
import com.jalmenia.service.entity.response.StoryLayoutResp;
import com.jalmenia.service.entity.response.VideoListResp;
import app.clock.AppServices;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.StoryAdapter;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.daily.CardActivity;
import com.jalmenia.briterio.daily.CardAnimActivity;
import com.jalmenia.briterio.daily.DailyManager;
import com.jalmenia.briterio.event.StoryWatchEvent;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.home.SearchActivity;
import com.jalmenia.briterio.push.PushNotifier;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.util.ViewUtils;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.video.VideoDailyActivity;
import com.jalmenia.briterio.video.bean.PositionBean;
import com.jalmenia.briterio.widget.GuideView;
import com.umeng.analytics.MobclickAgent;
import com.briterio.log.AnalyticsLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryFragment extends BaseSoundFragment implements View.OnClickListener {
    @BindView(R.id.story_ly_tab)
    protected LinearLayout lyTab;
    @BindView(R.id.story_tv_date)
    protected TextView tvDate;
    @BindView(R.id.story_iv_search)
    protected ImageView ivSearch;
    @BindView(R.id.story_iv_daily)
    protected ImageView ivDaily;
    @BindView(R.id.hot_iv_dot)
    protected ImageView ivDot;
    @BindView(R.id.story_progress_bar)
    protected ProgressBar progress;
    @BindView(R.id.story_ptr)
    protected SwipeRefreshLayout ptr;
    @BindView(R.id.story_recycler_view)
    protected RecyclerView recycler;
    @BindView(R.id.empty_ly)
    protected View lyEmpty;
    @BindView(R.id.empty_iv)
    protected ImageView iv;
    @BindView(R.id.empty_tv)
    protected TextView tv;
    @BindView(R.id.empty_btn)
    protected TextView btn;

    private LinearLayoutManager layoutManager;
    // 没有更多数据之后不执行刷新
    private boolean hasMore;
    private StoryAdapter adapter;
    private GuideView guideView;
    private DailyManager dailyManager;
    /**
     * 55dp converted to pixels; it is negated and used as the x offset when the guide overlay is
     * shown under the tab bar.
     */
    private int guideOffset;
    private View rootView;
    /**
     * A scroll position read back in onCreate; showLayout applies it once after data arrives, then
     * resets both fields to 0.
     */
    private int scrollPosition = 0;
    private int scrollOffset = 0;
    // Paging state: pageId is the next page to ask for; loading drops requests while one runs.
    private AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    /**
     * needInit makes initViews run only once, even when onCreateView is called again with the
     * cached rootView.
     */
    private boolean needInit = true, loading, noMore;
    private int pageId;

    /**
     * handleMessage tells these what-codes apart by value, so the three must differ from each
     * other.
     */
    private static final int MSG_GUIDE = BaseActivity.nextRequestCode();
    private static final int MSG_DAILY_DOT = BaseActivity.nextRequestCode();
    private static final int MSG_REFRESH = BaseActivity.nextRequestCode();
    /**
     * A no-argument Handler is bound to the looper of the thread that builds the fragment, so
     * every delayed message below runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                requestStories(true);
            } else if (msg.what == MSG_GUIDE) {
                guideView = new GuideView(getActivity(), R.drawable.img_guide_card);
                guideView.setOnGuideClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDaily();
                    }
                });
                // The guide is shifted left by guideOffset under the tab bar, then the preference
                // is cleared so initViews never posts MSG_GUIDE again.
                guideView.show(lyTab, -guideOffset, 0);
                AppInitializer.editPreferences("setting").putBoolean("daily_guide", false).apply();
            } else if (msg.what == MSG_DAILY_DOT) {
                showDailyAnimation();
                // Stores now as this user's dot date, so updateDailyDot sees the same day and
                // keeps the dot hidden until the date changes.
                AppInitializer.editPreferences("setting").putLong("daily_dot_date_" + User.getInstance().getUserId(), System.currentTimeMillis()).apply();
            }
        }
    };
    /**
     * Size of the screenshot bitmap in captureView: full screen width, and screen height minus the
     * status bar.
     */
    private int screenWidth;
    private int contentHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only in onDestroy, so watch events are handled even
        // while the view is paused or torn down.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("position");
            scrollOffset = savedInstanceState.getInt("offset");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and bound only once and then reused when the fragment's view is
        // created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_story, container, false);
            ButterKnife.bind(this, rootView);
            ViewUtils.adjustForStatusBar(rootView);
        }
        // A reused view may still be attached to its old container; adding a view that already has
        // a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        if (needInit) {
            needInit = false;
            initViews();
        }
        // Every view creation starts a refresh from page 0.
        requestStories(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.recordStart("page_magzine", null);
        MobclickAgent.onPageStart("page_magzine");
        // The dot state and the cached daily data are checked again on each resume, since
        // openDaily or a date change may have altered them.
        updateDailyDot();
        updateDailyCards();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending dot animation so that no screenshot is taken and no activity is started
        // while paused; onResume posts it again if it is still due.
        handler.removeMessages(MSG_DAILY_DOT);
        analytics.recordEnd("page_magzine", null);
        MobclickAgent.onPageEnd("page_magzine");
        if (guideView != null) {
            guideView.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(MSG_REFRESH);
        handler.removeMessages(MSG_GUIDE);
        handler.removeMessages(MSG_DAILY_DOT);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryWatch(StoryWatchEvent event) {
        if (event != null && event.req != null) {
            // The story is reloaded only once all clips are watched, e.g. 5 of 5; 4 of 5 does
            // nothing.
            if (event.req.getClipWatchCount() >= event.req.getClipTotalCount()) {
                loadLatestStory(event.req.getMagazineId());
            }
        }
    }

    /**
     * Only the search and daily icons are bound here; the adapter's items reach this method
     * through setOnItemClickListener(this), and the empty-panel button through showEmptyState.
     */
    @OnClick({R.id.story_iv_search, R.id.story_iv_daily})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.story_iv_search) {
            SearchActivity.start(getActivity());
            analytics.recordCounter("magzine_search", null);
        } else if (v.getId() == R.id.story_iv_daily) {
            openDaily();
        } else if (v.getId() == R.id.video_rl) {
            VideoDailyActivity.start(getActivity());
            analytics.recordCounter("magzine_best", null);
        } else if (v.getId() == R.id.empty_btn) {
            requestStories(true);
        } else if (v.getTag() instanceof StoryLayoutInfo.ItemLayout) {
            StoryLayoutInfo.ItemLayout layout = (StoryLayoutInfo.ItemLayout) v.getTag();
            if (layout.getInfoType() == 0 && layout.getStoryInfo() != null) {
                StoryInfo story = layout.getStoryInfo();
                View cover = v.findViewById(R.id.story_iv_cover);
                PositionBean pb = null;
                if (cover != null) {
                    pb = new PositionBean(cover);
                    pb.y -= topInset;
                }
                StoryActivity.startStoryWithCover(getActivity(), story.getMagazineId(), story.getStoryId(), story.getStoryImageUrl(), pb);
                analytics.recordCounter("magzine_story", analytics.singleLabel("magzineId", story.getMagazineId()));
            } else if (layout.getInfoType() == 1) {
                PushNotifier.getInstance(getActivity()).openUrl(getActivity(), layout.getInfoAndroidUrl());
            }
        }
    }

    /**
     * Resetting pageId to 0 makes the next request fetch the first page, so showLayout replaces
     * the list instead of appending to it.
     */
    private void showLoading() {
        loading = true;
        pageId = 0;
    }

    /**
     * Keeps pageId, so the request asks for the page after the last one loaded.
     */
    private void showLoadMore() {
        loading = true;
    }

    /**
     * Runs from onFinish of every layout request, success or failure, so a new request is allowed
     * after any outcome.
     */
    private void hideLoading() {
        loading = false;
        onLoadFinish();
    }

    protected void onLoadFinish() {
        ptr.setRefreshing(false);
    }

    protected void onLoadError() {
        // Only a failed first page shows the error panel; a failed load-more leaves the current
        // list untouched.
        if (pageId == 0) showEmptyState(true);
    }

    private void initViews() {
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        contentHeight = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
        guideOffset = DensityUtil.dp2px(getActivity(), 55.0F);
        dailyManager = DailyManager.getInstance();
        adapter = new StoryAdapter();
        adapter.setOnItemClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        ptr.setColorSchemeResources(R.color.yt_color_yellow);
        ptr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestStories(true);
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastScrollState;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Loads more when the server reported more pages and the last item is visible.
                // With 10 items and the last visible index at 9, 10-9=1 triggers. fetchStories'
                // loading check drops repeat triggers while scrolling continues.
                if (hasMore && (((totalItemCount - lastVisibleItemPosition) <= 1) || (((totalItemCount - lastVisibleItemPosition) == 0 && totalItemCount > visibleItemCount)))
                        && recycler.getAdapter().getItemCount() >= 2) {
                    requestStories(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Counts one scroll per gesture: only a change from a non-idle state to idle is
                // recorded.
                if (lastScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        analytics.recordCounter("magzine_scroll", null);
                    }
                }
                lastScrollState = newState;
            }
        });
        recycler.setItemAnimator(null);
        // The guide defaults to shown; once shown, the preference is set to false, so the guide
        // appears at most once.
        if (AppInitializer.getPreferences("setting").getBoolean("daily_guide", true)) {
            handler.sendEmptyMessageDelayed(MSG_GUIDE, 200);
        }
    }

    /**
     * Scrolls to the top and shows the spinner at once; the request itself starts 500ms later
     * through MSG_REFRESH.
     */
    public void startRefresh() {
        layoutManager.scrollToPositionWithOffset(0, 0);
        ptr.setRefreshing(true);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
    }

    private void requestStories(boolean refresh) {
        fetchStories(refresh);
        // loading is also true if an earlier request is still running, so videos are fetched
        // whenever a story request is running after this call, whether refreshing or loading more.
        if (loading) {
            loadVideos();
        }
    }

    private void fetchStories(boolean refresh) {
        // Skips the request while another is running, so overlapping calls do not fetch the same
        // page twice.
        if (!loading && !noMore) {
            if (refresh) {
                showLoading();
                // A refresh re-enables scroll paging until a response says there is nothing more.
                hasMore = true;
            } else {
                showLoadMore();
            }
            StoryReq storyReq = new StoryReq();
            storyReq.setPageId(pageId);
            storyReq.setTimestamp(AppServices.getServiceContext().currentServerTime());
            AppServices.getStoryApi().getStoryLayout(storyReq).enqueue(new ToastResponseHandler<StoryLayoutResp>(getActivity()) {

                @Override
                protected void onSuccess(ResponseBase<StoryLayoutResp> response) {
                    showLayout(response.getData());
                    // pageId advances only after showLayout, so showLayout sees the page it is
                    // showing. A refresh shows page 0 and sets pageId to 1; the next load-more
                    // then asks for page 1.
                    pageId++;
                }

                @Override
                protected void onServiceError(ResponseBase.ServiceError serviceError) {
                    super.onServiceError(serviceError);
                    onLoadError();
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    onLoadError();
                }

                @Override
                protected void onFinish() {
                    hideLoading();
                }
            });
            if (refresh) {
                analytics.recordCounter("magzine_refresh", null);
            } else {
                analytics.recordCounter("magzine_loadmore", null);
            }
        }
    }

    private void loadLatestStory(String magazineId) {
        AppServices.getStoryApi().getLatestStory(magazineId).enqueue(new ToastResponseHandler<StoryLatestResp>(this) {

            @Override
            protected void onSuccess(ResponseBase<StoryLatestResp> response) {
                if (response.getData() != null) {
                    adapter.updateStory(response.getData().getStoryInfo());
                }
            }

            // The empty onFinish means this single-story reload never touches the loading flag or
            // the spinner.
            @Override
            protected void onFinish() {
            }
        });
    }

    private void loadVideos() {
        AppServices.getVideoApi().listDailyVideos(0).enqueue(new ToastResponseHandler<VideoListResp>(getActivity()) {
            @Override
            protected void onSuccess(ResponseBase<VideoListResp> response) {
                // DailyManager keeps the video list, and the adapter's daily section is rebuilt
                // from it at once.
                dailyManager.setVideoList(response.getData());
                updateDailyCards();
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    private void showLayout(StoryLayoutResp layoutResp) {
        // On the first page, a null or empty list shows the error panel and leaves hasMore as it
        // was. Otherwise the list replaces the data. On later pages, a null list is ignored and a
        // non-null one is appended.
        if (pageId == 0) {
            if (layoutResp == null || layoutResp.getMagazineList() == null || layoutResp.getMagazineList().isEmpty()) {
                showEmptyState(true);
            } else {
                showEmptyState(false);
                hasMore = layoutResp.isHasMore();
                adapter.setData(layoutResp.getMagazineList());
            }
        } else {
            if (layoutResp != null && layoutResp.getMagazineList() != null) {
                hasMore = layoutResp.isHasMore();
                adapter.addData(layoutResp.getMagazineList());
            }
        }
        // A restored scroll position is applied once, after the first data is set, and then
        // cleared so later pages do not jump.
        if (scrollPosition != 0 || scrollOffset != 0) {
            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
            scrollPosition = 0;
            scrollOffset = 0;
        }
    }

    private void updateDailyCards() {
        adapter.setDailyData(dailyManager.getVideos(), dailyManager.getCards());
    }

    private void updateDailyDot() {
        // The last time the dot was handled for this user; the default 0 makes the first run count
        // as a different day.
        long lastDotTime = AppInitializer.getPreferences("setting").getLong("daily_dot_date_" + User.getInstance().getUserId(), 0);
        // On a new day, either the animation is posted after 800ms (auto mode, on by default) or a
        // static dot is shown; on the same day the dot is hidden.
        if (YTTimeUtil.isDifferentDay(System.currentTimeMillis(), lastDotTime)) {
            boolean dailyAuto = AppInitializer.getPreferences("setting").getBoolean("daily_card_auto", true);
            if (dailyAuto) {
                handler.sendEmptyMessageDelayed(MSG_DAILY_DOT, 800);
            } else {
                ivDot.setVisibility(View.VISIBLE);
            }
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    private void showEmptyState(boolean show) {
        if (show) {
            recycler.setVisibility(View.GONE);
            lyEmpty.setVisibility(View.VISIBLE);
            // The same network-error image and text are shown whether the request failed or the
            // first page was empty; the button sends onClick into a fresh refresh.
            iv.setImageResource(R.drawable.ic_empty_network);
            tv.setText(R.string.hint_error_net);
            btn.setText("BiuBiuBiu");
            btn.setOnClickListener(this);
        } else {
            lyEmpty.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    private void openDaily() {
        CardActivity.start(getActivity());
        // Opening the daily cards counts as today's visit, so neither the dot nor the automatic
        // animation shows again until the date changes.
        AppInitializer.editPreferences("setting").putLong("daily_dot_date_" + User.getInstance().getUserId(), System.currentTimeMillis()).apply();
        ivDot.setVisibility(View.GONE);
        analytics.recordCounter("magzine_card", null);
    }

    private void showDailyAnimation() {
        // The path is an empty string when the screenshot could not be written; it is passed on as
        // it is.
        String path = saveScreenshot();
        CardAnimActivity.start(getActivity(), path);
    }

    /**
     * Draws the root view into a bitmap, scales it to a third of each side, writes it as a
     * quality-30 JPEG and recycles both bitmaps. The path is returned only when compress succeeds.
     */
    private String saveScreenshot() {
        Bitmap rootViewBitmap = captureView(rootView);
        File file = CaptureHelper.createPhotoFile();
        Bitmap bitmap = null;
        String filePath = "";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (rootViewBitmap != null) {
                // Integer division: a 1080x1794 capture becomes 360x598.
                bitmap = Bitmap.createScaledBitmap(rootViewBitmap, rootViewBitmap.getWidth() / 3, rootViewBitmap.getHeight() / 3, false);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos)) {
                    fos.flush();
                    filePath = file.getAbsolutePath();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including when opening the file fails and fos is
            // still null.
            FileIoUtil.closeQuietly(fos);
        }
        if (null != rootViewBitmap && !rootViewBitmap.isRecycled()) {
            rootViewBitmap.recycle();
        }
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return filePath;
    }

    private Bitmap captureView(View view) {
        Bitmap b;
        //根据宽高初始化位图
        b = Bitmap.createBitmap(screenWidth, contentHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(b);
        //把view的内容绘制在canvas的位图上
        view.draw(canvas);
        return b;
    }
}
