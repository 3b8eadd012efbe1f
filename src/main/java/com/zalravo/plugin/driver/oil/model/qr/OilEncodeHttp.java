/*
 * Fetches a QR code image over HTTP and keeps it fresh. open stores the transaction id, validity
 * minutes and card, then sendEncodeMessage applies for a code with retries and gives the listener
 * either the bitmap or null on error. The first successful answer calls autoRefreshEncode. That
 * starts, once per instance, a timer that reapplies every mCodeTime minutes with the card current
 * at each tick, and a background poll that waits for the code to be scanned and then for the
 * payment result. Both subscriptions go to the view model through putDisposable, and onCleared
 * stops the polling loops.
 */
package com.zalravo.plugin.driver.oil.model.qr;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.driver.oil.entity.EOilCrad;
import com.zalravo.plugin.driver.oil.entity.EScanQrcode;
import com.zalravo.plugin.driver.oil.entity.ROilEncodeResult;
import com.zalravo.plugin.driver.oil.entity.RspTOilEncode;
import com.zalravo.plugin.driver.oil.model.request.ReqApplyQrcode;
import com.zalravo.plugin.driver.oil.model.request.ReqCheckScanQrcode;
import com.zalravo.plugin.driver.oil.model.request.ReqQueryScanResult;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/************************************
 *  用于二维码的生成,并且自动刷新二维码消息。
 ***********************************/
public class OilEncodeHttp extends OilQRListener {

    private BaseViewModel viewModel;
    private String mTxId;
    /**
     * Code lifetime in minutes; it is also the refresh period, read by the timer when it starts.
     */
    private int mCodeTime;
    private EOilCrad mOilCrad;
    private OilQRReultListener listener;
    /**
     * Set by the first successful application and never reset, so the timer and the poll start at
     * most once per instance.
     */
    private volatile boolean autoRefreshRunning;
    /**
     * Read by the polling loops and cleared by onCleared; it only ever goes from true to false.
     */
    private volatile boolean mRun = true;

