/*
 * Adds a navigation bar to BaseActivity by setting a fixed frame layout and putting each subclass
 * layout into its content container. After super.onCreate, a subclass's own setContentView call is
 * inflated into that container instead of replacing the screen. The bar's back button finishes the
 * activity, and the theme comes from the overridable getNavigationTheme.
 */
package com.jalmenia.briterio.application;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.YTNavigationBar;
import com.jalmenia.briterio.R;

public class BaseNavigationActivity extends BaseActivity {
    protected YTNavigationBar navigationBar;
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        contentContainer = findViewById(R.id.yt_content);
        initNavigationBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID == R.layout.activity_navigation) {
            super.setContentView(layoutResID);
        } else {
            View view = getLayoutInflater().inflate(layoutResID, contentContainer, false);
            contentContainer.addView(view);
        }
    }

    /**
     * Override to change the bar theme, which defaults to WHITE.
     */
    protected YTNavigationBar.YTNavigationTheme getNavigationTheme() {
        return YTNavigationBar.YTNavigationTheme.WHITE;
    }

    protected void initNavigationBar() {
        navigationBar = findViewById(R.id.yt_navigation_bar);
        if (navigationBar != null) {
            navigationBar.setIvLeft(R.drawable.ic_navbar_back_gray, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        navigationBar.setTheme(getNavigationTheme());
    }

    protected void showErrorDialog(String err) {
        new CustomDialog.Builder(this).setCancelable(false)
                .setTitle(err)
                .setRightButton("知道了", null)
                .create()
                .show();
    }
}
