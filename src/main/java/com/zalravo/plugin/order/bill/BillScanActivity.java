/*
 * Shows an order's unload receipt form, filled from scanned QR data passed in the intent, and
 * submits it. onCreate reads orderId, detailId and advanceState from the intent and asks the view
 * model for the order detail. onBillDetailSuccess then builds the fragments, parses the QRData
 * extra into mQRBill and starts uploading its QR image. A confirm click reaches onSuccess, which
 * runs the fragment checks on a shared BillUI and calls doConfirmReceiveScan.
 * onDoConfirmReceiveSuccsss then opens the success screen, and the detail must arrive before any
 * submit can go ahead.
 */
package com.zalravo.plugin.order.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.entity.BillItemData;
import com.zalravo.plugin.order.bill.entity.BillUI;
import com.zalravo.plugin.order.bill.entity.EBillDetail;
import com.zalravo.plugin.order.bill.entity.EBillSuccess;
import com.zalravo.plugin.order.bill.entity.EQRBill;
import com.zalravo.plugin.order.bill.fragment.BillBaseFragment;
import com.zalravo.plugin.order.bill.fragment.BillGoodsFragment;
import com.zalravo.plugin.order.bill.fragment.BillItemFraggmnet;
import com.zalravo.plugin.order.bill.fragment.BillMentFileFragment;
import com.zalravo.plugin.order.bill.fragment.BillReceiptTypeFragment;
import com.zalravo.plugin.order.bill.model.BillModel;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码卸货回单
 */
public class BillScanActivity extends AbstractLifecycleActivity<BillModel> implements IResultSuccess<Object> {

    /**
     * Set once from the intent extras in onCreate and copied into every BillUI built on submit.
     */
    String orderId;
    String detailId;
    String advanceState;
    AppToolber appToolber;
    TextView btOk;

    /**
     * Reuses the caller's intent, so the extras read later (orderId, detailId, advanceState,
     * QRData) must already be on it; only the target class is filled in here.
     */
    public static void startUI(Context context, final Intent intent) {
        intent.setClass(context, BillScanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_bill_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));

        orderId = getIntent().getStringExtra("orderId");
        detailId = getIntent().getStringExtra("detailId");
        advanceState = getIntent().getStringExtra("advanceState");

        appToolber = findViewById(R.id.appToolber);
        btOk = findViewById(R.id.bt_ok);
        // Clicks on the confirm button are delivered to onSuccess, since this activity is passed
        // as the IResultSuccess; the returned Disposable goes to putDisposable so the subscription
        // is tied to the activity.
        Disposable cilck = UtilRxView.clicks(btOk, 1000, this);
        putDisposable(cilck);
        TextView tv_orderId = findViewById(R.id.tv_orderId);
        tv_orderId.setText("运单编号  " + orderId);

