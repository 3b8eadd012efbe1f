/*
 * Base request whose URL comes from HttpURLConfig.getUrl() whatever method name it is given, and
 * whose HTTP client comes from NewHttpClientService.newInstance().
 */
package com.zalravo.plugin.wisdom;

import com.calvidor.lib.http.IRxHttpClient;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.NewHttpClientService;
import com.zalravo.comm.http.entity.BaseNewRequest;

/**
 * 功能描述：网络请求基类
 *
 */

public class BaseWisdomRequest<T> extends BaseNewRequest<T> {

    public BaseWisdomRequest(String mMethod) {
        super(mMethod);
    }

    @Override
    public String getUrl(String method) {
        // The method argument is ignored, so every request built on this class uses the same
        // configured URL.
        return HttpURLConfig.getUrl();
    }

    @Override
    public IRxHttpClient getHttpService() {
        return NewHttpClientService.newInstance();
    }
}
