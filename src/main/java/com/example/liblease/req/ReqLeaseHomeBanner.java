/*
 * Has no fields of its own. It passes a fixed path to BaseLeaseRequest and pairs with a BaseRsp
 * holding BannerPageList<RspBanner>.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.BannerPageList;
import com.example.liblease.rsp.RspBanner;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqLeaseHomeBanner extends BaseLeaseRequest<BaseRsp<BannerPageList<RspBanner>>> {
    public ReqLeaseHomeBanner() {
        super("mms-app/mms/appStart/getStartBanner");
    }
}
