/*
 * Turns an image URL into thumbnail bytes in two steps. fetch yields a Bitmap or null, and toBytes
 * accepts that result directly and maps null to an empty array. A failed download therefore flows
 * through as no thumbnail rather than as an exception.
 */
package com.jalmenia.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Thumbnails for the share handlers: they run on ShareManager's pool, so fetch blocks.
 */
public class ImageUtils
{
  /**
   * Platform limit for a share thumbnail (WeChat: 32 KB).
   */
  private static final int MAX_THUMB_BYTES = 32 * 1024;

  /**
   * Downloads and decodes an image; null when the URL is empty, unreachable or not an image.
   */
  public static Bitmap fetch(String url)
  {
    if (url == null || url.length() == 0) {
      return null;
    }
    HttpURLConnection connection = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      // Allows ten seconds for connecting and ten for reading, so a stalled server makes fetch
      // return null instead of holding the thread indefinitely.
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      InputStream in = connection.getInputStream();
      try
      {
        return BitmapFactory.decodeStream(in);
      }
      finally
      {
        // Closes the stream even when decoding throws; the outer finally then disconnects the
        // connection.
        in.close();
      }
    }
    catch (Exception e)
    {
      // Any failure, including a malformed URL or an HTTP error raised by getInputStream, is
      // logged and turned into null.
      e.printStackTrace();
      return null;
    }
    finally
    {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /**
   * JPEG bytes of at most 32 KB: lowers the quality, then halves the size until it fits. A null
   * bitmap gives no bytes.
   */
  public static byte[] toBytes(Bitmap bitmap)
  {
    if (bitmap == null) {
      return new byte[0];
    }
    Bitmap current = bitmap;
    while (true)
    {
      // Tries qualities 90, 70, 50 and 30, so each size gets four encodes before it is shrunk.
      for (int quality = 90; quality >= 30; quality -= 20)
      {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        if (out.size() <= MAX_THUMB_BYTES) {
          return out.toByteArray();
        }
      }
      // Example: a 1000x800 bitmap that is still too large at quality 30 becomes 500x400, and all
      // four qualities are tried again. max(1, ...) keeps a dimension from reaching 0, which
      // createScaledBitmap rejects.
      int width = Math.max(1, current.getWidth() / 2);
      int height = Math.max(1, current.getHeight() / 2);
      current = Bitmap.createScaledBitmap(current, width, height, true);
    }
  }
}
