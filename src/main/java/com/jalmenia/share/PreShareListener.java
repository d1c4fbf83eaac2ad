/*
 * Callbacks a share handler posts to the main thread while preparing a share: failure, hint or
 * end.
 */
package com.jalmenia.share;

public abstract interface PreShareListener
{
  public abstract void onFail(FailType failType);
  
  public abstract void onHint(String hint);
  
  public abstract void onPreShareEnd();
  
  static enum FailType
  {
    PLATFORM_NOT_INSTALLED,  ARGUMENT_INVALID,  UNSPECIFIED;
  }
}
