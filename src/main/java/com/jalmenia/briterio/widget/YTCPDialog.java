/*
 * Shows a card for a CPCardInfo (round cover, name, intro, follower and play counts) in an
 * AlertDialog, with a button that opens HomepageActivity for that id and closes the dialog. The
 * constructor inflates the layout, binds the fields with ButterKnife, builds the dialog, sets the
 * window background and defers square-sizing of the background and mask images until the view has
 * a width, then fills the fields. show() opens the dialog and then narrows its window to the
 * screen width less 72dp, so callers should open it through show().
 */
package com.jalmenia.briterio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.CPCardInfo;
import com.jalmenia.briterio.util.NumberFormatter;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.functional.Consumer;
import com.jalmenia.briterio.mine.HomepageActivity;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.ViewUtils;

public class YTCPDialog {
    @BindView(R.id.iv_cover) ImageView ivCover;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_desc) TextView tvDesc;
    @BindView(R.id.tv_watch) TextView tvWatch;
    @BindView(R.id.tv_fans) TextView tvFans;
    @BindView(R.id.iv_background) ImageView ivBackground;
    @BindView(R.id.btn_homepage) TextView btnHomepage;
    @BindView(R.id.fl_background) FrameLayout flBackground;
    @BindView(R.id.iv_mask) ImageView ivMask;
    private Dialog dialog;
    private int screenWidth;
    private final Activity activity;

    public YTCPDialog(final Activity activity, final CPCardInfo cardInfo) {
        this.activity = activity;
        final View dialogView = View.inflate(activity, R.layout.layout_homepage_popup, null);
        // Binding has to happen before bindCard and the posted runnable, both of which read the
        // bound fields.
        ButterKnife.bind(this, dialogView);
        ViewUtils.applyTypeface(dialogView);
        dialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .create();
        screenWidth = ScreenUtils.getScreenWidth(activity);
        applyBackground();
        // Deferred with post because dialogView has no width before it is laid out; the background
        // and mask then become squares as wide as the card.
        dialogView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBackground.getLayoutParams();
                params.width = dialogView.getWidth();
                params.height = dialogView.getWidth();
                ivBackground.setLayoutParams(params);
                // Both images receive the same params object, so they always share one size.
                ivMask.setLayoutParams(params);
            }
        });
        bindCard(cardInfo);
    }

    private void bindCard(final CPCardInfo cardInfo) {
        // Dims the whole background layer to 30% opacity behind the card content.
        flBackground.setAlpha(0.3f);
        // The round avatar is loaded from a resized cover URL (400), while the background below
        // uses the unmodified cover URL.
        ImageLoader.loadCircle(activity, ImageUrlUtil.resize(cardInfo.getCpCoverUrl(),400), ivCover, R.drawable.avatar_default_circle ,R.drawable.avatar_default_circle);
        ImageLoader.load(activity,cardInfo.getCpCoverUrl(), ivBackground, R.drawable.avatar_default ,R.drawable.avatar_default);
        tvName.setText(cardInfo.getCpName());
        tvDesc.setText(cardInfo.getCpIntro());
        tvFans.setText(NumberFormatter.format(cardInfo.getCpFollowCount()));
        tvWatch.setText(NumberFormatter.format(cardInfo.getCpPlayCount()));
        btnHomepage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageActivity.start( activity,cardInfo.getCpId());
                dismiss();
            }
        });
    }

    /**
     * getWindow() may return null, in which case the action is skipped.
     */
    private void withWindow(Consumer<Window> action) {
        Window window = dialog.getWindow();
        if (window != null) {
            action.accept( window);
        }
    }

    private void applyBackground() {
        withWindow( new Consumer<Window>() {
            @Override
            public void accept(Window act) {
                act.setBackgroundDrawableResource( R.drawable.bg_cp_dialog);
            }
        });
    }

    public void show() {
        dialog.show();
        withWindow( new Consumer<Window>() {
            @Override
            public void accept(Window window) {
                WindowManager.LayoutParams params = window.getAttributes();
                // The width is applied after show() so it replaces the dialog's default width;
                // with 72dp converting to 216px, a 1080px screen gives 864px.
                params.width = screenWidth - DensityUtil.dp2px( activity, 72);
                window.setAttributes( params);
            }
        });
    }

    public boolean isShowing()
    {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
