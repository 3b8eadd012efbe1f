/*
 * Turns a bill's QR code into structured bill data and hands it on. Codes come either from the
 * embedded ScanFragment, which calls handleDecode directly, or from a gallery image chosen with
 * the toolbar button. That image is decoded in onActivityResult and then passed to the same
 * handleDecode. handleDecode checks seven semicolon-separated fields, packs them into EQRBill as
 * JSON, adds it to this activity's own intent so the starting extras travel along, then starts
 * BillScanActivity and closes. Any failure shows a one-button dialog that also closes the
 * activity.
 */
package com.zalravo.plugin.order.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.scan.RxCodeResult;
import com.zalravo.comm.scan.ScanFragment;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.QRCodeDecoder;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.entity.EQRBill;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ScanBillActivity extends AbstractLifecycleActivity implements ScanFragment.OnScanListener {

    /**
     * These are the decoder modes, tried in this order for gallery images, with TYPE_ZERO as the
     * fallback.
     */
    public static final String PARSE_TYPE_ONE = "TYPE_ONE";
    public static final String PARSE_TYPE_TWO = "TYPE_TWO";
    public static final String PARSE_TYPE_ZERO = "TYPE_ZERO"; //缺省解析方式

    /**
     * The three extras are not read here; handleDecode carries them on this same intent into
     * BillScanActivity.
     */
    public static void startContentUI(Context context,
                                      String orderId,
                                      String detailId,
                                      String advanceState) {
        Intent intent = new Intent(context, ScanBillActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("detailId", detailId);
        intent.putExtra("advanceState", advanceState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_bill_scan_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        init();
    }

    private void init() {
        AppToolber appToolber = findViewById(R.id.appToolber);
        appToolber.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker for a single image under request code 1000, which
                // onActivityResult checks.
                ImageSelector.open2(ScanBillActivity.this, ImageSelector.getMatisse(ScanBillActivity.this), 1, false, 1000);
            }
        });
        ScanFragment scanFragment = (ScanFragment) Fragment.instantiate(this, ScanFragment.class.getName());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, scanFragment);
        fragmentTransaction.commit();
        scanFragment.setOnScanListener(true, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && 1000 == requestCode) {
            final List<String> file = ImageSelector.obtainPathResult(data);
            // Only the first path is decoded, and an empty pick returns before the loading
            // indicator appears.
            if (file.isEmpty()) return;
            showLoading(true);
            Observable<RxCodeResult> observable = Observable.create(emitter -> {
                // Each mode runs only if the previous one returned empty. If all three fail,
                // result stays empty and handleDecode reports a recognition failure. The file path
                // travels with the result so it can be stored on the bill.
                String result = "";

                // 1.识别方式1
                String parseCodeResult1 = QRCodeDecoder.syncDecodeQRCode(ScanBillActivity.this, file.get(0), PARSE_TYPE_ONE);
                if (!TextUtils.isEmpty(parseCodeResult1)) {
                    result = parseCodeResult1;
                } else {
                    // 2.识别方式2
                    String parseCodeResult2 = QRCodeDecoder.syncDecodeQRCode(ScanBillActivity.this, file.get(0), PARSE_TYPE_TWO);
                    if (!TextUtils.isEmpty(parseCodeResult2)) {
                        result = parseCodeResult2;
                    } else {
                        // 3.只能看缺省识别方式3了
                        String parseCodeResult3 = QRCodeDecoder.syncDecodeQRCode(ScanBillActivity.this, file.get(0), PARSE_TYPE_ZERO);
                        if (!TextUtils.isEmpty(parseCodeResult3)) {
                            result = parseCodeResult3;
                        }
                    }
                }

                RxCodeResult rxCodeResult = new RxCodeResult();
                rxCodeResult.setResult(result);
                rxCodeResult.setCodeFile(file.get(0));
                emitter.onNext(rxCodeResult);
                emitter.onComplete();
            });
            // Both callbacks hide the loading indicator shown above, and the disposable is
            // registered with the activity through putDisposable.
            Disposable disposable = RetrofitManager.executeSigin(observable, new IResult<RxCodeResult>() {
                @Override
                public void onFail(HandleException e) {
                    hideLoading();
                    showToast(e.getMsg());
                }

                @Override
                public void onSuccess(RxCodeResult result) throws Exception {
                    hideLoading();
                    handleDecode(result);
                }
            });
            putDisposable(disposable);
        }
    }

    @Override
    public void handleDecode(RxCodeResult result) {
        if (result == null || TextUtils.isEmpty(result.getResult())) {
            finishDialog("扫描识别失败,重新扫描!");
            return;
        }
        // Expected order: plate number, customer number, receipt tonnage, payable amount, loss
        // tonnage, loss amount, settlement amount. For example, "A12345;PO88;30;900;0.5;15;885"
        // yields seven fields and passes. Fields past the seventh are ignored, and checking stops
        // at the first failing field.
        String[] data = TextUtils.split(result.getResult(), ";");
        if (data.length < 7) {
            finishDialog("二维码数据格式不正确!");
            return;
        } else if (TextUtils.isEmpty(data[0])) {
            finishDialog("车牌号不能为空!");
            return;
        } else if (TextUtils.isEmpty(data[1])) {
            finishDialog("客户单号不能为空!");
            return;
        } else if (!data[1].matches("^[a-z0-9A-Z]+$")) {
            finishDialog("客户单号只能包含字母与数字!");
            return;
        } else if (TextUtils.isEmpty(data[2])) {
            finishDialog("收货吨位不能为空!");
            return;
        } else if (TextUtils.isEmpty(data[3])) {
            finishDialog("应付金额不能为空!");
            return;
        } else if (TextUtils.isEmpty(data[4])) {
            finishDialog("亏吨数不能为空!");
            return;
        } else if (TextUtils.isEmpty(data[5])) {
            finishDialog("亏吨金额不能为空!");
            return;
        } else if (TextUtils.isEmpty(data[6])) {
            finishDialog("收货吨位不能为空!");
            return;
        }

        EQRBill eqrBill = new EQRBill();
        eqrBill.setPlateNumber(data[0]);
        eqrBill.setCustomerNumber(data[1]);
        eqrBill.setReceiptTonnage(data[2]);
        eqrBill.setDealWithMoney(data[3]);
        eqrBill.setLossTonnage(data[4]);
        eqrBill.setLossMoney(data[5]);
        eqrBill.setSettlementMoney(data[6]);
        eqrBill.setQrFilepath(result.getCodeFile());

        // Reusing getIntent keeps orderId, detailId and advanceState, and finish stops back
        // navigation from returning to the scanner.
        Intent intent = getIntent();
        intent.putExtra("QRData", JsonUtil.toJson(eqrBill));
        BillScanActivity.startUI(ScanBillActivity.this, intent);
        finish();
    }

    /**
     * Every error path ends here: OK dismisses the dialog and finishes the activity, so the user
     * must reopen the screen to scan again.
     */
    private void finishDialog(String msg) {
        DialogBuilder alertTemple = new DialogBuilder();
        alertTemple.setMessage(msg);
        alertTemple.setHideCancel(true);
        alertTemple.setOkListener((dialogInterface, i) -> {
            dialogInterface.dismiss();
            finish();
        });
        showDialog(alertTemple);
    }
}
