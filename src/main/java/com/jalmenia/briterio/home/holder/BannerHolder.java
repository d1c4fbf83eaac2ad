/*
 * Shows banner images in a vertical pager inside a list row and advances one page every 3000 ms.
 * bind sizes a pool of ImageViews to the banner list, loads each image, then starts the timer; the
 * Handler re-posts its message after each step until pause is called. Clicks on any image or on
 * the close icon go to the one listener set by setOnItemClickListener.
 */
package com.jalmenia.briterio.home.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.BannerInfo;
import com.jalmenia.service.entity.response.BannerListResp;
import com.jalmenia.briterio.BannerPagerAdapter;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.widget.YTVerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final int AUTO_SCROLL_MSG = BaseActivity.generateId();
    @BindView(R.id.banner_viewpager)
    protected YTVerticalViewPager pager;
    @BindView(R.id.banner_iv_close)
    protected ImageView ivClose;
    private LayoutInflater inflater;
    private BannerListResp bannerResp;

    private BannerPagerAdapter bannerAdapter;

    /**
     * Reused ImageView pool, one per page, kept at the response's size by updateImageCount.
     */
    private List<ImageView> images = new ArrayList<>();
    private boolean paused = false;
    private View.OnClickListener itemClickListener;

    public static BannerHolder create(Context context, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_view_pager, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Height is 11% of the screen width less 24 dp per side, plus 16 dp: on a 1080 px screen
        // where 24 dp is 72 px and 16 dp is 48 px, (1080 − 144) × 0.11 + 48 = 150.96, cast to 150.
        lp.height = (int) ((ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 24.0F) * 2) * 0.11f + DensityUtil.dp2px(context, 16.0F));
        view.setLayoutParams(lp);
        return new BannerHolder(view);
    }

    public BannerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        inflater = LayoutInflater.from(itemView.getContext());

        bannerAdapter = new BannerPagerAdapter();
        pager.setAdapter(bannerAdapter);
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press or drag cancels the pending step so the page stays put under the finger;
                // lifting or a cancel schedules a fresh step 3000 ms later. Returning false leaves
                // the touch to the pager.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        autoScrollHandler.removeMessages(AUTO_SCROLL_MSG);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        autoScrollHandler.removeMessages(AUTO_SCROLL_MSG);
                        autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MSG, 3000);
                        break;
                }
                return false;
            }
        });
    }

    public void bind(BannerListResp bannerResp) {
        // Null input changes nothing, leaving the old banners and timer in place.
        if (bannerResp == null) return;
        if (bannerResp.getImages() == null) return;
        this.bannerResp = bannerResp;
        updateImageCount();
        loadBannerImages();
        // Removing first keeps a single pending step, so rebinding does not speed up the rotation.
        autoScrollHandler.removeMessages(AUTO_SCROLL_MSG);
        autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MSG, 3000);
    }

    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_SCROLL_MSG) {
                int current = pager.getCurrentItem();
                int next = current + 1;
                // Wraps after the last page: with 3 images, current 2 gives next 3, which is reset
                // to 0.
                if (next >= images.size()) {
                    next = 0;
                }
                pager.setCurrentItem(next);
                // After pause, a step posted by bind or by a touch release still runs once but no
                // longer re-posts.
                if (!paused) {
                    autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MSG, 3000);
                }
            }
        }
    };

    public void pause() {
        paused = true;
        autoScrollHandler.removeMessages(AUTO_SCROLL_MSG);
    }

    private void updateImageCount() {
        // With 5 views and 3 banners diff is −2 and the last two are removed; with 3 views and 7
        // banners four ImageViews are added, each routing clicks to this holder.
        int diff = bannerResp.getImages().size() - images.size();
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                final ImageView img = new ImageView(itemView.getContext());
                img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setOnClickListener(this);
                images.add(img);
            }
        } else if (diff < 0) {
            for (; diff < 0; diff++) {
                images.remove(images.size() - 1);
            }
        }
        bannerAdapter.setImages(images);
        if (!images.isEmpty()) {
            // Re-assigns the same adapter, then returns to page 0, so the pager starts over on the
            // new set.
            pager.setAdapter(pager.getAdapter());
            pager.setCurrentItem(0);
        }
    }

    private void loadBannerImages() {
        // updateImageCount has made the sizes equal, so min is only a guard; each view is also
        // tagged under the pager id with its BannerInfo for the click listener.
        int size = Math.min(bannerResp.getImages().size(), images.size());
        BannerInfo bannerInfo;
        for (int i = 0; i < size; i++) {
            bannerInfo = (BannerInfo) bannerResp.getImages().get(i);
            ImageLoader.load(itemView.getContext(), bannerInfo.getImage_url(), images.get(i));
            images.get(i).setTag(R.id.banner_viewpager, bannerResp.getImages().get(i));
        }
        // The close icon carries the whole response as its tag and uses the same click path as the
        // images.
        ivClose.setTag(bannerResp);
        ivClose.setOnClickListener(this);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }
}
