/*
 * Checks that AppCacheManager, built twice with the same cache path, reads back values stored with
 * the two-argument putCache or with a third argument of true. A value stored with false must be
 * gone after the second build, and the file cache must take the path as its name.
 */
package com.calvidor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCacheManagerTest {

    @Test
    public void persistedValuesSurviveANewStartMemoryOnlyOnesDoNot() {
        Application app = RuntimeEnvironment.getApplication();
        new AppCacheManager.Builder(app).setCachePath("zczy").build();
        AppCacheManager.putCache("save_time", 1700000000000L);
        AppCacheManager.putCache("first_start", false, true);
        // The third argument false marks this entry as one the second build below must not bring
        // back.
        AppCacheManager.putCache("MEMORY_EXTRA", "[]", false);

        // A second build with the same path stands in for a fresh app start.
        new AppCacheManager.Builder(app).setCachePath("zczy").build();

        assertEquals(1700000000000L, (long) AppCacheManager.getCache("save_time", Long.class, 0L));
        // The default is true, so reading false proves the stored value came back and the default
        // was not used.
        assertEquals(false, AppCacheManager.getCache("first_start", boolean.class, true));
        assertNull(AppCacheManager.getCache("MEMORY_EXTRA", String.class));
        assertEquals("zczy", AppCacheManager.getFileCache().getName());
    }
}
