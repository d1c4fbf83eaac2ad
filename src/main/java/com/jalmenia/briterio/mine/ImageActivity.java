/*
 * Full-screen viewer opened through start, which puts the address into the "url" extra. onCreate
 * binds the layout, hands that address and the gesture view to ImageLoader, and makes the view
 * itself the close button. Nothing beyond the intent is kept, so a recreated activity loads the
 * same address again.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;

/**
 * 全屏查看图片: the image at the "url" extra (a web address or a local path), zoomed and panned by
 * gestures. A tap closes the page.
 */
public class ImageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.image_giv)
    GestureImageView giv;

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Binding must come before the next line, since giv stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        ImageLoader.load(this, getIntent().getStringExtra("url"), giv);
        giv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
