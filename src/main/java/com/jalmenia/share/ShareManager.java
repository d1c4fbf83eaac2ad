/*
 * Process-wide static hub for sharing. It keeps the app name and mode, the platform SDK objects
 * set by the app, a main-thread Handler and a three-thread pool used by ShareHandler, and a map of
 * handlers awaiting platform callbacks. createHandler picks the handler class for a Media value.
 * The handler later registers itself under a transaction key, and the platform callback entry
 * points fetch it through getWxEventHandler or getWbEventHandler. Each handler receives the SDK
 * object current at its creation, so a setter called later does not reach handlers that already
 * exist.
 */
package com.jalmenia.share;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.share.ClipboardShare;
import app.share.QqShare;
import app.share.WeChatShare;
import app.share.WeiboShare;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.Tencent;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ShareManager
{
  private static String appName = "星河";
  /**
   * Stays -1 until init runs; getPageUrl treats any value other than 0, including this default, as
   * staging.
   */
  private static int appMode = -1;
  private static String userId;
  private static IWXAPI wxApi;
  private static IWeiboShareAPI weiboApi;
  private static Tencent qqApi;
  private static Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Shared by all background shares, so at most three doShare calls run on it at once.
   */
  private static Executor executor = Executors.newFixedThreadPool(3);
  // handlers waiting for a platform callback, keyed by transaction ("WX", "WB", ...)
  private static HashMap<String, ShareHandler> handlers = new HashMap();
  
  public static void setUserId(String _userId)
  {
    userId = _userId;
  }
  
  public static void init(Application application, String _appName, int _appMode)
  {
    appName = _appName;
    appMode = _appMode;
  }
  
  public static void setWxApi(IWXAPI wxApi)
  {
    ShareManager.wxApi = wxApi;
  }
  
  public static void setWeiboApi(IWeiboShareAPI weiboApi)
  {
    ShareManager.weiboApi = weiboApi;
  }
  
  public static void setQqApi(Tencent qqApi)
  {
    ShareManager.qqApi = qqApi;
  }
  
  /**
   * POSTER and STORY_DOWNLOAD fall to the default case and throw, so callers must handle those
   * options before asking for a handler.
   */
  public static ShareHandler createHandler(WeakReference<Activity> activityRef, Media media)
  {
    ShareHandler handler;
    switch (media)
    {
    case WEIXIN: 
    case WEIXIN_CIRCLE: 
      handler = new WeChatShare(activityRef, media, wxApi);
      break;
    case WEIBO: 
      handler = new WeiboShare(activityRef, weiboApi);
      break;
    case QQ: 
    case QZONE: 
      handler = new QqShare(activityRef, qqApi);
      break;
    case CLIP_BOARD: 
      handler = new ClipboardShare(activityRef);
      break;
    default:
      throw new RuntimeException("media type has no corresponding handler");
    }
    return handler;
  }
  
   static void runInBackground(Runnable r)
  {
    executor.execute(r);
  }
  
   static void runOnUiThread(Runnable r)
  {
    mainHandler.post(r);
  }
  
   /**
    * A later handler under the same transaction replaces the earlier one, so only the most recent
    * share receives the platform callback.
    */
   static void putHandler(String transaction, ShareHandler handler)
  {
    synchronized (handlers)
    {
      handlers.put(transaction, handler);
    }
  }
  
   static void removeHandler(ShareHandler handler)
  {
    synchronized (handlers)
    {
      // Removes by value because release knows the handler but not its key; removing through the
      // values view drops one matching entry.
      handlers.values().remove(handler);
    }
  }
  
  public static IWXAPIEventHandler getWxEventHandler()
  {
    synchronized (handlers)
    {
      // Never returns null: if nothing is registered under WX, or the entry is not a WeChatShare,
      // the caller gets a handler that ignores every request and response.
      ShareHandler temp = (ShareHandler)handlers.get("WX");

      // falls back to a handler that ignores the callback
      return (temp instanceof WeChatShare) ? (WeChatShare)temp : new IWXAPIEventHandler()
      {

          @Override
          public void onReq(BaseReq baseReq) {

          }

          @Override
          public void onResp(BaseResp baseResp) {

          }
      };
    }
  }
  
  public static IWeiboHandler.Response getWbEventHandler()
  {
    synchronized (handlers)
    {
      // Same lookup for Weibo under WB. The handler is read, not removed, so it stays registered
      // until it is released.
      ShareHandler handler = (ShareHandler)handlers.get("WB");

      // falls back to a handler that ignores the callback
      return (handler instanceof WeiboShare) ? (WeiboShare)handler : new IWeiboHandler.Response() {
          @Override
          public void onResponse(BaseResponse baseResponse) {

          }
      };
    }
  }
  
  public static String getAppName()
  {
    return appName;
  }
  
  public static int getAppMode()
  {
    return appMode;
  }
}
