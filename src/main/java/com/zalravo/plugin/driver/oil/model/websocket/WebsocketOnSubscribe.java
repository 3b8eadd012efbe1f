/*
 * Opens an OkHttp websocket with the logged-in user's credentials in the request headers and turns
 * its callbacks into a stream of WebSocketInfo events. subscribe stores the emitter and builds the
 * socket. The callbacks then send START on open, forward non-empty text, send CLOSE while closing,
 * and emit a close event or the failure. A later subscribe while the previous socket is still held
 * counts as a reconnect and waits a backoff delay first.
 */
package com.zalravo.plugin.driver.oil.model.websocket;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.utils.UtilLog;
import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebsocketOnSubscribe extends WebSocketListener implements ObservableOnSubscribe<WebSocketInfo> {
    private ObservableEmitter<WebSocketInfo> mSubscriber;
    /**
     * Cleared only by onClosed, so after a failure it still holds the old socket and the next
     * subscribe takes the reconnect path.
     */
    private WebSocket mWebSocket;
    private String url;
    private Gson gson;
    private ELogin login;
    public static final int NORMAL_CLOSURE_STATUS = 1000;
    // 重连次数
    private int reconnectCount = 0;
    // 重连间隔时间
    private long minInterval = 1000 * 3;
    private long maxInterval = 1000 * 60;

    public WebsocketOnSubscribe(String url) {
        this.url = url;
        gson = new Gson();
    }

    @Override
    public void subscribe(ObservableEmitter<WebSocketInfo> emitter) throws Exception {
        mSubscriber = emitter;
        // The delay is skipped on the thread named main, so SystemClock.sleep never blocks that
        // thread.
        if (mWebSocket != null && !TextUtils.equals("main", Thread.currentThread().getName())) {
            reconnectCount++;
            long reconnectTime = minInterval;
            if (reconnectCount > 3) {
                // The first three reconnects wait 3000 ms each. After that the wait is 3000 times
                // (count - 2): the fourth waits 6000 ms, the fifth 9000 ms, and from the
                // twenty-second on the 60000 ms cap applies.
                reconnectTime = minInterval * (reconnectCount - 2);
                if (reconnectTime > maxInterval) {
                    reconnectTime = maxInterval;
                }
            }
            SystemClock.sleep(reconnectTime);
            emitter.onNext(new WebSocketInfo(null, WebSocketInfo.CONNECTING));
        }

        // The login is read again on every subscribe and kept for the START and CLOSE frames; its
        // token and user id go into the headers, so a user must be logged in before subscribing.
        login = CommServer.getUserServer().getLogin();
        String macDeviceId = UtilTool.getMacDeviceId(AppCacheManager.getApplication());
        String version = UtilTool.getVersion(AppCacheManager.getApplication());
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).pingInterval(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder()
                .addHeader("deviceId", macDeviceId)
                .addHeader("ssoTokenId", login.getSsoTokenId())
                .addHeader("userId", login.getUserId())
                .addHeader("mac", macDeviceId)
                .addHeader("appTypeName", "2")
                .addHeader("currentVersion", version)
                .addHeader("loginChannel", "3")
                .url(url)
                .build();
        mWebSocket = mOkHttpClient.newWebSocket(request, this);
        // Disposal calls onClosing directly with code 0, which sends the CLOSE frame and closes
        // with status 1000; the code passed in is only logged.
        mSubscriber.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                if (mWebSocket != null) {
                    onClosing(mWebSocket, 0, "手动关闭");
                }
            }
        });
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        UtilLog.d(WebsocketOnSubscribe.class, "WebsocketClient----onOpen--- 链接成功");
        if (login == null)
            return;
        // The START frame carries the user id as sender and the mac as both field and body. The
        // CONNECT_SUCCESS event emitted after it has no text, so the subscriber ignores it.
        WSMessage<String> wsMessage = new WSMessage<>(WSMessage.MSGTYPE_START, login.getUserId());
        wsMessage.setMac(login.getMac());
        wsMessage.setMessageBody(login.getMac());
        String json = gson.toJson(wsMessage);
        UtilLog.d(WebsocketOnSubscribe.class, "WebsocketClient----onOpen--- 链接成功 发送数据:" + json);
        webSocket.send(json);
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.onNext(new WebSocketInfo(webSocket, WebSocketInfo.CONNECT_SUCCESS));
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        UtilLog.d(WebsocketOnSubscribe.class, "WebsocketClient----onMessage---收到数据:" + text);
        if(TextUtils.isEmpty(text)){
            return;
        }
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.onNext(new WebSocketInfo(webSocket, text));
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        try {
            UtilLog.d(WebsocketOnSubscribe.class, "WebsocketClient----onClosing---code:" + code + " reason:" + reason);
            if (login == null) {
                webSocket.close(NORMAL_CLOSURE_STATUS, "");
                return;
            }
            // The CLOSE frame, with the sign id as sender, travels as the close reason rather than
            // as a text frame; any exception while building or sending it is only logged.
            WSMessage<String> wsMessage = new WSMessage<>(WSMessage.MSGTYPE_CLOSE, login.getSignId());
            wsMessage.setMac(login.getMac());
            webSocket.close(NORMAL_CLOSURE_STATUS, gson.toJson(wsMessage));
        } catch (Exception e) {
            String s = String.valueOf(e);
            UtilLog.d(WebsocketOnSubscribe.class, "WebsocketClient----onClosing---:" + s);
        }

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        UtilLog.d(WebsocketOnSubscribe.class, "WebsocketClient----onClosed---code:" + code + " reason:" + reason);
        if (mWebSocket != null) {
            // Dropping the socket lets the next subscribe connect at once, without a reconnect
            // delay.
            mWebSocket = null;
        }
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.onNext(new WebSocketInfo(null, WebSocketInfo.CONNE_COLSE));
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        String rsp = String.valueOf(response);
        String thr = String.valueOf(t);
        UtilLog.d(WebsocketOnSubscribe.class, "WebsocketClient----onFailure---response:" + rsp + " Throwable:" + thr);
        boolean socketTimeoutError = (t instanceof SocketTimeoutException);
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            // onError ends the stream, and the isDisposed checks keep later callbacks from
            // emitting on it.
            mSubscriber.onError(t);
        }
    }
}
