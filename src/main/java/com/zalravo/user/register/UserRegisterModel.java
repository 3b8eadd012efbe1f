/*
 * View model for registration. It extends the SMS code model and turns its send, image-code and
 * check callbacks into named events for the screen. initLocation takes a single location fix,
 * which the server resolves to a city; the city is then raised with the fix's latitude and
 * longitude added. queryInvitation looks up the inviter for a code. register submits the form with
 * this object as the result callback. The location client is created in initLocation and destroyed
 * in onCleared.
 */
package com.zalravo.user.register;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.user.model.entity.ELocationCity;
import com.zalravo.user.model.entity.ReqInvitation;
import com.zalravo.user.model.entity.ReqRegisterMember;
import com.zalravo.user.model.entity.RspInvitation;
import com.zalravo.user.model.entity.RspRegister;
import com.zalravo.user.model.request.ReqLocationCity;

public class UserRegisterModel extends SMSCodeModel implements IResult<BaseRsp<RspRegister>>, AMapLocationListener {

    public void initLocation(Context context) {

        // The client is kept in a field so onCleared can destroy it. This object receives the fix
        // through onLocationChanged.
        client = LocationUtil.getSingleLocationClient(context, this);

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check covers screens that never called initLocation.
        if (client != null) client.onDestroy();
    }

    AMapLocationClient client;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation == null) return;
        // AMap reports a usable fix with error code 0. Other fixes are ignored and raise no event.
        if (aMapLocation.getErrorCode() == 0) {
            ReqLocationCity reqLoaction = new ReqLocationCity();
            reqLoaction.setAddressTxt(aMapLocation);
            execute(reqLoaction, new IResult<BaseRsp<ELocationCity>>() {
                @Override
                public void onSuccess(BaseRsp<ELocationCity> eLocationCityBaseRsp) throws Exception {
                    if (eLocationCityBaseRsp.success()) {
                        ELocationCity data = eLocationCityBaseRsp.getData();
                        // Coordinates are stored as text, so 30.52 becomes "30.52". They come from
                        // the device fix, not from the server.
                        data.setLatitude(aMapLocation.getLatitude() + "");
                        data.setLongitude(aMapLocation.getLongitude() + "");
                        setValue("onAreaCodeByAddressSuccess", eLocationCityBaseRsp.getData());
                    }
                }

                @Override
                public void onFail(HandleException e) {

                }
            });
        }
    }

    /**
     * 获取邀请人信息
     *
     * @param code
     */
    public void queryInvitation(String code) {

        execute(new ReqInvitation(code), new IResultSuccess<BaseRsp<RspInvitation>>() {
            @Override
            public void onSuccess(BaseRsp<RspInvitation> rspInvitationBaseRsp) throws Exception {
                if (rspInvitationBaseRsp.success()) {
                    setValue("onInvitationInfoSuccess", rspInvitationBaseRsp.getData());
                } else {
                    // A response with success false shows the server message instead of raising an
                    // event.
                    showToast(rspInvitationBaseRsp.getMsg());
                }

            }
        });

    }

    /**
     * 注册
     *
     * @param req
     */
    public void register(ReqRegisterMember req) {
        execute(false, req, this);
    }

    @Override
    public void onSuccess(BaseRsp<RspRegister> registerBaseRsp) throws Exception {
        // Registration counts as done only if the response succeeds and dealSuccess equals "1".
        // TextUtils.equals returns false for a null dealSuccess. Any other result shows the server
        // message in a dialog.
        if (registerBaseRsp.success() && TextUtils.equals("1", registerBaseRsp.getData().getDealSuccess()))
            setValue("onRegisterSuccess");
        else showDialogToast(registerBaseRsp.getMsg());
    }

    @Override
    public void onFail(HandleException e) {
        showDialogToast(e.getMsg());
    }

    @Override
    public void onSendCode(boolean b, String s) {
        // The send result and its message are forwarded unchanged as "onSendCodeRelust", the name
        // the activity's handler uses.
        setValue("onSendCodeRelust", b, s);
    }

    @Override
    public void onShowImageVerifyCode(ReqSendCode req) {
        setValue("onShowImageVerifyCode", req);
    }

    @Override
    public void onCheckSuccess() {
        setValue("onCheckVerifyCodeSuccess");
    }
}
