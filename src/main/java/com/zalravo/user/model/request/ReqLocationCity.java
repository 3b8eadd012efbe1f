/*
 * Request that asks the server for area codes matching a located province, city and district.
 */
package com.zalravo.user.model.request;

import com.amap.api.location.AMapLocation;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.user.model.entity.ELocationCity;

public class ReqLocationCity extends BaseNewRequest<BaseRsp<ELocationCity>> {

    String addressTxt;      // 省@市@区

    public ReqLocationCity() {
        super("mms-app/area/getAreaCodeByAddress");
    }

    public void setAddressTxt(AMapLocation aMapLocation) {
        // Joins the parts with @, e.g. "P", "C", "D" give "P@C@D"; the location must not be null.
        this.addressTxt = aMapLocation.getProvince() + "@" + aMapLocation.getCity() + "@" + aMapLocation.getDistrict();
    }
}