        // Starts the detail query; its reply comes back through onBillDetailSuccess, matched by
        // the LiveDataMatch tag, and nothing can be submitted until then.
        getViewModel().beforeReceiveQuery(orderId, detailId);

        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
        // The toolbar back button logs the event and finishes at once, without the confirm dialog
        // that the hardware back key shows.
        appToolber.setLeftOnClickListener(v1 -> {
            UmsAgent.onEvent(BillScanActivity.this, "UploadReceipt_back", userId);
            finish();
        });
    }


    /**
     * Stays null when no login is present; used as the analytics id by the toolbar listener.
     */
    private String userId;

    /**
     * Holds only the fragments whose input is checked on submit: the receipt photo fragment, plus
     * the receipt type fragment when payment applies. Filled only in onBillDetailSuccess.
     */
    List<BillBaseFragment> fragments = new ArrayList<>(4);


    @Override
    public void onSuccess(Object o) throws Exception {
        // An empty list means the detail has not arrived, so mBillDetail and mQRBill are still
        // null; returning here keeps the reads below from running.
        if (fragments.isEmpty()) {
            return;
        }
        BillUI billUI = new BillUI(orderId, detailId, advanceState);
        billUI.eqrBill = mQRBill;
        billUI.despatchDisCode = mBillDetail.getDespatchDisCode();
        billUI.deliverDisCode =  mBillDetail.getDeliverDisCode() ;
        // Each fragment checks the shared BillUI in list order; the first false ends the submit
        // before the request and the analytics event.
        for (BillBaseFragment ft : fragments) {
            if (!ft.checkParams(billUI)) {
                return;
            }
        }
        getViewModel().doConfirmReceiveScan(billUI);

        // Reads the login again into a local that shadows the field, defaulting to an empty string
        // rather than null.
        String userId = "";
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
        UmsAgent.onEvent(BillScanActivity.this, "UploadReceipt_unload", userId);
    }

    EBillDetail mBillDetail;
    /**
     * Builds the page in one transaction, and fragments appear in ll_content in the order added:
     * transport info, QR items, delivery photos when present, receipt photos, then receipt type
     * when isPayMent is true. Each setData runs before commit, so the data is in place before the
     * fragment is attached.
     */
    @LiveDataMatch(tag = "确认收货时查询信息")
    public void onBillDetailSuccess(EBillDetail data) {
        mBillDetail = data;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 运输信息 fragment
        BillGoodsFragment ftBilllTransport = new BillGoodsFragment();
        fragmentTransaction.add(R.id.ll_content, ftBilllTransport);
        ftBilllTransport.setData(data, false);

        BillItemFraggmnet ftBillGoods = new BillItemFraggmnet();
        fragmentTransaction.add(R.id.ll_content, ftBillGoods);


        String jsonQR = getIntent().getStringExtra("QRData");
        mQRBill = new Gson().fromJson(jsonQR, EQRBill.class);
        // The confirmed shipment size shown and submitted comes from the detail's delivery weight,
        // replacing whatever the QR payload carried.
        mQRBill.setSureSize(data.getDeliverWeight());
        // Starts the upload here so the server path can be stored on mQRBill before the user
        // submits.
        upQRFile(mQRBill.getQrFilepath());

        String unit = data.getCargoCategoryUI();
        List<BillItemData> datas = new ArrayList<>(7);
        datas.add(new BillItemData("客户单号", mQRBill.getCustomerNumber()));
        datas.add(new BillItemData("车牌号", mQRBill.getPlateNumber()));
        // Amounts are joined with the cargo unit text; for example a size of 30 and a unit of t
        // show as 30t, while the money rows end in 元.
        datas.add(new BillItemData("确认发货量", mQRBill.getSureSize() + unit));
        datas.add(new BillItemData("收货吨位", mQRBill.getReceiptTonnage() + unit));
        datas.add(new BillItemData("亏吨数", mQRBill.getLossTonnage() + unit));
        datas.add(new BillItemData("亏吨金额", mQRBill.getLossMoney() + "元"));
        datas.add(new BillItemData("结算金额", mQRBill.getSettlementMoney() + "元"));
        datas.add(new BillItemData("应付金额", mQRBill.getDealWithMoney() + "元"));
        ftBillGoods.setData(datas);

        if (!TextUtils.isEmpty(data.getDeliverImageArr())) {
            BillMentFileFragment ftMentFile = new BillMentFileFragment();
            fragmentTransaction.add(R.id.ll_content, ftMentFile);
            // The comma-separated list sets the photo count; a value of a.jpg,b.jpg splits into 2,
            // which is passed to this fragment.
            String[] size = data.getDeliverImageArr().split(",");
            ftMentFile.setData(data.getDeliverImageArr(), "发货信息", "", size.length, false);
        }
        BillMentFileFragment ftMentFile = new BillMentFileFragment();
        fragmentTransaction.add(R.id.ll_content, ftMentFile);
        // Always added and the one entry always in fragments, so its check runs on every submit;
        // the 20 matches the upload hint text.
        ftMentFile.setData(data.getReceiveImageArr(), "回单信息", "最多可上传20张照片", 20, true);
        fragments.add(ftMentFile);

        if (data.isPayMent()) {
            BillReceiptTypeFragment ftReceiptType = new BillReceiptTypeFragment();
            fragmentTransaction.add(R.id.ll_content, ftReceiptType);
            ftReceiptType.setData(data, (advanceState));
            fragments.add(ftReceiptType);
        }
        fragmentTransaction.commit();
    }

    @LiveDataMatch(tag = "确认收货时成功")
    public void onDoConfirmReceiveSuccsss(EBillSuccess data) {
        // isLoadPay is true only when the server returns the string 1; the receipt deposit fields
        // come from the detail loaded earlier.
        BillSuccessActivity.startContentUI(this, orderId, detailId, TextUtils.equals("1", data.getIsLoadPay()),
                mBillDetail.getOrderReceiptFlag(), mBillDetail.getOrderReceiptMoney(), mBillDetail.getMailingAddress());
        // Finishing removes the form, so going back from the success screen does not return to it.
        finish();
    }

    EQRBill mQRBill;

    /**
     * Does nothing for an empty or null path. On success the server path is written onto mQRBill,
     * the same object a BillUI points to, so the image id is present only once this callback has
     * run.
     */
    private void upQRFile(String qrFilepath) {
        if (TextUtils.isEmpty(qrFilepath)) {
            return;
        }
        Disposable disposable = CommServer.getFileServer().update(new File(qrFilepath), new IFileServer.OnFileUploaderListener() {
            @Override
            public void onSuccess(File f, String path) {
                mQRBill.setQrCodeImageId(path);
            }

            @Override
            public void onFailure(File f, String msg) {

            }

        });
        putDisposable(disposable);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event opens the leave dialog and is consumed; repeat events from
        // a held key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            cancleAlertMsg();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the confirm button gets a listener; it dismisses the dialog and then finishes the
     * activity.
     */
    private void cancleAlertMsg() {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("上传回单未完成，您确认要离开？");
        dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogBuilder.DialogInterface dialog, int buttonPostion) {
                dialog.dismiss();
                finish();
            }
        });
        showDialog(dialogBuilder);
    }
}
