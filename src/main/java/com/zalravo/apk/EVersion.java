package com.zalravo.apk;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

/**
 * The reply of the version check.
 */
public class EVersion extends ResultData {

    /** "1": a newer version is there to download. */
    private String loanUpdate;
    private String versionName;
    /** What the newer version brings. */
    private String versionDesc;
    /** Where the newer APK is downloaded from. */
    private String downloadUrl;

    /** Set by the request from its own arguments, not read from the reply. */
    transient String appName;
    transient String fileAuthority;

    public boolean isLoanUpdate() {
        return TextUtils.equals("1", loanUpdate);
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getFileAuthority() {
        return fileAuthority;
    }
}
