/*
 * Tracks a pass or fail result per string flag, and after every update reports to lastInteraction
 * whether all recorded flags pass. An empty record reports false, and reporting a flag again
 * overwrites its earlier result.
 */
package com.example.liblease.fragment;

import android.util.SparseArray;

public abstract class LeaseMeetInteractionListener {

    private SparseArray<Boolean> array = new SparseArray<>(5);

    public void touchInteraction(String flag, boolean pass) {
        array.put(flag.hashCode(), pass);
        run();
    }

    private void run() {
        int len = array.size();
        if (len == 0) {
            lastInteraction(false);
            return;
        }
        for (int i = 0; i < len; i++) {
            Boolean pass = array.valueAt(i);
            if (!pass) {
                lastInteraction(false);
                return;
            }
        }
        lastInteraction(true);

    }

    public abstract void lastInteraction(boolean pass);

}
