/*
 * Stand-in for the device id library's PhysicsInfo (com.horizon.did): a hash of the device's visible
 * hardware description (maker, model, board, screen). The same device gives the same value.
 */
package com.horizon.did;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public final class PhysicsInfo {

    private PhysicsInfo() {
    }

    public static long getHash(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return hash(Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.BOARD, Build.HARDWARE,
                dm.widthPixels + "x" + dm.heightPixels, String.valueOf(dm.densityDpi));
    }

    /** 64-bit FNV-1a over the parts, each followed by a separator. */
    static long hash(String... parts) {
        long h = 0xcbf29ce484222325L;
        for (String part : parts) {
            String s = (part == null ? "" : part) + '\u0000';
            for (int i = 0; i < s.length(); i++) {
                h ^= s.charAt(i);
                h *= 0x100000001b3L;
            }
        }
        return h;
    }
}
