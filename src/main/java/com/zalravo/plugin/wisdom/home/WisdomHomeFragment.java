/*
 * Fragment for the fund-account home screen: it shows balances, the settled amount, the rental
 * balance and the bank-card count, and it steers the withdrawal checks. initData binds the views
 * and listeners and may show a one-time guide. Each onResume starts four view-model queries, and
 * their results come back through the @LiveDataMatch methods below, which fill the views and cache
 * rspHomeBankNum and accountBalance. A withdrawal tap runs checkCashOptEnable, then branches on
 * checkState; only state "0" goes on to the device check, the optional SMS dialog and finally
 * WisdomCashActivity with the cached accountBalance.
 */
package com.zalravo.plugin.wisdom.home;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.driver.DriverCertificationAddtionalActivtiy;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.lead.EnumLocation;
import com.zalravo.lead.ILeadDialog;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.bank.WisdomBankListActivity;
import com.zalravo.plugin.wisdom.budget.WisdomBudgetListActivity;
import com.zalravo.plugin.wisdom.cash.WisdomCashActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeToolbar;
import com.zalravo.plugin.wisdom.modle.home.WisdomHomeModle;
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity;
import com.zalravo.plugin.wisdom.rental.RentalWisdomHomeActivity;
import com.zalravo.plugin.wisdom.req.RspQueryRental;
import com.zalravo.plugin.wisdom.req.RspQuerySettle;
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticaton;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeAccount;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeBankNum;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState;
import com.zalravo.plugin.wisdom.scancash.WisdomScanActivity;
import com.zalravo.plugin.wisdom.scancash.authenticationdialog.WisdomAuthenticationDialog;
import com.zalravo.plugin.wisdom.settle.WisdomSettleActivity;
import com.zalravo.plugin.wisdom.settle.WisdomSettleBondActivity;
import com.zalravo.plugin.wisdom.util.WisdomAddBankUtil;

/**
 * function:智能主页
 */
public class WisdomHomeFragment extends AbstractLifecycleFragment<WisdomHomeModle> implements View.OnClickListener {

    /**
     * Sent as the moduleType of the device-verification request built in the SMS dialog's
     * onCommit.
     */
    public static final String MODULE_TYPE_M="13";
    private View view;
    private WisdomHomeToolbar wisdomMainToolBar;

    private TextView tvMoney;
    private View tvCharge;
    private View tvCash;
    private FrameLayout llBankAlert;
    private ImageView ivBankAlertDelete;
    private RelativeLayout rlSettle;
    private TextView tvMoneySettle;//已结余额

    private RelativeLayout rlBondMoney;//保证金
    private TextView tvBondMoney;//冻结金额
    private RelativeLayout rlCcb;//建设银行
    private TextView tvMoneyLease;//租赁余额
    private RelativeLayout rlLease;
    private RelativeLayout rlAddBank;
    private TextView tvBank;
    private TextView tvPoint;
    private TextView tvZjsrValue;//资金收入
    private TextView tvZjzcValue;//资金支出
    private LinearLayout llLookDetail;//查看账单
    private ImageView tvQuestionMark;//账户资金余额问号点击事件
    private TextView tvRepayment;
    /**
     * Holds the last bank-count result and is null until onQueryBankSuccess runs; the rl_add_bank
     * click treats null the same as zero cards.
     */
    private RspHomeBankNum rspHomeBankNum;//银行卡数量
    /**
     * Set in onQueryHomeSuccess and handed to WisdomCashActivity in three places; it stays null if
     * the cash screen opens before the home-account result has come back.
     */
    private String accountBalance;//交易中心余额
    /**
     * Taken from the cash-state result on success and set to "-1" when the cash check fails.
     */
    private String userName;

    /**
     * Created on the first SMS-sent callback and reused on resends, so only one dialog exists at a
     * time; onClose sets it back to null so the next send builds a fresh one.
     */
    WisdomAuthenticationDialog authenticationDialog;

    public static WisdomHomeFragment newInstance() {
        WisdomHomeFragment wisdomHomeFragment = new WisdomHomeFragment();
        return wisdomHomeFragment;
    }


    @Override
    public int getLayout() {
        return R.layout.wisdom_home_fragment;
    }

    /**
     * initView must run before initListener, because initListener dereferences the view fields
     * that initView assigns.
     */
    @Override
    public void initData(View view) {
        initView(view);
        initListener();
    }

