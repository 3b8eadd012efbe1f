package com.zalravo.comm;

import com.zalravo.comm.data.CacheServer;
import com.zalravo.comm.data.ICachServer;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.UserServer;
import com.zalravo.comm.file.FileServer;
import com.zalravo.comm.file.IFileServer;

/**
 * The shared services every area uses: the login session, the cached platform data and file
 * upload.
 */
public class CommServer {

    private static final IUserServer USER_SERVER = UserServer.build();
    private static final ICachServer CACHE_SERVER = CacheServer.build();
    private static final IFileServer FILE_SERVER = FileServer.build();

    public static IUserServer getUserServer() {
        return USER_SERVER;
    }

    public static ICachServer getCacheServer() {
        return CACHE_SERVER;
    }

    public static IFileServer getFileServer() {
        return FILE_SERVER;
    }

    /**
     * Refreshes the cached platform data (server time, city list) in the background.
     */
    public static void launcher() {
        CACHE_SERVER.launcherCache();
    }
}
