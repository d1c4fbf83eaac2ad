/*
 * Connects StoryActivity's view fields to their views by id and gives nine of those views a shared
 * click path into the activity's onClick. Each clickable view is also kept in a field of this
 * class so that unbind can remove its listener as well as clear the activity's fields.
 * Construction must happen after the activity's layout is in place, since every lookup is required
 * and fails at once on a missing or wrongly typed view. After unbind, the instance cannot be
 * reused: a second call throws.
 */
package com.jalmenia.briterio.story;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.player.VideoPlayer;
import com.jalmenia.briterio.story.widget.YTStoryProgress;
import com.jalmenia.briterio.story.widget.YTSwipeLayout;

public class StoryActivity_ViewBinding<T extends StoryActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these nine fields holds a view that received a click listener, kept only so unbind can
   * detach it later.
   */
  private View playView;
  private View likeView;
  private View shareView;
  private View extendView;
  private View guideView;
  private View titleView;
  private View shareBtnView;
  private View muteView;
  private View closeView;

  /**
   * target is final because each anonymous listener below captures it and calls its onClick.
   */
  public StoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Plain lookups: the view is found by id and checked against the given class, with the quoted
    // text naming the field in any error.
    target.fl = Utils.findRequiredViewAsType(source, R.id.story_fl, "field 'fl'", FrameLayout.class);
    target.flPlayer = Utils.findRequiredViewAsType(source, R.id.story_fl_player, "field 'flPlayer'", FrameLayout.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.story_player, "field 'player'", VideoPlayer.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.story_iv_cover, "field 'ivCover'", ImageView.class);
    target.flExtend = Utils.findRequiredViewAsType(source, R.id.story_fl_extend, "field 'flExtend'", FrameLayout.class);
    target.rlExVideo = Utils.findRequiredViewAsType(source, R.id.story_video_rl_video, "field 'rlExVideo'", RelativeLayout.class);
    target.ivExVideoBg = Utils.findRequiredViewAsType(source, R.id.story_video_iv_bg, "field 'ivExVideoBg'", ImageView.class);
    target.tvExVideoLabel = Utils.findRequiredViewAsType(source, R.id.story_video_tv_label, "field 'tvExVideoLabel'", TextView.class);
    target.tvExVideoTitle = Utils.findRequiredViewAsType(source, R.id.story_video_tv_title, "field 'tvExVideoTitle'", TextView.class);
    target.tvExVideoDuration = Utils.findRequiredViewAsType(source, R.id.story_video_tv_duration, "field 'tvExVideoDuration'", TextView.class);
    target.flExVideoPlayer = Utils.findRequiredViewAsType(source, R.id.story_video_fl_player, "field 'flExVideoPlayer'", FrameLayout.class);
    target.exVideoPlayer = Utils.findRequiredViewAsType(source, R.id.story_video_player, "field 'exVideoPlayer'", VideoPlayer.class);
    target.ivExVideoCover = Utils.findRequiredViewAsType(source, R.id.story_video_iv_cover, "field 'ivExVideoCover'", ImageView.class);
    // Views that also take a click are fetched untyped first, then cast, so the same view can be
    // both assigned to the field and stored for unbind; the message names both the field and the
    // onClick method.
    View view = Utils.findRequiredView(source, R.id.story_video_iv_play, "field 'ivExVideoPlay' and method 'onClick'");
    target.ivExVideoPlay = Utils.castView(view, R.id.story_video_iv_play, "field 'ivExVideoPlay'", ImageView.class);
    playView = view;
    // DebouncingOnClickListener drops further clicks until the one being handled has finished, so
    // a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view calls the same onClick, so the activity must tell them apart by the
        // passed view, for example by its id.
        target.onClick(p0);
      }
    });
    // The local view variable is reused for each clickable view; the matching field here has
    // already saved the previous one.
    view = Utils.findRequiredView(source, R.id.story_video_iv_like, "field 'ivExVideoLike' and method 'onClick'");
    target.ivExVideoLike = Utils.castView(view, R.id.story_video_iv_like, "field 'ivExVideoLike'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the play and like buttons: cast, store for unbind, then route the click to
    // onClick.
    view = Utils.findRequiredView(source, R.id.story_video_iv_share, "field 'ivExVideoShare' and method 'onClick'");
    target.ivExVideoShare = Utils.castView(view, R.id.story_video_iv_share, "field 'ivExVideoShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Mixed in with the clickable views, these are fields only and have no listener to remove
    // later.
    target.flTopic = Utils.findRequiredViewAsType(source, R.id.story_fl_topic, "field 'flTopic'", FrameLayout.class);
    target.ivTopicBg = Utils.findRequiredViewAsType(source, R.id.story_iv_topic_bg, "field 'ivTopicBg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.story_swipe, "field 'swipe'", YTSwipeLayout.class);
    // The extend text and guide image also reach onClick through their own debouncing listeners.
    view = Utils.findRequiredView(source, R.id.story_tv_extend, "field 'tvExtend' and method 'onClick'");
    target.tvExtend = Utils.castView(view, R.id.story_tv_extend, "field 'tvExtend'", TextView.class);
    extendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_iv_guide, "field 'ivGuide' and method 'onClick'");
    target.ivGuide = Utils.castView(view, R.id.story_iv_guide, "field 'ivGuide'", ImageView.class);
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // YTStoryProgress and the swipe layout are custom views; the class check fails if the layout
    // uses another type under these ids.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.story_progress_bar, "field 'progressBar'", YTStoryProgress.class);
    target.llStory = Utils.findRequiredViewAsType(source, R.id.story_ll, "field 'llStory'", LinearLayout.class);
    // The title text is clickable too, so taps on it reach the same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.story_tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.story_tv_title, "field 'tvTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // shareBtnView belongs to ivShare in the story header, kept apart from shareView, which
    // belongs to the extended-video share icon.
    view = Utils.findRequiredView(source, R.id.story_iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.story_iv_share, "field 'ivShare'", ImageView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.story_pb_download, "field 'pbDownload'", ProgressBar.class);
    // The mute and close images are the last clickable views; their fields are assigned before
    // their listeners, matching the others.
    view = Utils.findRequiredView(source, R.id.story_iv_mute, "field 'ivMute' and method 'onClick'");
    target.ivMute = Utils.castView(view, R.id.story_iv_mute, "field 'ivMute'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.story_iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields lets its views be released even while the activity object
    // lives on.
    target.fl = null;
    target.flPlayer = null;
    target.player = null;
    target.ivCover = null;
    target.flExtend = null;
    target.rlExVideo = null;
    target.ivExVideoBg = null;
    target.tvExVideoLabel = null;
    target.tvExVideoTitle = null;
    target.tvExVideoDuration = null;
    target.flExVideoPlayer = null;
    target.exVideoPlayer = null;
    target.ivExVideoCover = null;
    target.ivExVideoPlay = null;
    target.ivExVideoLike = null;
    target.ivExVideoShare = null;
    target.flTopic = null;
    target.ivTopicBg = null;
    target.recyclerView = null;
    target.swipe = null;
    target.tvExtend = null;
    target.ivGuide = null;
    target.progressBar = null;
    target.llStory = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.pbDownload = null;
    target.ivMute = null;
    target.ivClose = null;

    // Removing each listener first breaks the link from the view to the anonymous class that holds
    // the activity; the stored view is then dropped.
    playView.setOnClickListener(null);
    playView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    extendView.setOnClickListener(null);
    extendView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // Cleared last, so the check at the top catches any later call.
    this.target = null;
  }
}
