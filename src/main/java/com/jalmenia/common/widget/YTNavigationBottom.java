/*
 * Provides a bottom action bar with a back icon and collect, comment and share counters, each
 * wired to a click listener from the caller. The counts are kept in fields so setIsCollect can
 * adjust the collect count locally and redraw it, with NumberFormatter producing the displayed
 * text. The share count is tracked, but its view text is set to an empty string in both places it
 * is written.
 */
package com.jalmenia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.NumberFormatter;

public class YTNavigationBottom extends FrameLayout {

    private TextView collectView;
    private TextView commentView;
    private TextView shareView;
    private View dividerView;
    private ImageView backImage;
    private View rootView;
    private int colorWhite;
    private int colorBlack;
    private int colorRed;
    private int colorGray;
    private int colorBlackBg;
    private int colorTransparent;
    private int collectCount;
    private int commentCount;
    private int shareCount;

    public YTNavigationBottom(Context context) {
        super(context);
        initViews();
    }

    public YTNavigationBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        colorWhite = getResources().getColor(R.color.yt_color_white);
        colorBlack = getResources().getColor(R.color.yt_color_black);
        colorRed = getResources().getColor(R.color.yt_color_red);
        colorGray = getResources().getColor(R.color.yt_color_gray);
        colorBlackBg = getResources().getColor(R.color.yt_color_black_bg);
        colorTransparent = getResources().getColor(R.color.yt_color_transparent);

        // inflate with this view as parent returns this FrameLayout, so rootView is the whole bar.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_navigation_bottom, this);
        rootView.setBackgroundColor(colorWhite);

        backImage = (ImageView) findViewById(R.id.navigation_iv_back);
        collectView = (TextView) findViewById(R.id.navigation_tv_collect);
        commentView = (TextView) findViewById(R.id.navigation_tv_comment);
        shareView = (TextView) findViewById(R.id.navigation_tv_share);
        dividerView = findViewById(R.id.navigation_divider);
    }

    public void setBackListener(OnClickListener listener) {
        backImage.setOnClickListener(listener);
    }

    /**
     * 喜欢
     */
    public void setCollect(int collect, boolean isCollected, OnClickListener listener) {

        // Stores the starting count, listener and liked or unliked icon. Call this before
        // setIsCollect, which adjusts from the count stored here.
        collectCount = collect;
        collectView.setText(NumberFormatter.format(collectCount));
        collectView.setOnClickListener(listener);
        collectView.setVisibility(VISIBLE);
        if (isCollected) {
            collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navbar_like_bottom,
                    0, 0, 0);
        } else {
            collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navbar_unlike_bottom,
                    0, 0, 0);
        }
    }

    /**
     * Adjusts the stored count by one instead of reloading it: true adds one, false subtracts one
     * but clamps at 0, so a count of 0 set to false stays 0. The current state is not checked, so
     * calling true twice adds two.
     */
    public void setIsCollect(boolean isCollected) {
        if (isCollected) {
            collectCount++;
            collectView.setText(NumberFormatter.format(collectCount));
            collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navbar_like_bottom,
                    0, 0, 0);
        } else {
            collectCount--;
            if (collectCount < 0) {
                collectCount = 0;
            }
            collectView.setText(NumberFormatter.format(collectCount));
            collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navbar_unlike_bottom,
                    0, 0, 0);
        }
    }

    /**
     * Shows the formatted count, attaches the listener and reveals the comment view.
     */
    public void setComment(int comment, OnClickListener listener) {
        commentCount = comment;
        commentView.setText(NumberFormatter.format(comment));
        commentView.setOnClickListener(listener);
        commentView.setVisibility(VISIBLE);
    }

    /**
     * Stores the count in shareCount but leaves the view with no number shown.
     */
    public void setShare(int share, OnClickListener listener) {
        shareCount = share;
        shareView.setText("");
        shareView.setOnClickListener(listener);
        shareView.setVisibility(VISIBLE);
    }

    /**
     * Increments the stored share count while the text stays empty.
     */
    public void addShare() {
        shareCount++;
        shareView.setText("");
    }

}
