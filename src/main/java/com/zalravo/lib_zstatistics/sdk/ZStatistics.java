package com.zalravo.lib_zstatistics.sdk;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the statistics SDK (no collecting service here): a view click is only written to the
 * log, by the view's id name.
 */
public final class ZStatistics {

    private static final String TAG = "ZStatistics";

    private ZStatistics() {
    }

    public static void onViewClick(View view) {
        if (view == null) {
            return;
        }
        String name = String.valueOf(view.getId());
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
                // an id made in code has no name
            }
        }
        Log.d(TAG, "click " + view.getClass().getSimpleName() + " " + name);
    }
}
