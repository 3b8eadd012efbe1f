// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout, not served by a registry): the user tapped a tab.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped; it is already the current tab. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
