/*
 * Holds a FragmentActivity only through a WeakReference so it can still be collected, and
 * destroy() drops even that reference.
 */
package com.zalravo.home.main.fragment;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class X5CreditMoreJavascriptInterface {

    private WeakReference<FragmentActivity> activity;

    public X5CreditMoreJavascriptInterface(FragmentActivity activity) {
        this.activity = new WeakReference<FragmentActivity>(activity);
    }

    public void destroy() {
        activity = null;
    }
}
