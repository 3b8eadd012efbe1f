/*
 * Drives rental deposit top-ups through three channels: Alipay, WeChat Pay and bank card. Each
 * select method asks the server for an order and posts the reply, or an error message, for
 * observers. initAliPay runs the Alipay SDK payment and forwards its result map to queryZFBPayInfo
 * for server submission. weChatPay turns an RspWX reply into a PayReq for the WeChat app, and the
 * outcome returns as a bus event on onWxPaySuccess. queryWXPayInfo submits a WeChat trade number
 * to the server.
 */
package com.zalravo.plugin.wisdom.rental.modle;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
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
import com.zalravo.plugin.wisdom.rental.req.ReqRentalBank;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalWX;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalZFB;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalZFBPayInfo;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBank;
import com.zalravo.plugin.wisdom.req.recharge.ReqWXPayInfo;
import com.zalravo.plugin.wisdom.rsp.home.RspWX;
import com.zalravo.plugin.wisdom.rsp.home.RspZFB;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * 租押模式充值
 */
public class RentalWisdomRechargeModle extends BaseViewModel {

    /**
     * Turns the base model's event switch on. The only bus-annotated method in this model is
     * onWxPaySuccess.
     */
    @Override
    public boolean eventOnOff() {
        return true;
    }

    /**
     * 调取支付宝充值
     */
    public void selectZFB(ReqRentalZFB reqZFB) {
        // The select methods pass false to showLoading, while the submit methods pass true. On
        // every path, success or failure, the loader is hidden before a key is posted.
        showLoading(false);
        execute(reqZFB, new IResult<BaseRsp<RspZFB>>() {
            @Override
            public void onSuccess(BaseRsp<RspZFB> data) throws Exception {
                hideLoading();
                if (data.success()) {
                    setValue("onSelectZFBSuccess", data.getData());
                } else {
                    // A server refusal and a transport failure both post onSelectZFBError with a
                    // message string, so one observer covers either case.
                    setValue("onSelectZFBError", data.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onSelectZFBError", e.getMsg());

            }
        });
    }

    /**
     * 调取银行卡充值
     */
    public void selectBank(ReqRentalBank reqBank) {
        // Follows the same shape as selectZFB: the bank order reply goes to onSelectBankSuccess,
        // and any failure text goes to onSelectBankError.
        showLoading(false);
        execute(reqBank, new IResult<BaseRsp<RspRentalBank>>() {
            @Override
            public void onSuccess(BaseRsp<RspRentalBank> data) throws Exception {
                hideLoading();
                if (data.success()) {
                    setValue("onSelectBankSuccess", data.getData());
                } else {
                    setValue("onSelectBankError", data.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onSelectBankError", e.getMsg());
            }
        });
    }

    /**
     * 调取微信充值
     */
    public void selectWX(ReqRentalWX reqWX) {
        // onFail is declared before onSuccess here, but the order of the overrides has no effect.
        // Outcomes go to onSelectWXSuccess or onSelectWXError.
        showLoading(false);
        execute(reqWX, new IResult<BaseRsp<RspWX>>() {
            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onSelectWXError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<RspWX> data) throws Exception {
                hideLoading();
                if (data.success()) {
                    setValue("onSelectWXSuccess", data.getData());
                } else {
                    setValue("onSelectWXError", data.getMsg());
                }
            }
        });
    }

    /**
     * 微信充值实际提交
     */
    public void queryWXPayInfo(String outTradeNo) {
        // Sends the out_trade_no of a WeChat order to the server. The ResultData goes to
        // onWXPaySuccess, and any refusal or failure message goes to onWXPayError.
        showLoading(true);
        ReqWXPayInfo reqWXPayInfo = new ReqWXPayInfo();
        reqWXPayInfo.setOut_trade_no(outTradeNo);
        execute(reqWXPayInfo, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onWXPayError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> data) throws Exception {
                hideLoading();
                if (data.success()) {
                    setValue("onWXPaySuccess", data.getData());
                } else {
                    setValue("onWXPayError", data.getMsg());
                }
            }
        });
    }

    /**
     * 支付宝充值提交
     */
    public void queryZFBPayInfo(Map<String, String> result) {
        showLoading(true);
        Gson gson = new Gson();
        gson.toJson(result);
        ReqRentalZFBPayInfo reqZFBPayInfo = new ReqRentalZFBPayInfo();
        // The result map from the Alipay SDK is passed on whole, with no fields picked out or
        // checked here.
        reqZFBPayInfo.setZfbResult(result);
        execute(reqZFBPayInfo, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> data) throws Exception {
                hideLoading();
                if (data.success()) {
                    // Success posts a bare key with no payload, unlike the WeChat submit, which
                    // passes its ResultData on.
                    setValue("onZFBPaySuccess");
                } else {
                    setValue("onZFBPayError", data.getMsg());

                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onZFBPayError", e.getMsg());

            }
        });
    }

    /**
     * 调取支付宝支付
     */
    public void initAliPay(final String orderInfo, Activity activity) {
        // PayTask is built from the activity. payV2 is called inside the Observable's map, so it
        // runs only when RetrofitManager.executeSigin subscribes, on whatever scheduler that
        // helper applies.
        PayTask aliPay = new PayTask(activity);
        Disposable disposable = RetrofitManager.executeSigin(Observable.just(aliPay).map(new Function<PayTask, Map<String, String>>() {
            @Override
            public Map<String, String> apply(PayTask payTask) throws Exception {
                return payTask.payV2(orderInfo, true);
            }
        }), new IResult<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> result) throws Exception {
                // A resultStatus of "6001" ends the flow with no key posted. Any other value goes
                // to queryZFBPayInfo, and because TextUtils.equals accepts null, a map with no
                // resultStatus entry is forwarded too.
                String resultStatus = result.get("resultStatus");
                if (!TextUtils.equals("6001", resultStatus)) {
                    queryZFBPayInfo(result);
                }
            }

            @Override
            public void onFail(HandleException e) {
                // A failure in the SDK call or the stream posts onInitAipayError with no message
                // attached.
                setValue("onInitAipayError");

            }
        });
        // Without this call the Disposable returned above would be dropped, and nothing in this
        // class could cancel the payment stream.
        putDisposable(disposable);
    }

    /**
     * 调取微信支付
     *
     * @param data 参数
     */
    public void weChatPay(RspWX data, Activity activity, IWXAPI iwxapi) {
        // A null order reply is ignored silently, and no error key is posted.
        if (data == null) {
            return;
        }
        String wechat_appid = "YOUR_WECHAT_APP_ID";
        // The installed-app check uses the API handle made here, while the payment request itself
        // goes out through the iwxapi passed in by the caller.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, wechat_appid);
        msgApi.registerApp(wechat_appid);
        boolean bl = msgApi.isWXAppInstalled();
        if (!bl) {
            // If the WeChat app is absent, no request is built and the user sees a dialog toast.
            showDialogToast("请先安装微信!");
            return;
        }
        // Each PayReq field except appId is copied from the server's order reply; appId comes from
        // the local constant.
        PayReq request = new PayReq();
        request.appId = wechat_appid;
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackaged();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        iwxapi.sendReq(request);
    }

    /**
     * 微信充值回调
     */
    @RxBusEvent(from = "微信支付")
    public void onWxPaySuccess(RxWXResultData data) {
        // Only events with the query flag set raise onWxPayActionSuccess; all other events are
        // ignored.
        if (data.query) {
            setValue("onWxPayActionSuccess");
        }
    }
}
