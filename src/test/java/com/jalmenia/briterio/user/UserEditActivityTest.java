/*
 * Tests UserEditActivity's profile form: the character counters, the address taken from
 * LocationActivity, the avatar upload, and the save button's state. view casts a found view to
 * TextView. save looks for a touchable TextView reading 保存 and otherwise falls back to the
 * navigation bar's right text view by id, which is how it is found once it is no longer touchable.
 * The avatar is picked through EditUserInfoActivityTest.pickFromGallery. The debounce reset is
 * repeated here because this class runs on its own.
 */
package com.jalmenia.briterio.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.location.LocationActivity;

import org.junit.Test;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UserEditActivityTest extends AppTest {

    /**
     * Host setting: ButterKnife's click debounce is static and re-armed by a post that an earlier
     * test's looper may have dropped; a fresh process starts with clicks enabled.
     */
    @org.junit.Before
    public void clicksEnabled() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    private UserEditActivity activity;

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    private TextView save() {
        // getTouchables lists only views that can take touches, so the loop finds the button only
        // while it is clickable.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "保存".equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return (TextView) activity.findViewById(R.id.navigation_tv_right);
    }

    /** J52: avatar (album, crop) uploaded; nickname / intro counters; the address picked in LocationActivity. */
    @Test
    public void editsProfile() throws Exception {
        login("13800000002");
        activity = launch(UserEditActivity.class);
        // The counter shows the current length over the limit. Typing 一二三 into the intro gives 3
        // of 50, so "3/50".
        assertEquals("4/15", view(R.id.user_tv_name_count).getText().toString());
        view(R.id.user_ed_desc).setText("一二三");
        assertEquals("3/50", view(R.id.user_tv_desc_count).getText().toString());
        activity.findViewById(R.id.user_ly_address).performClick();
        Intent location = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        PoiInfo poi = new PoiInfo();
        poi.name = "三里屯";
        // The chosen PoiInfo comes back under "poi", and its name becomes the address text.
        shadowOf(activity).receiveResult(location, Activity.RESULT_OK, new Intent().putExtra("poi", poi));
        assertEquals("三里屯", view(R.id.user_tv_address).getText().toString());
        // Called by hand because the avatar tap follows the address tap closely, and the debounce
        // would otherwise swallow it.
        clicksEnabled(); // a real tap comes well after the last one
        activity.findViewById(R.id.user_iv_avatar).performClick();
        EditUserInfoActivityTest.pickFromGallery(activity);
        save().performClick();
        // Saving with a new avatar starts with the 正在上传头像 toast.
        assertEquals("正在上传头像", latestToast());
        String key = "online/" + User.getInstance().getUserId() + "/"
                + com.jalmenia.briterio.util.CaptureHelper.compressedFile.getName();
        // The same key format as in EditUserInfoActivityTest. The test ends once the upload
        // arrives.
        idleUntil(() -> server.uploaded(key) != null);
    }

    /** J53: 保存 with valid input builds the request but sends nothing: nothing is saved. */
    @Test
    public void saveSendsNothing() {
        login("13800000001");
        activity = launch(UserEditActivity.class);
        view(R.id.user_ed_nickname).setText("新名53");
        save().performClick();
        // Gives any request time to run. The account's nickname must still read 蓝莓 afterwards, and
        // the screen stays open.
        settle(200);
        assertEquals("蓝莓", User.getInstance().getAccountInfo().getNickname());
        assertFalse(activity.isFinishing());
    }

    /** J54: without an avatar: toast 头像不能为空, 保存 greyed (not tappable). */
    @Test
    public void noAvatarGreysSave() {
        login("13900000054");
        activity = launch(UserEditActivity.class);
        assertEquals("头像不能为空", latestToast());
        TextView save = save();
        // Without an avatar, the save text is the light grey colour and has no click listener.
        assertEquals(activity.getResources().getColor(R.color.yt_color_gray_light), save.getCurrentTextColor());
        assertFalse(save.hasOnClickListeners());
    }
}
