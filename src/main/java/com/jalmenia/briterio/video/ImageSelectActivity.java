/*
 * Lets the user pick one image from the device's shared image store and returns its file path to
 * the caller as an activity result. start launches the screen for a result. onCreate binds the
 * views and sizes grid cells to a quarter of the screen width, then initViews wires the adapter
 * and calls loadImages. loadImages queries the media store on a background thread, drops small
 * images, and posts the survivors to the UI thread, where they are appended to images and the
 * adapter is refreshed. Tapping a cell whose tag is an ImageBean sets the result and closes the
 * screen.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.video.bean.ImageBean;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import app.video.ImageSelectAdapter;
import com.jalmenia.briterio.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivity extends BaseNavigationActivity {
    @BindView(R.id.video_recycler_view)
    protected SuperRecyclerView recyclerView;
    @BindView(R.id.empty_iv)
    protected ImageView emptyIv;
    @BindView(R.id.empty_tv)
    protected TextView emptyTv;
    @BindView(R.id.empty_btn)
    protected TextView emptyBtn;
    @BindView(R.id.empty_btn2)
    protected TextView emptyBtn2;

    /**
     * Passed to the adapter at construction and only modified on the UI thread, inside the
     * runnable that loadImages posts, followed by a notify.
     */
    private List<ImageBean> images = new ArrayList<>();
    private ImageSelectAdapter adapter;

    /**
     * Cell width in pixels: screen width over 4 with integer division, so a 1080 px screen gives
     * 270. This matches the 4-column GridLayoutManager.
     */
    private int imageWidth;

    /**
     * The caller receives the pick in onActivityResult under this requestCode, with the path
     * stored in the "image_path" extra.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        ButterKnife.bind(this);

        // Must be computed before initViews, because the adapter is constructed with this width.
        imageWidth = ScreenUtils.getScreenWidth(this) / 4;
        initViews();
    }

    private void initViews() {
        navigationBar.setTitle("本地图片");

        adapter = new ImageSelectAdapter(images, imageWidth, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on views whose tag is null or not an ImageBean are ignored, and the
                // screen stays open.
                if (v.getTag() instanceof ImageBean) {
                    returnSelectedImage((ImageBean) v.getTag());
                    // The result is set before finish, so the caller receives it.
                    finish();
                }
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

        emptyTv.setText("未发现本地视频");

        loadImages();
    }

    /**
     * A null bean gives RESULT_CANCELED with no data. Otherwise the result is RESULT_OK with the
     * bean's path.
     */
    private void returnSelectedImage(ImageBean imageBean) {
        if (imageBean != null) {
            Intent data = new Intent();
            data.putExtra("image_path", imageBean.getPath());
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    /**
     * Rows are collected into a local list off the main thread and handed to images only on the UI
     * thread. If the query returns null, an empty list is still posted, so the adapter is notified
     * either way.
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageBean> loaded = new ArrayList<>();
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // With null projection, selection and sort order, the query returns every column
                // of every row in the provider's default order.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    final int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    final int displayNameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
                    final int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    final int artistColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    final int mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
                    final int sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                    final int widthColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
                    final int heightColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
                    // walk the rows in reverse order
                    if (cursor.moveToLast()) {
                        // This loop runs only after moveToLast succeeds, so an empty cursor adds
                        // nothing. moveToPrevious returns false once the first row has been read,
                        // which ends the loop.
                        do {
                            ImageBean imageBean = new ImageBean();
                            imageBean.setId(cursor.getLong(idColumnIndex));
                            // The TITLE column fills title and the DISPLAY_NAME column fills
                            // displayName, whatever the index variables are called.
                            imageBean.setTitle(cursor.getString(displayNameColumnIndex));
                            imageBean.setPath(cursor.getString(dataColumnIndex));
                            imageBean.setDisplayName(cursor.getString(artistColumnIndex));
                            imageBean.setMimeType(cursor.getString(mimeTypeColumnIndex));
                            imageBean.setSize(cursor.getLong(sizeColumnIndex));
                            imageBean.setWidth(cursor.getInt(widthColumnIndex));
                            imageBean.setHeight(cursor.getInt(heightColumnIndex));

                            //排除宽度和高度小于200的图片和小于10k的图片
                            if (imageBean.getWidth() >= 200 && imageBean.getHeight() >= 200 && imageBean.getSize() >= 10 * 1024) {
                                // All three comparisons are inclusive. A 300x300 image of 8192
                                // bytes is dropped because it is under 10240 bytes, while a
                                // 200x200 image of exactly 10240 bytes is kept.
                                loaded.add(imageBean);
                            }
                        } while (cursor.moveToPrevious());
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results are appended, not swapped in, so the list only ever grows.
                        images.addAll(loaded);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
