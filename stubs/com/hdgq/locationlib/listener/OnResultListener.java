/*
 * Stand-in for the freight platform location SDK's OnResultListener (com.hdgq.locationlib.listener):
 * the answer to each call.
 */
package com.hdgq.locationlib.listener;

public interface OnResultListener {
    void onSuccess();

    void onFailure(String code, String msg);
}
