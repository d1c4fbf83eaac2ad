/*
 * Reached through VideoPlayer.getController. A host pushes topic and like state, swipe and
 * orientation settings into the controls, shows them, and forwards key presses through
 * handleKeyDown.
 */
package com.jalmenia.briterio.player;

import android.view.KeyEvent;

import com.jalmenia.service.entity.bean.TopicInfo;

/**
 * The control layer of a VideoPlayer (YTPlayerController), as the hosting screen sees it.
 */
public interface PlayerController {
    void setTopic(TopicInfo topic);

    void setLike(boolean like);

    void setEnableSwipe(boolean swipeEnabled);

    void setOrientation(int orientation);

    void show();

    /**
     * Volume and brightness keys; true when the key was handled.
     */
    boolean handleKeyDown(int keyCode, KeyEvent keyEvent);
}
