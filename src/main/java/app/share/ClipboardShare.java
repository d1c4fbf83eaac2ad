/*
 * Shares by copying a page's URL to the system clipboard as a raw URI clip labelled with the share
 * title, then reports through the base handler's hint callback.
 */
package app.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.jalmenia.share.Media;
import com.jalmenia.share.ShareContent;
import com.jalmenia.share.ShareHandler;

import java.lang.ref.WeakReference;

public class ClipboardShare extends ShareHandler {

    public ClipboardShare(WeakReference<Activity> activityRef) {
        super(activityRef, true);
    }

    @Override
    protected void doShare(ShareContent shareInfo, Media medium) {
        Activity activity = activityRef.get();
        // If the activity has already been collected, nothing is copied and no callback fires.
        if (activity != null) {
            ClipboardManager clipboard = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Creates a raw URI clip of the page URL to put on the clipboard
            ClipData clip = ClipData.newRawUri(shareInfo.getTitle(), Uri.parse(shareInfo.getPageUrl()));

            clipboard.setPrimaryClip(clip);
            // Reports with the hint text and a null tag, where the QQ, WeChat and Weibo handlers
            // pass a tag.
            notifyHintAndRegister("已复制到剪贴板", null);
        }
    }
}
