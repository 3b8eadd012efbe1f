/*
 * Declares the lease plugin's entry points, found by class name through BaseServer: one opens the
 * lease home screen, one supplies its menu fragment class.
 */
package com.zalravo.comm.pluginserver;

import android.content.Context;

public abstract class ALeaseServer extends BaseServer {

    private static final String LEASE_SERVER = "com.example.liblease.LeasePluginServer";

    public static ALeaseServer getPluginServer() {
        return (ALeaseServer) getPluginServer(LEASE_SERVER);
    }


    public abstract void openHomeLease(Context context);

    public abstract Class<?> getMenuFragment();


}
