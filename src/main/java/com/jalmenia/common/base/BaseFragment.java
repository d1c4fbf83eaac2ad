package com.jalmenia.common.base;

import android.support.v4.app.Fragment;

/**
 * 应用内 Fragment 的共同基类(support Fragment)
 */
public class BaseFragment extends Fragment {
}
