/*
 * Receives socket events and routes each one by its type code. For received text it parses the
 * JSON into a WSMessage and calls one abstract hook, chosen by messageType and businessCode.
 * Subclasses supply the hooks, and each message hook gets the socket, the parsed envelope and the
 * raw JSON, so it can reply or re-parse the body into a concrete type. Stream errors, parse
 * failures and server EXCEPTION frames all end up in buildQRException.
 */
package com.zalravo.plugin.driver.oil.model.websocket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.utils.UtilLog;

import okhttp3.WebSocket;

public abstract class WebSocketSubscriber implements IResult<WebSocketInfo> {

    @Override
    public void onSuccess(WebSocketInfo webSocketInfo) {
        if (webSocketInfo == null)
            return;
        String message = webSocketInfo.getMessage();

        UtilLog.d(WebSocketSubscriber.class, "WebsocketClient---:" + message);

        // CONNECT_FAIL calls no hook. A CONNECT_SUCCESS event with no text, as emitted when the
        // socket opens, is dropped by the empty check in handleMessageResult.
        switch (webSocketInfo.getType()) {
            case WebSocketInfo.CONNECT_SUCCESS:
                handleMessageResult(webSocketInfo.getWebSocket(), webSocketInfo.getMessage());
                break;
            case WebSocketInfo.CONNECT_FAIL:
                break;
            case WebSocketInfo.CONNECTING:
                onReconnect();
                break;
            case WebSocketInfo.CONNE_COLSE:
                onClose();
                break;
        }


    }

    private void handleMessageResult(WebSocket webSocket, String message) {
        if (TextUtils.isEmpty(message))
            return;
        try {
            Gson gson = new Gson();
            // Parsed against the raw class, so messageBody stays a generic Gson value, such as a
            // map for a JSON object; a JSON null or malformed text ends in the catch below.
            WSMessage<?> wsMessage = gson.fromJson(message, WSMessage.class);
            // 连接成功后请求二维码
            if (TextUtils.equals(WSMessage.MSGTYPE_START, wsMessage.getMessageType())) {
                sendQRCodeRequest(webSocket, wsMessage, message);
            } else if (TextUtils.equals(WSMessage.MSGTYPE_RESPONSE, wsMessage.getMessageType())
                    || TextUtils.equals(WSMessage.MSGTYPE_REQUEST, wsMessage.getMessageType())) {
                // 处理业务消息
                if (TextUtils.equals(WSMessage.BUSINESS_CODE_APPLY, wsMessage.getBusinessCode())) {
                    // 二维码信息
                    buildQRCodeMessage(webSocket, wsMessage, message);
                } else if (TextUtils.equals(WSMessage.BUSINESS_CODE_SCAN, wsMessage.getBusinessCode())) {
                    // 扫码
                    buildQRScaningMessage(webSocket, wsMessage, message);
                } else if (TextUtils.equals(WSMessage.BUSINESS_CODE_PAY, wsMessage.getBusinessCode())) {
                    // 支付完成
                    buildQRPayMessage(webSocket, wsMessage, message);
                }
            } else if (TextUtils.equals(WSMessage.MSGTYPE_USER_CONFLICT, wsMessage.getMessageType())
                    || TextUtils.equals(WSMessage.MSGTYPE_SESSION_EXCEPTION, wsMessage.getMessageType())) {
                // 会话重复或过期
                onExitLogin(webSocket, wsMessage, message);
            } else if (TextUtils.equals(WSMessage.MSGTYPE_EXCEPTION, wsMessage.getMessageType())) {
                // 异常
                buildQRException(webSocket, wsMessage, message);
            }
        } catch (Exception e) {
            // Parse and hook failures are reported with a null envelope and the exception text
            // instead of the raw JSON. PING, PONG, CLOSE, unknown types and unknown business codes
            // pass through the chain without any call.
            buildQRException(webSocket, null, e.getMessage());
        }

    }


    @Override
    public void onFail(HandleException e) {
        // Stream errors, such as a failure forwarded by the listener, reach the same exception
        // hook with neither a socket nor an envelope.
        buildQRException(null, null, e.getMessage());
        String message = e.getMessage();
        UtilLog.d(WebSocketSubscriber.class, "WebsocketClient HandleException 异常---:" + message);
    }

    public abstract void sendQRCodeRequest(WebSocket webSocket, WSMessage wsMessage, String message);

    public abstract void buildQRCodeMessage(WebSocket webSocket, WSMessage wsMessage, String message);

    public abstract void buildQRException(WebSocket webSocket, WSMessage wsMessage, String message);

    public abstract void buildQRScaningMessage(WebSocket webSocket, WSMessage wsMessage, String message);

    public abstract void buildQRPayMessage(WebSocket webSocket, WSMessage wsMessage, String message);

    public abstract void onExitLogin(WebSocket webSocket, WSMessage wsMessage, String message);

    public abstract void onReconnect();

    public abstract void onClose();
}
