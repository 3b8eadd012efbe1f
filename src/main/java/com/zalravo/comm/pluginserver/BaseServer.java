package com.zalravo.comm.pluginserver;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the plug-in servers. Each area's server is found by its class name and made once; an
 * area that is not in the app gives null.
 */
public abstract class BaseServer {

    private static final Map<String, BaseServer> SERVERS = new HashMap<>();

    protected static synchronized BaseServer getPluginServer(String className) {
        BaseServer server = SERVERS.get(className);
        if (server == null) {
            try {
                server = (BaseServer) Class.forName(className).newInstance();
                SERVERS.put(className, server);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return server;
    }

    /**
     * The server that opens the login screen (the main plug-in).
     */
    public static BaseServer getLoginPluginServer() {
        return AMainServer.getPluginServer();
    }

    public void openLogin(Context context) {
    }

    public void userAuthent(Context context) {
    }
}
