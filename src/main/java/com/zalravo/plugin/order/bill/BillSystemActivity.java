/*
 * Shows the unload receipt form for an order whose figures come from the order detail itself
 * rather than from scanned data, and submits it. onCreate reads the ids and advance state and
 * requests the detail. onBillDetailSuccess builds the fragments and an ESysDockBean holding the
 * customer number, tonnages and plate number. A confirm click reaches onSuccess, which runs the
 * fragment checks on a BillUI carrying that bean and then calls doConfirmReceiveJY.
 * onDoConfirmReceiveSuccsss opens the success screen, and the back key asks for confirmation
 * before leaving.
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

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.entity.BillItemData;
import com.zalravo.plugin.order.bill.entity.BillUI;
import com.zalravo.plugin.order.bill.entity.EBillDetail;
import com.zalravo.plugin.order.bill.entity.EBillSuccess;
import com.zalravo.plugin.order.bill.entity.ESysDockBean;
import com.zalravo.plugin.order.bill.fragment.BillBaseFragment;
import com.zalravo.plugin.order.bill.fragment.BillGoodsFragment;
import com.zalravo.plugin.order.bill.fragment.BillItemFraggmnet;
import com.zalravo.plugin.order.bill.fragment.BillMentFileFragment;
import com.zalravo.plugin.order.bill.fragment.BillReceiptTypeFragment;
import com.zalravo.plugin.order.bill.model.BillModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统对接回单
 */
public class BillSystemActivity extends AbstractLifecycleActivity<BillModel> implements IResultSuccess<Object> {

    /**
     * Filled from the extras in onCreate; startUI writes the same three keys.
     */
    String orderId, detailId, advanceState;
    TextView btOk;
    /**
     * Set only in onBillDetailSuccess, and read later on submit and on success.
     */
    ESysDockBean dockBean;
    EBillDetail mBillDetail;
    AppToolber appToolber;

    /**
     * Builds a fresh intent, so callers need only pass the three values.
     */
    public static void startUI(Context context, String orderId, String detailId, String advanceState) {
        Intent intent = new Intent(context, BillSystemActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("detailId", detailId);
        intent.putExtra("advanceState", advanceState);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_bill_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        appToolber = findViewById(R.id.appToolber);

        btOk = findViewById(R.id.bt_ok);
        // Clicks on the confirm button reach onSuccess, since this activity is passed as the
        // IResultSuccess; the Disposable goes to putDisposable to tie it to the activity.
        Disposable cilck = UtilRxView.clicks(btOk, 1000, this);
        putDisposable(cilck);
        orderId = getIntent().getStringExtra("orderId");
        detailId = getIntent().getStringExtra("detailId");
        advanceState = getIntent().getStringExtra("advanceState");
        TextView tv_orderId = findViewById(R.id.tv_orderId);
        tv_orderId.setText("运单编号  " + orderId);

        // Nothing can be submitted until the reply reaches onBillDetailSuccess and fills
        // fragments.
        getViewModel().beforeReceiveQuery(orderId, detailId);
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }

        // Logs and finishes directly, skipping the confirm dialog that the back key shows.
        appToolber.setLeftOnClickListener(v1 -> {
            UmsAgent.onEvent(BillSystemActivity.this, "UploadReceipt_back", userId);
            finish();
        });
    }


    /**
     * Stays null when no login is present; used by both the toolbar and the submit analytics
     * events.
     */
    private String userId;
    /**
     * Sized for at most two validating fragments: receipt photos always, receipt type when payment
     * applies.
     */
    List<BillBaseFragment> fragments = new ArrayList<>(2);


    @Override
    public void onSuccess(Object o) throws Exception {
        // Empty until the detail arrives; returning here keeps the mBillDetail reads below from
        // running on null.
        if (fragments.isEmpty()) {
            return;
        }
        BillUI bill = new BillUI(orderId, detailId, advanceState);
        bill.dockBean = dockBean;
        bill.despatchDisCode = mBillDetail.getDespatchDisCode();
        bill.deliverDisCode = mBillDetail.getDeliverDisCode();
        // The first fragment that rejects the BillUI stops the submit, so neither the request nor
        // the analytics event is sent.
        for (BillBaseFragment ft : fragments) {
            if (!ft.checkParams(bill)) {
                return;
            }
        }
        getViewModel().doConfirmReceiveJY(bill);
        UmsAgent.onEvent(BillSystemActivity.this, "UploadReceipt_unload", userId);
    }

    @LiveDataMatch(tag = "确认收货时查询信息")
    public void onBillDetailSuccess(EBillDetail data) {
        mBillDetail = data;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 运输信息 fragment
        BillGoodsFragment ftBilllTransport = new BillGoodsFragment();
        fragmentTransaction.add(R.id.ll_content, ftBilllTransport);
        ftBilllTransport.setData(data, false);

        BillItemFraggmnet ftSystem = new BillItemFraggmnet();
        fragmentTransaction.add(R.id.ll_content, ftSystem);

        // Rebuilt from the detail on each reply and the only source of the submitted figures; the
        // plate number comes from the detail's QR plate field.
        dockBean = new ESysDockBean();
        dockBean.setCustomerNumber(data.getCustomerNumber());
        dockBean.setLossTonnage(data.getLossTonnage());
        dockBean.setReceiptTonnage(data.getReceiptTonnage());
        dockBean.setPlateNumber(data.getQrPlateNumber());

        // Three rows: customer number, net weight from the receipt tonnage, and road loss from the
        // loss tonnage, shown without a unit.
        List<BillItemData> itemDatas = new ArrayList<>(3);
        itemDatas.add(new BillItemData("客户单号", dockBean.getCustomerNumber()));
        itemDatas.add(new BillItemData("净重", dockBean.getReceiptTonnage()));
        itemDatas.add(new BillItemData("路耗", dockBean.getLossTonnage()));
        ftSystem.setData(itemDatas);

        BillMentFileFragment ftMentFile = new BillMentFileFragment();
        fragmentTransaction.add(R.id.ll_content, ftMentFile);
        // Always added and registered for checks, with a limit of 20 that matches the hint text.
        ftMentFile.setData(data.getReceiveImageArr(), "收据照片", "最多可上传20张照片", 20, true);
        fragments.add(ftMentFile);

        if (data.isPayMent()) {
            BillReceiptTypeFragment ftReceiptType = new BillReceiptTypeFragment();
            // Given its data before being added, unlike the others; the order does not matter
            // because nothing is attached until commit.
            ftReceiptType.setData(data, (advanceState));
            fragments.add(ftReceiptType);
            fragmentTransaction.add(R.id.ll_content, ftReceiptType);
        }
        fragmentTransaction.commit();
    }

    @LiveDataMatch(tag = "确认收货时成功")
    public void onDoConfirmReceiveSuccsss(EBillSuccess data) {
        // isLoadPay is true only for the string 1; the deposit values come from the detail stored
        // earlier.
        BillSuccessActivity.startContentUI(this, orderId, detailId, TextUtils.equals("1", data.getIsLoadPay()),
                mBillDetail.getOrderReceiptFlag(), mBillDetail.getOrderReceiptMoney(), mBillDetail.getMailingAddress());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event shows the leave dialog and is consumed; repeat events fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            cancleAlertMsg();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the confirm button has a listener, which dismisses the dialog and finishes the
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
