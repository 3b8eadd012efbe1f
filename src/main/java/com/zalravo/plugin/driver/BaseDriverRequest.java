package com.zalravo.plugin.driver;

import android.text.TextUtils;

import com.calvidor.lib.http.IRxHttpClient;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.NewHttpClientService;
import com.zalravo.comm.http.entity.BaseNewRequest;

/**
 * 司机服务（加油、维修保养、加油卡）网络请求基类
 */
public class BaseDriverRequest<T> extends BaseNewRequest<T> {

    public BaseDriverRequest(String path) {
        super(path);
    }

    /**
     * The host key "oil" selects the fuel server's address; any other key the platform's.
     */
    @Override
    public String getUrl(String host) {
        return TextUtils.equals("oil", host) ? HttpURLConfig.getOilURL() : HttpURLConfig.getUrl();
    }

    @Override
    public IRxHttpClient getHttpService() {
        return NewHttpClientService.newInstance();
    }
}
