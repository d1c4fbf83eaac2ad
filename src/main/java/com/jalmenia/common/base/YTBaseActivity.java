/*
 * Base activity that adds each instance to a shared static list in onCreate and removes it in
 * onDestroy, so that static helpers can finish every listed activity or only those stacked above a
 * given class. It also hands out increasing request codes from a shared counter, switches the
 * translucent status bar flag on and off, and keeps one progress dialog per activity, which is
 * dismissed on destroy.
 */
package com.jalmenia.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class YTBaseActivity extends AppCompatActivity {
    /**
     * Shared by all subclasses, and nextRequestCode post-increments it. The first call returns
     * 100, the next returns 101, and so on.
     */
    protected static int requestCodeCounter = 100;
    protected static List<Activity> activityStack = new ArrayList<>();
    private boolean destroyed = false;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityStack.add(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Taking the activity off the list here stops the static finish helpers from reaching an
        // activity that has already been destroyed.
        activityStack.remove(this);
        dismissProgressDialog();
    }

    public static int nextRequestCode() {
        return YTBaseActivity.requestCodeCounter++;
    }

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    //设置透明状态栏
    protected void setTranslucentStatusBar(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void showLoadingDialog() {
        showProgressDialog("正在加载...");
    }

    public void showProgressDialogById(int titleId) {
        showProgressDialog(getString(titleId));
    }

    public void showProgressDialog(String message) {
        // The field tracks one dialog, so an earlier one is closed before the next is shown.
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, null, message, true);
    }

    /**
     * The field keeps its reference after dismiss, so getProgressDialog can still return a dialog
     * that has been closed.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public static void finishAllActivities() {
        for (Activity activity : YTBaseActivity.activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishActivitiesAbove(Class actClass) {
        // Walks from the top of the list down to index 1, so the first activity registered is
        // never finished here. It stops at the first activity whose class name matches actClass,
        // or at one that is already finishing. Example: with [A, B, C, D] and actClass B, D and C
        // are finished and B stays.
        for (int i = activityStack.size() - 1; i > 0; i--) {
            Activity act = activityStack.get(i);
            if (act.getClass().getName().equals(actClass.getName()) || act.isFinishing()) break;
            act.finish();
        }
    }

}
