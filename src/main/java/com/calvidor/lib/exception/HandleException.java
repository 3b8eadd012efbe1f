package com.calvidor.lib.exception;

import com.calvidor.lib.utils.UtilLog;
import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.HttpException;

/**
 * The failure every IResult.onFail receives: a code and a message fit to show the user.
 */
public class HandleException extends Exception {

    /** No network, connection refused or timed out. */
    public static final int NETWORK_ERROR = 1001;
    /** The server answered with an HTTP error status. */
    public static final int HTTP_ERROR = 1002;
    /** The answer could not be read. */
    public static final int PARSE_ERROR = 1003;
    /** Any other failure. */
    public static final int UNKNOWN = 1000;

    private static volatile Consumer<Throwable> sErrorHandler;

    private final int code;
    private final String msg;

    public HandleException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public HandleException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The handler receives each unexpected error the framework turns into a HandleException, and
     * every RxJava error no subscriber takes (RxJavaPlugins), instead of those being lost or
     * ending the app.
     */
    public static void setErrorHandler(Consumer<Throwable> handler) {
        sErrorHandler = handler;
        RxJavaPlugins.setErrorHandler(handler);
    }

    /** Turns any failure of a task into the HandleException its listener gets. */
    public static HandleException handleException(Throwable e) {
        if (e instanceof HandleException) return (HandleException) e;
        UtilLog.e(HandleException.class, String.valueOf(e));
        if (e instanceof HttpException) {
            return new HandleException(HTTP_ERROR, "服务器异常(" + ((HttpException) e).code() + ")", e);
        }
        if (e instanceof IOException) {
            return new HandleException(NETWORK_ERROR, "网络连接失败，请检查网络后重试", e);
        }
        if (e instanceof JsonParseException || e instanceof org.json.JSONException) {
            return new HandleException(PARSE_ERROR, "数据解析异常", e);
        }
        Consumer<Throwable> handler = sErrorHandler;
        if (handler != null) {
            try {
                handler.accept(e);
            } catch (Throwable ignored) {
            }
        }
        return new HandleException(UNKNOWN, "系统异常，请稍后重试", e);
    }
}
