/*
 * Groups four single-method callback interfaces, one taking an int index and three with no
 * arguments.
 */
package app.callback;

/**
 * 定义一些Callback
 */

public interface Callbacks {
    interface IndexCallback {
        void onIndex(int index);
    }

    interface Task {
        void execute();
    }

    interface Action {
        void run();
    }

    interface Completion {
        void onFinish();
    }
}
