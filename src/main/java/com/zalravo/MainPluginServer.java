/*
 * Implements the AMainServer hooks, mapping each one onto a specific activity start, dialog, popup
 * or service call in this app. Most overrides are one-line delegations. The ones with logic build
 * share payloads, copy navigation coordinates, ask for scan permissions, or hand over a static
 * listener before starting an activity. Speech and location calls use the application context from
 * AppCacheManager instead of a caller's context.
 */
package com.zalravo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.certificate.UserAuthentActivity;
import com.zalravo.certificate.driver.DriverCertificationAddtionalActivtiy;
import com.zalravo.certificate.driver.DriverResubmitFinalJudgmentActivity;
import com.zalravo.certificate.pickverification.PickVerificationActivity;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.bean.SelectNavigationData;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.home.HomeActivity;
import com.zalravo.home.main.dialog.ServerPhoneDialog;
import com.zalravo.lib_zshare.ZShare;
import com.zalravo.lib_zshare.listener.OnOtherItemClickListener;
import com.zalravo.lib_zshare.share.OtherItem;
import com.zalravo.lib_zshare.share.ShareInfo;
import com.zalravo.location.LocationService;
import com.zalravo.mileage.CargoGoodsMapActivity;
import com.zalravo.mileage.SelectNavigationTypePopWindow;
import com.zalravo.mileage.entity.OrderCoordinate;
import com.zalravo.onlinecall.OnLineCallActivity;
import com.zalravo.tracking.WaybillTrackingActivity;
import com.zalravo.user.UserScanHZActivity;
import com.zalravo.user.drivermanager.carowner.DriverAddActivity;
import com.zalravo.user.evaluate.EvaluateActivity;
import com.zalravo.user.evaluate.EvaluateDetailsActivity;
import com.zalravo.user.exception.WaybillExceptionActivity;
import com.zalravo.user.exception.WaybillProveInfoSubmitActivity;
import com.zalravo.user.login.UserLoginAccountActivity;
import com.zalravo.user.message.UserMessageMainActivityV3;
import com.zalravo.user.register.UserRegisterSelectActivity;
import com.zalravo.user.widget.ItegralDialog;
import com.obnovan.minials.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件注册
 */
public class MainPluginServer extends AMainServer {


    /**
     * 登录
     */
    @Override
    public void openLogin(Context context) {
        UserLoginAccountActivity.start(context);
    }

    /**
     * 注册
     */
    @Override
    public void openRegister(Context context) {
        UserRegisterSelectActivity.start(context,"");
    }

    @Override
    public void changeMenu(Context context, int itemId) {
        HomeActivity.changeMenu(context, itemId);
    }

    @Override
    public void userAuthent(Context context) {
        UserAuthentActivity.start(context);
    }

    @Override
    public void jumpToOrder(Context context) {
        HomeActivity.jumpToOrder(context);
    }

    @Override
    public void jumpToHome(Context context) {
        HomeActivity.start(context);
    }

    @Override
    public void updateLocation() {
        // Starts the location service from the application context rather than a caller's, passing
        // "DATA".
        LocationService.startLocationSever(AppCacheManager.getApplication(), "DATA");
    }

    @Override
    public void readText(String msgText) {
        // Goes through AppMainContext's static synthesizer, so text sent before its delayed setup
        // has run is dropped.
        AppMainContext.readText(AppCacheManager.getApplication(),msgText);
    }

    @Override
    public void jumpAddDriver(Context context) {
        DriverAddActivity.start(context, "2");
    }

    @Override
    public void jumpEvaluate(Context context, String orderId) {
        EvaluateActivity.start(context,orderId);
    }

    @Override
    public void jumpEvaluateDetails(Context context, String orderId) {
        EvaluateDetailsActivity.start(context,orderId);
    }

    @Override
    public void jumpOnTracking(Context context, String orderId) {
        WaybillTrackingActivity.startUI(context,orderId);
    }

    @Override
    public void openLineServer(Context context) {
        OnLineCallActivity.start(context);
    }

    /**
     * 显示客服拨号对话框
     */
    @Override
    public void showLineServerPhone(FragmentActivity activity) {
        ServerPhoneDialog.showDialogUI(activity);
    }

    @Override
    public void liveAuto(Context context, ILiveAutoListenter listenter) {
        // The listener is handed over through a static setter rather than the intent, so it has to
        // be set before the activity starts.
        PickVerificationActivity.setListenter(listenter);
        PickVerificationActivity.start(context);
    }

    @Override
    public void jumpMessageMain(Activity context) {
        UserMessageMainActivityV3.start(context);
    }