    /**
     * rlCcb is left out here: initView gives it a click listener only for carrier logins.
     */
    private void initListener() {
        rlAddBank.setOnClickListener(this);
        rlSettle.setOnClickListener(this);
        rlBondMoney.setOnClickListener(this);
        rlLease.setOnClickListener(this);
        tvCash.setOnClickListener(this);
        tvCharge.setOnClickListener(this);
        ivBankAlertDelete.setOnClickListener(this);
        tvQuestionMark.setOnClickListener(this);
        llLookDetail.setOnClickListener(this);
        tvRepayment.setOnClickListener(this);
    }

    /**
     * Runs on every return to the fragment, so balances, settled amount, rental and card count
     * refresh after the user comes back from the cash, recharge or bank screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getViewModel().getHomeAccount();
        getViewModel().querySettledAmount();
        getViewModel().queryTrunckAccount();
        getViewModel().getBankNum();

    }

    private void initView(View view) {
        // Picks the help page type by role, testing isCys first, then isBoss, then isCarrier, so a
        // login with several flags takes the first match. With no login or no match, type and
        // title stay empty and the page title is just "资金转出流程".
        view.findViewById(R.id.cl_help).setOnClickListener(v -> {
            Context c = getContext();
            if (c != null) {
                String type = "";
                String title = "";
                IUserServer userServer = CommServer.getUserServer();
                if (userServer != null) {
                    ELogin login = userServer.getLogin();
                    if (login != null) {
                        IRelation relation = login.getRelation();
                        if (relation.isCys()) {
                            title = "物流企业"; type = "3";
                        } else if (relation.isBoss()) {
                            title = "车老板"; type = "2";
                        } else if (relation.isCarrier()) {
                            title = "个体司机"; type = "1";
                        }
                    }
                }

                // The current time in milliseconds goes into the query before the hash, so each
                // click requests a different URL; type sits after the hash in the page route.
                String url = HttpURLConfig.getWebUrl("/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/transferOut?type=" + type);
                X5WebActivity.start(c, url, title + "资金转出流程");
            }
        });
        wisdomMainToolBar = view.findViewById(R.id.wisdom_main_tool_bar);
        wisdomMainToolBar.showCustomerService();//显示在线客服
        // The scan button is hidden, yet the left-click callback still opens the scan screen if
        // the toolbar fires it.
        wisdomMainToolBar.setBtnScanVisibility(View.GONE)
                .setToolBarClickListener(new WisdomHomeToolbar.ToolBarClickListener() {
                    @Override
                    public void onClickCustomerService() {
                        AMainServer aMainServer = AMainServer.getPluginServer();
                        if (aMainServer != null){
                            aMainServer.showLineServerPhone(getActivity());
                        }
                    }

                    @Override
                    public void onLeftClickListner() {
                        // Starts the scan screen through the Kotlin companion object.
                        WisdomScanActivity.Companion.startUI(getContext());
                    }

                    @Override
                    public void onRightClickListner() {
                        WisdomManageActivity.Companion.startContentUI(getActivity());
                    }
                });
        tvQuestionMark = view.findViewById(R.id.tv_question_mark);
        llLookDetail = view.findViewById(R.id.ll_look_detail);//查看账单
        tvMoney = view.findViewById(R.id.tv_money);
        tvCharge = view.findViewById(R.id.tv_charge);
        tvCash = view.findViewById(R.id.tv_cash);
        llBankAlert = view.findViewById(R.id.ll_bank_alert);
        ivBankAlertDelete = view.findViewById(R.id.iv_bank_alert_delete);
        rlSettle = view.findViewById(R.id.rl_settle);
        tvMoneySettle = view.findViewById(R.id.tv_money_settle);
        rlBondMoney = view.findViewById(R.id.rl_bond_money);
        tvBondMoney = view.findViewById(R.id.tv_bond_money);
        rlCcb = view.findViewById(R.id.rl_ccb);
        tvMoneyLease = view.findViewById(R.id.tv_money_lease);
        rlLease = view.findViewById(R.id.rl_lease);
        rlAddBank = view.findViewById(R.id.rl_add_bank);
        tvBank = view.findViewById(R.id.tv_bank);
        tvPoint = view.findViewById(R.id.tv_point);
        //状态栏透明
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, wisdomMainToolBar);
        tvZjsrValue = view.findViewById(R.id.tv_zjsr_value);
        tvZjzcValue = view.findViewById(R.id.tv_zjzc_value);
        tvRepayment = view.findViewById(R.id.tv_repayment);

        // Unlike the help click, this path does no null checks: a logged-in user with a relation
        // must exist when the view is built.
        ELogin login = CommServer.getUserServer().getLogin();
        IRelation relation = login.getRelation();
        // Only carriers see the bank row and get its click listener, so the rl_ccb branch in
        // onClick can fire only for them.
        if (relation.isCarrier()) {
            rlCcb.setVisibility(View.VISIBLE);
            rlCcb.setOnClickListener(this);
        } else {
            rlCcb.setVisibility(View.GONE);
        }


        // Called last because the guide anchors on rlSettle and rlAddBank, which must already be
        // bound.
        leadDialog();
    }

    /**
     * Each id is tested with its own if; the ids are distinct, so a tap runs just one branch.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cash) {
            //提现
            getViewModel().checkCashOptEnable();
        }
        if (view.getId() == R.id.rl_settle) {
            WisdomSettleActivity.startContentUI(getActivity());
            //结余账户
        }

        if (view.getId() == R.id.iv_bank_alert_delete) {
            //隐藏银行卡提示
            llBankAlert.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.tv_question_mark) {
            getViewModel().accountMoneyAlert();
        }
        if (view.getId() == R.id.tv_charge) {
            WisdomRechargeActivity.startContentUI(getActivity());
        }
        if (view.getId() == R.id.rl_add_bank) {
            //查看银行卡列表
            if (rspHomeBankNum != null) {
                // An empty count or "0" shows the add-card dialog; for example "2" opens the card
                // list instead.
                if (TextUtils.isEmpty(rspHomeBankNum.getCardCount()) || TextUtils.equals(rspHomeBankNum.getCardCount(), "0")) {
                    //去添加
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    // Inflated with no parent, so the dialog owns the view.
                    View inflater = getLayoutInflater().inflate(R.layout.user_pay_favourable_dialogv1, null);
                    dialogBuilder.setView(inflater);
                    // The dialog can't be cancelled and has no cancel button, so its OK button is
                    // the only way out, and that always leads to adding a card.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setHideCancel(true);
                    dialogBuilder.setOKTextColor("我知道了", R.color.color_5086FC);
                    dialogBuilder.setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        WisdomAddBankUtil.addBank(getActivity());
                    });
                    showDialog(dialogBuilder);
                } else {
                    WisdomBankListActivity.startContentUI(getActivity());
                }
            } else {
                // Same dialog as the zero-card case, used when the bank count hasn't come back
                // yet.
                DialogBuilder dialogBuilder = new DialogBuilder();
                View inflater = getLayoutInflater().inflate(R.layout.user_pay_favourable_dialogv1, null);
                dialogBuilder.setView(inflater);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setHideCancel(true);
                dialogBuilder.setOKTextColor("我知道了", R.color.color_5086FC);
                dialogBuilder.setOkListener((dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    WisdomAddBankUtil.addBank(getActivity());
                });
                showDialog(dialogBuilder);
            }

        }
        if (view.getId() == R.id.ll_look_detail) {
            WisdomBudgetListActivity.startContentUI(getActivity());
        }
        if (view.getId() == R.id.rl_ccb) {
            // The queryCCB result comes back through the method tagged "CCB".
            getViewModel().queryCCB();
        }
        if (view.getId() == R.id.rl_lease) {
            RentalWisdomHomeActivity.startContentUI(getActivity());
        }
        if (view.getId() == R.id.rl_bond_money) {
            WisdomSettleBondActivity.startContentUI(getActivity());
        }
        if (view.getId() == R.id.tv_repayment) {
            //还款
            WisdomRechargeActivity.startContentUI(getActivity());
        }
    }

    @LiveDataMatch
    public void onCheckCashOptEnableError(String resultMsg) {
        // Shows the server message; no navigation follows.
        showDialogToast(resultMsg);
        userName="-1";
    }

    @LiveDataMatch
    public void onCheckCashOptEnableSuccess(RspHomeCashState rspHomeCashState) {
        // checkState selects the next step. "0" starts the device check, "1" asks for a fund
        // password, "7" asks for extra ID and vehicle data, "4" asks for a bank card and "2" asks
        // for face recognition; "3", "5" and "6" show notices only, and any other value shows
        // resultMsg. For example "4" leads only to WisdomAddBankUtil.addBank and never to the cash
        // screen.
        String checkState =rspHomeCashState.getCheckState();
        userName = rspHomeCashState.getUserName();
        if (TextUtils.equals(checkState,"0")){//校验是否更换设备
            getViewModel().checkAuthenticationMac();;
        }else if(TextUtils.equals(checkState,"1")){//未设置资金密码
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("去设置", R.color.color_5086fc)
                    .setMessage("您还未设置资金密码!")
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        // The "1" argument is passed to the mobile-check screen started from the
                        // no-password state.
                        WisdomCheckMobileActivity.startContentUI(getActivity(), "1");
                    });
            showDialog(dialogBuilder);
        }else if (TextUtils.equals(checkState,"7")){
            DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitleColor("提示", R.color.color_333333)
                .setMessageGravity("应国家税务局要求，需要补全身份和车辆\n信息后方可转出，谢谢您的理解和支持", Gravity.CENTER)
                .setHideCancel(true)
                .setCancelTextColor("取消", R.color.color_5086fc)
                .setOKTextColor("补齐资料", R.color.color_5086fc)
                .setOkListener((dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // The add-data screen opens only when the plugin server is available, though
                    // the server object isn't passed to it.
                    AMainServer aMainServer = AMainServer.getPluginServer();
                    if (aMainServer != null){
                        // The "3" argument is passed to the additional-certification screen.
                        DriverCertificationAddtionalActivtiy.start(getActivity(),"3");
                    }
                });
            showDialog(dialogBuilder);
        }else if(TextUtils.equals(checkState,"3")){
            DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("提示")
                .setHideCancel(true)
                .setOKTextColor("知道了", R.color.color_5086fc)
                .setMessage("你的补录资料正在审核中，我们将尽\n快审核完毕，请耐心等待");
            showDialog(dialogBuilder);
        }else if(TextUtils.equals(checkState,"4")){//请添加银行卡
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("去绑卡", R.color.color_5086fc)
                    .setMessage("您还未本人添加银行卡!")
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        WisdomAddBankUtil.addBank(getActivity());
                    });
            showDialog(dialogBuilder);
        }
        else if (TextUtils.equals(checkState,"5")){
            DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("提示")
                .setHideCancel(true)
                .setOKTextColor("知道了", R.color.color_5086fc)
                .setMessage("没有转出权限!");
            showDialog(dialogBuilder);
        }
        else if (TextUtils.equals(checkState,"6")){
            DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("提示")
                .setHideCancel(true)
                .setOKTextColor("知道了", R.color.color_5086fc)
                .setMessage("人脸识别审核中");
            showDialog(dialogBuilder);
        }
        else if (TextUtils.equals(checkState,"2")){
            DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("提示")
                .setOKTextColor("马上人脸识别", R.color.color_5086fc)
                .setMessage("请先完成人脸识别后才能进行提现！！")
                .setCancelTextColor("取消", R.color.color_5086fc)
                .setOkListener((dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // As in state "7", the plugin server is only checked for null before face
                    // recognition starts.
                    AMainServer aMainServer = AMainServer.getPluginServer();
                    if (aMainServer != null){
                        WisdomFaceRecognitionActivity.start(getActivity());
                    }
                });
            showDialog(dialogBuilder);
        }
        else {
            // Falls back to the server message, which covers states this method doesn't list.
            DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("提示")
                .setHideCancel(true)
                .setOKTextColor("知道了", R.color.color_5086fc)
                .setMessage(rspHomeCashState.getResultMsg());
            showDialog(dialogBuilder);
        }
    }

    @LiveDataMatch
    public void onQueryHomeSuccess(RspHomeAccount rspHomeAccount) {
        // The balance is cached even when credit is shown, so the cash screen always receives
        // accountBalance and not the credit figure.
        accountBalance = rspHomeAccount.getAccountBalance();
        // haveCreditMoney "1" shows accountCredit in the main amount and reveals the repayment
        // button; any other value shows the balance and hides repayment.
        if (TextUtils.equals( "1", rspHomeAccount.getHaveCreditMoney())) {
            tvRepayment.setVisibility(View.VISIBLE);
            tvMoney.setText(rspHomeAccount.getAccountCredit());
        } else {
            tvMoney.setText(accountBalance);
            tvRepayment.setVisibility(View.GONE);
        }
        String lastIncome = rspHomeAccount.getLastIncome();
        // An empty or null income shows "0.00"; the outcome below works the same way.
        if (TextUtils.isEmpty(lastIncome)){
            tvZjsrValue.setText("0.00");
        }else {
            tvZjsrValue.setText(lastIncome);
        }
        String lastOutcome = rspHomeAccount.getLastOutcome();
        if (TextUtils.isEmpty(lastOutcome)){
            tvZjzcValue.setText("0.00");
        }else {
            tvZjzcValue.setText(lastOutcome);
        }
        // The bond row is shown on every result; an empty freeze value leaves just the label,
        // "冻结金额：".
        rlBondMoney.setVisibility(View.VISIBLE);
        String accountFreeze = rspHomeAccount.getAccountFreeze();
        if (TextUtils.isEmpty(accountFreeze)) {
            accountFreeze = "";
        }
        tvBondMoney.setText("冻结金额：" + accountFreeze);
    }

    @LiveDataMatch
    public void onQueryBankSuccess(RspHomeBankNum rspHomeBankNum) {
        // Stored before the null test, so a null result also clears the earlier count that the
        // rl_add_bank click reads.
        this.rspHomeBankNum = rspHomeBankNum;
        if (rspHomeBankNum == null) {
            tvBank.setText("去添加");
            tvPoint.setVisibility(View.VISIBLE);
            //银行卡提示
            llBankAlert.setVisibility(View.VISIBLE);
        } else {
            // An empty count or "0" shows "去添加", the red dot and the alert; for example "3" shows
            // "3张" and hides the dot and the alert.
            if (TextUtils.isEmpty(rspHomeBankNum.getCardCount()) || TextUtils.equals(rspHomeBankNum.getCardCount(), "0")) {
                tvBank.setText("去添加");
                tvPoint.setVisibility(View.VISIBLE);
                //银行卡提示
                llBankAlert.setVisibility(View.VISIBLE);
            } else {
                tvBank.setText(rspHomeBankNum.getCardCount()+"张");
                tvPoint.setVisibility(View.GONE);
                //隐藏银行卡提示
                llBankAlert.setVisibility(View.GONE);
            }
        }
    }

    @LiveDataMatch
    public void onGetHueTokenSuccess() {
        // Opens the cash screen with the cached balance, the same target as the device-check
        // paths.
        WisdomCashActivity.Companion.startContentUI(getActivity(),accountBalance);
    }

    /**
     * Shows a two-step guide, first on rlSettle, then on rlAddBank, once per install cache. It is
     * skipped when there is no login or when the relation is senior VIP or logistics company; the
     * null test comes first, so getRelation is never called on a null user.
     */
    private void leadDialog() {

        ELogin user = CommServer.getUserServer().getLogin();
        if (!(user == null || user.getRelation().isSeniorVip() || user.getRelation().isCys())) {
            // The guide runs only while the cache key is empty; the key is written before the
            // guide shows, so closing it early still stops it from coming back.
            if (TextUtils.isEmpty(AppCacheManager.getCache("Lead_wid", String.class))) {
                AppCacheManager.putCache("Lead_wid", "Lead_wid", true);
                ILeadDialog.Builder
                        .build(getContext())
                        .setData(new ILeadDialog.DataItem(R.layout.lead_wid_view, R.id.iv_next, EnumLocation.LEFT_BOTTOM, rlSettle, new ILeadDialog.addViewListener() {
                            @Override
                            public void onLayoutView(ILeadDialog dialog, ILeadDialog.DataItem data, Rect targetRect, View childView) {
                                ImageView iv = childView.findViewById(R.id.iv_lead);
                                iv.setImageResource(R.drawable.lead_wid_2);
                                // Only the y of the LEFT_BOTTOM point from the target rect is
                                // used, as the image's top margin; the layout sets the horizontal
                                // place.
                                Point xPoint = EnumLocation.location(data.location, targetRect, iv);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                                layoutParams.topMargin = xPoint.y;
                                iv.setLayoutParams(layoutParams);

                            }
                        }))
                        .setData(new ILeadDialog.DataItem(R.layout.lead_wid_view, R.id.iv_next, EnumLocation.LEFT_BOTTOM, rlAddBank, new ILeadDialog.addViewListener() {
                            @Override
                            public void onLayoutView(ILeadDialog dialog, ILeadDialog.DataItem data, Rect targetRect, View childView) {
                                ImageView iv = childView.findViewById(R.id.iv_lead);
                                iv.setImageResource(R.drawable.lead_wid_3);
                                Point xPoint = EnumLocation.location(data.location, targetRect, iv);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                                layoutParams.topMargin = xPoint.y;
                                iv.setLayoutParams(layoutParams);

                            }
                        }))
                        .showLead();
            }
        }
    }

