/*
 * Runs the share flow behind a mostly blank screen: it reads a ShareContent from the start intent,
 * shows ShareDialogFragment and acts on the media picked. Platform media go to a ShareHandler from
 * ShareBuilder, which reports back through the PreShareListener callbacks, while poster and
 * download hand the choice straight back to the caller. Every exit path goes through
 * cancelAndFinish, which releases the current handler, closes the progress dialog if loading is
 * set, and finishes.
 */
package com.jalmenia.briterio.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.share.Media;
import com.jalmenia.share.PreShareListener;
import com.jalmenia.share.ShareBuilder;
import com.jalmenia.share.ShareContent;
import com.jalmenia.share.ShareHandler;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.tencent.tauth.Tencent;

import com.jalmenia.briterio.util.ToastUtil;

import app.share.QqShare;

public class ShareActivity extends BaseActivity implements PreShareListener, ShareDialogFragment.ShareDialogListener {

    @BindView(R.id.blank)
    protected View blankView;
    /**
     * Null when the extra is absent; the dialog then gets share type -1 and shows neither poster
     * nor download.
     */
    private ShareContent shareContent;
    private ShareDialogFragment dialogFragment;
    /**
     * Set only by onPreShareEnd, so the progress dialog is dismissed only after it was shown.
     */
    private boolean loading = false;
    private Media selectedMedia;
    private ShareHandler shareTask;

    /**
     * Started for a result so the caller can read the needFinish and media extras that onHint
     * sets.
     */
    public static void start(Activity activity, ShareContent shareContent, int requestCode) {
        Intent i = new Intent(activity, ShareActivity.class);
        i.putExtra("ARG_KEY_SHARE_CONTENT", shareContent);
        activity.startActivityForResult(i, requestCode);
        activity.overridePendingTransition(R.anim.login_enter, R.anim.login_enter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        readIntentExtras();
        ButterKnife.bind(this);
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAndFinish();
            }
        });
        showShareDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ reports through this activity's result, so the result is handed to Tencent with the
        // QqShare listener; other handlers get nothing here.
        if (shareTask instanceof QqShare) {
            ((QqShare) shareTask).getQqApi();
            Tencent.onActivityResultData(requestCode, resultCode, data, ((QqShare) shareTask).getListener());
        }
    }

    private void readIntentExtras() {
        shareContent = (ShareContent) getIntent().getSerializableExtra("ARG_KEY_SHARE_CONTENT");
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    private void cancelAndFinish() {
        if (shareTask != null) {
            shareTask.release();
        }
        if (loading) {
            dismissProgressDialog();
        }
        finish();
    }

    private void showShareDialog() {
        // Lookup by tag reuses a dialog that survived recreation; the listener is set again
        // because the fragment does not keep it, and show runs only if the fragment is not yet
        // added.
        dialogFragment = (ShareDialogFragment) getFragmentManager().findFragmentByTag("DIALOG_TAG");
        if (dialogFragment == null) {
            dialogFragment = ShareDialogFragment.newInstance(shareContent == null ? -1 : shareContent.getShareType());
        }
        dialogFragment.setListener(this);
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getFragmentManager(), "DIALOG_TAG");
        }
    }

    @Override
    public void onMediaSelected(Media media) {
        // Releasing first keeps an earlier handler from running alongside a new pick.
        if (shareTask != null) {
            shareTask.release();
        }
        selectedMedia = media;
        // Poster and download are made by the calling screen: hand the choice back.
        if (media == Media.POSTER || media == Media.STORY_DOWNLOAD) {
            onHint(null);
            return;
        }
        shareTask = ShareBuilder.create(this)
                .newRequest(shareContent)
                .setShareListener(this)
                .share(media);
    }

    @Override
    public void onCancel() {
        cancelAndFinish();
    }

    @Override
    public void onFail(FailType failType) {
        // Uses generic failure text unless the app is missing or the arguments are bad, then
        // finishes without setting a result.
        if (loading) {
            dismissProgressDialog();
        }
        loading = false;
        String errorMsg = "分享失败";
        switch (failType) {
            case PLATFORM_NOT_INSTALLED:
                errorMsg = "你未安装该应用,无法分享";
                break;
            case ARGUMENT_INVALID:
                errorMsg = "分享参数有误";
                break;
            default:
                break;
        }
        ToastUtil.show(this, errorMsg, Toast.LENGTH_SHORT);
        cancelAndFinish();
    }

    @Override
    public void onHint(String hint) {
        if (loading) {
            dismissProgressDialog();
        }
        loading = false;
        if (!TextUtils.isEmpty(hint)) {
            ToastUtil.show(this, hint, Toast.LENGTH_SHORT);
        }
        // Every hint, including the null one from poster and download, returns RESULT_OK with
        // needFinish true and the media, e.g. Media.POSTER after a poster tap.
        Intent data = new Intent();
        data.putExtra("needFinish", true);
        data.putExtra("media", selectedMedia);
        setResult(RESULT_OK, data);
        cancelAndFinish();
    }

    @Override
    public void onPreShareEnd() {
        loading = true;
        showLoadingDialog();
    }
}
