/*
 * Turns a push target string into screen navigation. The query parameter "page" picks one of five
 * screens, and the other query parameters become that screen's arguments. openUrl and openPage
 * start a screen from a running Activity. showPush does the same matching from any Context and
 * then either starts the screen at once or wraps it in a notification posted by postNotification.
 * All callers share one instance reached through getInstance.
 */
package com.jalmenia.briterio.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.h5.H5Activity;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.setting.FeedbackActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.video.VideoPlayActivity;

/**
 * 推送页面跳转与通知
 */
public class PushNotifier {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static PushNotifier instance;

    /**
     * Page names are matched with contains, not equality, so any page value that includes a name
     * selects that screen.
     */
    private static String homePage = "HomeActivity";
    private static String feedbackPage = "FeedbackActivity";
    private static String topicDetailsPage = "TopicDetailsActivity";
    private static String videoPlayPage = "VideoPlayActivity";
    private static String h5Page = "H5Activity";

    /**
     * Query parameter names read from the push URL; openPage and showPush both use these names.
     */
    private static String pageParam = "page";
    private static String videoIdParam = "videoId";
    private static String topicIdParam = "topicId";
    private static String titleParam = "title";
    private static String urlParam = "url";
    private static String tabIdParam = "tabId";
    private static String tabId2Param = "tabId2";


    private Context appContext;

    /**
     * synchronized so that two threads calling at once cannot each build an instance; the Context
     * of the first call is the one stored.
     */
    public static synchronized PushNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotifier(context);
        }
        return instance;
    }

    private PushNotifier(Context context) {
        // Only the application context is kept, so the shared instance never holds an Activity or
        // a receiver's context.
        appContext = context.getApplicationContext();
    }

    public void openUrl(Activity activity, String url) {
        // An empty url or a null activity is ignored without any message.
        if (!TextUtils.isEmpty(url) && activity != null) {
            Uri uri = Uri.parse(url);
            openPage(activity, uri);
        }
    }

    /**
     * Checks run in a fixed order (home, web page, topic, video, feedback) and the first name
     * contained in page wins. A page that matches none, or a missing page parameter, does nothing.
     * Example: "?page=VideoPlayActivity&topicId=5&videoId=9" calls
     * VideoPlayActivity.start(activity, "5", "9"). Missing parameters are passed on as null.
     */
    public void openPage(Activity activity, Uri uri) {
        String page = uri.getQueryParameter(pageParam);
        if (TextUtils.isEmpty(page)) {
            return;
        }
        if (page.contains(homePage)) {
            String tabId = uri.getQueryParameter(tabIdParam);
            String tabId2 = uri.getQueryParameter(tabId2Param);
            HomeActivity.startWithTabs(activity, tabId, tabId2);
        } else if (page.contains(h5Page)) {
            String url = uri.getQueryParameter(urlParam);
            String title = uri.getQueryParameter(titleParam);
            H5Activity.start(activity, url, title);
        } else if (page.contains(topicDetailsPage)) {
            String topic_id = uri.getQueryParameter(topicIdParam);
            // The topic screen always gets an empty string as its third argument here.
            TopicDetailsActivity.start(activity, topic_id, "");
        } else if (page.contains(videoPlayPage)) {
            String video_id = uri.getQueryParameter(videoIdParam);
            String topic_id = uri.getQueryParameter(topicIdParam);
            // Topic id is passed before video id, the reverse of the order in which they are read.
            VideoPlayActivity.start(activity, topic_id, video_id);
        } else if (page.contains(feedbackPage)) {
            FeedbackActivity.start(activity);
        }
    }

    /**
     * Shorthand that posts a notification instead of opening the screen.
     */
    public void showPush(Context context, YTPushInfo pushInfo) {
        showPush(context, pushInfo, false);
    }

    /**
     * open: the push was tapped, so its page opens at once instead of a notification being posted.
     */
    public void showPush(Context context, YTPushInfo pushInfo, boolean open) {

        // A null info, an empty url or a missing page parameter returns without doing anything.
        if (pushInfo != null) {
            String url = pushInfo.getUrl();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String page = uri.getQueryParameter(pageParam);
                if (!TextUtils.isEmpty(page)) {
                    // Stays null when page matches no known screen; in that case nothing is
                    // started or posted.
                    Intent intent = null;
                    if (page.contains(homePage)) {
                        String tabId = uri.getQueryParameter(tabIdParam);
                        String tabId2 = uri.getQueryParameter(tabId2Param);
                        intent = new Intent(context, HomeActivity.class);
                        intent.putExtra("tab", tabId);
                        intent.putExtra("tab2", tabId2);
                        // CLEAR_TOP brings an existing home screen in the task to the front and
                        // removes the screens above it, instead of stacking a second home screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (page.contains(h5Page)) {
                        String url2 = uri.getQueryParameter(urlParam);
                        String title = uri.getQueryParameter(titleParam);
                        intent = new Intent(context, H5Activity.class);
                        intent.putExtra("url", url2);
                        intent.putExtra("title", title);
                    } else if (page.contains(topicDetailsPage)) {
                        String topic_id = uri.getQueryParameter(topicIdParam);
                        intent = new Intent(context, TopicDetailsActivity.class);
                        intent.putExtra("topic_id", topic_id);
                    }  else if (page.contains(videoPlayPage)) {
                        String topic_id = uri.getQueryParameter(topicIdParam);
                        String video_id = uri.getQueryParameter(videoIdParam);
                        intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("topic_id", topic_id);
                        intent.putExtra("video_id", video_id);
                    } else if (page.contains(feedbackPage)) {
                        intent = new Intent(context, FeedbackActivity.class);
                    }
                    if (open) {
                        if (intent != null) {
                            // NEW_TASK is needed because context may not be an Activity, and
                            // starting an activity from outside one requires it.
                            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    } else if (intent != null)
                    postNotification(context, pushInfo.getTitle(),  pushInfo.getSubtitle(),intent);
                }
            }
        }
    }

    private void postNotification(Context context, String title, String subtitle, Intent intent) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every push uses request code 0, so PendingIntents for the same screen compare equal
        // (extras are not part of that comparison). FLAG_UPDATE_CURRENT then overwrites their
        // extras with this push's values. FLAG_IMMUTABLE stops the holder of the PendingIntent
        // from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Tapping the notification opens the target screen, and auto-cancel removes the
        // notification afterward; the default notification sound plays on post.
        Notification n = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(subtitle)
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .build();
        // The fixed id 10 means each new push replaces the notification still on screen rather
        // than adding another.
        mNotifyMgr.notify(10, n);
    }
}
