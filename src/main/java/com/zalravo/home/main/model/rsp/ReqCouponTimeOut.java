/*
 * Request bound to the user coupon tip endpoint, returning a BaseRsp of ECouponTimeOut with no
 * extra fields.
 */
package com.zalravo.home.main.model.rsp;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.home.main.model.entity.ECouponTimeOut;

public class ReqCouponTimeOut extends BaseNewRequest<BaseRsp<ECouponTimeOut>>{
    public ReqCouponTimeOut() {
        super("mms-app/coupon/queryUserCouponTip");
    }
}
