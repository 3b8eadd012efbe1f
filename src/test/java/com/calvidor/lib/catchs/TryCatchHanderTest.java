/*
 * Checks that TryCatchHander.init configures only once. A second call returns the same instance
 * and keeps the callback of the first builder, which is read by reflection from the private field
 * mCatchCallback.
 */
package com.calvidor.lib.catchs;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.calvidor.lib.AppCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TryCatchHanderTest {

    /**
     * Each call makes a new anonymous CatchCallback, so two builders carry callbacks that
     * assertSame can tell apart.
     */
    private static AppCacheManager.Builder builder() {
        AppCacheManager.Builder builder = new AppCacheManager.Builder(RuntimeEnvironment.getApplication());
        builder.catchCallback = new CatchCallback() {
            @Override
            protected boolean onUncaughtException(Thread thread, Throwable t) {
                return true;
            }
        };
        return builder;
    }

    @Test
    public void onlyTheFirstInitConfigures() {
        TryCatchHander first = TryCatchHander.init(builder());
        Object callback = ReflectionHelpers.getField(first, "mCatchCallback");

        AppCacheManager.Builder later = builder();
        TryCatchHander second = TryCatchHander.init(later);

        assertSame(first, second);
        assertSame(callback, ReflectionHelpers.getField(second, "mCatchCallback"));
        // Proves the later builder's callback was ignored, not merely replaced by an equal one.
        assertNotSame(later.catchCallback, callback);
    }
}
