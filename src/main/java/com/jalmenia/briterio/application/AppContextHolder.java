/*
 * Holds one mutable static flag shared by every screen; it starts true and has no synchronization.
 */
package com.jalmenia.briterio.application;

/**
 * Process-wide flags of the app. showMobileTip: warn before playing on mobile data; cleared once
 * the user has chosen in the mobile-data dialog.
 */
public class AppContextHolder {
    public static boolean showMobileTip = true;
}
