/*
 * Drives recharge through three channels. selectZFB, selectBank and selectWX each request an order
 * for their channel and publish either its data or an error message. initAliPay runs the Alipay
 * SDK's payV2 on an order string, then confirms the result map with the server through
 * queryZFBPayInfo. weChatPay sends a PayReq built from the RspWX order data, and the WeChat
 * outcome arrives later at onWxPaySuccess, an @RxBusEvent method. queryWXPayInfo confirms a WeChat
 * trade by its out_trade_no.
 */
package com.zalravo.plugin.wisdom.modle.home;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.postdata.RxWXResultData;
import com.zalravo.plugin.wisdom.req.recharge.ReqBank;
import com.zalravo.plugin.wisdom.req.recharge.ReqWX;
import com.zalravo.plugin.wisdom.req.recharge.ReqWXPayInfo;
import com.zalravo.plugin.wisdom.req.recharge.ReqZFB;
import com.zalravo.plugin.wisdom.req.recharge.ReqZFBPayInfo;
import com.zalravo.plugin.wisdom.rsp.home.RspBank;
import com.zalravo.plugin.wisdom.rsp.home.RspWX;
import com.zalravo.plugin.wisdom.rsp.home.RspZFB;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Map;

public class WisdomRechargeModle extends BaseViewModel {

    /**
     * The three select methods share one shape: a failed call and an unsuccessful response both
     * emit the same Error event with a message, so observers handle a single error path per
     * channel.
     */
    public void selectZFB(ReqZFB reqZFB) {
        execute(false, reqZFB, new IResult<BaseRsp<RspZFB>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onSelectZFBError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<RspZFB> rspZoneDigital) throws Exception {
                if (rspZoneDigital.success())
                    setValue("onSelectZFBSuccess", rspZoneDigital.getData());
                else
                    setValue("onSelectZFBError", rspZoneDigital.getMsg());
            }
        });
    }

    public void selectBank(ReqBank reqBank) {
        execute(false, reqBank, new IResult<BaseRsp<RspBank>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onSelectBankError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<RspBank> rspZoneDigital) throws Exception {
                if (rspZoneDigital.success())
                    setValue("onSelectBankSuccess", rspZoneDigital.getData());
                else
                    setValue("onSelectBankError", rspZoneDigital.getMsg());
            }
        });
    }

    public void selectWX(ReqWX reqWX) {
        execute(false, reqWX, new IResult<BaseRsp<RspWX>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onSelectWXError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<RspWX> rspZoneDigital) throws Exception {
                if (rspZoneDigital.success())
                    setValue("onSelectWXSuccess", rspZoneDigital.getData());
                else
                    setValue("onSelectWXError", rspZoneDigital.getMsg());
            }
        });
    }

    /**
     * Unlike queryZFBPayInfo, this one carries the ResultData payload with its success event.
     */
    public void queryWXPayInfo(String out_trade_no) {
        ReqWXPayInfo reqWXPayInfo = new ReqWXPayInfo();
        reqWXPayInfo.setOut_trade_no(out_trade_no);
        execute(true, reqWXPayInfo, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onWXPayError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> rspZoneDigital) throws Exception {
                if (rspZoneDigital.success())
                    setValue("onWXPaySuccess", rspZoneDigital.getData());
                else
                    setValue("onWXPayError", rspZoneDigital.getMsg());
            }
        });
    }

    /**
     * The whole Alipay result map is sent to the server for confirmation. Success emits
     * onZFBPaySuccess without data, and both kinds of failure emit onZFBPayError with a message.
     */
    public void queryZFBPayInfo(Map<String, String> resultInfo) {
        ReqZFBPayInfo reqZFBPayInfo = new ReqZFBPayInfo();
        reqZFBPayInfo.setZfbResult(resultInfo);
        execute(true, reqZFBPayInfo, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onZFBPayError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> rspZoneDigital) throws Exception {
                if (rspZoneDigital.success())
                    setValue("onZFBPaySuccess");
                else
                    setValue("onZFBPayError", rspZoneDigital.getMsg());
            }
        });
    }


    public void initAliPay(final String orderInfo, Activity activity){
       final PayTask alipay = new PayTask(activity);
        // payV2(orderInfo, true) runs inside the map step, so it only starts when executeSigin
        // subscribes, and an exception it throws becomes an Rx error handled by onFail.
        Disposable disposable = RetrofitManager.executeSigin(Observable.just(alipay).map(new Function<PayTask, Map<String, String>>() {
            @Override
            public Map<String, String> apply(PayTask aPayTask) throws Exception {
                return aPayTask.payV2(orderInfo, true);
            }
        }), new IResult<Map<String, String>>() {
            @Override
            public void onFail(HandleException e) {
                // This error event carries no message, unlike the select and pay error events.
                setValue("onInitAipayError");
            }

            @Override
            public void onSuccess(Map<String, String> result) throws Exception {
                String resultStatus = result.get("resultStatus");
                // TextUtils.equals is null-safe. A result map with no resultStatus key is
                // therefore not 6001, and it still goes on to queryZFBPayInfo.
                if (TextUtils.equals("6001", resultStatus)) {
                    // This status skips server confirmation and reuses the Alipay selection error
                    // event, without a message.
                    setValue("onSelectZFBError");
                }else {
                    queryZFBPayInfo(result);
                }
            }
        });
        // The subscription is kept through putDisposable, the same way the first-trial model keeps
        // its user query.
        putDisposable(disposable);
    }

    public void weChatPay(RspWX data, Activity activity, IWXAPI api) {
        // A null order returns at once with no event and no message.
        if (data == null) {
            return;
        }
        // The same app id string creates the API, registers it and fills PayReq.appId below.
        // WeChat only accepts a request whose app id matches the registered one.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // The install check comes before the request is built. A missing WeChat app therefore
        // yields a dialog toast plus onSelectWXError, and no PayReq is sent.
        boolean isInstalled = msgApi.isWXAppInstalled();
        if (!isInstalled) {
            showDialogToast("请先安装微信!");
            setValue("onSelectWXError");
            return;
        }
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        // Every field except appId is copied from the RspWX order data. Note that packageValue
        // comes from getPackaged.
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackaged();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        api.sendReq(request);
    }

    @Override
    public boolean eventOnOff() {
        return true;
    }

    /**
     * A result with query true emits onWxPayActionSuccess. Any other result is reported as
     * onSelectWXError with no message, the same event used for a failed WeChat selection.
     */
    @RxBusEvent(from = "微信支付")
    public void onWxPaySuccess(RxWXResultData rxWXResultData) {
        if (rxWXResultData.query)
            setValue("onWxPayActionSuccess");
        else
            setValue("onSelectWXError");
    }
}
