package com.zalravo.comm.config;

/**
 * The platform's base URLs. Each is read from a system property when asked for, so a run or a test
 * points the app at another server (e.g. one on 127.0.0.1) by setting {@link #URL} alone; the other
 * properties default to it.
 */
public class HttpURLConfig {

    /** The API base URL, ending in "/". */
    public static final String URL = "zalravo.url";
    /** Base of stored files and images; defaults to {@link #URL}. */
    public static final String URL_IMAGE = "zalravo.url.image";
    /** Base of the H5 pages; defaults to {@link #URL}. */
    public static final String URL_WEB = "zalravo.url.web";
    /** Base of the login service; defaults to {@link #URL}. */
    public static final String URL_LOGIN = "zalravo.url.login";
    /** Base of the fuel card service; defaults to {@link #URL}. */
    public static final String URL_OIL = "zalravo.url.oil";
    /** Base of the location upload service; defaults to {@link #URL}. */
    public static final String URL_LOCATION = "zalravo.url.location";
    /** Prefix of the push alias; empty by default. */
    public static final String PUSH_ALIAS = "zalravo.push.alias";

    private static final String DEFAULT_URL = "https://api.company.example/";

    public static String getUrl() {
        return System.getProperty(URL, DEFAULT_URL);
    }

    public static String getUrl(String path) {
        return getUrl() + path;
    }

    public static String getUrlImage() {
        return System.getProperty(URL_IMAGE, getUrl());
    }

    public static String getUrlImage(String path) {
        return getUrlImage() + path;
    }

    public static String getWebUrl() {
        return System.getProperty(URL_WEB, getUrl());
    }

    public static String getWebUrl(String path) {
        return getWebUrl() + path;
    }

    public static String getLoginUrl() {
        return System.getProperty(URL_LOGIN, getUrl());
    }

    public static String getOilURL() {
        return System.getProperty(URL_OIL, getUrl());
    }

    public static String getLocationBatch() {
        return System.getProperty(URL_LOCATION, getUrl());
    }

    public static String getPushAlias() {
        return System.getProperty(PUSH_ALIAS, "");
    }
}
