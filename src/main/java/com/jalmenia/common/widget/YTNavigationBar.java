/*
 * Builds a title bar from an inflated layout: a title, an optional subtitle, left and right text,
 * left and right icons, and a divider, all looked up once in initViews. The setters show or hide
 * each part based on empty text or a non-positive icon id, and attach click listeners. setTheme
 * recolors the background and text and, for each of the four YTNavigationTheme values, swaps a
 * visible left icon for a back image. An icon set by setIvLeft after setTheme is therefore kept,
 * while one set before it is overwritten.
 */
package com.jalmenia.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenia.briterio.R;

public class YTNavigationBar extends FrameLayout {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView transImageView;
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private ImageView rightImageView2;
    private ImageView rightImageView3;
    private View dividerView;
    private View rootView;
    private int colorYellow;
    private int colorWhite;
    private int colorBlack;
    private int colorRed;
    private int colorGray;
    private int colorBlackBg;
    private int colorTransparent;

    public YTNavigationBar(Context context) {
        super(context);
        initViews();
    }

    public YTNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        colorYellow = getResources().getColor(R.color.yt_color_yellow);
        colorWhite = getResources().getColor(R.color.yt_color_white);
        colorBlack = getResources().getColor(R.color.yt_color_black);
        colorRed = getResources().getColor(R.color.yt_color_red);
        colorGray = getResources().getColor(R.color.yt_color_gray);
        colorBlackBg = getResources().getColor(R.color.yt_color_black_bg);
        colorTransparent = getResources().getColor(R.color.yt_color_transparent);

        // With this view as parent, inflate attaches the layout and returns this FrameLayout.
        // rootView is therefore the bar itself, and background calls on it color the whole bar.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_navigation_bar, this);
        // Starts with the white background; text colors come from the layout until setTheme runs.
        rootView.setBackgroundColor(colorWhite);

        titleView = (TextView) findViewById(R.id.navigation_title);
        subtitleView = (TextView) findViewById(R.id.navigation_subtitle);
        leftTextView = (TextView) findViewById(R.id.navigation_tv_left);
        rightTextView = (TextView) findViewById(R.id.navigation_tv_right);
        transImageView = (ImageView) findViewById(R.id.navigation_iv_trans);
        leftImageView = (ImageView) findViewById(R.id.navigation_iv_left);
        rightImageView = (ImageView) findViewById(R.id.navigation_iv_right);
        rightImageView2 = (ImageView) findViewById(R.id.navigation_iv_right_2);
        rightImageView3 = (ImageView) findViewById(R.id.navigation_iv_right_3);
        dividerView = findViewById(R.id.navigation_divider);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 获取透明背景图片
     */
    public ImageView getBgTrans() {
        return transImageView;
    }

    /**
     * A null or empty subtitle hides the view; otherwise the text is set and the view shown.
     */
    public void setSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(VISIBLE);
        }
    }

    public TextView getTvLeft() {
        return leftTextView;
    }

    /**
     * Empty text hides the view but keeps any listener attached earlier; a listener is set only
     * when text is shown.
     */
    public void setTvRight(String tvRight, OnClickListener listener) {
        if (TextUtils.isEmpty(tvRight)) {
            rightTextView.setVisibility(GONE);
        } else {
            rightTextView.setText(tvRight);
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setOnClickListener(listener);
        }
    }

    public TextView getTvRight() {
        return rightTextView;
    }

    /**
     * An id of 0 or below hides the icon and leaves its earlier listener in place.
     */
    public void setIvLeft(int iconId, OnClickListener listener) {
        if (iconId > 0) {
            leftImageView.setImageResource(iconId);
            leftImageView.setVisibility(VISIBLE);
            leftImageView.setOnClickListener(listener);
        } else {
            leftImageView.setVisibility(GONE);
        }
    }

    public ImageView getIvRight() {
        return rightImageView;
    }

    /**
     * Same show-or-hide rule as setIvLeft, applied to the first right icon.
     */
    public void setIvRight(int iconId, OnClickListener listener) {
        if (iconId > 0) {
            rightImageView.setImageResource(iconId);
            rightImageView.setVisibility(VISIBLE);
            rightImageView.setOnClickListener(listener);
        } else {
            rightImageView.setVisibility(GONE);
        }
    }

    /**
     * Each case sets the background, the four text colors, the divider and, if the left icon is
     * visible, the back icon. WHITE is the only theme that shows the divider, and GRADIENT uses a
     * drawable instead of a color. A null theme throws NullPointerException at the switch.
     */
    public void setTheme(YTNavigationTheme theme) {
        switch (theme) {
            case WHITE:
                rootView.setBackgroundColor(colorWhite);
                titleView.setTextColor(colorBlack);
                subtitleView.setTextColor(colorBlack);
                leftTextView.setTextColor(colorGray);
                rightTextView.setTextColor(colorYellow);

                // Only a visible left icon is replaced, so a hidden one stays hidden.
                if (leftImageView.getVisibility() == View.VISIBLE) {
                    leftImageView.setImageResource(R.drawable.ic_navbar_back_gray);
                }

                dividerView.setVisibility(View.VISIBLE);
                break;
            case BLACK:
                rootView.setBackgroundColor(colorBlackBg);
                titleView.setTextColor(colorWhite);
                subtitleView.setTextColor(colorWhite);
                leftTextView.setTextColor(colorWhite);
                rightTextView.setTextColor(colorWhite);

                if (leftImageView.getVisibility() == View.VISIBLE) {
                    leftImageView.setImageResource(R.drawable.ic_navbar_back_white);
                }

                dividerView.setVisibility(View.GONE);
                break;
            case GRADIENT:
                rootView.setBackgroundResource(R.drawable.navigation_bg_gradient);
                titleView.setTextColor(colorWhite);
                subtitleView.setTextColor(colorWhite);
                leftTextView.setTextColor(colorWhite);
                rightTextView.setTextColor(colorWhite);

                if (leftImageView.getVisibility() == View.VISIBLE) {
                    leftImageView.setImageResource(R.drawable.ic_navbar_back_white);
                }

                dividerView.setVisibility(View.GONE);
                break;
            case TRANSPARENT:
                rootView.setBackgroundColor(colorTransparent);
                titleView.setTextColor(colorWhite);
                subtitleView.setTextColor(colorWhite);
                leftTextView.setTextColor(colorWhite);
                rightTextView.setTextColor(colorWhite);

                if (leftImageView.getVisibility() == View.VISIBLE) {
                    leftImageView.setImageResource(R.drawable.ic_navbar_back_white);
                }

                dividerView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The values setTheme accepts.
     */
    public enum YTNavigationTheme {
        WHITE, BLACK, GRADIENT, TRANSPARENT
    }

}
