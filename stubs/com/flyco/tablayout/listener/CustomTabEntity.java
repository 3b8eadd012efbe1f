// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout, not served by a registry): what a tab shows.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
}
