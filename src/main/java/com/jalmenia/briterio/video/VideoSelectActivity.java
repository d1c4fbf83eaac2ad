/*
 * Lists the device's videos of at least three seconds in a four-column grid and returns the one
 * that is tapped. The MediaStore query runs on a background thread, and its results are added to
 * the adapter's list on the UI thread. Tapping a cell whose tag is a VideoBean sets it as the
 * "video" extra with RESULT_OK and closes the screen. Callers open it through one of the start
 * methods with their own request code.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.video.bean.VideoBean;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import com.jalmenia.briterio.util.ScreenUtils;

import app.video.VideoSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectActivity extends BaseNavigationActivity {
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
     * Despite its name, this holds a pixel width: one quarter of the screen width, for example
     * 1080 / 4 = 270, which the adapter receives.
     */
    private int columnCount;

    private VideoSelectAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is changed only on the UI thread and
     * followed by notifyDataSetChanged.
     */
    private List<VideoBean> videos = new ArrayList<>();


    /**
     * The result comes back to the given activity's onActivityResult with this request code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result comes back to the fragment rather than to its host activity.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(),VideoSelectActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        ButterKnife.bind(this);

        columnCount = ScreenUtils.getScreenWidth(this) / 4;
        initViews();
    }

    private void initViews() {
        navigationBar.setTitle("本地视频");

        adapter = new VideoSelectAdapter(videos, columnCount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on views without a VideoBean tag are ignored, and the screen stays open.
                if (v.getTag() instanceof VideoBean) {
                    setResultVideo((VideoBean) v.getTag());
                    finish();
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

        emptyTv.setText("未发现本地视频");
        loadLocalVideos();

    }

    /**
     * A null bean gives RESULT_CANCELED. The click listener only passes non-null beans, because
     * instanceof is false for null.
     */
    private void setResultVideo(VideoBean videoBean) {
        if (videoBean != null) {
            Intent data = new Intent();
            data.putExtra("video", videoBean);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
    }


    /**
     * The query and row reading run off the main thread. Only the list update is posted back.
     */
    private void loadLocalVideos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri originalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                final List<VideoBean> found = new ArrayList<>();

                ContentResolver cr = getContentResolver();
                // A null projection returns every column. A null cursor skips reading but still
                // posts an empty result.
                Cursor cursor = cr.query(originalUri, null, null, null, null);
                if (cursor != null) {
                    // getColumnIndexOrThrow throws if a column is absent, which would end this
                    // worker thread.
                    int idxId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int idxName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                    int idxPath = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int idxWidth = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
                    int idxHeight = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);
                    int idxDuration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

                    while (cursor.moveToNext()) {
                        VideoBean bean = new VideoBean();
                        bean.setId(cursor.getLong(idxId));
                        bean.setName(cursor.getString(idxName));
                        bean.setPath(cursor.getString(idxPath));
                        bean.setWidth(cursor.getInt(idxWidth));
                        bean.setHeight(cursor.getInt(idxHeight));
                        bean.setDuration(cursor.getLong(idxDuration));

                        // Keeps videos of 3000 ms or more: 3000 is kept, 2999 is dropped.
                        if (bean.getDuration() >= 3000L) {
                            found.add(bean);
                        }
                    }

                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // New rows are appended to whatever the list already holds.
                        videos.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
