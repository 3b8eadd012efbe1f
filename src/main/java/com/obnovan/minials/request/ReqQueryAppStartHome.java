/*
 * Requests the start-screen advert. When a picture URL comes back, it stores the update time and
 * picture flag in AppCacheManager under the same keys this request reads them from.
 */
package com.obnovan.minials.request;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqQueryAppStartHome extends BaseNewRequest<BaseRsp<EStartAdvert>> {

    public ReqQueryAppStartHome() {
        super("mms-app/mms/appStart/queryAppStartHome");
    }

    /**
     * Read from the cache each time an instance is created, so they hold the values saved by the
     * last response that had a picture URL.
     */
    String updateTime = AppCacheManager.getCache("Advert_UpdateTime", String.class);
    String picFlag = AppCacheManager.getCache("Advert_PicFlag", String.class);

    @Override
    public BaseRsp<EStartAdvert> sendRequest() throws Exception {
        BaseRsp<EStartAdvert> rsp = super.sendRequest();
        if(rsp.success() && rsp.getData().isNotEmptyData()){
            // Both values go through the getters, so a missing field is cached as "".
            AppCacheManager.putCache("Advert_UpdateTime", rsp.getData().getLastUpdTime(), true);
            AppCacheManager.putCache("Advert_PicFlag", rsp.getData().getPicFlag(), true);
        }
        return rsp;
    }
}
