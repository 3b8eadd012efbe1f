/*
 * Runs the receipt-edit screen. It queries the bill detail through BillModelEdit and shows the
 * goods, optional delivery-image and receipt-image fragments. Payment appears only as a read-only
 * row, not as an editable fragment. A confirm press validates the collected fragments into a
 * BillUI with an empty advance state and submits it. Success simply finishes the screen, and both
 * back paths ask for confirmation first.
 */
package com.zalravo.plugin.order.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.entity.BillUI;
import com.zalravo.plugin.order.bill.entity.EBillDetail;
import com.zalravo.plugin.order.bill.fragment.BillBaseFragment;
import com.zalravo.plugin.order.bill.fragment.BillGoodsFragment;
import com.zalravo.plugin.order.bill.fragment.BillMentFileFragment;
import com.zalravo.plugin.order.bill.model.BillModelEdit;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BillNormalEditActivity extends AbstractLifecycleActivity<BillModelEdit> implements IResultSuccess<Object> {


    TextView   btOk;
    String     orderId;
    String     detailId;
    List<BillBaseFragment> fragments = new ArrayList<>(4);
    EBillDetail mBillDetail;

    /**
     * Passes only the order and detail ids; this screen has no advance-state or risk input.
     */
    public static void startContentUI(Context contentUI, String orderId, String detailId) {
        Intent intent = new Intent(contentUI, BillNormalEditActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("detailId", detailId);
        contentUI.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_bill_edit_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
    }



    private void initView() {
        AppToolber appToolber = findViewById(R.id.appToolber);
        appToolber.setTitle("回单修改");
        appToolber.setLeftOnClickListener(view -> cancleAlertMsg());

        btOk = findViewById(R.id.bt_ok);
        btOk.setText("确认修改");
        // This activity is the IResultSuccess callback, so confirm presses are handled in
        // onSuccess.
        Disposable cilck = UtilRxView.clicks(btOk, 1000, this);
        putDisposable(cilck);

        TextView tv_orderId = findViewById(R.id.tv_orderId);
        orderId = getIntent().getStringExtra("orderId");
        detailId = getIntent().getStringExtra("detailId");
        tv_orderId.setText("运单编号  " + orderId);

        getViewModel().beforeReceiveQuery(orderId, detailId);


    }

    @LiveDataMatch(tag = "查询信息")
    public void onBillDetailSuccess(EBillDetail detail) {

        mBillDetail = detail;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BillGoodsFragment ftBillGoods = new BillGoodsFragment();
        fragmentTransaction.add(R.id.ll_content, ftBillGoods);
        ftBillGoods.setData(detail, true);
        fragments.add(ftBillGoods);
        // Delivery images are read-only, with a limit equal to their comma-separated count, and
        // this fragment is kept out of validation.
        if(!TextUtils.isEmpty(detail.getDeliverImageArr())){
            BillMentFileFragment ftlookFile = new BillMentFileFragment();
            fragmentTransaction.add(R.id.ll_content, ftlookFile);
            String[] size = detail.getDeliverImageArr().split(",");

            ftlookFile.setData(detail.getDeliverImageArr(), "发货信息", "", size.length, false);
        }

        BillMentFileFragment ftMentFile = new BillMentFileFragment();
        fragmentTransaction.add(R.id.ll_content, ftMentFile);
        ftMentFile.setData(detail.getReceiveImageArr(), "回单信息", "最多可上传20张照片", 20, true);
        fragments.add(ftMentFile);
        fragmentTransaction.commit();
        // When the detail has a payment, the input_pay row is shown with a label picked by pay
        // type: "1" gets a fixed label, "3" shows the bank card followed by the account number,
        // and "2" shows offline. Any other code sets no content.
        if (detail.isPayMent()) {
            InputViewClick viewClick = findViewById(R.id.input_pay);
            viewClick.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", detail.getPayType())) {
                viewClick.setContent("蒙E通");
            } else if (TextUtils.equals("3", detail.getPayType())) {
                viewClick.setContent("银行卡 " + detail.getAccountNo());
            }
            if (TextUtils.equals("2", detail.getPayType())) {
                viewClick.setContent("线下");
            }
        }
    }

    @Override
    public void onSuccess(Object o) throws Exception {
        // Stops presses that come before the detail reply, since mBillDetail is read next.
        if (fragments.isEmpty()) {
            return;
        }
        // The advance state is an empty string here. There is no payType default and no GPS check
        // before submitting.
        BillUI billUI = new BillUI(orderId, detailId ,"");
        billUI.despatchDisCode = mBillDetail.getDespatchDisCode();
        billUI.deliverDisCode = mBillDetail.getDeliverDisCode();
        // The first fragment whose checkParams fails stops submission.
        for (BillBaseFragment ft : fragments) {
            if (!ft.checkParams(billUI)) {
                return;
            }
        }
        getViewModel().doConfirmReceive(billUI);
    }


    @LiveDataMatch(tag = "承运人APP收发货吨位异常提醒,重新输入收货吨位")
    public void onReceiveWeightNull() {
        // Index 0 is the goods fragment because it is added first.
        BillGoodsFragment billGoodsFragment = (BillGoodsFragment) fragments.get(0);
        billGoodsFragment.clearReceiveWeight();
    }

    @LiveDataMatch(tag = "运单回单修改成功")
    public void onDoConfirmReceiveSuccsss() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK event is intercepted; held-key repeats get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            //按下的如果是BACK,同时没有重复
            cancleAlertMsg();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * The screen closes only from the dialog's OK listener.
     */
    private void cancleAlertMsg() {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("回单修改未完成，您确认要离开？");
        dialogBuilder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        showDialog(dialogBuilder);
    }

}
