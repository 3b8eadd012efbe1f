package com.calvidor.lib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvidor.lib.catchs.CatchCallback;
import com.calvidor.lib.catchs.TryCatchHander;
import com.calvidor.lib.utils.UtilLog;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Array;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's cache: the Application, typed key-value pairs and the folder for cached files.
 * Built once at start with {@link Builder}. A value put with persist true (the default) is kept
 * as JSON in SharedPreferences and survives restarts; with false it lives in memory only until
 * the next start.
 */
public class AppCacheManager {

    private static final Gson GSON = new Gson();
    private static final Map<String, Object> MEMORY = new ConcurrentHashMap<>();
    private static Application sApplication;
    private static SharedPreferences sPreferences;
    private static File sFileCache;

    @SuppressWarnings("unchecked")
    public static <T extends Application> T getApplication() {
        return (T) sApplication;
    }

    /** The folder for cached files (it exists). */
    public static File getFileCache() {
        if (!sFileCache.exists()) sFileCache.mkdirs();
        return sFileCache;
    }

    public static void putCache(String key, Object value) {
        putCache(key, value, true);
    }

    public static void putCache(String key, Object value, boolean persist) {
        if (value == null) {
            removeCache(key);
            return;
        }
        MEMORY.put(key, value);
        if (persist) {
            sPreferences.edit().putString(key, GSON.toJson(value)).apply();
        } else {
            sPreferences.edit().remove(key).apply();
        }
    }

    public static <T> T getCache(String key, Class<T> cls) {
        return getCache(key, cls, null);
    }

    /** The value under key as cls, or def when there is none (or it isn't one of cls). */
    @SuppressWarnings("unchecked")
    public static <T> T getCache(String key, Class<T> cls, T def) {
        Class<?> type = cls.isPrimitive() ? Array.get(Array.newInstance(cls, 1), 0).getClass() : cls;
        Object value = MEMORY.get(key);
        if (type.isInstance(value)) return (T) value;
        String json = sPreferences.getString(key, null);
        if (json == null) return def;
        try {
            Object read = GSON.fromJson(json, type);
            if (read == null) return def;
            MEMORY.put(key, read);
            return (T) read;
        } catch (RuntimeException e) {
            UtilLog.e(AppCacheManager.class, "getCache " + key + ": " + e.getMessage());
            return def;
        }
    }

    public static void removeCache(String key) {
        MEMORY.remove(key);
        sPreferences.edit().remove(key).apply();
    }

    public static class Builder {
        /** Read by TryCatchHander: called with the errors it catches; none claims nothing. */
        public CatchCallback catchCallback;
        /** Read by TryCatchHander: finish the activity whose lifecycle message failed. */
        public boolean hookLifecycle;
        private final Application application;
        private String cachePath = "cache";
        private boolean debug;

        public Builder(Application application) {
            this.application = application;
        }

        /** Names the preferences file and the folder of cached files. */
        public Builder setCachePath(String cachePath) {
            if (!TextUtils.isEmpty(cachePath)) this.cachePath = cachePath;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Starts the cache (what only lived in memory is gone) and the crash guard. */
        public void build() {
            sApplication = application;
            sPreferences = application.getSharedPreferences(cachePath, Context.MODE_PRIVATE);
            File base = application.getExternalCacheDir() != null ? application.getExternalCacheDir() : application.getCacheDir();
            sFileCache = new File(base, cachePath);
            MEMORY.clear();
            UtilLog.setDEBUG(debug);
            TryCatchHander.init(this);
        }
    }
}
