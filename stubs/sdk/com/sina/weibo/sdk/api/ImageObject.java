// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.ImageObject): a shared image.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Unlike the real SDK's ImageObject, this does not extend BaseMediaObject.
 */
public class ImageObject {
    public byte[] imageData;

    /** Stores the image as JPEG bytes. */
    public void setImageObject(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            imageData = out.toByteArray();
        }
    }
}
