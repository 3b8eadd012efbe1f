/*
 * Request that adds a coupon automatically for the given usedNode, optionally with start and end
 * cities. sendRequest first reads the login cached under "LOGIN_KEY" and uses it to fill userId
 * and userType.
 */
package com.zalravo.home.main.req;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqAddCouponAutomatic extends BaseNewRequest<BaseRsp<ResultData>> {

    public ReqAddCouponAutomatic(String usedNode) {
        super("mms-app/coupon/addCouponAutomatic");
        this.usedNode = usedNode;
    }

    String endCity;
    String startCity;
    String usedNode;
    String userType;
    String userId;

    @Override
    public BaseRsp<ResultData> sendRequest() throws Exception {
        ELogin login = AppCacheManager.getCache("LOGIN_KEY", ELogin.class);
        // With no cached login, no network call is made and an empty BaseRsp is returned instead.
        if (null == login) {
            return new BaseRsp<>();
        }
        // The user fields are set just before super.sendRequest, so a request built before login
        // still carries the current user.
        userId = login.getUserId();
        userType = login.getUserType();
        return super.sendRequest();
    }

    public void setUsedNode(String usedNode) {
        this.usedNode = usedNode;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }
}
