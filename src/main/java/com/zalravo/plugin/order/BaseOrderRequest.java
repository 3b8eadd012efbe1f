/*
 * Base for order plugin requests. Every subclass is sent to the host returned by
 * HttpURLConfig.getUrl(), whatever key is asked for, and goes through the client obtained from
 * NewHttpClientService.
 */
package com.zalravo.plugin.order;

import com.calvidor.lib.http.IRxHttpClient;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.NewHttpClientService;
import com.zalravo.comm.http.entity.BaseNewRequest;

public class BaseOrderRequest<T> extends BaseNewRequest<T> {

    public BaseOrderRequest(String path) {
        super(path);
    }

    @Override
    public String getUrl(String key) {
        return HttpURLConfig.getUrl();
    }


    @Override
    public IRxHttpClient getHttpService() {
        return NewHttpClientService.newInstance();
    }
}
