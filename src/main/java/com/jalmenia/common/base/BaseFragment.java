package com.jalmenia.common.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments (application.BaseSoundFragment): a support-library Fragment, so
 * pagers, tab hosts and ToastResponseHandler(Fragment) take them.
 */
public class BaseFragment extends Fragment {
}
