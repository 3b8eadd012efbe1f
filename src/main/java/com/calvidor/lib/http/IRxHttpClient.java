package com.calvidor.lib.http;

import okhttp3.OkHttpClient;

/**
 * An HTTP service requests are sent through (a request's getHttpService()). It owns the
 * connection settings; the request builds its own okhttp Request (URL, headers, body) and sends
 * it with getHttpClient().newCall(request).
 */
public interface IRxHttpClient {

    OkHttpClient getHttpClient();
}
