/*
 * Gives every TextView in a view tree the app's single sans-serif typeface, and pads a root view
 * below the status bar. The typeface is created on first use and cached in a static field.
 * applyTypeface walks the tree depth first and restyles each TextView, keeping its own bold or
 * italic style.
 */
package com.jalmenia.briterio.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 视图辅助: 统一字体, 状态栏占位
 */
public class ViewUtils {
    private static Typeface typeface;

    /**
     * 应用统一使用的字体
     */
    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return typeface;
    }

    /**
     * 给 view 树中所有 TextView 设置统一字体, 保留各自的粗体/斜体
     */
    public static void applyTypeface(View view) {
        // Subclasses of TextView, such as buttons and edit fields, are restyled too; other leaf
        // views are skipped.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            int style = tv.getTypeface() != null ? tv.getTypeface().getStyle() : Typeface.NORMAL;
            tv.setTypeface(getTypeface(), style);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i));
            }
        }
    }

    /**
     * 沉浸式状态栏下, 给根布局顶部加上状态栏高度的 padding
     */
    public static void adjustForStatusBar(View view) {
        // The status bar height is added to the current top padding, so calling this twice on the
        // same view adds it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ScreenUtils.getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
