package com.obnovan.minials.wxapi;

/**
 * The answer of a WeChat authorisation: query true when the user agreed, with the code to
 * exchange for a session.
 */
public class RxWXLoginResultData {

    public final boolean query;
    public final String code;

    public RxWXLoginResultData(boolean query, String code) {
        this.query = query;
        this.code = code;
    }
}
