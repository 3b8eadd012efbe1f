/*
 * Fetches a QR code over a WebSocket and receives the payment result over the same connection.
 * open subscribes to a reconnecting socket stream; its doOnNext keeps mWebSocket set only while
 * connected, and its subscriber sends each server message type to a handler. A server request for
 * a code triggers sendEncodeMessage, which builds an applyQrCode message with RSA-encrypted user
 * data and sends it. The code reply is decrypted and drawn as a bitmap in runThreadUICode, whose
 * first success starts the refresh timer, while pay messages are parsed in runThreadUIPay and
 * passed to the listener. Card changes and timer ticks send on whichever socket is current.
 */
package com.zalravo.plugin.driver.oil.model.qr;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.EmptyResult;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilLog;
import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.scan.scaner.RxQRCode;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.plugin.driver.OilConfig;
import com.zalravo.plugin.driver.oil.entity.EOilCrad;
import com.zalravo.plugin.driver.oil.entity.ROilEncodeResult;
import com.zalravo.plugin.driver.oil.entity.RspTOilEncode;
import com.zalravo.plugin.driver.oil.model.RSAUtil;
import com.zalravo.plugin.driver.oil.model.websocket.WSMessage;
import com.zalravo.plugin.driver.oil.model.websocket.WebSocketInfo;
import com.zalravo.plugin.driver.oil.model.websocket.WebSocketSubscriber;
import com.zalravo.plugin.driver.oil.model.websocket.WebsocketOnSubscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

/************************************
 *  用于二维码的执行Socket
 ***********************************/
public class OilEncodeSocket extends OilQRListener {

    private BaseViewModel viewModel;
    private String mTxId;
    /**
     * Code lifetime in minutes; sent to the server as seconds and used as the refresh period.
     */
    private int mCodeTime;
    private EOilCrad mOilCrad;
    private OilQRReultListener listener;
    /**
     * Set by the first rendered code and never reset, so only one refresh timer runs per instance.
     */
    private volatile boolean autoRefreshRunning;

    /**
     * The connected socket or null; written from the stream's doOnNext and doOnDispose, and read
     * by card changes, timer ticks and dialog retries.
     */
    private WebSocket mWebSocket;

