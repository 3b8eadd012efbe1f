/*
 * Shows the user's lease applications as a paged pull-to-refresh list and sends each row's buttons
 * to the matching follow-up screen. Page loads go through the view model's queryList, and results
 * come back through the LiveDataMatch handlers, which feed the refresh layout. Bond payment takes
 * two steps: a query stores rspLeaseQueryBondMoney and shows the dialog, then the dialog's OK
 * callback pays or opens recharge, using the applyId saved from the last row click. Bus events
 * from the inspection, handover, down payment and upload screens reload the list. The empty view's
 * apply button checks login, then either starts identity verification or asks for rental
 * eligibility, which onCarRentalSuccess routes.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liblease.adapter.LeaseMyAdapter;
import com.example.liblease.modle.LeaseMyModle;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.postdata.RxBusInspectionSuccess;
import com.example.liblease.postdata.RxBusInterchangeSuccess;
import com.example.liblease.postdata.RxPaymentResult;
import com.example.liblease.req.ReqBondMoney;
import com.example.liblease.req.ReqLeaseMy;
import com.example.liblease.req.ReqQueryBondMoney;
import com.example.liblease.rsp.RspCarRental;
import com.example.liblease.rsp.RspLeaseMyList;
import com.example.liblease.rsp.RspLeaseQueryBondMoney;
import com.example.liblease.widget.LeaseBondMoneyDialog;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.AWisdomServer;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * <p>
 * 描述：已租赁列表
 * <p>
 */
public class LeaseMyActivity extends AbstractLifecycleActivity<LeaseMyModle> implements BaseQuickAdapter.OnItemChildClickListener, LeaseBondMoneyDialog.OnOkClickListener {

