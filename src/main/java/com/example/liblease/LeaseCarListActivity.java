/*
 * Lists the user's lease contracts in a pull-to-refresh list. The repay button on a row opens the
 * contract's detail screen. When the list is empty, its apply button first requires a login. Then,
 * depending on the user's relation flags, it either goes straight to user authentication or asks
 * the server for rental eligibility. onCarRentalSuccess routes that answer by rentalFlag, role and
 * resultFlag to the application screen, face recognition, a message or authentication. Extension
 * results and refund events reload the list.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.liblease.modle.LeaseCarListModle;
import com.example.liblease.postdata.RxBusLeaseRefund;
import com.example.liblease.rsp.RLeaseCarList;
import com.example.liblease.rsp.RspCarRental;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;

public class LeaseCarListActivity extends AbstractLifecycleActivity<LeaseCarListModle> {

    public static void startContentUI(Context context){
        Intent intent = new Intent(context,LeaseCarListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Package-private and bound in initView; every handler below assumes it is set.
     */
    SwipeRefreshMoreLayout refreshMoreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_car_list_activity);

        initView();
        LeaseCarListAdapter adapter = new LeaseCarListAdapter();
        refreshMoreLayout.setAdapter(adapter,true);
        refreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        // nowPage is ignored because queryList takes no page, so every load, first or later, asks
        // for the same list.
        refreshMoreLayout.setOnLoadListener2(nowPage -> {
            getViewModel().queryList();
        });
        // The layout shows this view in place of the rows when the list has no items; its apply
        // button starts the rental flow.
        View view = LeaseUtils.creatEmptyView(this,R.layout.lease_rental_empty_layout);
        TextView textView = view.findViewById(R.id.tv_apply_rental);
        textView.setOnClickListener(v -> {
            // The block runs through IUserServerKt.isLogin and must return a value, so it ends
            // with return null.
            IUserServerKt.isLogin(this, () -> {
                IUserServer userServer = CommServer.getUserServer();
                ELogin login = userServer.getLogin();
                IRelation relation = login.getRelation();
                // A user who is both primary boss and primary cys goes straight to authentication
                // with no server query; any other user triggers queryCarRental, answered in
                // onCarRentalSuccess.
                if (relation.isPrimaryBoss() && relation.isPrimaryCys()) {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    // If no plugin server is registered, the tap has no effect.
                    if (mainServer != null) {
                        mainServer.userAuthent(LeaseCarListActivity.this);
                    }
                } else {
                    getViewModel().queryCarRental();
                }
                return null;
            });
        });
        refreshMoreLayout.setEmptyView(view);
        // Rows are RLeaseCarList items; only the contract id is passed to the detail screen, which
        // loads everything else itself.
        refreshMoreLayout.addOnItemChildClickListener((adapter1,view1,position)->{
            if (view1.getId() == R.id.lease_refund) {
                Object o = adapter1.getData().get(position);
                if (o == null) return;
                RLeaseCarList rLeaseCarList = (RLeaseCarList) o;
                LeaseCarDetailActivity.startContentUI(this,rLeaseCarList.getContractId());
            }
        });
        refreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onSuccess(PageList<RLeaseCarList> list){
        refreshMoreLayout.onRefreshCompale(list);
    }

    @LiveDataMatch
    public void onError(String error){
        showDialogToast(error);
        refreshMoreLayout.onLoadMoreFail();
    }

    @LiveDataMatch
    public void askOnSuccess(String msg){
        refreshMoreLayout.onAutoRefresh();
        overdueAlert(msg);
    }

    @LiveDataMatch
    public void onRxBusLeaseRefundSuccess(){
        refreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void askOnError(String error){
        overdueAlert(error);
    }

    /**
     * Builds a dialog that is not cancelable, with the message centered; its only button dismisses
     * it.
     */
    public void overdueAlert(String error) {
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("温馨提示")
                .setMessageGravity(error, Gravity.CENTER)
                .setOKTextColor("确定", R.color.color_5086fc)
                .setCancelable(false)
                .setOkListener((dialog, position) -> dialog.dismiss());
        showDialog(dialogBuilder);
    }

    private void initView() {
        refreshMoreLayout = (SwipeRefreshMoreLayout) findViewById(R.id.refresh_more_layout);
    }

    @LiveDataMatch
    public void onCarRentalSuccess(RspCarRental rspCarRental) {
        if (rspCarRental != null) {
            String rentalFlag = rspCarRental.getRentalFlag();
            String resultFlag = rspCarRental.getResultFlag();
            if (TextUtils.equals(rentalFlag, "1")) {
                LeaseApplyRentalActivity.startContentUI(this);
            } else {
                IRelation relation = CommServer.getUserServer().getLogin().getRelation();
                if (relation.isCarrier()) {
                    // resultFlag "2", "3" and "4" all start face recognition, "1" and "6" show a
                    // message, and any other value, including null, opens authentication when a
                    // plugin server exists.
                    if (TextUtils.equals(resultFlag, "1")) {
                        showDialogToast("请您终审通过后进行租车！");
                    } else if (TextUtils.equals(resultFlag, "2")) {
                        FaceRecognitionActivity.start(LeaseCarListActivity.this);
                    } else if (TextUtils.equals(resultFlag, "4")) {
                        FaceRecognitionActivity.start(LeaseCarListActivity.this);
                    } else if (TextUtils.equals(resultFlag, "3")) {
                        FaceRecognitionActivity.start(LeaseCarListActivity.this);
                    } else if (TextUtils.equals(resultFlag, "6")) {
                        showDialogToast("您的实名认证信息进入人工审核中，请耐心等待审核通过后继续租赁申请！");
                    } else {
                        AMainServer mainServer = AMainServer.getPluginServer();
                        if (mainServer != null) {
                            mainServer.userAuthent(LeaseCarListActivity.this);
                        }
                    }
                }
                if (relation.isBoss()) {
                    // Uses the same mapping as the carrier block; only the message for resultFlag
                    // "1" differs.
                    if (TextUtils.equals(resultFlag, "1")) {
                        showDialogToast("车老板风险尚未解除！");
                    } else if (TextUtils.equals(resultFlag, "2")) {
                        FaceRecognitionActivity.start(LeaseCarListActivity.this);
                    } else if (TextUtils.equals(resultFlag, "4")) {
                        FaceRecognitionActivity.start(LeaseCarListActivity.this);
                    } else if (TextUtils.equals(resultFlag, "3")) {
                        FaceRecognitionActivity.start(LeaseCarListActivity.this);
                    } else if (TextUtils.equals(resultFlag, "6")) {
                        showDialogToast("您的实名认证信息进入人工审核中，请耐心等待审核通过后继续租赁申请！");
                    } else {
                        AMainServer mainServer = AMainServer.getPluginServer();
                        if (mainServer != null) {
                            mainServer.userAuthent(LeaseCarListActivity.this);
                        }
                    }
                }
            }
        }
    }

    @RxBusEvent(from = "还款页面")
    public void onRxRefundSuccess(RxBusLeaseRefund data) {
        if (data.flag) {
            refreshMoreLayout.onAutoRefresh();
        }
    }
}
