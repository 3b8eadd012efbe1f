/*
 * Declares the main plugin's operations so other modules can reach them without depending on it:
 * scanning, menu switching, messages, sharing, evaluation, tracking, certification, login and
 * registration. The instance is found by class name through BaseServer and cast. Every operation
 * returns void, so any outcome comes back through the Activity, Fragment, request code or listener
 * the caller passes in.
 */
package com.zalravo.comm.pluginserver;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalravo.comm.pluginserver.bean.SelectNavigationData;
import com.zalravo.lib_zshare.listener.OnOtherItemClickListener;

public abstract class AMainServer extends BaseServer {

    private static final String MAIN_SERVER = "com.zalravo.MainPluginServer";


    public static AMainServer getPluginServer() {
        return (AMainServer) getPluginServer(MAIN_SERVER);
    }

    /**
     * Menu indexes start at 1; they are ints, matching the index parameter of changeMenu.
     */
    public static final int MENU_MAIN = 1;
    public static final int MENU_WAYBILL = 2;
    public static final int MENU_ORDER = 3;
    public static final int MENU_WIDSON = 4;
    public static final int MENU_USER = 5;

    public abstract void openScanActivity(Context context);

    public abstract void changeMenu(Context context, int index);

    public abstract void readText(String body);

    /**
     * The Fragment overload carries a request code for a result; the Activity overload takes none.
     */
    public abstract void jumpMessageMain(Fragment fragment, int requestCode);

    public abstract void jumpMessageMain(Activity activity);

    public abstract void selectNavigationTypePop(Activity activity, SelectNavigationData selectNavigationData);

    public abstract void jumpEvaluate(Context context, String orderId);

    public abstract void jumpEvaluateDetails(Context context, String orderId);

    public abstract void jumpOnTracking(Context context, String orderId);

    public abstract void jumpShareDialogHideMsg(Context context, String title, String url);

    public abstract void jumpShareDialog(Context context, String title, String url);

    public abstract void jumpShareLoadDialog(Context context, String title, String url, OnOtherItemClickListener onOtherItemClickListener);

    public abstract void jumpAddDriver(Context context);

    public abstract void jumpRouteLine(Context context, String orderId, String routeDetails);

    public abstract void openLineServer(Context context);

    public abstract void showLineServerPhone(FragmentActivity activity);

    public abstract void updateLocation();

    public abstract void openWaybillExceptionActivity(Context context);

    public abstract void openWaybillProveInfoSubmitActivity(Activity activity, String monitorId);

    public abstract void jumpToOrder(Context context);

    public abstract void jumpToHome(Context mContext);

    /**
     * Success is reported only through the listener's single callback; the interface has no
     * failure callback.
     */
    public abstract void liveAuto(Context context, ILiveAutoListenter iLiveAutoListenter);

    public abstract void openDriverCertificationJudgment(Activity activity);

    public abstract void openDriverCertificationAddtionalActivtiy(Activity activity, String driverOrCard);

    public abstract void showScoreDialog(Context context, View highView, String integral);

    public abstract void jumpTrainActivity(Context context);


    /**
     * 注册
     */
    public abstract void openRegister(Context context);


    /**
     * 登录
     */
    @Override
    public abstract void openLogin(Context context);

    /**
     * openLogin and userAuthent override BaseServer methods and are made abstract again, so each
     * concrete main plugin must supply its own.
     */
    @Override
    public abstract void userAuthent(Context context);


    public interface ILiveAutoListenter {
        void onAutoSuccess();
    }

}
