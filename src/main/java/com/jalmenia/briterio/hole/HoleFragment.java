/*
 * Fragment that hosts a two-page pager (a subscribe page and a hot page) under two tab labels,
 * with an animated tab background, a search button and analytics counters. The root view is
 * inflated and bound once, then reused across view recreations. The pager is built only when the
 * inherited autoRefresh flag is set. A sticky TabEvent from EventBus only records the requested
 * tab in pendingTab, and onResume applies it. selectTab keeps the pager position, the background
 * position and the label colors in step. The tabClicked flag lets onPageSelected tell a swipe from
 * a tab click.
 */
package com.jalmenia.briterio.hole;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.event.TabEvent;
import com.jalmenia.briterio.home.SearchActivity;
import com.jalmenia.briterio.widget.YTAnimTabBg;

import app.subscribe.SubscribePagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HoleFragment extends BaseSoundFragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls so that bindings, the adapter and the pager state survive
     * when the view is recreated.
     */
    private View rootView;
    @BindView(R.id.hole_tv_subscribe)
    protected TextView tvSubscribe;
    @BindView(R.id.hole_tv_hot)
    protected TextView tvHot;
    @BindView(R.id.hole_anim_tab)
    protected YTAnimTabBg animBg;
    @BindView(R.id.hole_iv_search)
    protected ImageView ivSearch;
    @BindView(R.id.hole_progress_bar)
    protected ProgressBar progress;
    @BindView(R.id.hole_view_pager)
    protected ViewPager pager;

    private int selectedColor;
    private int unselectedColor;
    private SubscribePagerAdapter pagerAdapter;
    /**
     * Set by a tab click and cleared in onPageSelected, so a page change caused by a click is not
     * logged as a scroll.
     */
    private boolean tabClicked;
    /**
     * -1 means no tab request is waiting; any other value is applied and reset in onResume.
     */
    private int pendingTab = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hole, container, false);
            ButterKnife.bind(this, rootView);
        }
        // A reused root view may still be attached to the previous container, and Android refuses
        // to add a view that already has a parent, so it is detached first.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) p.removeView(rootView);
        // The flag is cleared before the pager is set up, so setup runs at most once until the
        // flag is set again.
        if (autoRefresh) {
            autoRefresh = false;
            setupPager();
        }
        // Registration happens on every view creation and is matched by the unregister in
        // onDestroyView. Because the subscriber is sticky, the latest TabEvent is delivered right
        // away.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.recordStart("page_rabbit", null);
        // The sticky event is removed before the tab is applied so the next registration does not
        // deliver the same request again.
        if (pendingTab != -1) {
            EventBus.getDefault().removeStickyEvent(TabEvent.class);
            selectTab(pendingTab);
            pendingTab = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.recordEnd("page_rabbit", null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It only records the tab, so switching is deferred to onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTabEvent(TabEvent e) {
        if (e != null) {
            pendingTab = e.tab;
        }
    }

    @OnClick({R.id.hole_tv_subscribe, R.id.hole_tv_hot, R.id.hole_iv_search})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hole_tv_subscribe) {
            tabClicked = true;
            selectTab(0);
            logger.recordCounter("rabbit_follow_click", null);
        } else if (v.getId() == R.id.hole_tv_hot) {
            tabClicked = true;
            selectTab(1);
            logger.recordCounter("rabbit_hot_click", null);
        } else if (v.getId() == R.id.hole_iv_search) {
            SearchActivity.start(getActivity());
            logger.recordCounter("rabbit_search", null);
        }
    }

    /**
     * Anchors the background to the two labels, caches the colors that selectTab uses, and
     * attaches the child-fragment adapter and the page listener.
     */
    private void setupPager() {
        animBg.setAnchor(tvSubscribe, tvHot);
        selectedColor = getResources().getColor(R.color.yt_color_black);
        unselectedColor = getResources().getColor(R.color.yt_color_gray_light);
        pagerAdapter = new SubscribePagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This also runs when selectTab calls setCurrentItem, which then sets the same
                // item again.
                selectTab(position);
                // only count swipes, not page changes caused by a tab click
                if (!tabClicked) {
                    if (position == 0) {
                        logger.recordCounter("rabbit_follow_scroll", null);
                    } else if (position == 1) {
                        logger.recordCounter("rabbit_hot_scroll", null);
                    }
                }
                // Reset after every selection so that the next swipe is counted.
                tabClicked = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tab 0 is the subscribe label and tab 1 is the hot label. Any other index still moves the
     * pager and the background but leaves both label colors unchanged.
     */
    private void selectTab(int tab) {
        pager.setCurrentItem(tab);
        animBg.moveTo(tab);
        if (tab == 0) {
            tvSubscribe.setTextColor(selectedColor);
            tvHot.setTextColor(unselectedColor);
        } else if (tab == 1) {
            tvHot.setTextColor(selectedColor);
            tvSubscribe.setTextColor(unselectedColor);
        }
    }
}
