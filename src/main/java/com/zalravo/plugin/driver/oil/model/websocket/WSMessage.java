/*
 * Generic envelope sent over the websocket as JSON through Gson. messageType says what kind of
 * frame it is, businessCode picks the business handler for REQUEST and RESPONSE frames, and
 * messageBody carries a payload whose type the caller fixes. The field names are the JSON keys, so
 * renaming a field changes the wire format.
 */
package com.zalravo.plugin.driver.oil.model.websocket;

/**
 * 封装 Websocket 消息体
 */
public class WSMessage<T> {
    private String to;
    private String from;
    private String messageType;
    private String businessCode;
    private String mac;
    private T messageBody;

    /**
     * These values are compared against messageType when a frame arrives; the client also sends
     * START when a connection opens and CLOSE when it closes.
     */
    public static final String MSGTYPE_START = "START";
    public static final String MSGTYPE_CLOSE = "CLOSE";
    public static final String MSGTYPE_EXCEPTION = "EXCEPTION";
    public static final String MSGTYPE_SESSION_EXCEPTION = "SESSION_EXCEPTION";
    public static final String MSGTYPE_USER_CONFLICT = "USER_CONFLICT";
    public static final String MSGTYPE_PING = "PING";
    public static final String MSGTYPE_PONG = "PONG";
    public static final String MSGTYPE_RESPONSE = "RESPONSE";
    public static final String MSGTYPE_REQUEST = "REQUEST";

    // 业务 Code
    public static final String BUSINESS_CODE_SCAN = "scanQrcode";
    public static final String BUSINESS_CODE_APPLY = "applyQrCode";
    public static final String BUSINESS_CODE_PAY = "payResult";

    public WSMessage() {
    }

    /**
     * Sets only the type and the sender; to, businessCode, mac and messageBody stay null until
     * set, and Gson leaves null fields out of the JSON by default.
     */
    public WSMessage(String messageType, String signId) {
        this.messageType = messageType;
        this.from = signId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public T getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(T messageBody) {
        this.messageBody = messageBody;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
