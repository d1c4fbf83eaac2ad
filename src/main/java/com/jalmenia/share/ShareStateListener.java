/*
 * Share progress callbacks, each posted to the main thread by ShareHandler's notify methods.
 */
package com.jalmenia.share;

public abstract interface ShareStateListener
{
  public abstract void onStart();
  
  public abstract void onSuccess();
  
  public abstract void onCancel();
}
