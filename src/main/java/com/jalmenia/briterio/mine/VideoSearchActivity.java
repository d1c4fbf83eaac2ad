/*
 * Hosts a tabbed pager of video search pages for a user whose id comes in the "userId" intent
 * extra. initViews gives that id, the support fragment manager and this context to
 * VideoSearchPagerAdapter. It then links the TabLayout to the pager, so the tab titles follow the
 * adapter's pages. The only click handled is the navigation bar's left icon, which closes the
 * screen.
 */
package com.jalmenia.briterio.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.widget.YTNavigationBar;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;

import app.adapter.VideoSearchPagerAdapter;

public class VideoSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.yt_navigation_bar)
    protected YTNavigationBar navigationBar;

    @BindView(R.id.spread_view_pager)
    protected ViewPager pager;

    @BindView(R.id.spread_tab_layout)
    protected TabLayout tabLayout;
    private VideoSearchPagerAdapter pagerAdapter;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks the annotated
        // views up in the inflated layout.
        setContentView(R.layout.activity_video_search);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    private void initViews() {
        // userId may be null when the extra is absent, and it is passed on to the adapter
        // unchanged.
        userId = getIntent().getStringExtra("userId");
        navigationBar.setTheme(YTNavigationBar.YTNavigationTheme.TRANSPARENT);
        navigationBar.setIvLeft(R.drawable.ic_navbar_back_gray, this);
        pagerAdapter = new VideoSearchPagerAdapter(getSupportFragmentManager(), this,userId);
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
        // MODE_FIXED lays every tab out across the bar's width instead of making them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onClick(View v) {
        // The activity registers itself only for the left navigation icon, so every other id falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.navigation_iv_left:
                finish();
                break;
        }
    }

}
