/*
 * Starts a share: create wraps the activity in a weak reference, and newRequest pairs that
 * reference with the content. ShareRequest.share then asks ShareManager for the handler that
 * matches the media, attaches any listeners, starts the handler and returns it so the caller can
 * release it later.
 */
package com.jalmenia.share;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ShareBuilder
{
  /**
   * Weak, so a pending share does not by itself keep the activity from being collected.
   */
  private WeakReference<Activity> activityRef;
  
  private ShareBuilder(Activity activity)
  {
    this.activityRef = new WeakReference(activity);
  }
  
  public ShareRequest newRequest(ShareContent content)
  {
    return new ShareRequest(this.activityRef, content);
  }
  
  public static ShareBuilder create(Activity activity)
  {
    return new ShareBuilder(activity);
  }
  
  public class ShareRequest
  {
    private WeakReference<Activity> activityRef;
    private ShareContent content;
    private PreShareListener shareListener;
    private ShareStateListener stateListener;
    
    private ShareRequest(WeakReference<Activity> activityRef, ShareContent content)
    {
      this.activityRef = activityRef;
      this.content = content;
    }
    
    public ShareRequest setShareListener(PreShareListener listener)
    {
      this.shareListener = listener;
      return this;
    }
    
    public ShareHandler share(Media media)
    {
      // Listeners are attached before share is called so that the first notifications from doShare
      // find them. Media with no handler throw here.
      ShareHandler handler = ShareManager.createHandler(ShareBuilder.this.activityRef, media);
      if (this.shareListener != null) {
        handler.setShareListener(this.shareListener);
      }
      if (this.stateListener != null) {
        handler.setStateListener(this.stateListener);
      }
      handler.share(this.content, media);
      return handler;
    }
  }
}