    public OilEncodeSocket(BaseViewModel viewModel, OilQRReultListener listener) {
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public void open(String txId, int codeTime, EOilCrad oilCrad) {
        mOilCrad = oilCrad;
        mCodeTime = codeTime;
        mTxId = txId;

        // retry() with no arguments resubscribes after every error, so a failed connection is
        // reopened without limit; doOnDispose clears the socket when the subscription is disposed,
        // so later ticks skip sending.
        Disposable disposable = RetrofitManager.executeSigin(Observable.create(new WebsocketOnSubscribe(HttpURLConfig.getOilURL() + "oilcard-app/openws/qrsafe"))
                        .retry()
                        .doOnDispose(() -> mWebSocket = null)
                        .doOnNext(webSocketInfo -> {
                            if (webSocketInfo.getType() == WebSocketInfo.CONNECT_SUCCESS) {
                                mWebSocket = webSocketInfo.getWebSocket();
                            } else {
                                mWebSocket = null;
                            }
                        }),
                new WebSocketSubscriber() {

                    @Override
                    public void sendQRCodeRequest(WebSocket webSocket, WSMessage wsMessage, String text) {
                        // Sends with mOilCrad rather than a captured card, so a card chosen while
                        // disconnected is used once the server asks on reconnect.
                        sendEncodeMessage(webSocket, mOilCrad);
                    }

                    @Override
                    public void buildQRCodeMessage(WebSocket webSocket, WSMessage wsMessage, String text) {
                        runThreadUICode(wsMessage, text);
                    }

                    @Override
                    public void buildQRScaningMessage(WebSocket webSocket, WSMessage wsMessage, String text) {
                        viewModel.showToast("正在扫描，支付中...");
                    }

                    @Override
                    public void buildQRPayMessage(WebSocket webSocket, WSMessage wsMessage, String text) {
                        runThreadUIPay(text);
                    }

                    @Override
                    public void buildQRException(WebSocket webSocket, WSMessage wsMessage, String text) {
                        // Uses the parsed message body when there is one and falls back to the raw
                        // text otherwise.
                        String msg = wsMessage != null ? wsMessage.getMessageBody().toString() : text;
                        viewModel.showToast(msg);
                    }

                    @Override
                    public void onExitLogin(WebSocket webSocket, WSMessage wsMessage, String text) {
                        ((ZczyApplication) AppCacheManager.getApplication()).onLoseToken("", "该用户在其他地方登陆,请重新登陆.如非本人操作,请修改密码或联系相关人员.");
                    }

                    @Override
                    public void onClose() {
                        // Passes the stored transaction id, code time and latest card along with
                        // the disconnect message.
                        listener.onNext(mTxId, mCodeTime, mOilCrad, "服务已断开,请重新进入油卡");
                    }

                    @Override
                    public void onReconnect() {
                        viewModel.showToast("服务重连中...");
                    }
                });

        viewModel.putDisposable(disposable);
    }


    @Override
    public void changeCardTyle(EOilCrad eOilCrad) {
        mOilCrad = eOilCrad;
        sendOnCurrentSocket(eOilCrad);
    }

    /**
     * Applies for a code through the socket open now. While disconnected nothing is sent: the
     * server's request on the next connection brings the new code.
     */
    private void sendOnCurrentSocket(EOilCrad oilCrad) {
        // Read once into a local so the null check and the send use the same socket even if the
        // stream replaces the field in between.
        WebSocket current = mWebSocket;
        if (current != null) {
            sendEncodeMessage(current, oilCrad);
        }
    }

    /*-------------------------- 用于初始化和开启二维码-----------------*/

    private boolean sendEncodeMessage(WebSocket webSocket, EOilCrad oilCrad) {
        // Login data is read at each send, so the user id and device id follow the current login.
        viewModel.execute(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ELogin eLogin = CommServer.getUserServer().getLogin();

                // header
                WSMessage<Map<String, Object>> wsMessage = new WSMessage<>("REQUEST", //
                        eLogin.getUserId());
                wsMessage.setBusinessCode("applyQrCode");
                wsMessage.setMac(eLogin.getMac());

                Map<String, Object> baseparams = new HashMap<>(6);
                baseparams.put("openid", "YOUR_OPENID");
                baseparams.put("version", "2018051613");
                baseparams.put("businessCode", oilCrad.getBusinessCode());
                baseparams.put("deviceId", eLogin.getMac());
                baseparams.put("txId", mTxId);
                // Validity in seconds: a mCodeTime of 5 minutes gives 300.
                baseparams.put("activeTime", mCodeTime * 60);

                Map<String, String> data = new HashMap<>(3);
                data.put("userId", eLogin.getUserId());
                data.put("clientType", "android");
                data.put("couponType", oilCrad.getCouponType());
                data.put("couponNo", oilCrad.getCouponNo());
                data.put("channelVersion", UtilTool.getVersion(AppCacheManager.getApplication()));
                // Only this map is turned into JSON and encrypted with OilConfig.PUBLIC_KEY; the
                // other body fields and the header go as plain JSON.
                baseparams.put("data", RSAUtil.encrypt(OilConfig.PUBLIC_KEY, JsonUtil.toJson(data)));
                wsMessage.setMessageBody(baseparams);

                String sendContent = JsonUtil.toJson(wsMessage);
                UtilLog.d(WebsocketOnSubscribe.class, "WebsocketClient----sendEncodeMessage---" + sendContent);
                // OkHttp's send only enqueues the text and returns false when the socket is
                // closing or closed or its queue is full; true does not mean the server received
                // it.
                emitter.onNext(webSocket.send(sendContent));
            }
        }), new IResult<Boolean>() {
            @Override
            public void onFail(HandleException e) {
                listener.onEncodeImage(null);
                viewModel.showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(Boolean t) throws Exception {
                // On false the image is cleared and a dialog offers a retry; a true result needs
                // no action here because the code arrives later as a separate server message.
                if (!t) {
                    listener.onEncodeImage(null);
                    DialogBuilder builder = new DialogBuilder();
                    builder.setMessage("请求二维码失败，请重新获取");
                    builder.setOkListener((dialog, which) -> {
                        dialog.dismiss();
                        // The retry uses the current mWebSocket, not the one of this request.
                        sendOnCurrentSocket(oilCrad);

                    });
                    viewModel.showDialog(builder);
                }
            }
        });
        // Returns true whatever the outcome, which is only known later; the timer's map emits this
        // value to an EmptyResult.
        return true;
    }

    private void runThreadUICode(WSMessage wsMessage, String json) {

        viewModel.execute(Observable.create(new ObservableOnSubscribe<RspTOilEncode>() {
            @Override
            public void subscribe(ObservableEmitter<RspTOilEncode> emitter) throws Exception {
                // The raw JSON is parsed again with a type token so the body becomes a
                // RspTOilEncode rather than the generic message body.
                WSMessage<RspTOilEncode> wsQR = new Gson().fromJson(json, new TypeToken<WSMessage<RspTOilEncode>>() {
                }.getType());
                RspTOilEncode rspTOilEncode = wsQR.getMessageBody();
                if (rspTOilEncode.success()) {
                    // The code content arrives RSA-encrypted and is decrypted with
                    // OilConfig.PRIVATE_KEY; an empty result is turned into failure code 100
                    // below.
                    String qrData = RSAUtil.decrypt(OilConfig.PRIVATE_KEY, wsQR.getMessageBody().getData());
                    UtilLog.d("", "WebsocketClient----PstWebSocketOilEncode->" + "请求二维码---");
                    if (!TextUtils.isEmpty(qrData)) {
                        try {
                            // The UTF-8 bytes are reread as ISO-8859-1 so each byte becomes one
                            // character before encoding; a character that takes two bytes in UTF-8
                            // becomes two characters. The image is 300 pixels per side.
                            Bitmap bitmap = RxQRCode.builder(new String(qrData.getBytes("UTF-8"), "ISO-8859-1")) //设置二维码内容
                                    .codeSide(300)//设置二维码大小
                                    .into();
                            // The decrypted content replaces the encrypted data, and only a code
                            // that rendered starts the refresh timer.
                            rspTOilEncode.setBitmap(bitmap);
                            rspTOilEncode.setData(qrData);
                            autoRefreshEncode();
                        } catch (Exception e) {
                            // 二维码生成失败
                            rspTOilEncode.setResultCode("100");
                            rspTOilEncode.setResultMsg("二维码生成失败");
                        }
                    } else {
                        rspTOilEncode.setResultCode("100");
                        rspTOilEncode.setResultMsg("解密失败,重新获取二维码");
                    }
                }
                // The body is emitted on success and on failure alike; a failure from the server
                // keeps its own result message, and onSuccess below branches on success().
                emitter.onNext(rspTOilEncode);

            }
        }), new IResult<RspTOilEncode>() {
            @Override
            public void onSuccess(RspTOilEncode rspTOilEncode) throws Exception {
                if (rspTOilEncode.success()) {
                    listener.onEncodeImage(rspTOilEncode.getBitmap());
                } else {
                    viewModel.showDialogToast(rspTOilEncode.getResultMsg());
                    listener.onEncodeImage(null);
                }
            }

            @Override
            public void onFail(HandleException e) {
                viewModel.showDialogToast(e.getMsg());
                listener.onEncodeImage(null);
            }
        });
    }

    private void autoRefreshEncode() {
        if (autoRefreshRunning) {
            return;
        }
        autoRefreshRunning = true;
        // First tick after mCodeTime minutes, then every mCodeTime minutes. Ticks while
        // disconnected are dropped, not replayed, and each send uses the socket and card current
        // at that tick.
        Observable<Boolean> observable = Observable.interval(mCodeTime, mCodeTime, TimeUnit.MINUTES)
                .filter(aLong -> mWebSocket != null)
                .map(aLong -> sendEncodeMessage(mWebSocket, mOilCrad));

        Disposable disposable = RetrofitManager.executeSigin(observable, new EmptyResult());
        viewModel.putDisposable(disposable);
    }

    private void runThreadUIPay(String json) {
        viewModel.execute(Observable.create(new ObservableOnSubscribe<ROilEncodeResult>() {
            @Override
            public void subscribe(ObservableEmitter<ROilEncodeResult> emitter) throws Exception {
                // The pay message is parsed with its result type, emitted once and completed, and
                // the result goes straight to listener.onPayEncodeState.
                WSMessage<ROilEncodeResult> wsPay = new Gson().fromJson(json, new TypeToken<WSMessage<ROilEncodeResult>>() {
                }.getType());
                ROilEncodeResult bean = wsPay.getMessageBody();
                emitter.onNext(bean);
                emitter.onComplete();
            }
        }), result -> listener.onPayEncodeState(result));
    }
}
