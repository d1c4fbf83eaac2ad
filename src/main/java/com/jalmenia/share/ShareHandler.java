/*
 * Base class for platform share handlers: share runs the subclass's doShare either on the main
 * thread or on ShareManager's pool, and doShare reports progress through the protected notify
 * methods. Each notify method reads its listener under the object lock and posts the callback to
 * the main thread, so listener methods run there. A handler that waits for a platform callback
 * registers itself in ShareManager under a transaction key through notifyHintAndRegister. release
 * ends the handler by dropping both listeners and unregistering it, and only the first release has
 * any effect.
 */
package com.jalmenia.share;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public abstract class ShareHandler
{
  private PreShareListener shareListener;
  private ShareStateListener stateListener;
  protected final WeakReference<Activity> activityRef;
  /**
   * Fixed at construction: true runs doShare on the main thread, false on the shared background
   * pool.
   */
  private volatile boolean uiThread = false;
  /**
   * Set once by release; after that, registerTransaction no longer adds this handler to
   * ShareManager.
   */
  private volatile boolean finished = false;
  
  public ShareHandler(WeakReference<Activity> activityRef, boolean uiThread)
  {
    this.activityRef = activityRef;
    this.uiThread = uiThread;
  }
  
  protected abstract void doShare(ShareContent content, Media media);
  
  public void share(final ShareContent content, final Media media)
  {
    if (this.uiThread) {
      ShareManager.runOnUiThread(new Runnable()
      {
        public void run()
        {
          ShareHandler.this.doShare(content, media);
        }
      });
    } else {
      ShareManager.runInBackground(new Runnable()
      {
        public void run()
        {
          ShareHandler.this.doShare(content, media);
        }
      });
    }
  }
  
  /**
   * Package-private; ShareRequest sets the listeners before calling share, so doShare's first
   * notifications already see them.
   */
  synchronized void setShareListener(PreShareListener shareListener)
  {
    this.shareListener = shareListener;
  }
  
  synchronized void setStateListener(ShareStateListener stateListener)
  {
    this.stateListener = stateListener;
  }
  
  protected void notifyFail(final PreShareListener.FailType failType)
  {
    PreShareListener listener;
    // The listener is copied under the lock so a concurrent release cannot null it between the
    // check and the post. A callback that is already posted still runs even if release happens
    // afterwards.
    synchronized (this)
    {
      listener = this.shareListener;
    }
    if (listener != null) {
      ShareManager.runOnUiThread(new Runnable()
      {
        public void run()
        {
          listener.onFail(failType);
        }
      });
    }
  }
  
  protected void notifyHintAndRegister(final String hint, String transaction)
  {
    PreShareListener listener;
    synchronized (this)
    {
      listener = this.shareListener;
    }
    if (listener != null) {
      ShareManager.runOnUiThread(new Runnable()
      {
        public void run()
        {
          listener.onHint(hint);
        }
      });
    }
    // A handler with no listeners is never registered, so it does not sit in ShareManager's map
    // waiting for a platform callback.
    if ((!TextUtils.isEmpty(transaction)) && ((this.shareListener != null) || (this.stateListener != null))) {
      registerTransaction(transaction);
    }
  }
  
  protected void notifyPreShareEnd()
  {
    PreShareListener listener;
    synchronized (this)
    {
      listener = this.shareListener;
    }
    if (listener != null) {
      ShareManager.runOnUiThread(new Runnable()
      {
        public void run()
        {
          listener.onPreShareEnd();
        }
      });
    }
  }
  
  protected void notifyStart()
  {
    ShareStateListener listener;
    synchronized (this)
    {
      listener = this.stateListener;
    }
    if (listener != null) {
      ShareManager.runOnUiThread(new Runnable()
      {
        public void run()
        {
          listener.onStart();
        }
      });
    }
  }
  
  protected void notifySuccess()
  {
    ShareStateListener listener;
    synchronized (this)
    {
      listener = this.stateListener;
    }
    if (listener != null) {
      ShareManager.runOnUiThread(new Runnable()
      {
        public void run()
        {
          listener.onSuccess();
        }
      });
    }
  }
  
  protected void notifyCancel()
  {
    ShareStateListener listener;
    synchronized (this)
    {
      listener = this.stateListener;
    }
    if (listener != null) {
      ShareManager.runOnUiThread(new Runnable()
      {
        public void run()
        {
          listener.onCancel();
        }
      });
    }
  }
  
  private void registerTransaction(String transaction)
  {
    synchronized (this)
    {
      // This check takes the same lock as release, so a handler released before it registers is
      // never put back into the map.
      if (!this.finished) {
        ShareManager.putHandler(transaction, this);
      }
    }
  }
  
  public void release()
  {
    synchronized (this)
    {
      // Guarded by finished, so repeated calls have no further effect. Clearing the listeners
      // makes later notify calls post nothing.
      if (!this.finished)
      {
        this.finished = true;
        this.shareListener = null;
        this.stateListener = null;
        ShareManager.removeHandler(this);
      }
    }
  }
}
