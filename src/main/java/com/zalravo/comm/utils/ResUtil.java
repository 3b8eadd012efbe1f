/*
 * Reads every resource through AppCacheManager.getApplication(), so callers need no Context of
 * their own. Conversions between dp and px scale by the display density and round to the nearest
 * pixel or dp.
 */
package com.zalravo.comm.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.calvidor.lib.AppCacheManager;

/**
 * The app's resources and dp/px conversion.
 */
public class ResUtil {

    private static Resources resources() {
        return AppCacheManager.getApplication().getResources();
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    /**
     * Example: at density 2.75, 14 dp is 38.5, which Math.round makes 39 px.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * resources().getDisplayMetrics().density);
    }

    /**
     * The division is done in float before rounding. At density 2.75, 39 px is 14.18, which gives
     * 14 dp.
     */
    public static int px2dp(int px) {
        return Math.round(px / resources().getDisplayMetrics().density);
    }

    public static int getResColor(int id) {
        return ContextCompat.getColor(AppCacheManager.getApplication(), id);
    }

    public static String getResString(int id) {
        return resources().getString(id);
    }

    public static String getResString(int id, Object... args) {
        return resources().getString(id, args);
    }

    public static Drawable getResDrawable(int id) {
        return ContextCompat.getDrawable(AppCacheManager.getApplication(), id);
    }

    public static int getResDimensionPixelOffset(int id) {
        return resources().getDimensionPixelOffset(id);
    }
}
