/*
 * Stand-in for the freight platform location SDK's KeepLiveService
 * (com.hdgq.locationlib.keeplive.config): told when the keep-alive work runs and stops.
 */
package com.hdgq.locationlib.keeplive.config;

public interface KeepLiveService {
    void onWorking();

    void onStop();
}
