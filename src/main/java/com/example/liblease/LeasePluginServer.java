package com.example.liblease;

import android.content.Context;

import com.zalravo.comm.pluginserver.ALeaseServer;

/**
 * The lease plug-in's entry points, found by ALeaseServer through this class's name.
 */
public class LeasePluginServer extends ALeaseServer {

    @Override
    public void openHomeLease(Context context) {
        LeaseHomeActivity.startContentUI(context);
    }

    /**
     * The home menu's rental entry shows the lease home screen.
     */
    @Override
    public Class<?> getMenuFragment() {
        return LeaseHomeActivity.class;
    }
}
