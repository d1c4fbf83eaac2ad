/*
 * Checks that the Glide instance the app gets starts with its bitmap pool sized for memory
 * category HIGH. It reads Glide's private bitmap pool through reflection, lowers the category and
 * compares the two sizes.
 */
package com.jalmenia.common.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import testing.AppTest;

import static org.junit.Assert.assertEquals;

public class YTGlideModuleTest extends AppTest {

    /** J284: Glide finds the app's module (manifest) and starts in memory category HIGH (pool 1.5x its base). */
    @Test
    public void glideUsesModule() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Glide glide = Glide.get(app);
        Field pool = Glide.class.getDeclaredField("bitmapPool");
        pool.setAccessible(true);
        BitmapPool bitmapPool = (BitmapPool) pool.get(glide);
        int started = bitmapPool.getMaxSize();
        // NORMAL has multiplier 1, so this brings the pool back to its base size. A base of 1000
        // must then have started at round(1000 × 1.5) = 1500.
        glide.setMemoryCategory(MemoryCategory.NORMAL);
        assertEquals(Math.round(bitmapPool.getMaxSize() * MemoryCategory.HIGH.getMultiplier()), started);
    }
}
