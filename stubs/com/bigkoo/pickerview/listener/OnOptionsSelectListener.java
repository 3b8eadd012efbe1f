// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview, not served by a registry): the chosen options.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Indexes chosen on the first, second and third wheel (0 for a wheel not shown); v: the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
