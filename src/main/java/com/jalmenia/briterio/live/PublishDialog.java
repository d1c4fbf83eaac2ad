/*
 * Publish-type chooser: a tap on one of four buttons becomes a code passed to selectionListener,
 * and the dialog then closes. Cancel and dismiss events both report to cancelListener.
 */
package com.jalmenia.briterio.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmenia.common.widget.Listeners;
import com.jalmenia.briterio.R;

public class PublishDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {
    private Dialog dialog;
    private Listeners.SimpleCallback cancelListener;
    private Listeners.IndexListener selectionListener;

    @BindView(R.id.pub_tv_live)
    protected TextView btnLive;

    @BindView(R.id.pub_tv_preview)
    protected TextView btnPreview;

    @BindView(R.id.pub_tv_video)
    protected TextView btnVideo;

    @BindView(R.id.pub_tv_activity)
    protected TextView btnActivity;

    @Override
    public void onClick(View v) {
        // Codes: 1 live, 2 video, 3 activity, 4 preview; 0 means an unmapped view and sends
        // nothing.
        int which = 0;
        if (v.getId() == R.id.pub_tv_live) {
            which = 1;
        } else if (v.getId() == R.id.pub_tv_preview) {
            which = 4;
        } else if (v.getId() == R.id.pub_tv_video) {
            which = 2;
        } else if (v.getId() == R.id.pub_tv_activity) {
            which = 3;
        }

        if (which != 0 && selectionListener != null) {
            selectionListener.onSelected(which);
        }

        // Every tap dismisses, including taps on unmapped views.
        dismiss();


    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onDone();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onDone();
        }
    }

    public void dismiss() {
        // With a null dialog this does nothing.
        if (dialog != null)
            dialog.dismiss();
    }
}
