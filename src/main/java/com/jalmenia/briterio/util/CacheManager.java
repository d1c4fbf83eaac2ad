/*
 * Maps each key to a file named by its MD5 hex digest under text_cache. get reads the whole file
 * back, put overwrites it, and getSize and clear work on the folder. All methods lock the single
 * instance, so reads and writes never interleave within the process.
 */
package com.jalmenia.briterio.util;

import com.jalmenia.briterio.application.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文本缓存(接口返回的 JSON 等): 每个 key 一个文件, 放在应用缓存目录 text_cache 下
 */
public class CacheManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static CacheManager instance;
    private final File dir;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(new File(AppContext.getInstance().getApplication().getCacheDir(), "text_cache"));
        }
        return instance;
    }

    private CacheManager(File dir) {
        this.dir = dir;
    }

    /**
     * @return 缓存的文本, 没有时返回 null
     */
    public synchronized String get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file length sizes the buffer, and the loop reads until it is full or the stream
            // ends. Only the bytes read are decoded, so a file that shrank meanwhile yields a
            // shorter string.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            FileIoUtil.closeQuietly(in);
        }
    }

    public synchronized void put(String key, String value) {
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            // Opening without append replaces any previous value for the key.
            out = new FileOutputStream(fileOf(key));
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            LogUtil.error("CacheManager", e.toString());
        } finally {
            FileIoUtil.closeQuietly(out);
        }
    }

    /** 缓存占用的字节数 */
    public synchronized long getSize() {
        return FileIoUtil.getFolderSize(dir);
    }

    public synchronized void clear() {
        // listFiles is null when the folder does not exist yet, in which case nothing is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            // Signum 1 keeps the digest positive and %032x pads leading zeros, so a digest
            // starting with byte 0x00 still gives 32 hex characters.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            // When MD5 is unavailable, the file is named by the key's decimal hash code.
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }
}
