package com.ralnetra.zhendu.util;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** The settings screen's cache size text, before and after clearing. */
@RunWith(RobolectricTestRunner.class)
public class CleanCacheUtilTest {

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeTextCountsBothCachesAndDropsToZeroWhenCleared() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        CleanCacheUtil.clearAllCache(context);
        write(new File(context.getCacheDir(), "a.bin"), 500);
        assertEquals("0K", CleanCacheUtil.getTotalCacheSize(context));

        write(new File(context.getCacheDir(), "img/b.bin"), 1000);
        write(new File(context.getExternalCacheDir(), "c.bin"), 36);
        assertEquals("1.50KB", CleanCacheUtil.getTotalCacheSize(context));

        write(new File(context.getCacheDir(), "big.bin"), 3 * 1024 * 1024);
        assertEquals("3.00MB", CleanCacheUtil.getTotalCacheSize(context));

        CleanCacheUtil.clearAllCache(context);
        assertEquals("0K", CleanCacheUtil.getTotalCacheSize(context));
    }
}
