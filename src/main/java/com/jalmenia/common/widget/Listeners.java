/*
 * Groups small callback interfaces: button clicks with an index and a checked flag, index
 * selections, and completion.
 */
package com.jalmenia.common.widget;

public interface Listeners {

    interface ButtonListener {
        void onButtonClick(int index, boolean checked);
    }

    interface IndexListener {
        void onSelected(int index);
    }

    interface SimpleCallback {
        void onDone();
    }
}
