/*
 * Declares the wisdom plugin's entry points, found by class name through BaseServer: password
 * reset, recharge, relative applications, adding a bank card, SDK setup and its menu fragment
 * class.
 */
package com.zalravo.comm.pluginserver;

import android.content.Context;

public abstract class AWisdomServer extends BaseServer {

    private static final String WISDOM_SERVER = "com.zalravo.plugin.wisdom.WisdomPluginServer";

    public static AWisdomServer getPluginServer() {
        return (AWisdomServer) getPluginServer(WISDOM_SERVER);
    }


    public abstract void forgetPwd(Context context, String registerPhone);


    public abstract void goRecharge(Context context);
    public abstract void openRentalRecharge(Context context);

    /**
     * Takes no Context, unlike the screen-opening methods.
     */
    public abstract void initHueSdk();

    public abstract Class<?> getMenuFragment();

    public abstract void goApplyRelative(Context context, boolean hue);


    public abstract void openAddBank(Context context, String accountNumber);
}
