/*
 * This is the launch screen: it decides between a first-run license prompt, a permission prompt
 * and the start-up advert, then forwards to the home screen. onCreate shows LicenseDialog on first
 * start. On later starts it shows the permission dialog at most once a day when a listed
 * permission is denied, and otherwise asks MainModel to load the advert. The model's result
 * arrives in onAdvertSuccess, which either goes straight home or shows the image with a
 * five-second AdvertRxTimeButton countdown. The advert, countdown and skip paths all end in
 * onGotoHomeUI, which reads any target from the launching intent's data uri, opens HomeActivity
 * and finishes this activity.
 */
package com.obnovan.minials;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.AppMainContext;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.utils.imgloader.Options;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.home.HomeActivity;
import com.zalravo.lib_zshare.ZShare;
import com.zalravo.lib_zshare.share.ShareInfo;
import com.obnovan.minials.dialog.LicenseDialog;
import com.obnovan.minials.dialog.TipDialog;
import com.obnovan.minials.request.EStartAdvert;

import java.io.File;

public class MainActivity extends AbstractLifecycleActivity<MainModel> {


    private static final String SHARE_PREFS_NAME = "sp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A cached file name under "loadFile" selects an image in the file cache, which becomes
        // the window background behind the layout. An empty name leaves the default background.
        String loadFile = AppCacheManager.getCache("loadFile", String.class, "");
        if (!TextUtils.isEmpty(loadFile)) {
            File file = new File(AppCacheManager.getFileCache(), loadFile);
            Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
            getWindow().setBackgroundDrawable(drawable);
        }

