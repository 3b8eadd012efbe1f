/*
 * Event record passed from the socket listener to the subscriber: a type code from the four
 * constants, the socket it concerns (null for CONNECTING and close events), and the raw text for
 * received frames.
 */
package com.zalravo.plugin.driver.oil.model.websocket;

import okhttp3.WebSocket;

public class WebSocketInfo {
    public static final int CONNECT_SUCCESS = 200;
    public static final int CONNECT_FAIL = 300;
    public static final int CONNECTING = 400;
    public static final int CONNE_COLSE = 500;

    private WebSocket webSocket;
    private int type;
    private String message;

    public WebSocketInfo(WebSocket webSocket, int type) {
        this.webSocket = webSocket;
        this.type = type;
    }

    /**
     * Used for received text, so the type is always CONNECT_SUCCESS; the other constructor leaves
     * message null.
     */
    public WebSocketInfo(WebSocket webSocket, String message) {
        this.webSocket = webSocket;
        this.message = message;
        this.type = CONNECT_SUCCESS;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
