/*
 * Carries a tab title for the flyco tab layout; getTabTitle returns the public field, which is
 * null when built with no title.
 */
package com.zalravo.comm.widget.tablayout;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab with a title.
 */
public class CommonTabEntity implements CustomTabEntity {

    public String title;

    public CommonTabEntity() {
    }

    public CommonTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