    /**
     * Starts the screen with no extras, because the list loads itself in onCreate.
     */
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, LeaseMyActivity.class);
        context.startActivity(intent);
    }

    private AppToolber appToolber;

    SwipeRefreshMoreLayout refreshMoreLayout;


    /**
     * Apply id of the most recently clicked row. onItemChildClick writes it, and onOkClickListener
     * and onIvBookClickListener read it, so the bond dialog always acts on the row clicked last.
     */
    private String applyId;

    //保证金弹框
    private LeaseBondMoneyDialog leaseBondMoneyDialog;
    //保证金金额查询
    private RspLeaseQueryBondMoney rspLeaseQueryBondMoney;

    /**
     * Role of the logged-in user, read at the end of onCreate. It stays null when no login is
     * found, and then the first-button branch of onItemChildClick returns without doing anything.
     */
    private IRelation relation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_my_activity);
        initView();

        // The dialog is created once and reused for every bond query. Its OK and book callbacks
        // come back to this activity.
        leaseBondMoneyDialog = new LeaseBondMoneyDialog(this);
        leaseBondMoneyDialog.setOnViewClickListener(this);

        LeaseMyAdapter adapter = new LeaseMyAdapter();
        refreshMoreLayout.setAdapter(adapter, true);
        // The layout supplies the page number for each load, and each request asks for 10 rows.
        refreshMoreLayout.setOnLoadListener2((nowPage) -> {
            ReqLeaseMy req = new ReqLeaseMy();
            req.setNowPage(nowPage);
            req.setPageSize(10);
            getViewModel().queryList(req);
        });
        refreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        refreshMoreLayout.addOnItemChildClickListener(this);

        View emptyView = LeaseUtils.creatEmptyView(this, R.layout.lease_my_empty_layout);
        TextView tvApplyRental = emptyView.findViewById(R.id.tv_apply_rental);
        // isLogin runs the block only for a logged-in user. The block returns null to satisfy the
        // callback's return type.
        tvApplyRental.setOnClickListener(v -> IUserServerKt.isLogin(this, () -> {
            IUserServer userServer = CommServer.getUserServer();
            ELogin login = userServer.getLogin();
            IRelation relation = login.getRelation();
            // A relation that reports both isPrimaryBoss and isPrimaryCys is sent to identity
            // verification when that plugin server exists. Every other relation triggers the
            // eligibility query.
            if (relation.isPrimaryBoss() && relation.isPrimaryCys()) {//车老板未实名认证
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.userAuthent(this);
                }
            } else {
                getViewModel().queryCarRental();
            }
            return null;
        }));
        refreshMoreLayout.setEmptyView(emptyView);
        // Starts the first page load. This happens before the login check below, so the list loads
        // even when no login is found.
        refreshMoreLayout.onAutoRefresh();

        ELogin login = CommServer.getUserServer().getLogin();
        // Without a login, a toast asks the user to log in again and relation stays null.
        if (login == null) {
            showDialogToast("请重新登录!");
            return;
        }
        relation = login.getRelation();
    }

    @LiveDataMatch
    public void onSuccess(PageList<RspLeaseMyList> rspData) {
        // Hands the returned page to the layout for display and ends its refresh state.
        refreshMoreLayout.onRefreshCompale(rspData);
    }


    @LiveDataMatch
    public void onError(String errMsg) {
        showDialogToast(errMsg);
        // Any error message is shown, then the list's load is marked as failed.
        refreshMoreLayout.onLoadMoreFail();
    }

    @LiveDataMatch
    public void onBondMoneySuccess(String msg) {
        showDialogToast(msg);
        // After a bond payment succeeds, the message is shown and the list reloads so the row
        // states reflect the payment.
        refreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onQueryBondMoneySuccess(RspLeaseQueryBondMoney rspData) {
        // A null response or a missing dialog leaves the screen unchanged. Otherwise the response
        // is kept for onOkClickListener and its tip is shown in the dialog.
        if (rspData == null) {
            return;
        }
        if (leaseBondMoneyDialog == null) {
            return;
        }
        this.rspLeaseQueryBondMoney = rspData;
        leaseBondMoneyDialog.setTvContent(rspData.getTip());
        leaseBondMoneyDialog.show(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // The clicked row supplies both applyId, which is also stored in the field, and applyCode
        // for the screens below.
        RspLeaseMyList rsp = (RspLeaseMyList) adapter.getData().get(position);
        if (rsp == null) {
            return;
        }
        applyId = rsp.getApplyId();
        String applyCode = rsp.getApplyCode();
        if (viewId == R.id.tv_bottom1) {
            if (relation == null) return;
            // Apply state "7" opens the re-edit versions of the upload screens, and any other
            // state opens the first-time upload screens. The role checks are separate ifs, so a
            // relation that matches several roles starts one screen per match.
            if (TextUtils.equals("7", rsp.getApplyState())) {
                if (relation.isSeniorCYS()) {
                    //车运商--车老板-重新编辑
                    LeaseEditApplyUploadCysActivity.startContentUI(this, applyId);
                }
                if (relation.isBoss()) {
                    //车老板--车老板-重新编辑
                    LeaseEditApplyUploadBossActivity.startContentUI(this, applyId);
                }
                if (relation.isSeniorCarrier() || relation.isPrimaryCarrier()) {
                    //车老板--司机-重新编辑
                    LeaseEditApplyUploadDriverActivity.startContentUI(this, applyId);
                }
            } else {
                if (relation.isSeniorCYS()) {
                    //车运商--车老板
                    LeaseApplyUploadCysActivity.startContentUI(this, applyId);
                }
                if (relation.isBoss()) {
                    //车老板--车老板
                    LeaseApplyUploadBossActivity.startContentUI(this, applyId);
                }
                if (relation.isSeniorCarrier() || relation.isPrimaryCarrier()) {
                    //车老板--司机
                    LeaseApplyUploadDriverActivity.startContentUI(this, applyId);
                }
            }
        } else if (viewId == R.id.tv_bottom2) {
            //车辆验车
            LeaseVehicleInspectionActivity.startContentUI(this, applyCode);
        } else if (viewId == R.id.tv_bottom5) {
            //车辆交车
            LeaseInterchangeActivity.startContentUI(this, applyCode);
        } else if (viewId == R.id.tv_bottom3) {
            //查看流程
            LeaseProccessActivity.startContentUI(this, applyId, applyCode);
        } else if (viewId == R.id.tv_bottom4) {
            //保证金支付
            ReqQueryBondMoney req = new ReqQueryBondMoney();
            // This only queries the bond amount. Payment waits for the dialog's OK.
            req.setApplyId(applyId);
            getViewModel().queryBondMoney(req);
        } else if (viewId == R.id.tv_bottom6) {
            //支付首付款
            LeasePaymentActivity.startContentUI(this, rsp.getApplyId());
        } else if (viewId == R.id.tv_intention_contract) {
            //意向协议书
            String header = HttpURLConfig.getWebUrl() + "form_h5/documents/truck_app/tradeApplyContract.html";
            // The intention agreement page takes applyId as its only query parameter; this builds
            // the same URL as onIvBookClickListener.
            String url = header + "?" + "applyId=" + rsp.getApplyId();
            X5WebActivity.start(this, url, "车辆租赁意向协议书");
        } else if (viewId == R.id.tv_cooperation) {
            //合作协议
            X5WebActivity.startContentUI(this, "远航货运项目合作协议",
                    HttpURLConfig.getWebUrl() + "truck-app/app/contractFile/cooperationAgreement?rentOrderId=" + rsp.getRentOrderId());
        }
    }


    @Override
    public void onOkClickListener() {
        // Does nothing until a bond query has succeeded and stored its response.
        if (rspLeaseQueryBondMoney == null) {
            return;
        }
        // With enough balance, it pays the queried performance bond with charge type "1" for the
        // stored applyId. Otherwise it opens the recharge screen, if that plugin server is
        // available.
        if (rspLeaseQueryBondMoney.isAccountBalanceEnough()) {
            ReqBondMoney req = new ReqBondMoney();
            req.setApplyId(applyId);
            req.setChargeType("1");
            req.setChargeFee(rspLeaseQueryBondMoney.getPerformanceBond());
            getViewModel().bondMoney(req);
        } else {
            AWisdomServer mainServer = AWisdomServer.getPluginServer();
            if (mainServer != null) {
                mainServer.openRentalRecharge(this);
            }
        }
    }

    @Override
    public void onIvBookClickListener() {
        String header = HttpURLConfig.getWebUrl() + "form_h5/documents/truck_app/tradeApplyContract.html";
        // Uses the field applyId, which is the row clicked just before the dialog opened.
        String url = header + "?" + "applyId=" + applyId;
        X5WebActivity.start(this, url, "车辆租赁意向协议书");
    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        refreshMoreLayout = (SwipeRefreshMoreLayout) findViewById(R.id.refresh_more_layout);
    }

    @RxBusEvent(from = "验车成功")
    public void onInspectionSuccess(RxBusInspectionSuccess rxBusInspectionSuccess) {
        // Like the other bus handlers, this reloads only when the event reports success.
        if (rxBusInspectionSuccess.success) {
            refreshMoreLayout.onAutoRefresh();
        }
    }

    @RxBusEvent(from = "交车成功")
    public void onInterchangeSuccess(RxBusInterchangeSuccess rxBusInterchangeSuccess) {
        if (rxBusInterchangeSuccess.success) {
            refreshMoreLayout.onAutoRefresh();
        }
    }

    @RxBusEvent(from = "支付首付款")
    public void onRxPaymentSuccess(RxPaymentResult paymentResult) {
        if (paymentResult.success) {
            refreshMoreLayout.onAutoRefresh();
        }
    }

    //租车申请判断流程,如果没有实名认证先进行实名认证
    @LiveDataMatch
    public void onCarRentalSuccess(RspCarRental rspData) {
        if (rspData == null) {
            return;
        }
        // A rentalFlag of "1" goes straight to the rental application. Any other value routes by
        // role and resultFlag.
        String rental = rspData.getRentalFlag();
        String resultFlag = rspData.getResultFlag();
        if (TextUtils.equals(rental, "1")) {
            LeaseApplyRentalActivity.startContentUI(this);
        } else {
            // The relation is read again from the current login here, not taken from the field.
            IRelation relation = CommServer.getUserServer().getLogin().getRelation();
            if (relation.isCarrier()) {//认证司机
                // Drivers and bosses get the same mapping except for flag "1", which shows a
                // different message to each. Flags "2", "3" and "4" start face recognition, "6"
                // reports manual review, and any other value, including null, opens identity
                // verification. The two role blocks are separate ifs, so a relation that is both
                // carrier and boss runs both.
                if (TextUtils.equals(resultFlag, "1")) {
                    showDialogToast("请您终审通过后进行租车！");
                } else if (TextUtils.equals(resultFlag, "2")) {
                    FaceRecognitionActivity.start(this);
                } else if (TextUtils.equals(resultFlag, "4")) {
                    FaceRecognitionActivity.start(this);
                } else if (TextUtils.equals(resultFlag, "3")) {
                    FaceRecognitionActivity.start(this);
                } else if (TextUtils.equals(resultFlag, "6")) {
                    showDialogToast("您的实名认证信息进入人工审核中，请耐心等待审核通过后继续租赁申请！");
                } else {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (mainServer != null) {
                        mainServer.userAuthent(this);
                    }
                }
            }
            if (relation.isBoss()) {//车老板
                if (TextUtils.equals(resultFlag, "1")) {
                    showDialogToast("车老板风险尚未解除！");
                } else if (TextUtils.equals(resultFlag, "2")) {
                    FaceRecognitionActivity.start(this);
                } else if (TextUtils.equals(resultFlag, "4")) {
                    FaceRecognitionActivity.start(this);
                } else if (TextUtils.equals(resultFlag, "3")) {
                    FaceRecognitionActivity.start(this);
                } else if (TextUtils.equals(resultFlag, "6")) {
                    showDialogToast("您的实名认证信息进入人工审核中，请耐心等待审核通过后继续租赁申请！");
                } else {
                    AMainServer mainServer = AMainServer.getPluginServer();
                    if (mainServer != null) {
                        mainServer.userAuthent(this);
                    }
                }
            }
        }
    }

    //刷新上传审核资料列表
    @RxBusEvent(from = "提交进件页面")
    public void onRxBusApplyFileSuccess(RxBusApplyFileSuccess rsp) {
        if (rsp == null) {
            return;
        }
        // A true flag means the submitted documents changed, so the list reloads.
        if (rsp.flag) {//刷新
            refreshMoreLayout.onAutoRefresh();
        }
    }
}
