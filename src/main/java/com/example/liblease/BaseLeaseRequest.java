/*
 * Base request for the lease module: the URL always comes from HttpURLConfig.getUrl() and the
 * client from NewHttpClientService.newInstance().
 */
package com.example.liblease;

import com.calvidor.lib.http.IRxHttpClient;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.NewHttpClientService;
import com.zalravo.comm.http.entity.BaseNewRequest;

public class BaseLeaseRequest<T> extends BaseNewRequest<T> {

    public BaseLeaseRequest(String serverName) {
        super(serverName);
    }

    @Override
    public String getUrl(String serverName) {
        // The serverName argument is ignored, so every request built on this class shares one base
        // URL.
        return HttpURLConfig.getUrl();
    }

    @Override
    public IRxHttpClient getHttpService() {
        return NewHttpClientService.newInstance();
    }
}
