package com.zalravo.apk;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.http.IRxHttpClient;
import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

import java.util.Collections;
import java.util.Map;

import okhttp3.Request;

/**
 * Asks whether a newer version of the app is out. It is sent to the full URL given, with the
 * app type and the version running; the headers given replace those of the session.
 */
public class ReqVersion extends BaseNewRequest<BaseRsp<EVersion>> {

    private final int appType;
    private final String versionName;
    private final transient String appName;
    private final transient String fileAuthority;
    private final transient Map<String, String> extraHeader;

    public ReqVersion(String url, int appType, String appName, String fileAuthority) {
        this(url, appType, appName, fileAuthority, Collections.emptyMap());
    }

    public ReqVersion(String url, int appType, String appName, String fileAuthority, Map<String, String> header) {
        super(url);
        this.appType = appType;
        this.versionName = UtilTool.getVersion(AppCacheManager.getApplication());
        this.appName = appName;
        this.fileAuthority = fileAuthority;
        this.extraHeader = header;
    }

    /** The path is the whole URL. */
    @Override
    public String getUrl(String path) {
        return "";
    }

    @Override
    public void buildHeader(IRxHttpClient client, Request.Builder builder) {
        super.buildHeader(client, builder);
        for (Map.Entry<String, String> entry : extraHeader.entrySet()) {
            builder.header(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
    }

    /** The dialogs name the app and install through the file provider given here. */
    @Override
    public void cacheResponse(BaseRsp<EVersion> data) {
        if (data.getData() != null) {
            data.getData().appName = appName;
            data.getData().fileAuthority = fileAuthority;
        }
    }
}
