/*
 * Screen that reads a code from the live camera scanner or from a picked photo, then routes the
 * decoded text to an action. Camera results arrive in handleDecode. The toolbar's right button
 * opens the image selector with request code 256, and the chosen photo is decoded off the main
 * thread by QrCodeAsyncTask. Both paths end in handleDecodeone, which either asks UserInfoModel to
 * check an oil or huge-order code or start a web login, or opens an order screen directly. The
 * view model's answers come back through the LiveDataMatch methods, which open the next screen or
 * show a dialog and then close this one.
 */
package com.zalravo.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.comm.scan.RxCodeResult;
import com.zalravo.comm.scan.ScanFragment;
import com.zalravo.comm.utils.QRCodeDecoder;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.driver.oil.OilInputActivity;
import com.zalravo.plugin.driver.oil.entity.EMerchInfo;
import com.zalravo.plugin.order.OrderPluginServer;
import com.zalravo.user.info.model.UserInfoModel;
import com.obnovan.minials.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserScanHZActivity extends AbstractLifecycleActivity<UserInfoModel> implements ScanFragment.OnScanListener {

    /**
     * Parse-type arguments for QRCodeDecoder, tried on a photo in the order ONE, TWO, ZERO until
     * one returns text.
     */
    public static final String PARSE_TYPE_ONE = "TYPE_ONE";
    public static final String PARSE_TYPE_TWO = "TYPE_TWO";
    public static final String PARSE_TYPE_ZERO = "TYPE_ZERO";

    public static void start(Context context) {
        Intent intent = new Intent(context, UserScanHZActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_scan_hz_activity);

        ScanFragment event = (ScanFragment) Fragment.instantiate(this, ScanFragment.class.getName());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.replace(com.example.liblease.R.id.frame_layout, event);
        beginTransaction.commit();
        // Registering this activity as the listener routes camera results to handleDecode.
        event.setOnScanListener(false, this);

        AppToolber appToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        // Request code 256 must match the check in onActivityResult, or the picked photo is
        // ignored.
        appToolber.setRightOnClickListener((v) -> ImageSelector.open2(UserScanHZActivity.this, ImageSelector.getMatisse(UserScanHZActivity.this), 1, false, 256));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256 && resultCode == RESULT_OK) {
            List<String> stringList = ImageSelector.obtainPathResult(data);
            // Only the first selected path is decoded.
            String photoPath = stringList.get(0);
            parsePhoto(photoPath);
        }
    }

    private void parsePhoto(String photoPath) {
        new QrCodeAsyncTask(this, photoPath).execute(photoPath);
    }

    class QrCodeAsyncTask extends AsyncTask<String, Integer, String> {

        private WeakReference<Activity> mWeakReference;
        private String path;

        public QrCodeAsyncTask(Activity activity, String path) {
            mWeakReference = new WeakReference<>(activity);
            this.path = path;
        }

        /**
         * Runs on a background thread. It returns the first non-empty decode and returns "" when
         * all three attempts fail, which handleDecodeone then reports as a failed scan.
         */
        @Override
        protected String doInBackground(String... strings) {
            // 解析二维码/条码
            String codeOne = QRCodeDecoder.syncDecodeQRCode(UserScanHZActivity.this, path, PARSE_TYPE_ONE);
            if (!TextUtils.isEmpty(codeOne)) {
                return codeOne;
            }
            String codeTwo = QRCodeDecoder.syncDecodeQRCode(UserScanHZActivity.this, path, PARSE_TYPE_TWO);
            if (!TextUtils.isEmpty(codeTwo)) {
                return codeTwo;
            }
            String codeZero = QRCodeDecoder.syncDecodeQRCode(UserScanHZActivity.this, path, PARSE_TYPE_ZERO);

            if (!TextUtils.isEmpty(codeZero)) {
                return codeZero;
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // AsyncTask calls onPostExecute on the main thread, so it can show toasts and start
            // screens.
            handleDecodeone(s);
        }
    }

    private void handleDecodeone(String result) {
        // Only the photo path can reach this check with an empty result, because handleDecode
        // filters empties first. Here the screen stays open, so the user can scan again.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "扫描识别失败,重新扫描!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The OILMER prefix is tested before URI parsing, so oil codes never reach the
            // query-parameter checks.
            if (result.startsWith("OILMER")) {
                getViewModel().checkOilCode(result);
            } else {
                Uri uri = Uri.parse(result);
                String param = uri.getQueryParameter("userId");
                String companyName = uri.getQueryParameter("name");
                String keyCode = uri.getQueryParameter("keyCode");//web 扫码登录
                String type = uri.getQueryParameter("type");
                // The type parameter wins over every other parameter. For example, a link carrying
                // both type=detailQrcode and userId goes to the huge-order check.
                if ("detailQrcode".equals(type)) {
                    String hugeOrderId = uri.getQueryParameter("hugeOrderId");

                    getViewModel().checkHugeOrderDetailQrcode(hugeOrderId);
                    return;
                }
                // A userId takes priority over a keyCode. The screen closes even when no order
                // plugin server is available.
                if (!TextUtils.isEmpty(param)) {
                    //发货承运商
                    AOrderServer pluginServer = OrderPluginServer.getPluginServer();
                    if (pluginServer != null) {
                        pluginServer.openOrderSourceOneHzActivity(this, companyName, param);
                    }
                    finish();
                } else if (!TextUtils.isEmpty(keyCode)) {
                    getViewModel().webLogin(keyCode);
                } else {
                    // The toast includes the raw decoded text before the screen closes.
                    Toast.makeText(this, "扫描格式识别失败,重新扫描!" + result, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } catch (Exception e) {
            // Any parse or routing exception is logged and shown to the user, and the screen stays open.
            Log.d("", "Exception:" + e);
            Toast.makeText(this, "扫描格式识别失败,重新扫描!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleDecode(RxCodeResult result) {
        // A null result is treated the same as an empty one.
        String resultCode = "";
        if (result != null) {
            resultCode = result.getResult();
        }
        if (TextUtils.isEmpty(resultCode)) {
            Toast.makeText(this, "扫描识别失败,重新扫描!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        handleDecodeone(resultCode);
    }


    @LiveDataMatch
    public void onOilInput(String key, EMerchInfo info) {
        Intent intent = new Intent(this, OilInputActivity.class);
        intent.putExtra("code", key);
        // When info is null, only the code extra is sent. Both merchantId and stationIdZQM carry
        // getStationId, while merchantIdZQM carries getMerchantId.
        if (info != null) {
            intent.putExtra("merchantId", info.getStationId());
            intent.putExtra("merchantIdZQM", info.getMerchantId());
            intent.putExtra("stationIdZQM", info.getStationId());
        }
        startActivity(intent);
        finish();
    }

    @LiveDataMatch
    public void onCheckHugeOrderDetailQrcode(String hugeOrderId) {
        AOrderServer pluginServer = OrderPluginServer.getPluginServer();
        if (pluginServer != null) {
            // The screen closes only when a plugin server exists; otherwise it stays open.
            pluginServer.openWaybillDetails(this, true, hugeOrderId);
            finish();
        }
    }

    @LiveDataMatch
    public void onLoginWeb(String key) {
        // An empty key closes the screen without any message.
        if (TextUtils.isEmpty(key)) {
            finish();
            return;
        }
        DialogBuilder builder = new DialogBuilder();
        // With no cancel button and cancelable set to false, OK is the only way out, and OK closes
        // the screen.
        builder.setHideCancel(true);
        builder.setCancelable(false);
        builder.setMessage(key);
        builder.setOkListener((dialog, which) -> finish());
        showDialog(builder);
    }
}