        setContentView(R.layout.activity_main);
        BaseNewRequest.header.put("appNameType", "2");
        // The flag defaults to true, so the license dialog appears on each start until agree()
        // stores false.
        boolean firstStart = AppCacheManager.getCache("first_start", Boolean.class, true);
        if (firstStart) {
            new LicenseDialog()
                    .setOnClickListener(new LicenseDialog.LicenseOnClickListener() {
                        @Override
                        public void agree() {
                            // Agreeing opens the permission explanation dialog at once, without
                            // the daily limit that applies on later starts.
                            ShowSplashPermissionDialog();
                            AppCacheManager.putCache("first_start", false);
                            AppMainContext.updatePrivacy(getApplicationContext(), true);
                        }

                        @Override
                        public void reject() {
                            // The app exits only when the cached reject flag is already true.
                            // Otherwise a TipDialog is shown and the activity stays on this
                            // screen.
                            boolean isReject = AppCacheManager.getCache("first_dialog_reject", Boolean.class, false);
                            if (isReject) {
                                System.exit(0);
                            } else {
                                new TipDialog().show(MainActivity.this);
                            }
                        }
                    }).show(this);
        } else {
            // Because && evaluates checkFrequency first, lastTime is refreshed once a day has
            // passed even when no permission is missing. The dialog shows only when both hold: for
            // example, a start 25 hours after the stored time with the camera denied.
            if (checkFrequency() && lacksPermissions(this, permissions)) {
                ShowSplashPermissionDialog();
            } else {
                // When the dialog is not shown, the advert request starts directly.
                getViewModel().init();
            }

        }
        // The device info update is sent on every creation, whichever branch ran, even while the
        // license dialog is still open.
        getViewModel().updateDeviceInfo();
    }

    /**
     * True at most once per 24 * 60 * 60 * 1000 = 86,400,000 ms, and only after lastTime has been
     * stored. A missing lastTime is stored as now, which gives a zero gap.
     */
    private static boolean checkFrequency() {
        long lastTime = AppCacheManager.getCache("lastTime", Long.class, -1L);
        if (lastTime < 0) {
            AppCacheManager.putCache("lastTime", System.currentTimeMillis());
            return false;
        }
        if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000) {
            AppCacheManager.putCache("lastTime", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * One denied entry in this list is enough for lacksPermissions to report true.
     */
    private String[] permissions = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE",//电话
    };

    public static boolean lacksPermissions(Context mContext, String[] permissions) {
        // Returns true on the first denied permission; an empty array returns false.
        for (String permission : permissions) {
            if (lacksPermission(mContext, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context mContext, String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    private void ShowSplashPermissionDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_Fullscreen);
        View contentView = LayoutInflater.from(this).inflate(R.layout.splash_permission_dialog, null);
        contentView.findViewById(R.id.btn_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Declining still loads the advert, so the launch continues without any
                        // permission request.
                        getViewModel().init();
                    }
                });

        contentView.findViewById(R.id.btn_accept)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Accepting starts the runtime permission check, which loads the advert
                        // only after the check succeeds.
                        permission();
                    }
                });
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the screen opened with REQ_PERMISSION runs the check again, so whatever
        // changed there is re-evaluated.
        if (requestCode == REQ_PERMISSION) {
            permission();
        }
    }

    private static final int REQ_PERMISSION = 833;

    private void permission() {
        PermissionUtil.checkStart(this, new PermissionCallBack() {

            @Override
            public void onHasPermission() {
                getViewModel().init();
            }

            @Override
            public void onFailedPermission() {
                super.onFailedPermission();
                // Each failure starts the check again, so init is reached only through
                // onHasPermission.
                permission();
            }

        }, REQ_PERMISSION);
    }

    @LiveDataMatch(tag = "显示广告")
    public void onAdvertSuccess(final EStartAdvert advert) {
        // A null advert means there is nothing to show, so the home screen opens at once.
        if (advert == null) {
            onGotoHomeUI();
            return;
        }
        ImageView iv_advert = (ImageView) findViewById(R.id.iv_advert);
        iv_advert.setOnClickListener(v -> {
                    // Taps do nothing unless the advert has a jump link. With one, the home screen
                    // is started and this activity finished before the web page opens on top.
                    if (advert != null && !TextUtils.isEmpty(advert.getPicJumpLink())) {
                        onGotoHomeUI();
                        // The share listener is kept in a static field of X5WebActivity and reads
                        // that class's static text and url when it runs, not when it is assigned.
                        X5WebActivity.listener = v1 -> {
                            ShareInfo info = new ShareInfo();
                            info.title = X5WebActivity.text;
                            info.content = X5WebActivity.text;
                            info.webUrl = X5WebActivity.Shareurl;
                            ZShare.share(MainActivity.this, info);
                        };
                        X5WebActivity.startContentUI(MainActivity.this, advert.getPicJumpLink());
                    }
                }
        );
        iv_advert.setVisibility(View.VISIBLE);
        AdvertRxTimeButton tv_time = (AdvertRxTimeButton) findViewById(R.id.tv_time);
        tv_time.setVisibility(View.VISIBLE);
        // When the countdown completes or the text is tapped, the listener set on the next line
        // opens the home screen. Ticks and completion are delivered later on the main thread, so
        // setting the listener after starting is still in time.
        tv_time.startInterval(5);
        tv_time.setIntervalListener(() -> onGotoHomeUI());
        // The picture loads after the views are made visible and bypasses the memory cache.
        ImgUtil.loadUrl(iv_advert, HttpURLConfig.getUrlImage(advert.getPicUrl()), Options.creator().setPlaceholder(-1).setSkipMemoryCache(true));
    }

    @LiveDataMatch(tag = "进入主页")
    public void onGotoHomeUI() {
        // Read target parameters from the launching intent's data uri
        Intent intent = getIntent();
        Uri uri;
        // All three targets start empty, so the checks below fall through to the plain home screen
        // when the intent carries no data uri.
        String msgType = "", contentId = "", orderAndGoods = "";
        if (intent != null && (uri = intent.getData()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                String orderId = uri.getQueryParameter("orderId");
                if (!TextUtils.isEmpty(orderId)) {
                    // For a VIEW uri such as ?orderId=12&goodsType=3, this gives "12+3". Without
                    // orderId, no order target is set.
                    orderAndGoods = orderId + "+" + uri.getQueryParameter("goodsType");
                }
            } else {
                // Other actions read the message target. getQueryParameter returns null for an
                // absent key, and TextUtils.isEmpty treats null as empty.
                msgType = uri.getQueryParameter("msgType");
                contentId = uri.getQueryParameter("contentId");
            }
        }
        // A message target is checked before an order target. Each is filled only in its own
        // branch above, so at most one is set.
        if (!TextUtils.isEmpty(contentId)) {
            HomeActivity.startMessage(MainActivity.this, msgType, contentId);
        } else if (!TextUtils.isEmpty(orderAndGoods)) {
            HomeActivity.startCargoDetail(this, orderAndGoods);
        } else {
            HomeActivity.start(MainActivity.this);
        }
        // The activity finishes on every branch, which removes this splash screen from the back
        // stack.
        finish();
    }


}
