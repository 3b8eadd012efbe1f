package com.zalravo.comm;

import android.app.Application;

/**
 * The app's Application base. A reply with a LOGIN_OUT code (see BaseRsp) and a log-out from the
 * settings end up in onLoseToken, which ends the session.
 */
public abstract class ZczyApplication extends Application {

    /**
     * @param resultCode        the reply code that ended the session, or "" for a log-out
     * @param userDismissReason the message to show, or ""
     */
    public abstract void onLoseToken(String resultCode, String userDismissReason);
}
