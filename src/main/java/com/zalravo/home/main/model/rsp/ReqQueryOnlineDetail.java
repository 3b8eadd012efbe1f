/*
 * Fetches the online detail and, while caching a successful response, downloads its Android image
 * into the app file cache. The file name is recorded under the "loadFile" cache key.
 */
package com.zalravo.home.main.model.rsp;

import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.http.down.HttpDownHelper;
import com.calvidor.lib.utils.UtilLog;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.home.main.model.entity.EOnlineDetail;

import java.io.File;

public class ReqQueryOnlineDetail extends BaseNewRequest<BaseRsp<EOnlineDetail>> {

    public ReqQueryOnlineDetail() {
        super("/mms-app/appGuidePage/queryOnlineDetail");
    }

    @Override
    public void cacheResponse(BaseRsp<EOnlineDetail> data) {
        super.cacheResponse(data);
        if (data.success() && !TextUtils.isEmpty(data.getData().getAndroidImg())) {
            try {
                String url = data.getData().getAndroidImg();
                // The name is the URL's hashCode plus everything from its last dot, e.g.
                // ".../splash.png" gives the hash followed by ".png"; a URL with no dot makes
                // substring(-1) throw, which the catch below logs.
                String fileName = url.hashCode() + url.substring(url.lastIndexOf("."));
                File tagFile = new File(AppCacheManager.getFileCache(), fileName);
                // Any earlier file with the same name is removed so the download starts from an
                // empty target.
                if (tagFile.exists()) {
                    tagFile.delete();
                }
                new HttpDownHelper.Builder(HttpURLConfig.getUrl(data.getData().getAndroidImg()))
                        .setTagFile(tagFile)
                        .start();
                AppCacheManager.putCache("loadFile", fileName);
            } catch (Exception e) {
                String message = e.getMessage();
                UtilLog.e(ReqQueryOnlineDetail.class, "app开屏页:" + message);
            }
        }
    }
}
