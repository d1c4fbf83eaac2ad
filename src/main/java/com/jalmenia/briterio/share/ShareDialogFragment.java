/*
 * Shows a bottom popup of share icons and turns a tap into a Media value passed to
 * ShareDialogListener. The host passes the share type through newInstance, which decides whether
 * the poster or download icon appears, and sets the listener with setListener. The listener is not
 * kept in the arguments, so a recreated dialog reports nothing until the host sets it again. Icon
 * taps report and then dismiss, while cancel dismisses and then reports onCancel.
 */
package com.jalmenia.briterio.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.share.Media;
import com.jalmenia.share.ShareContent;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.functional.BottomPopupFragment;

public class ShareDialogFragment extends BottomPopupFragment implements View.OnClickListener {

    public enum ShareButton {
        WEIXIN, WEIXIN_CIRCLE, WEIBO, QQ, QQ_ZONE, LINK;
    }

    private ShareDialogListener listener;

    @BindView(R.id.icon_wx)
    View vWechat;
    @BindView(R.id.icon_wx_pyq)
    View vWechatPyq;
    @BindView(R.id.icon_qZone)
    View vQZone;
    @BindView(R.id.icon_qq)
    View vQQ;
    @BindView(R.id.icon_link)
    View vLink;
    @BindView(R.id.cancel)
    View vCancel;
    @BindView(R.id.icon_weibo)
    View vWeibo;
    @BindView(R.id.icon_poster)
    View vPoster;
    @BindView(R.id.icon_download)
    View vDownload;

    public ShareDialogFragment() {
    }

    /** shareType 1 (video) also offers the poster, 0 (story) the download; the caller makes both. */
    public static ShareDialogFragment newInstance(int shareType) {
        // Relies on the no-argument newInstance having attached an empty Bundle; without it
        // getArguments would return null here.
        ShareDialogFragment fragment = newInstance();
        fragment.getArguments().putInt("share_type", shareType);
        return fragment;
    }

    public static ShareDialogFragment newInstance() {
        Bundle args = new Bundle();
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_dialog_2, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        ButterKnife.bind(this, view);
        vWechat.setOnClickListener(this);
        vWechatPyq.setOnClickListener(this);
        vQQ.setOnClickListener(this);
        vQZone.setOnClickListener(this);
        vLink.setOnClickListener(this);
        vWeibo.setOnClickListener(this);
        vPoster.setOnClickListener(this);
        vDownload.setOnClickListener(this);
        // Both checks read share_type with a default of -1, so a dialog made by the no-argument
        // newInstance hides both icons; a type equal to ShareContent.TYPE_VIDEO shows only the
        // poster, and 0 shows only the download.
        vPoster.setVisibility(getArguments().getInt("share_type", -1) == ShareContent.TYPE_VIDEO ? View.VISIBLE : View.GONE);
        vDownload.setVisibility(getArguments().getInt("share_type", -1) == 0 ? View.VISIBLE : View.GONE);
        // Cancel is the one button that does not go through onClick; it dismisses before telling
        // the listener, so ShareActivity finishes after the popup is gone.
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // button is filled only for the six platform icons; poster and download set just media.
        ShareButton button = null;
        Media media = null;
        // Ids outside these cases leave media null, and null is still passed to the listener.
        switch (v.getId()) {
            case R.id.icon_wx:
                button = ShareButton.WEIXIN;
                media = Media.WEIXIN;
                break;
            case R.id.icon_wx_pyq:
                button = ShareButton.WEIXIN_CIRCLE;
                media = Media.WEIXIN_CIRCLE;
                break;
            case R.id.icon_weibo:
                button = ShareButton.WEIBO;
                media = Media.WEIBO;
                break;
            case R.id.icon_qq:
                button = ShareButton.QQ;
                media = Media.QQ;
                break;
            case R.id.icon_qZone:
                button = ShareButton.QQ_ZONE;
                media = Media.QZONE;
                break;
            case R.id.icon_link:
                button = ShareButton.LINK;
                media = Media.CLIP_BOARD;
                break;
            case R.id.icon_poster:
                media = Media.POSTER;
                break;
            case R.id.icon_download:
                media = Media.STORY_DOWNLOAD;
                break;
        }
        // The listener runs before dismiss, so the host sees the choice while the popup is still
        // attached.
        if (listener != null) {
            listener.onMediaSelected(media);
        }
        dismiss();
    }

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by ShareActivity: onMediaSelected receives the Media chosen in onClick, and
     * onCancel comes only from the cancel button.
     */
    public interface ShareDialogListener {
        void onMediaSelected(Media media);

        void onCancel();
    }
}
