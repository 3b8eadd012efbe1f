/*
 * Declares the driver plugin's entry points, each opening a screen or flow from a Context, and
 * gets the implementation by class name through BaseServer. Callers take the instance from
 * getPluginServer and call the open methods on it; amounts, coupon codes and coordinates are
 * passed as strings.
 */
package com.zalravo.comm.pluginserver;

import android.content.Context;

public abstract class ADriverServer extends BaseServer {

    private static final String DRIVER_SERVER = "com.zalravo.plugin.driver.DriverPluginServer";

    public static ADriverServer getPluginServer() {
        // The lookup result is cast, so a registered object of another type throws
        // ClassCastException.
        return (ADriverServer) getPluginServer(DRIVER_SERVER);
    }


    public abstract void openOilEncodeActivity(Context context, String amount, String couponCode);

    public abstract void openCommunityUI(Context context);

    public abstract void openOilsRecordListActivity(Context mContext, String couponCode, boolean isDriver);

    public abstract void openOilCardsTypeActivity(Context context);


    public abstract void openRentCarUI(Context context);

    public abstract void openDriverHomeWebActivity(Context context);

    public abstract void openOilsUI(Context context);

    public abstract void openShoppingUI(Context context);

    public abstract void openLoanUI(Context context);

    public abstract void openViolationUI(Context context);


    public abstract void openMaintenanceEncodeActivity(Context context, String amount);

    public abstract void openOilMerchantActivityUI(Context activity, String lng, String lat);
}
