/*
 * Small file helpers: one turns an XML resource of entries into a key/value map, others check,
 * delete, create and copy files, and one sums a folder's size recursively. Parsing and
 * file-creation failures are logged through LogUtil and not thrown; copyFile is the only method
 * that passes an IOException on to its caller. copyFile calls prepareFile first, so the target's
 * folders exist before the stream is opened.
 */
package com.jalmenia.briterio.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件读写
 */
public class FileIoUtil {

    /**
     * Reads an XML resource of &lt;entry key="k"&gt;value&lt;/entry&gt; elements into a map.
     */
    public static Map<String, String> parseXmlMap(Context context, int xmlResId) {
        Map<String, String> map = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            // key holds the entry that is currently open and is null between entries, so text
            // outside an entry is ignored; an entry without a key attribute also yields null here
            // and is skipped.
            String key = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    key = parser.getAttributeValue(null, "key");
                } else if (event == XmlPullParser.TEXT && key != null) {
                    // Text inside an entry is trimmed and overwrites the key, so a later entry
                    // with the same key and some text replaces the earlier value.
                    map.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    // An empty entry still maps its key to the empty string, but a value already
                    // set by an earlier entry with the same key is kept.
                    if (key != null && !map.containsKey(key)) {
                        map.put(key, "");
                    }
                    key = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            LogUtil.error("FileIoUtil", "parseXmlMap: " + e.getMessage());
        } finally {
            parser.close();
        }
        return map;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * A regular file with content.
     */
    public static boolean isValidFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Directories, missing files and zero-length files all count as invalid.
        return file.isFile() && file.length() > 0;
    }

    public static boolean delete(String path) {
        // Also false when the file is missing or cannot be removed, which includes a directory
        // that still has content.
        return path != null && new File(path).delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Makes the parent folders of file and an empty file in its place.
     */
    public static void prepareFile(File file) {
        File parent = file.getParentFile();
        // The results of mkdirs and createNewFile are not checked. An existing file is left as it
        // is, and copyFile then truncates it when it opens its output stream.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            LogUtil.error("FileIoUtil", "prepareFile: " + e.getMessage());
        }
    }

    public static void copyFile(File source, File target) throws IOException {
        // FileOutputStream does not create missing folders, so the target's parent folders are
        // made here first.
        prepareFile(target);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Only the n bytes just read are written, so the last, shorter chunk does not
                // carry stale bytes left from the previous read.
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when reading or writing throws; errors from close
            // itself are swallowed.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Total bytes of the files under folder; 0 when it does not exist.
     */
    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        // A plain file is measured directly, which is also where the recursion stops.
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        // listFiles returns null for a folder that cannot be read, and such a folder then adds 0
        // bytes.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * The video cache folder: the short-video compressor's, which ShortVideoCompresser.clearCache
     * empties (java.io.tmpdir is the app's cache directory on a device).
     */
    public static File getCacheDir() {
        return new File(System.getProperty("java.io.tmpdir"), "compressed");
    }
}
