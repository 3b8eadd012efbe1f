/*
 * Runs the receipt-confirmation screen for one waybill. The launch Intent carries the order,
 * detail, advance-state and risk values, and initView asks the view model for the bill detail. The
 * reply arrives in onBillDetailSuccess, which stacks the goods, optional delivery-image,
 * receipt-image and optional receipt-type fragments. A confirm press lands in onSuccess, where
 * each collected fragment checks its input and writes it into one shared BillUI before submission.
 * Success either opens a quick-pay dialog or goes straight to BillSuccessActivity, and both back
 * paths ask for confirmation before leaving.
 */
package com.zalravo.plugin.order.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.entity.BillUI;
import com.zalravo.plugin.order.bill.entity.EBillDetail;
import com.zalravo.plugin.order.bill.entity.EBillSuccess;
import com.zalravo.plugin.order.bill.fragment.BillBaseFragment;
import com.zalravo.plugin.order.bill.fragment.BillGoodsFragment;
import com.zalravo.plugin.order.bill.fragment.BillMentFileFragment;
import com.zalravo.plugin.order.bill.fragment.BillReceiptTypeFragment;
import com.zalravo.plugin.order.bill.model.BillModel;
import com.zalravo.plugin.order.bill.model.request.ReqDoConfirmReceive;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BillNormalActivity extends AbstractLifecycleActivity<BillModel> implements IResultSuccess<Object> {

    AppToolber appToolber;
    TextView   btOk;
    String     orderId;
    String     detailId;
    String     risk;
    String advanceState;
    /**
     * Fragments whose checkParams must all pass before submission, kept in add order. Index 0 is
     * always the goods fragment, which onReceiveWeightNull relies on, and the delivery-image
     * fragment is never put here.
     */
    List<BillBaseFragment> fragments = new ArrayList<>(4);
    /**
     * Set in onBillDetailSuccess before any fragment is added to fragments, so a non-empty list
     * means this detail is available.
     */
    EBillDetail mBillDetail;

    /**
     * Stores the four values as string extras under the same keys that initView reads back.
     */
    public static void startContentUI(Context contentUI, String orderId, String detailId,String advanceState,String risk) {
        Intent intent = new Intent(contentUI, BillNormalActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("detailId", detailId);
        intent.putExtra("advanceState", advanceState);
        intent.putExtra("risk", risk);
        contentUI.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_bill_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
        ELogin login = CommServer.getUserServer().getLogin();
        // Login can be absent; userId then stays null and is still passed to the analytics events.
        if (login != null) {
            userId = login.getUserId();
        }
    }

    /**
     * Assigned in onCreate after initView has installed the listeners, which read it only later,
     * at tap time.
     */
    private String userId;

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        // The toolbar back button goes through the same confirmation as the hardware key. The
        // analytics event is logged on the tap, whether or not the user then confirms.
        appToolber.setLeftOnClickListener(view -> {
            cancleAlertMsg();
            UmsAgent.onEvent(BillNormalActivity.this, "UploadReceipt_back", userId);
        });

        btOk = findViewById(R.id.bt_ok);
        // This activity is passed as the IResultSuccess callback, so confirm presses are handled
        // in onSuccess. The returned subscription is handed to putDisposable.
        Disposable cilck = UtilRxView.clicks(btOk, 1000, this);
        putDisposable(cilck);

        TextView tv_orderId = findViewById(R.id.tv_orderId);
        orderId = getIntent().getStringExtra("orderId");
        detailId = getIntent().getStringExtra("detailId");
        advanceState = getIntent().getStringExtra("advanceState");
        risk = getIntent().getStringExtra("risk");
        tv_orderId.setText("运单编号  " + orderId);

        // Content is built only when this query's reply reaches onBillDetailSuccess.
        getViewModel().beforeReceiveQuery(orderId, detailId);


    }

    @LiveDataMatch(tag = "确认收货时查询信息")
    public void onBillDetailSuccess(EBillDetail detail) {

        mBillDetail = detail;
        // All fragments go into one transaction and appear in the container in add order. setData
        // is called on each one before commit.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BillGoodsFragment ftBillGoods = new BillGoodsFragment();
        fragmentTransaction.add(R.id.ll_content, ftBillGoods);
        ftBillGoods.setData(detail, true);
        fragments.add(ftBillGoods);
        // Delivery images are shown read-only (last argument false), with a limit equal to their
        // current count; for example, "a.jpg,b.jpg" splits into 2. This fragment is not added to
        // fragments, so it takes no part in validation.
        if(!TextUtils.isEmpty(detail.getDeliverImageArr())){
            BillMentFileFragment ftlookFile = new BillMentFileFragment();
            fragmentTransaction.add(R.id.ll_content, ftlookFile);
            String[] size = detail.getDeliverImageArr().split(",");

            ftlookFile.setData(detail.getDeliverImageArr(), "发货信息", "", size.length, false);
        }

        BillMentFileFragment ftMentFile = new BillMentFileFragment();
        fragmentTransaction.add(R.id.ll_content, ftMentFile);
        // Receipt images are editable with a cap of 20, and this fragment is validated on submit.
        ftMentFile.setData(detail.getReceiveImageArr(), "回单信息", "最多可上传20张照片", 20, true);
        fragments.add(ftMentFile);
        //收款 判断
        if (TextUtils.equals("2", detail.getCarrierSettleMethod())) {
            BillReceiptTypeFragment ftReceiptType = new BillReceiptTypeFragment();
            fragmentTransaction.add(R.id.ll_content, ftReceiptType);
            ftReceiptType.setData(detail,advanceState);
            fragments.add(ftReceiptType);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onSuccess(Object o) throws Exception {
        // Stops presses that come before the detail reply, since mBillDetail is read next.
        if (fragments.isEmpty()) {
            return;
        }
        BillUI billUI = new BillUI(orderId, detailId,advanceState);
        billUI.despatchDisCode = mBillDetail.getDespatchDisCode();
        billUI.deliverDisCode = mBillDetail.getDeliverDisCode();
        // The first fragment whose checkParams returns false stops submission, and later fragments
        // are not checked.
        for (BillBaseFragment ft : fragments) {
            if (!ft.checkParams(billUI)) {
                return;
            }
        }
        // payType is filled only by the receipt-type fragment, so without it the value falls back
        // to PAY_TYPE_ZYB.
        if (TextUtils.isEmpty(billUI.payType)) {
            //没有收款参数
            billUI.payType = ReqDoConfirmReceive.PAY_TYPE_ZYB;
        }
        billUI.riskReceiveFlag = risk;
        // With GPS off, openGPS is called and nothing is submitted, so the user has to press
        // confirm again.
        if (!LocationUtil.isOpenGPS(this)) {
            LocationUtil.openGPS(this);
            return;
        }
        getViewModel().doConfirmReceive(this, billUI);
        // This event is logged when the request is sent, not when it succeeds.
        UmsAgent.onEvent(BillNormalActivity.this, "UploadReceipt_unload", userId);
    }


    @LiveDataMatch(tag = "承运人APP收发货吨位异常提醒,重新输入收货吨位")
    public void onReceiveWeightNull() {
        // Index 0 holds the goods fragment because onBillDetailSuccess adds it first.
        BillGoodsFragment billGoodsFragment = (BillGoodsFragment) fragments.get(0);
        billGoodsFragment.clearReceiveWeight();
    }

    @LiveDataMatch(tag = "确认收货成功")
    public void onDoConfirmReceiveSuccsss(EBillSuccess data) {
        // Quick-pay flag "1" shows EasyPayDialog. Its finish callback opens the success screen and
        // closes this one, while its pay callback only asks the view model to apply quick pay with
        // the chosen coupon. Any other value goes straight to the success screen. isLoadPay is
        // true only for "1".
        if(TextUtils.equals("1",data.getQuickPayFlag())){
            EasyPayDialog easyPayDialog = new EasyPayDialog();
            easyPayDialog.setListener(new EasyPayDialog.EasyPayDialogListener() {
                @Override
                public void finish(EasyPayDialog dialog) {
                    dialog.dismiss();
                    BillSuccessActivity.startContentUI(BillNormalActivity.this, orderId, detailId, TextUtils.equals("1",data.getIsLoadPay()),mBillDetail.getOrderReceiptFlag(),mBillDetail.getOrderReceiptMoney(),mBillDetail.getMailingAddress());
                    BillNormalActivity.this.finish();
                }

                @Override
                public void doSettleApplyQuickPay(EasyPayDialog dialog, String couponId) {
                    dialog.dismiss();
                    getViewModel().doSettleApplyQuickPay(detailId,orderId,couponId,TextUtils.equals("1",data.getIsLoadPay()));
                }
            });
            easyPayDialog.setData(getViewModel(),orderId,data).show(this);
        }else {
            BillSuccessActivity.startContentUI(BillNormalActivity.this, orderId, detailId, TextUtils.equals("1",data.getIsLoadPay()),mBillDetail.getOrderReceiptFlag(),mBillDetail.getOrderReceiptMoney(),mBillDetail.getMailingAddress());
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK event is intercepted; repeats from a held key fall through to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            //按下的如果是BACK,同时没有重复
            cancleAlertMsg();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * The activity finishes only from the dialog's OK listener.
     */
    private void cancleAlertMsg() {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("上传回单未完成，您确认要离开？");
        dialogBuilder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        showDialog(dialogBuilder);
    }

    @LiveDataMatch
    public void doFinish(String orderId,String detailId,boolean isLoadPay){
        BillSuccessActivity.startContentUI(this, orderId, detailId, isLoadPay,mBillDetail.getOrderReceiptFlag(),mBillDetail.getOrderReceiptMoney(),mBillDetail.getMailingAddress());
        finish();
    }
}