    public OilEncodeHttp(BaseViewModel viewModel, OilQRReultListener listener) {
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public void open(String txId, int codeTime, EOilCrad oilCrad) {
        mOilCrad = oilCrad;
        mCodeTime = codeTime;
        mTxId = txId;
        sendEncodeMessage(mTxId, mCodeTime, oilCrad);
    }

    /**
     * Keeps the new card in mOilCrad so later timer ticks use it, and applies at once with the
     * stored transaction id and code time.
     */
    @Override
    public void changeCardTyle(EOilCrad eOilCrad) {
        mOilCrad = eOilCrad;
        sendEncodeMessage(mTxId, mCodeTime, eOilCrad);
    }

    /*-------------------------- 用于初始化和开启二维码-----------------*/

    private void sendEncodeMessage(String txId, int codeTime, EOilCrad oilCrad) {
        // The request is built once and resent by the loop below; its fields come from the card
        // passed in, not from mOilCrad.
        viewModel.execute(Observable.just(new ReqApplyQrcode(oilCrad.getBusinessCode(), txId, codeTime, oilCrad.getCouponNo(), oilCrad.getCouponType()))
                .flatMap(reqApplyQrcode -> {
                    BaseRsp<RspTOilEncode> rsp = null;
                    int count = 0;
                    // Tries until a successful response, at most six times: count is 0 before the
                    // first try and reaches 6 after the sixth, when the condition fails.
                    while ((rsp == null || !rsp.success()) && (count <= 5)) {
                        count++;
                        try {
                            rsp = reqApplyQrcode.sendRequest();
                        } catch (Exception e) {
                            // An exception becomes a failed response with code 100 and the
                            // exception message, so it counts as one failed try instead of ending
                            // the stream.
                            rsp = new BaseRsp<>();
                            rsp.setCode("100");
                            rsp.setMsg(e.getMessage());
                        }
                    }
                    return Observable.just(rsp);
                }), new IResult<BaseRsp<RspTOilEncode>>() {

            @Override
            public void onFail(HandleException e) {
                viewModel.showDialogToast(e.getMsg());
                listener.onEncodeImage(null);
            }

            @Override
            public void onSuccess(BaseRsp<RspTOilEncode> rspTOilEncodeBaseRsp) throws Exception {
                if (rspTOilEncodeBaseRsp.success()) {
                    // The running flag makes this a no-op after the first success, so refreshes
                    // and card changes do not start more timers or polls.
                    autoRefreshEncode();
                    listener.onEncodeImage(rspTOilEncodeBaseRsp.getData().getBitmap());
                } else {
                    // Reached when all six tries failed; the card reported is the one this request
                    // used.
                    listener.onNext(mTxId, mCodeTime, oilCrad, "服务请求失败,请重新进入油卡");
                }
            }

        });

    }

    /*-------------------------- 二维码自动刷新-----------------*/
    /**
     * 定时刷新二维码，并轮询扫码支付的结果
     */
    private void autoRefreshEncode() {
        if (autoRefreshRunning) {
            return;
        }
        autoRefreshRunning = true;
        // First tick after mCodeTime minutes, then every mCodeTime minutes: with 5, reapplications
        // run at 5, 10 and 15 minutes. The period is fixed by the value at this call, while the
        // card is read from mOilCrad at each tick.
        Disposable disposable = RetrofitManager.executeSigin(Observable.interval(mCodeTime, mCodeTime, TimeUnit.MINUTES), new IResult<Long>() {
            @Override
            public void onFail(HandleException e) {
            }

            @Override
            public void onSuccess(Long aLong) throws Exception {
                sendEncodeMessage(mTxId, mCodeTime, mOilCrad);
            }
        });
        viewModel.putDisposable(disposable);

        // Uses the transaction id current when polling starts. Phase one asks every 3 seconds
        // until the server returns scan data; phase two asks every 2 seconds for the result of
        // that code. Failed responses and exceptions are ignored, so only data or a cleared mRun
        // ends a phase.
        Disposable scanQRDisposable = RetrofitManager.executeSigin(Observable.just(new ReqCheckScanQrcode(mTxId))
                .map(new Function<ReqCheckScanQrcode, ROilEncodeResult>() {

                    @Override
                    public ROilEncodeResult apply(ReqCheckScanQrcode reqScanQrcode) throws Exception {
                        // 检查中
                        EScanQrcode scanQrcode = null;
                        while (mRun) {
                            try {
                                BaseRsp<EScanQrcode> rsp = reqScanQrcode.sendRequest();
                                if (rsp.success()) {
                                    scanQrcode = rsp.getData();
                                    if (scanQrcode != null) {
                                        break;
                                    }
                                }
                            } catch (Exception e) {

                            }
                            try {
                                TimeUnit.SECONDS.sleep(3);
                            } catch (Exception e) {
                            }
                        }

                        // 查询成功失败
                        ROilEncodeResult reslt = null;
                        // If phase one ended because mRun was cleared, scanQrcode is still null,
                        // but this loop is not entered because mRun never becomes true again.
                        while (mRun) {
                            try {
                                BaseRsp<ROilEncodeResult> rsp = new ReqQueryScanResult(scanQrcode.getQrcode()).sendRequest();
                                if (rsp.success()) {
                                    reslt = rsp.getData();
                                    if (reslt != null) {
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                            }
                            try {
                                TimeUnit.SECONDS.sleep(2);
                            } catch (Exception e) {
                            }
                        }
                        return reslt;
                    }
                }), new IResult<ROilEncodeResult>() {
            @Override
            public void onFail(HandleException e) {
            }

            @Override
            public void onSuccess(ROilEncodeResult reslt) throws Exception {
                if (reslt != null) {
                    listener.onPayEncodeState(reslt);
                }
            }
        });
        viewModel.putDisposable(scanQRDisposable);
    }

    @Override
    public void onCleared() {
        // The loops see this after their current request and sleep, so polling ends within one
        // request plus at most three seconds.
        mRun = false;
        super.onCleared();
    }
}
