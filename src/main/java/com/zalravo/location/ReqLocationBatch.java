package com.zalravo.location;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * <p>
 * description：定位数据上传接口请求
 * <p>
 * </p>
 */
@SuppressWarnings("unused")
public class ReqLocationBatch extends BaseNewRequest<BaseRsp<ResultData>> {

    int businessType;
    Object locationData;

    public ReqLocationBatch(int businessType, Object locationData) {
        // The upload task always passes businessType 1 and the deduplicated list of locations.
        super("/oms-app/location/collectData");
        this.businessType = businessType;
        this.locationData = locationData;
    }

    @Override
    public String getUrl(String code) {
        // Ignores code and always returns the configured location batch URL.
        return HttpURLConfig.getLocationBatch();
    }
}
