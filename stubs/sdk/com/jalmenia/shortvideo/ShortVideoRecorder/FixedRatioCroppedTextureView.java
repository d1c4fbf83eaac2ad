// Stand-in for the short-video module's recorder (com.jalmenia.shortvideo.ShortVideoRecorder.
// FixedRatioCroppedTextureView): the camera preview surface.
package com.jalmenia.shortvideo.ShortVideoRecorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class FixedRatioCroppedTextureView extends TextureView {
    public FixedRatioCroppedTextureView(Context context) {
        super(context);
    }

    public FixedRatioCroppedTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
