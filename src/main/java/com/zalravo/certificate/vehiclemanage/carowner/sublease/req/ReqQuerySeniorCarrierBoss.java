/*
 * Request for the querySeniorCarrierBoss path with a mobile number, answered with a
 * SubletSearchAdapterBean.
 */
package com.zalravo.certificate.vehiclemanage.carowner.sublease.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * 按手机号查询可接收转租的大车老板。
 */
public class ReqQuerySeniorCarrierBoss extends BaseNewRequest<BaseRsp<SubletSearchAdapterBean>> {

    private String mobile;

    public ReqQuerySeniorCarrierBoss() {
        super("mms-app/cteVehicle/querySeniorCarrierBoss");
    }

    /**
     * mobile starts null and is set only here; the number is sent as the String given.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
