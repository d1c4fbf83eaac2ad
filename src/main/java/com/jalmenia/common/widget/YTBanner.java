/*
 * Inflates a banner header layout into this FrameLayout and provides helpers to set the greeting,
 * a title and a search click. setWelcome splits the greeting across two text views according to a
 * weighted nickname length computed by isLongNickname. setTitle writes into the same welcome view,
 * so a later call overwrites the greeting.
 */
package com.jalmenia.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.jalmenia.briterio.R;

public class YTBanner extends FrameLayout {

    private List<ImageView> indicators = new ArrayList<>();
    private ImageView bgImage;
    private TextView nicknameView;
    private TextView welcomeView;
    private ImageView searchIcon;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;

    public YTBanner(Context context) {
        super(context);
        initViews();
    }

    public YTBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_banner, this);

        bgImage = (ImageView) findViewById(R.id.banner_iv_bg);
        nicknameView = (TextView) findViewById(R.id.banner_tv_nickname);
        welcomeView = (TextView) findViewById(R.id.banner_tv_welcome);
        searchIcon = (ImageView) findViewById(R.id.banner_iv_search);
        viewPager = (ViewPager) findViewById(R.id.banner_view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.banner_ll_indicator);
    }

    /**
     * A short nickname is joined with the fixed greeting in welcomeView, and nicknameView is
     * cleared. A long one goes into nicknameView, with only the greeting in welcomeView. A null or
     * empty nickname shows just the greeting.
     */
    public void setWelcome(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            if (!isLongNickname(nickname)) {
                nicknameView.setText("");
                welcomeView.setText(nickname + "你好");
            } else {
                nicknameView.setText(nickname);
                welcomeView.setText("你好");
            }
        } else {
            nicknameView.setText("");
            welcomeView.setText("你好");
        }
    }

    /**
     * Replaces the welcome text only when the title is non-empty; a null or empty title keeps the
     * current greeting.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            welcomeView.setText(title);
        }
    }

    /**
     * Setting a listener also reveals the search icon.
     */
    public void setSearchListener(View.OnClickListener listener) {
        searchIcon.setOnClickListener(listener);
        searchIcon.setVisibility(View.VISIBLE);
    }

    public ImageView getBg() {
        return bgImage;
    }

    /**
     * 根据昵称字数超出限制排列需判断
     */
    private boolean isLongNickname(String nickname) {
        boolean result = false;

        if (!TextUtils.isEmpty(nickname)) {
            double len = 0;
            for (int i = 0; i < nickname.length(); i++) {
                String temp = nickname.substring(i, i + 1);
                if (temp.matches("[\\u4E00-\\u9FA5]")) {
                    len++;
                } else {
                    len = len + 0.5;
                }
            }
            if (len > 10)
                result = true;
        }

        return result;
    }
}
