package com.zalravo.comm.http;

import com.zalravo.comm.config.HttpURLConfig;

/**
 * The base URLs requests go to, set once at start (ZczyApplication's subclass passes
 * HttpURLConfig's); until then HttpURLConfig's are used.
 */
public class HttpBaseConfig {

    private static String url;
    private static String urlImage;

    public static void setConfig(String url, String urlImage) {
        HttpBaseConfig.url = url;
        HttpBaseConfig.urlImage = urlImage;
    }

    public static String getUrl() {
        return url != null ? url : HttpURLConfig.getUrl();
    }

    public static String getUrlImage(String path) {
        return (urlImage != null ? urlImage : HttpURLConfig.getUrlImage()) + path;
    }
}
