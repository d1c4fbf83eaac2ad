/*
 * Empty subclass of BaseActivity that adds no members or behavior of its own.
 */
package com.jalmenia.briterio.live;

import com.jalmenia.briterio.application.BaseActivity;

public class BaseLiveActivity extends BaseActivity {
}