    @Override
    public void jumpMessageMain(Fragment context,int requestCode) {
        // Starts the message screen from the fragment's context, as the Activity overload does.
        UserMessageMainActivityV3.start(context.getContext());
    }

    @Override
    public void jumpRouteLine(Context context, String orderId, String routeDetails) {
        CargoGoodsMapActivity.startUI(context,orderId,routeDetails);
    }

    @Override
    public void jumpTrainActivity(Context context) {
        // The relative page path is appended directly, so any separator between it and the base
        // must come from getWebUrl().
        X5WebActivity.startContentUI(context, HttpURLConfig.getWebUrl()+"form_h5/documents/train/trainList.html");
    }

    @Override
    public void selectNavigationTypePop(Activity context, SelectNavigationData data) {
        SelectNavigationTypePopWindow selectNavigationTypePopWindow =  new SelectNavigationTypePopWindow(context);
                // Copies both end points' coordinates and place names, field by field, from the
                // shared bean into the OrderCoordinate the popup takes.
                OrderCoordinate orderCoordinate = new OrderCoordinate();
        orderCoordinate.setDeliverCoordinateX(data.getDeliverCoordinateX());
        orderCoordinate.setDeliverCoordinateY(data.getDeliverCoordinateY());
        orderCoordinate.setDeliverProCityDisPlace(data.getDeliverProCityDisPlace());
        orderCoordinate.setDespatchCoordinateX(data.getDespatchCoordinateX());
        orderCoordinate.setDespatchCoordinateY(data.getDespatchCoordinateY());
        orderCoordinate.setDespatchProCityDisPlace(data.getDespatchProCityDisPlace());
        selectNavigationTypePopWindow.showPopupWindow(orderCoordinate);

    }

    @Override
    public void jumpShareDialog(Context context, String title, String url) {
        // A null title becomes "", and the same text is used as both the share title and its
        // content.
        if (title == null) {
            title = "";
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = title;
        shareInfo.content = title;
        shareInfo.webUrl = url;
        ZShare.share(context, shareInfo );
    }

    @Override
    public void jumpShareLoadDialog(Context context, String title, String url, OnOtherItemClickListener listener) {
        if(title == null)
            title = "";
        // This scene list is set as shareSenceItems, and the listener goes to ZShare.share along
        // with the payload.
        List<String> strings = new ArrayList<>();
        strings.add("0");
        strings.add("1");
        strings.add("OTHER");

        // The extra entry carries the download label and the blue download icon.
        OtherItem itemData = new OtherItem();
        itemData.itemText = "下载";
        itemData.itemImageRes = R.drawable.share_down_load_blue;

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = title;
        shareInfo.content = title;
        shareInfo.webUrl = url;
        shareInfo.shareSenceItems = strings;
        shareInfo.shareType = "TYPE_URL";
        shareInfo.otherItem = itemData;
        shareInfo.shareSenceItems = strings;
        ZShare.share(context, shareInfo, listener);
    }

    @Override
    public void jumpShareDialogHideMsg(Context context, String title, String url) {
        // Builds the same payload as jumpShareDialog, but a null title is passed on unchanged.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = title;
        shareInfo.content = title;
        shareInfo.webUrl = url;
        ZShare.share(context, shareInfo );
    }

    @Override
    public void openScanActivity(Context context) {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // The scan screen opens only from onHasPermission, once the camera and both storage
        // permissions are held. The Chinese text is passed as the request message; if permission
        // is not granted, this method starts nothing.
        PermissionUtil.checkPermissions(context, "请允许访问您的摄像头和存储空间", permissions, new PermissionCallBack() {
            @Override
            public void onHasPermission() {
                UserScanHZActivity.start(context);
            }
        });
    }

    @Override
    public void openWaybillExceptionActivity(Context context) {
        WaybillExceptionActivity.startUI(context);
    }

    @Override
    public void showScoreDialog(Context context, View view, String integral) {
        // Prefixes the integral with "+", e.g. "20" is shown as "+20", anchored to the given view.
        new ItegralDialog(context).show(view, "+" + integral);
    }

    @Override
    public void openDriverCertificationAddtionalActivtiy(Activity context,String fromSupplement ){
        DriverCertificationAddtionalActivtiy.start(context,fromSupplement);
    }

    @Override
    public void openDriverCertificationJudgment(Activity context){
        DriverResubmitFinalJudgmentActivity.start(context);
    }


    @Override
    public void openWaybillProveInfoSubmitActivity(Activity activity, String monitorId) {
        // The monitor id is forwarded with a fixed 1 as the third argument.
        WaybillProveInfoSubmitActivity.startUI(activity, monitorId, 1);
    }
}
