/*
 * A FragmentTabHost that also tells an optional listener the new tab id after the base class has
 * handled each tab change.
 */
package com.jalmenia.briterio.home;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class YTFragmentTabHost extends FragmentTabHost {
    private TabChangeListener listener;


    public YTFragmentTabHost(Context context) {
        super(context);
    }

    public YTFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(TabChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);
        if (listener != null)
            listener.onTabSelected(tabId);

    }

    public interface TabChangeListener {
        /**
         * onTabChanged ignores the returned boolean.
         */
        boolean onTabSelected(String tabId);
    }
}
