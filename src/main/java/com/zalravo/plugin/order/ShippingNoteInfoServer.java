/*
 * Connects the app to the LocationOpenApi location reporting library. init registers the app with
 * the service, and initLocationKeepLive starts the library's foreground keep-alive work. start
 * reports a waybill's start or stop to the library. It pushes this object through an Observable
 * whose map step is this object's own apply, so the library call happens inside the chain
 * RetrofitManager runs. The same object is both that mapping function and the result listener for
 * the start and stop calls.
 */
package com.zalravo.plugin.order;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.keeplive.KeepLive;
import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.ForegroundNotificationClickListener;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;
import com.hdgq.locationlib.listener.OnResultListener;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.rx.EmptyResult;
import com.calvidor.lib.rx.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class ShippingNoteInfoServer implements OnResultListener, Function<ShippingNoteInfoServer, Boolean> {

    private String orderId;
    private String detailId;
    private String despatchDisCode;
    private String deliverDisCode;

    /**
     * In apply, type 1 calls LocationOpenApi.start and type 2 calls stop. Any other value makes
     * apply call neither.
     */
    private int type;

    /**
     * The no-argument constructor leaves type at 0 and every id null, so apply on such an object
     * sends nothing. It fits calls to init and initLocationKeepLive only.
     */
    public ShippingNoteInfoServer() {
    }

    public ShippingNoteInfoServer(int type, String orderId, String detailId, String despatchDisCode, String deliverDisCode) {
        this.type = type;
        this.orderId = orderId;
        this.detailId = detailId;
        this.despatchDisCode = despatchDisCode;
        this.deliverDisCode = deliverDisCode;
    }

    public void init(Context context) {
        // 初始化基于定制应用的运行时的定位服务渠道
        String env = isApkInDebug(context) ? "debug" : "release";

        // Both result callbacks are empty, so a failed registration passes without any log or
        // retry.
        LocationOpenApi.init(context,
                "YOUR_APP_ID",
                "YOUR_APP_SECURITY",
                "YOUR_ENTERPRISE_SENDER_CODE",
                env,
                new OnResultListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
    }

    public void initLocationKeepLive(Application application) {
        ForegroundNotification foregroundNotification = new ForegroundNotification("title",
                "desc",
                R.drawable.app_icon,
                new ForegroundNotificationClickListener() {
                    @Override
                    public void foregroundNotificationClick(Context context, Intent intent) {

                    }
                }
        );
        // Keep-alive runs in ENERGY mode with the notification above. Both service callbacks are
        // empty, so the repeated calls their comments warn about have no effect.
        KeepLive.startWork(application, KeepLive.RunMode.ENERGY, foregroundNotification,
                new KeepLiveService() {
                    /**
                     * 运行中
                     * 由于服务可能会多次自动启动，该方法可能重复调用
                     */
                    @Override
                    public void onWorking() {
                    }

                    /**
                     * 服务终止
                     * 由于服务可能会被多次终止，该方法可能重复调用，需同onWorking配套使用，如注册和注销broadcast
                     */
                    @Override
                    public void onStop() {

                    }
                }
        );
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // The FLAG_DEBUGGABLE bit of the application flags is tested, and any exception while
            // reading them counts as a release build.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public Disposable start() {
        // Observable.just(this).map(this) calls apply(this) once when RetrofitManager subscribes,
        // so the library call runs wherever that subscription runs. The returned Disposable lets
        // the caller dispose the chain.
        return RetrofitManager.executeSigin(
                Observable.just(this).map(this),
                new EmptyResult());
    }

    @Override
    public Boolean apply(ShippingNoteInfoServer server) throws Exception {
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(orderId);
        shippingNoteInfo.setSerialNumber(detailId);
        shippingNoteInfo.setStartCountrySubdivisionCode(despatchDisCode);
        shippingNoteInfo.setEndCountrySubdivisionCode(deliverDisCode);

        if (type == 1) {
            LocationOpenApi.start(AppCacheManager.getApplication(), new ShippingNoteInfo[]{shippingNoteInfo}, this);
        } else if (type == 2) {
            LocationOpenApi.stop(AppCacheManager.getApplication(), new ShippingNoteInfo[]{shippingNoteInfo}, this);
        }
        // The method returns true once it runs, whether or not a library call was made.
        return true;
    }

    /**
     * Results of the start and stop calls land here and are discarded, so callers get no signal of
     * success or failure.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(String code, String msg) {

    }
}
