/*
 * Lets the user select a sub-range of a video on a horizontal thumbnail strip, preview it, then
 * trim and compress it and return it to the caller. initData turns the duration into a
 * milliseconds-per-pixel scale over the timeline width; from that it derives the 3-second minimum
 * and 900-second maximum selection widths in pixels. The two handle touch listeners keep
 * leftTrimPx and rightTrimPx within those bounds, and playback, trimming and the result all
 * convert these offsets back to milliseconds. On confirm, a worker thread trims or copies the
 * video into a new file and passes it to the shared compressor singleton. That singleton's
 * callbacks update the progress dialog and finally set RESULT_OK with a new VideoBean and finish.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.shortvideo.ShortVideoCompress.CompressListener;
import com.jalmenia.shortvideo.ShortVideoCompress.ShortVideoCompresser;
import com.jalmenia.shortvideo.ShortVideoRecorder.VideoTrimmer;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.video.bean.VideoBean;

import app.video.ImageThumbAdapter;

import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoTrimActivity extends BaseActivity implements
    View.OnClickListener, CompressListener {

  /**
   * Read from the "video" extra in initData; its duration and path drive every scale, preview and
   * file operation here.
   */
  private VideoBean sourceVideo;
  /**
   * trimmedFile is a temp file in the cache dir, created only when a handle was moved;
   * compressedFile is the compressor's output and becomes the result path.
   */
  private File trimmedFile, compressedFile;

  private ImageThumbAdapter thumbAdapter;
  private List<Bitmap> thumbnails = new ArrayList<>();

  /**
   * Raw screen X of the previous touch event, shared by both handle listeners, so each move
   * applies only the delta since the last event.
   */
  private float lastTouchX;
  /**
   * needsRightInit makes onResume place the right handle once; destroyed is read by the thumbnail
   * thread's UI callback to decide whether to recycle its frames.
   */
  private boolean isPlaying, needsRightInit = true, destroyed;
  /**
   * leftTrimPx and rightTrimPx are pixels cut from the start and end of the timeline, 0 meaning
   * untrimmed; minTrimPx and maxTrimPx bound the width left between them.
   */
  private int timelineWidth, minTrimPx, maxTrimPx, leftTrimPx, rightTrimPx;
  /**
   * Milliseconds of video per timeline pixel, used to convert handle offsets into seek and trim
   * times.
   */
  private float msPerPixel;
  /**
   * Params of the handle and shadow being dragged, set on ACTION_DOWN and cleared on ACTION_UP or
   * ACTION_CANCEL, so a move without a press is ignored.
   */
  private RelativeLayout.LayoutParams handleParams, shadowParams;

  @BindView(R.id.rl_preview)
  protected RelativeLayout rl;
  @BindView(R.id.video_trim_recycler)
  protected RecyclerView rvTrim;
  @BindView(R.id.video_trim_left)
  protected ImageView ivLeft;
  @BindView(R.id.video_trim_right)
  protected ImageView ivRight;
  @BindView(R.id.video_trim_shadow_left)
  protected View shadowLeft;
  @BindView(R.id.video_trim_shadow_right)
  protected View shadowRight;
  @BindView(R.id.video_vv_preview)
  protected VideoView videoView;
  @BindView(R.id.video_iv_preview)
  protected ImageView ivPreview;
  @BindView(R.id.video_trim_play)
  protected ImageView btnPlay;
  @BindView(R.id.video_trim_cancel)
  protected TextView btnCancel;
  @BindView(R.id.video_trim_complete)
  protected TextView btnOk;

  /**
   * Both launchers store the video under "video", which initData reads back; the result returns
   * under "trim_video" with RESULT_OK, or as RESULT_CANCELED on cancel.
   */
  public static void launch(Activity activity, VideoBean video, int reqCode) {
    Intent intent = new Intent(activity, VideoTrimActivity.class);
    intent.putExtra("video", video);
    activity.startActivityForResult(intent, reqCode);
  }

  public static void launch(Fragment fragment, VideoBean video, int reqCode) {
    Intent intent = new Intent(fragment.getActivity(), VideoTrimActivity.class);
    intent.putExtra("video", video);
    fragment.startActivityForResult(intent, reqCode);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_video_trim);
    ButterKnife.bind(this);
    initData();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Videos longer than 900000 ms start with the right handle inset so the initial selection is
    // exactly maxTrimPx wide. Example: 1,800,000 ms over 1000 px gives 1800 ms/px, so maxTrimPx is
    // 500 and rightTrimPx and the right shadow width both become 500.
    if (needsRightInit && sourceVideo.getDuration() > 900000L) {
      rightTrimPx = timelineWidth - maxTrimPx;
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivRight.getLayoutParams();
      lp.rightMargin = rightTrimPx;
      ivRight.setLayoutParams(lp);

      lp = (RelativeLayout.LayoutParams) shadowRight.getLayoutParams();
      lp.width = rightTrimPx;
      shadowRight.setLayoutParams(lp);
      needsRightInit = false;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Detaches this activity from the compressor singleton so later callbacks don't reach it.
    ShortVideoCompresser.getInstance().setCompressListener(null);
    destroyed = true;

    for (Bitmap bmp : thumbnails) {
      if (bmp != null && !bmp.isRecycled()) bmp.recycle();
    }
    thumbnails.clear();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ContextHelper.wrap(newBase));
  }

  private void initData() {
    sourceVideo = getIntent().getParcelableExtra("video");

    // Timeline width is the screen width minus the preview container's horizontal padding.
    timelineWidth = ScreenUtils.getScreenWidth(this) - rl.getPaddingLeft() - rl.getPaddingRight();
    msPerPixel = sourceVideo.getDuration() * 1f / (float) timelineWidth;

    // Example: 60000 ms over 1000 px gives 60 ms/px, so minTrimPx = 3000/60 = 50 and maxTrimPx =
    // 900000/60 = 15000, wider than the timeline, so the maximum never limits a drag.
    minTrimPx = (int) (3000.0F / msPerPixel);
    maxTrimPx = (int) (900000.0F / msPerPixel);

    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        stopPlayback();
        return false;
      }
    });

    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        stopPlayback();
      }
    });

    ImageLoader.load(this, sourceVideo.getPath(), ivPreview);

    btnPlay.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    btnOk.setOnClickListener(this);

    initThumbnailList();
    initTrimHandles();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.video_trim_play) {
      if (isPlaying) {
        stopPlayback();
      } else {
        startPlayback();
      }

    } else if (v.getId() == R.id.video_trim_cancel) {
      setTrimResult(null);
      finish();

    } else if (v.getId() == R.id.video_trim_complete) {
      trimAndCompress();
    }
  }

  private void initThumbnailList() {
    // Ten thumbnails, each a tenth of the timeline wide, fill the strip; extractThumbnails scales
    // frames to the same width.
    int thumbnailWidth = timelineWidth / 10;
    thumbAdapter = new ImageThumbAdapter(thumbnails, thumbnailWidth);
    rvTrim.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    rvTrim.setAdapter(thumbAdapter);

    extractThumbnails(sourceVideo.getPath(), sourceVideo.getDuration());
  }

  /**
   * Frames are decoded on a worker thread. They are added to the shared list, and the adapter is
   * notified, on the UI thread only after the loop ends.
   */
  public void extractThumbnails(final String dataPath, final long duration) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        int cnt = 10;
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

        metadataRetriever.setDataSource(dataPath);

        // Samples are spaced duration/11 apart, starting one interval in rather than at 0.
        // Example: 11000 ms gives an interval of 1000, sampling 1000, 2000, … ms.
        double interval = duration * 1.0 / (cnt + 1), cur = interval;

        Bitmap bp = null;
        final List<Bitmap> frames = new ArrayList<>();
        int width = timelineWidth / 10;
        int height = DensityUtil.dp2px(VideoTrimActivity.this, 50);

        while (cur <= duration) {
          // getFrameAtTime takes microseconds, hence the factor 1000 on the millisecond position;
          // OPTION_CLOSEST_SYNC returns the nearest sync frame.
          Bitmap bitmap = metadataRetriever
              .getFrameAtTime((long) (1000 * cur), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
          // Null frames are skipped without counting, so fewer than ten thumbnails can result; the
          // loop ends at ten frames or once the position passes the duration.
          if (bitmap != null) {
            bp = ThumbnailUtils.extractThumbnail(bitmap, width, height);
            if (!bitmap.isRecycled()) bitmap.recycle();
            frames.add(bp);

            if (frames.size() >= cnt) break;
          }

          cur += interval;
        }

        if (bp != null) {
          LogUtil.debug("VideoTrimActivity", "bitmap w:" + bp.getWidth() + ", h:" + bp.getHeight());
        }

        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // If the activity was destroyed during decoding, the frames are recycled here instead
            // of reaching the adapter, whose list onDestroy already cleared.
            if (destroyed) {
              for (Bitmap bmp : frames) {
                if (bmp != null && !bmp.isRecycled()) bmp.recycle();
              }
              return;
            }
            thumbnails.addAll(frames);
            thumbAdapter.notifyDataSetChanged();
          }
        });
      }
    }).start();
  }

  private void initTrimHandles() {
    ivLeft.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
          case MotionEvent.ACTION_DOWN:
            lastTouchX = motionEvent.getRawX();
            handleParams = (RelativeLayout.LayoutParams) ivLeft.getLayoutParams();
            shadowParams = (RelativeLayout.LayoutParams) shadowLeft.getLayoutParams();
            break;

          case MotionEvent.ACTION_MOVE:
            float dx = motionEvent.getRawX() - lastTouchX;
            lastTouchX = motionEvent.getRawX();

            if (handleParams == null || shadowParams == null) return true;

            // Keep the selected range between the minimum and maximum trim length
            if (timelineWidth - (handleParams.leftMargin + dx) - rightTrimPx < minTrimPx) {
              dx = timelineWidth - leftTrimPx - rightTrimPx - minTrimPx;
            } else if (timelineWidth - (handleParams.leftMargin + dx) - rightTrimPx > maxTrimPx) {
              dx = timelineWidth - leftTrimPx - rightTrimPx - maxTrimPx;
            }

            handleParams.leftMargin += dx;
            shadowParams.width += dx;

            // Clamping keeps the handle and shadow from passing the timeline's left edge;
            // leftTrimPx then mirrors the margin.
            if (handleParams.leftMargin < 0) handleParams.leftMargin = 0;
            if (shadowParams.width < 0) shadowParams.width = 0;
            leftTrimPx = handleParams.leftMargin;

            ivLeft.setLayoutParams(handleParams);
            shadowLeft.setLayoutParams(shadowParams);
            break;

          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            handleParams = null;
            shadowParams = null;
            break;
        }
        return true;
      }
    });

    ivRight.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
          case MotionEvent.ACTION_DOWN:
            lastTouchX = motionEvent.getRawX();
            handleParams = (RelativeLayout.LayoutParams) ivRight.getLayoutParams();
            shadowParams = (RelativeLayout.LayoutParams) shadowRight.getLayoutParams();
            break;

          case MotionEvent.ACTION_MOVE:
            // The delta is reversed because this handle is placed by its right margin: dragging
            // left is positive and enlarges the trimmed end.
            float dx = lastTouchX - motionEvent.getRawX();
            lastTouchX = motionEvent.getRawX();

            if (handleParams == null || shadowParams == null) return true;

            // Same bound check as the left handle, with rightMargin + dx as the new end trim.
            if (timelineWidth - leftTrimPx - (handleParams.rightMargin + dx) < minTrimPx) {
              dx = timelineWidth - leftTrimPx - rightTrimPx - minTrimPx;
            } else if (timelineWidth - leftTrimPx - (handleParams.rightMargin + dx) > maxTrimPx) {
              dx = timelineWidth - leftTrimPx - rightTrimPx - maxTrimPx;
            }

            handleParams.rightMargin += dx;
            shadowParams.width += dx;

            if (handleParams.rightMargin < 0) handleParams.rightMargin = 0;
            if (shadowParams.width < 0) shadowParams.width = 0;
            rightTrimPx = handleParams.rightMargin;

            ivRight.setLayoutParams(handleParams);
            shadowRight.setLayoutParams(shadowParams);
            break;

          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            handleParams = null;
            shadowParams = null;
            break;
        }
        return true;
      }
    });
  }

  private void trimAndCompress() {

    showProgressDialogById(R.string.video_loading_process);
    new Thread() {
      @Override
      public void run() {
        File file = null;

        int startTime, endTime;

        try {
          // With neither handle moved, the source is copied unchanged; otherwise the pixel offsets
          // become milliseconds. Example: left 100, right 200 at 60 ms/px on 60000 ms gives start
          // 6000 and end 60000 - 12000 = 48000.
          if (leftTrimPx <= 0 && rightTrimPx <= 0) {
            file = CaptureHelper.createVideoFile();
            FileIoUtil.copyFile(new File(sourceVideo.getPath()), file);
          } else {
            startTime = (int) (leftTrimPx * msPerPixel);
            endTime = (int) (sourceVideo.getDuration() - rightTrimPx * msPerPixel);

            trimmedFile = File.createTempFile("trim", ".mp4", getCacheDir()); // a name apart from the copy made next
            VideoTrimmer.trim(sourceVideo.getPath(),
                trimmedFile.getAbsolutePath(), startTime, endTime);

            file = CaptureHelper.createVideoFile();
            FileIoUtil.copyFile(trimmedFile, file);
          }

          ShortVideoCompresser compresser = ShortVideoCompresser.getInstance();
          compresser.setCompressListener(VideoTrimActivity.this);
          // The singleton reports back through onCompressProgress and onCompressFinished on this
          // activity.
          compresser.compress(file.getAbsolutePath());

        } catch (IOException ex) {
          ex.printStackTrace();
        } finally {
          if (trimmedFile != null && trimmedFile.exists()) trimmedFile.delete();
          if (file != null && file.exists()) file.delete();

          // The dialog is dismissed whatever the outcome; onCompressProgress shows it again if
          // progress is still being reported.
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              dismissProgressDialog();
            }
          });
        }
      }
    }.start();
  }

  /**
   * A null video means cancel.
   */
  private void setTrimResult(VideoBean trimmedVideo) {
    if (trimmedVideo != null) {
      Intent ret = new Intent();
      ret.putExtra("trim_video", trimmedVideo);
      setResult(RESULT_OK, ret);
    } else {
      setResult(RESULT_CANCELED);
    }
  }

  private void startPlayback() {
    isPlaying = true;
    ivPreview.setVisibility(View.GONE);
    btnPlay.setImageResource(R.drawable.ic_video_pause_large);
    videoView.setVideoPath(sourceVideo.getPath());
    // Playback begins at the left handle's time, converted from pixels.
    if (leftTrimPx > 0) {
      videoView.seekTo((int) (leftTrimPx * msPerPixel));
    }
    videoView.start();

    // Stops playback once the position passes the right trim handle
    new Thread() {
      @Override
      public void run() {
        while (isPlaying) {
          int pos = videoView.getCurrentPosition();
          // The stop time is the right handle's position in ms, e.g. (1000 - 200) * 60 = 48000;
          // with rightTrimPx at 0 the completion listener ends playback instead.
          if (rightTrimPx > 0 && pos >= (timelineWidth - rightTrimPx) * msPerPixel) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                stopPlayback();
              }
            });
          }
        }
      }
    }.start();
  }

  private void stopPlayback() {
    isPlaying = false;
    btnPlay.setImageResource(R.drawable.ic_video_play_large);
    videoView.stopPlayback();
  }

  @Override
  public void onCompressProgress(final float progress) {
    // The dialog is touched only through runOnUiThread; progress is scaled by 100 for display,
    // e.g. 0.42 shows 42%, and the dialog is created if none is showing.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ProgressDialog pd = getProgressDialog();
        int percentage = (int) (progress * 100f);
        if (pd != null && pd.isShowing()) {
          pd.setMessage("视频压缩中..." + percentage + "%");
        } else {
          showProgressDialog("视频压缩中..." + percentage + "%");
        }
      }
    });
  }

  @Override
  public void onCompressFinished(String outputPath) {

    compressedFile = new File(outputPath);

    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        dismissProgressDialog();
        // The range is recomputed from the current offsets with the same formulas as
        // trimAndCompress, so the example there gives 48000 - 6000 = 42000 ms; name, width and
        // height are copied from the source.
        int startTime = (int) (leftTrimPx * msPerPixel);
        int endTime = (int) (sourceVideo.getDuration() - rightTrimPx * msPerPixel);
        int duration = endTime - startTime;

        VideoBean trimmedVideo = new VideoBean();
        trimmedVideo.setPath(compressedFile.getAbsolutePath());
        trimmedVideo.setDuration((long) duration);
        trimmedVideo.setName(sourceVideo.getName());
        trimmedVideo.setWidth(sourceVideo.getWidth());
        trimmedVideo.setHeight(sourceVideo.getHeight());

        setTrimResult(trimmedVideo);
        finish();
      }
    });
  }

}
