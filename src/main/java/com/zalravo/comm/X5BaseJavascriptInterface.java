package com.zalravo.comm;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.json.JsonUtil;

/**
 * The "android" object a web page of the app calls: the logged-in user, a phone call and closing
 * the page. Screens add their own calls in a subclass. The page calls in on the web view's thread.
 */
public class X5BaseJavascriptInterface {

    private Activity activity;

    public X5BaseJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return the login session as JSON, "" without one
     */
    @JavascriptInterface
    public String getUserInfo() {
        ELogin login = CommServer.getUserServer().getLogin();
        return login == null ? "" : JsonUtil.toJson(login);
    }

    /**
     * Opens the dialer with the number.
     */
    @JavascriptInterface
    public void callUp(String phone) {
        Activity a = activity;
        if (a != null) {
            a.runOnUiThread(() -> PhoneUtil.callPhone(a, phone));
        }
    }

    @JavascriptInterface
    public void finishActivity() {
        Activity a = activity;
        if (a != null) {
            a.runOnUiThread(a::finish);
        }
    }

    /**
     * Lets go of the screen; later calls from the page do nothing.
     */
    public void destroy() {
        activity = null;
    }
}
