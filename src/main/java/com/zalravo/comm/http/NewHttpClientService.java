/*
 * Gives every request one OkHttp client, reached through newInstance(), so all calls share its
 * connection pool and timeouts.
 */
package com.zalravo.comm.http;

import com.calvidor.lib.http.IRxHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP service of the platform's requests: one shared client.
 */
public class NewHttpClientService implements IRxHttpClient {

    private static final NewHttpClientService INSTANCE = new NewHttpClientService();

    /**
     * Connecting and reading time out after 30 seconds and a write after 60, and a change here
     * applies to every request that uses this service.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static NewHttpClientService newInstance() {
        return INSTANCE;
    }

    private NewHttpClientService() {
    }

    @Override
    public OkHttpClient getHttpClient() {
        return client;
    }
}
