/*
 * Hosts the app's three bottom tabs in a fragment tab host and reacts to how the screen was
 * launched. onCreate builds the tabs, starts the push SDK and checks for topic and app updates. It
 * then applies, in order, the first-launch tab, any deep-link URI and any "tab"/"tab2" extras, so
 * the extras win; onNewIntent repeats the last two steps. Every tab change goes through one
 * listener that records the previous and current index and plays swap animations on the tab icons.
 * It uses tabSwitching to skip index tracking and animation for selections that arrive before the
 * running swap ends. A shared main-thread Handler runs the delayed icon resets and the double-back
 * exit timeout.
 */
package com.jalmenia.briterio.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.TopicUpdateResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.event.TabEvent;
import com.jalmenia.briterio.hole.HoleFragment;
import com.jalmenia.briterio.mine.MineNewFragment;
import com.jalmenia.briterio.push.PushNotifier;
import com.jalmenia.briterio.update.AppUpdateManager;
import com.umeng.analytics.MobclickAgent;

import app.api.TopicApi;
import app.clock.AppServices;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;

import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.ToastUtil;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(android.R.id.tabhost)
    protected YTFragmentTabHost tabHost;

    /**
     * Parallel tables indexed by tab position: entry i of each array describes tab i, so all four
     * must keep the same length and order.
     */
    private static final String[] DEFAULT_TAGS = new String[]{"home", "hole", "mine"};
    private static final String[] DEFAULT_LABELS = new String[]{"探索", "兔子洞", "我的"};
    private static final int[] DEFAULT_ICONS = new int[]{R.drawable.selector_tab_map, R.drawable.selector_tab_hole, R.drawable.selector_tab_mine};
    private static final Class[] DEFAULT_CLASSES = new Class[]{HomeFragment.class, HoleFragment.class, MineNewFragment.class};

    /**
     * Working copies of the defaults, read by initTabs and createTabView; labels are always read
     * from DEFAULT_LABELS, so that array must cover every index of tabClasses.
     */
    private String[] tabTags = DEFAULT_TAGS;
    private int[] tabIcons = DEFAULT_ICONS;
    private Class[] tabClasses = DEFAULT_CLASSES;

    private boolean tabsReady = false;
    /**
     * Index of the selected tab and of the one before it, updated only when a swap animation
     * starts; playTabAnimation reads both to pick its frames.
     */
    private int currentTab = 0;
    private int lastTab = 0;
    private static final int tabIndexDefault = nextRequestCode();


    /**
     * Opens the home screen with CLEAR_TOP, so activities above an existing HomeActivity in the
     * task are finished, and cross-fades instead of using the default transition.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Like start, but passes tab and tab2 as strings; handleTabIntent uses them only when they are
     * non-empty digit strings, e.g. "2" selects the third tab while "mine" is ignored.
     */
    public static void startWithTabs(Activity activity, String tab, String tab2) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("tab2", tab2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // Turns off the analytics SDK's automatic activity duration tracking, leaving page timing
        // to explicit calls.
        MobclickAgent.openActivityDurationTrack(false);

        initTabs();
        initData();
        initPush();
        checkTopicUpdate();
        AppUpdateManager.getInstance().checkUpdate(this);


        // show_guard defaults to true, so on the first launch the app opens on tab 1 and posts
        // TabEvent(0); the value is then stored as false, so later launches skip this.
        boolean v = AppInitializer.getPreferences("setting").getBoolean("show_guard", true);
        if (v) {
            tabHost.setCurrentTab(1);
            getEventBus().post(new TabEvent(0));
        }
        AppInitializer.editPreferences("setting").putBoolean("show_guard", false).apply();
        // Deep link and tab extras run after the first-launch choice, so an explicit tab request
        // overrides it.
        handleDeepLink();
        handleTabIntent();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the handlers below, which read getIntent(), see the new
        // extras and URI rather than the ones from the first launch.
        setIntent(intent);
        handleDeepLink();
        handleTabIntent();
    }

    /**
     * True for three seconds after the first back press; a second press within that window exits.
     */
    private boolean exitPending;

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            ToastUtil.show(this, "再点一次退出App");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 3000);
        }
    }


    /**
     * Registered only on tab 0's indicator. A click while tab 0 is already showing scrolls the
     * home list to the top and reloads it. Otherwise it selects tab 0 itself, because this
     * listener takes the place of the widget's own click handling for that tab.
     */
    @Override
    public void onClick(View v) {
        if (tabHost.getCurrentTab() == 0) {
            Fragment f0 = getSupportFragmentManager().findFragmentByTag(DEFAULT_TAGS[0]);
            if (f0 instanceof HomeFragment) {
                ((HomeFragment) f0).scrollToTopAndRefresh();
            }
        } else {
            tabHost.setCurrentTab(0);
        }
    }

    private void initTabs() {
        // Must run before any addTab; the tab host places the tab fragments in R.id.home_content.
        tabHost.setup(this, getSupportFragmentManager(), R.id.home_content);
        tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        for (int i = 0; i < tabClasses.length; i++) {
            TabHost.TabSpec spec = tabHost.newTabSpec(tabTags[i]).setIndicator(createTabView(i));
            tabHost.addTab(spec, tabClasses[i], null);
        }
        tabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(this);
        tabHost.setListener(new YTFragmentTabHost.TabChangeListener() {
            @Override
            public boolean onTabSelected(String tabId) {
                // A selection arriving while a previous swap animation is still running neither
                // updates lastTab/currentTab nor starts a new animation.
                if (!tabSwitching) {
                    tabSwitching = true;
                    lastTab = currentTab;
                    currentTab = tabHost.getCurrentTab();
                    playTabAnimation();
                }

                return false;
            }
        });
    }

    /**
     * Inflates one tab indicator, using the icon from tabIcons and the label from DEFAULT_LABELS
     * at the same index.
     */
    private View createTabView(int index) {
        View view = getLayoutInflater().inflate(R.layout.layout_tab_item, null);
        ImageView iv = (ImageView) view.findViewById(R.id.tab_iv);
        TextView tv = (TextView) view.findViewById(R.id.tab_tv);
        iv.setImageResource(tabIcons[index]);
        tv.setText(DEFAULT_LABELS[index]);
        return view;
    }

    /**
     * Shows or hides the small dot on the tab at the given index, which must be an existing tab;
     * hidden uses GONE, so the dot takes no space.
     */
    public void setTabDotVisible(int tab, boolean visible) {
        ImageView ivDot = (ImageView) tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.tab_iv_dot);
        if (visible) {
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    public void selectTab(int tab) {
        tabHost.setCurrentTab(tab);
    }

    private boolean tabSwitching;
    /**
     * Created with the no-argument constructor on the thread that builds the activity, so the
     * runnables posted to it run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Swaps the previous and current tab icons to frame animations and restores the static
     * selector icons after 220 ms. The hole tab has directional frames. Moving from tab 2 to tab 1
     * plays mine_out on the old icon and hole_in_right on the new one, while moving from 0 to 1
     * plays map_out and hole_in_left. Leaving tab 1 for tab 0 uses hole_out_left, and leaving it
     * for tab 2 uses hole_out_right.
     */
    private void playTabAnimation() {
        final ImageView ivLast = (ImageView) tabHost.getTabWidget().getChildTabViewAt(lastTab).findViewById(R.id.tab_iv);
        final ImageView ivCur = (ImageView) tabHost.getTabWidget().getChildTabViewAt(currentTab).findViewById(R.id.tab_iv);
        AnimationDrawable animOut = null, animIn = null;

        if (lastTab == 0) {
            ivLast.setImageResource(R.drawable.anim_tab_map_out);
            animOut = (AnimationDrawable) ivLast.getDrawable();
        } else if (lastTab == 1) {
            if (currentTab < lastTab) {
                ivLast.setImageResource(R.drawable.anim_tab_hole_out_left);
                animOut = (AnimationDrawable) ivLast.getDrawable();
            } else {
                ivLast.setImageResource(R.drawable.anim_tab_hole_out_right);
                animOut = (AnimationDrawable) ivLast.getDrawable();
            }
        } else if (lastTab == 2) {
            ivLast.setImageResource(R.drawable.anim_tab_mine_out);
            animOut = (AnimationDrawable) ivLast.getDrawable();
        }


        if (currentTab == 0) {
            ivCur.setImageResource(R.drawable.anim_tab_map_in);
            animIn = (AnimationDrawable) ivCur.getDrawable();
        } else if (currentTab == 1) {
            if (currentTab < lastTab) {
                ivCur.setImageResource(R.drawable.anim_tab_hole_in_right);
                animIn = (AnimationDrawable) ivCur.getDrawable();
            } else {
                ivCur.setImageResource(R.drawable.anim_tab_hole_in_left);
                animIn = (AnimationDrawable) ivCur.getDrawable();
            }

        } else if (currentTab == 2) {
            ivCur.setImageResource(R.drawable.anim_tab_mine_in);
            animIn = (AnimationDrawable) ivCur.getDrawable();
        }
        if (animOut != null) {
            animOut.start();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivLast.setImageResource(DEFAULT_ICONS[lastTab]);
                }
            }, 220);
        }

        if (animIn != null) {
            animIn.start();
            // Resetting tabSwitching here ends the guard in onTabSelected once the incoming
            // animation has had its 220 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivCur.setImageResource(DEFAULT_ICONS[currentTab]);
                    tabSwitching = false;
                }
            }, 220);
        }

    }

    /**
     * Asks the topic service whether anything changed. When the call succeeds, the service reports
     * OK and the data says hasUpdate, it shows the dot on tab 1; failures are dropped silently.
     */
    private void checkTopicUpdate() {
        TopicApi apiService = AppServices.getTopicApi();
        apiService.checkTopicUpdate(Empty.NULL).enqueue(new ServiceCallback<ResponseBase<TopicUpdateResp>>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase<TopicUpdateResp>> call, ServiceResponse<ResponseBase<TopicUpdateResp>> response) {
                if (response.isSuccessful() && response.body().isServiceOK() && response.body().getData().hasUpdate()) {
                    setTabDotVisible(1, true);
                }
            }

            @Override
            public void onFailure(ServiceCall<ResponseBase<TopicUpdateResp>> call, Throwable t) {

            }
        });
    }

    private void initData() {
    }

    /**
     * Starts the push SDK with the application context rather than the activity.
     */
    private void initPush() {
        PushManager.getInstance().initialize(getApplicationContext());
    }


    /**
     * "tab" selects a tab directly; "tab2" is handed on as a TabEvent for whichever fragment
     * consumes it.
     */
    private void handleTabIntent() {
        String tab1 = getIntent().getStringExtra("tab");
        String tab2 = getIntent().getStringExtra("tab2");
        if (!TextUtils.isEmpty(tab1) && TextUtils.isDigitsOnly(tab1)) {
            tabHost.setCurrentTab(Integer.valueOf(tab1));
        }
        if (!TextUtils.isEmpty(tab2) && TextUtils.isDigitsOnly(tab2)) {
            TabEvent evt = new TabEvent(Integer.valueOf(tab2));
            // Sticky: on a cold start HoleFragment registers only once the tab host attaches.
            getEventBus().postSticky(evt);
        }
    }

    /**
     * A URI in the intent data is passed to PushNotifier, which opens the matching page.
     */
    private void handleDeepLink() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            PushNotifier.getInstance(HomeActivity.this).openPage(this, uri);
        }
    }

}
