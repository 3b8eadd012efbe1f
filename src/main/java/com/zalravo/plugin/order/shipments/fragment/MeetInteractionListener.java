/*
 * Records one boolean per flag string, keyed by the string's hash code. After each update it
 * reports through lastInteraction whether at least one flag is recorded and every recorded value
 * is true.
 */
package com.zalravo.plugin.order.shipments.fragment;

import android.util.SparseArray;

public abstract class MeetInteractionListener {

    private SparseArray<Boolean> array = new SparseArray<>(5);

    public MeetInteractionListener() {
    }

    public void touchInteraction(String flag, boolean status) {
        // Flags with equal hash codes share a slot, so a later put overwrites the earlier value.
        array.put(flag.hashCode(), status);

        run();
    }

    private void run() {
        int size = array.size();
        if (size == 0) {
            lastInteraction(false);
            return;
        }

        for (int i = 0; i < size; i++) {
            if (!array.valueAt(i)) {
                lastInteraction(false);
                return;
            }
        }

        lastInteraction(true);
    }

    public abstract void lastInteraction(boolean status);
}
