package com.zalravo.user.widget;

/**
 * Told which menu entry of the user centre (UserMenuView) was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(MenuItem item);
}