    @LiveDataMatch(tag = "CCB")
    public void onOpenCCB(boolean bresh, String url) {
    }

    @LiveDataMatch
    public void onQuerySettleSuccess(RspQuerySettle rspQuerySettle) {
        // Shows the settled amount as received, with no empty check.
        tvMoneySettle.setText(rspQuerySettle.getSettledAmount());
    }

    @LiveDataMatch
    public void onQueryRentalSuccess(RspQueryRental rspQueryRental) {
        // The rental row appears only when truckFlag is true; otherwise it is hidden and its
        // amount is left unchanged.
        if (rspQueryRental.getTruckFlag()) {
            rlLease.setVisibility(View.VISIBLE);
            tvMoneyLease.setText(rspQueryRental.getTruckMoney());
        } else {
            rlLease.setVisibility(View.GONE);
        }

    }

    @LiveDataMatch(tag = "新设备认证短信发送成功")
    public void onSendAuthenticationCodeSuccess(ELogin data) {
        // The listener is attached once, when the dialog is created; later sends reuse the same
        // instance.
        if (authenticationDialog==null){
            authenticationDialog = new WisdomAuthenticationDialog().setListener(new WisdomAuthenticationDialog.Listener() {
              @Override
              public void onClose() {
                  // Clearing the field lets the next SMS-sent callback build a new dialog.
                  authenticationDialog = null;
              }

              @Override
              public void onReSendCode(ELogin data) {
                  // A resend goes back through sendAuthenticationSMS, so this method runs again
                  // with the same dialog.
                  getViewModel().sendAuthenticationSMS(data);
              }

              @Override
              public void onCommit(ELogin data, String code) {
                  // The request combines the entered code, MODULE_TYPE_M, code type "1" and the
                  // mobile from the login the dialog holds; a match comes back in
                  // onCheckAuthenticationCodeSuccess.
                  ReqWisdomAuthenticaton reqWisdomAuthenticaton = new ReqWisdomAuthenticaton();
                  reqWisdomAuthenticaton.setVerifyCode(code);
                  reqWisdomAuthenticaton.setModuleType(MODULE_TYPE_M);
                  reqWisdomAuthenticaton.setVerifyCodeType("1");
                  reqWisdomAuthenticaton.setMobile(data.getMobile());
                  getViewModel().checkAuthenticationCode(reqWisdomAuthenticaton);

              }
          });

        }
        // Refreshed on every send so that commit and resend use the latest login.
        authenticationDialog.setLogin(data);
        // The visibility test keeps a resend from showing the dialog a second time.
        if (!authenticationDialog.isVisible()){
            authenticationDialog.showDialog(this);
        }

    }

    @LiveDataMatch(tag = "验证设备验证码成功")
    public void onCheckAuthenticationCodeSuccess() {
        if (authenticationDialog!=null){
            // Closes the code dialog before the cash screen opens, if it is still held.
            authenticationDialog.dismiss();
        }
        WisdomCashActivity.Companion.startContentUI(getActivity(),accountBalance);
    }
    @LiveDataMatch(tag="校验是否更换设备")
    public void onCheckAuthenticationMacSuccess() {
          // A successful device check means SMS verification is needed; the send runs only for a
          // logged-in user and an available plugin server, and the lambda returns null for the
          // callback's return type.
          IUserServerKt.isLogin(this,()->{
              AMainServer aMainServer = AMainServer.getPluginServer();
              if (aMainServer != null){
                  ELogin login = CommServer.getUserServer().getLogin();
                  getViewModel().sendAuthenticationSMS(login);
              }
              return null;
          });
    }
    @LiveDataMatch(tag="校验是否更换设备失败")
    public void onCheckAuthenticationMacError() {
        // When the device check fails, the cash screen opens at once, with no SMS step.
        WisdomCashActivity.Companion.startContentUI(getActivity(),accountBalance);
    }




}
