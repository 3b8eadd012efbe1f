/*
 * Runs the screen for adding a company bank card. Creation binds the views and click handling,
 * then asks the view model for the user, the agreement-signing status and the OCR credentials.
 * Each result comes back through a @LiveDataMatch method that fills fields or state. The user
 * picks a bank from a dialog, types or scans the card number, and submits it for a check. When the
 * check succeeds, the form is swapped for an instruction panel, and the amount button opens the
 * amount-verification screen. A successful add-bank RxBus event closes this screen.
 */
package com.zalravo.plugin.wisdom.bank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.webank.mbank.ocr.net.EXBankCardResult;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.BaseCheckProtocolView;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.livecard.BankScanManager;
import com.zalravo.livecard.OrcInfo;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomBankSpaceEditText;
import com.zalravo.plugin.wisdom.modle.bank.WisdomAddPublicBankModle;
import com.zalravo.plugin.wisdom.postdata.RxAddBankSuccess;
import com.zalravo.plugin.wisdom.req.bank.ReqAddBank;
import com.zalravo.plugin.wisdom.req.bank.ReqCheckBankInfo;
import com.zalravo.plugin.wisdom.req.bank.RspCheckBankInfo;
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPublicBankChanleList;
import com.zalravo.plugin.wisdom.rsp.bank.RspCheckProtocol;
import com.zalravo.plugin.wisdom.widget.SelectBankChanleDialog;

import java.util.Date;
import java.util.List;

/**
 * Keeps its state in fields filled by the callbacks below; the two submit paths read that state.
 */
public class WisdomAddPublicBankActivity extends AbstractLifecycleActivity<WisdomAddPublicBankModle> implements View.OnClickListener {


    private ConstraintLayout clAddBank;
    private TextView tvAddBank;
    private LinearLayout llSelectBankChanle;
    private TextView tvBankChanle;
    /**
     * This is the bank picked in the selection dialog. Both submit paths read its bankno.
     */
    private RspAddPublicBankChanleList mRspData;
    private WisdomBankSpaceEditText etBankNumber;
    private TextView tvCompanyName;
    /**
     * The mobile number from the user callback. It is passed on to the amount-verification screen.
     */
    private String mobile;
    private TextView tvCheckMoney;
    private ConstraintLayout clCheckBankInfo;
    private TextView tvCheckBank;
    private BaseCheckProtocolView bcv;

    /**
     * No extras are sent; all data is loaded by the view model after creation.
     */
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomAddPublicBankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_add_public_bank_activity);
        // initView must run before initListener, which uses the views it binds. initData runs
        // last, so the callbacks find their views bound.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        getViewModel().getUserInfo();
        getViewModel().checkProtocol();
        getViewModel().getOrcInfo();
    }

    private void initListener() {
        tvAddBank.setOnClickListener(this);
        llSelectBankChanle.setOnClickListener(this);
        tvCheckMoney.setOnClickListener(this);
        // ivBank is declared lower down with the OCR fields. Tapping it starts the bank-card scan.
        ivBank.setOnClickListener(this);
    }

    private void initView() {
        etBankNumber = findViewById(R.id.et_bank_number);
        tvBankChanle = findViewById(R.id.tv_bank_chanle);
        tvAddBank = findViewById(R.id.tv_add_bank);
        tvCompanyName = findViewById(R.id.tv_company_name);
        llSelectBankChanle = findViewById(R.id.ll_select_bank_chanle);
        clAddBank = findViewById(R.id.cl_add_bank);
        clCheckBankInfo = findViewById(R.id.cl_check_bank_info);
        tvCheckBank = findViewById(R.id.tv_check_bank);
        tvCheckMoney = findViewById(R.id.tv_check_money);
        ivBank = findViewById(R.id.ivBank);
        bcv = findViewById(R.id.bcv);
        // Tapping the agreement text opens it in a web page. The current time in milliseconds goes
        // in the _t query parameter, e.g. _t=12345 before #/infoCollection, so each open uses a
        // different URL.
        bcv.setOnClickContentListener(() -> {
            Date now = new Date();
            long time = now.getTime();
            X5WebActivity.startContentUI(this, "信息采集授权协议", HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=" + time + "#/infoCollection");
        });
    }

    /**
     * Receives the bank list requested by tapping the selector. Null data shows nothing. A null
     * choice in the dialog keeps the earlier selection.
     */
    @LiveDataMatch
    public void onQueryCardBankSuccess(PageList<RspAddPublicBankChanleList> data) {
        if (data == null) {
            return;
        }
        List<RspAddPublicBankChanleList> rootArray = data.getRootArray();
        new SelectBankChanleDialog(this, rootArray, data1 -> {
            if (data1 != null) {
                mRspData = data1;
                tvBankChanle.setText(mRspData.getBankName());
            }
        }).show(llSelectBankChanle);
    }

    @Override
    public void onClick(View v) {
        // Company name, card number and bank are checked in that order. The first empty one shows
        // a toast and stops the submit.
        if (v.getId() == R.id.tv_add_bank) {
            String companyName = tvCompanyName.getText().toString().trim();
            if (TextUtils.isEmpty(companyName)) {
                showDialogToast("未获取到公司名称!");
                return;
            }
            String bankNumber = etBankNumber.getText().toString().trim();
            if (TextUtils.isEmpty(bankNumber)) {
                showDialogToast("请输入银行卡号码!");
                return;
            }
            String bankChanle = tvBankChanle.getText().toString().trim();
            if (TextUtils.isEmpty(bankChanle)) {
                showDialogToast("未获取到银行卡开户行!");
                return;
            }
            ReqCheckBankInfo reqCheckBankInfo = new ReqCheckBankInfo();
            // "0" means the agreement is not signed, so the checkbox must be ticked. Any other
            // value skips the checkbox, including null before the protocol callback arrives,
            // because TextUtils.equals accepts null.
            if (TextUtils.equals("0", signAgreement)) {
                boolean check = bcv.getCheck();
                if (!check) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setHideCancel(true)
                            .setTitle("温馨提示")
                            .setMessage("请阅读并勾选信息采集授权协议");
                    showDialog(dialogBuilder);
                    return;
                }
                reqCheckBankInfo.setSignAgreement("1");
            } else {
                reqCheckBankInfo.setSignAgreement("1");
            }
            // All spaces are removed before sending, e.g. "1234 5678 9012" becomes "123456789012".
            String realBankNumber = bankNumber.replace(" ", "");
            reqCheckBankInfo.setBankno(mRspData.getBankno());
            reqCheckBankInfo.setCardNumber(realBankNumber);
            reqCheckBankInfo.setRealName(companyName);
            reqCheckBankInfo.setSignAgreement("1");
            // The reply arrives in onCheckBankInfoSuccess or onCheckBankInfoError.
            getViewModel().checkBankInfo(reqCheckBankInfo);
        } else if (v.getId() == R.id.ll_select_bank_chanle) {
            getViewModel().queryCardBank();
        } else if (v.getId() == R.id.tv_check_money) {
            // addBank repeats the validation. Null means it has already shown a message.
            ReqAddBank reqAddBank = addBank();
            if (reqAddBank == null) {
                return;
            }
            // bizImei is the value saved by onCheckBankInfoSuccess, which ties this add request to
            // the earlier check.
            reqAddBank.setBizImei(bizImei);
            WisdomBankCheckMoneyActivity.start(this, reqAddBank, mobile);
        }else if (v.getId() == R.id.ivBank) {
            // Uses the credentials saved by onOrcInfoSuccess. A successful scan writes the
            // recognised card number into the number field.
            new BankScanManager().setNonce(ocrNonce).setOrderNo(ocrOrderNo).setSign(ocrSign).setUserId(ocrUserId).startOcrDemo(this,new BankScanManager.BankOcrListener() {
                @Override
                public void onLoginSuccess(EXBankCardResult result) {
                    etBankNumber.setText(result.bankcardNo);
                }

                @Override
                public void onLoginFailed(String code, String msg) {

                }
            });
        }
    }

    /**
     * These four values are filled together by onOrcInfoSuccess and handed to BankScanManager when
     * a scan starts.
     */
    private String ocrOrderNo;
    private String ocrSign;
    private String ocrNonce;
    private String ocrUserId;
    private ImageView ivBank;
    /**
     * Copies the OCR order number, sign, nonce and user id from the view model's result.
     */
    @LiveDataMatch(tag = "ocr解析")
    public void onOrcInfoSuccess(OrcInfo orcInfo){
        ocrOrderNo=orcInfo.getOrderNo();
        ocrSign=orcInfo.getSign();
        ocrNonce=orcInfo.getNonceStr();
        ocrUserId=orcInfo.getUserId();

    }

    /**
     * Shows the member name as the company name, which both submit paths require to be non-empty,
     * and keeps the mobile number for the verification screen.
     */
    @LiveDataMatch
    public void onQueryUserSuccess(EUser user) {
        tvCompanyName.setText(user.getMemberName());
        mobile = user.getMobile();
    }

    private String signAgreement;

    /**
     * The agreement checkbox is shown only when the status is exactly "0"; for any other value it
     * is gone.
     */
    @LiveDataMatch
    public void onCheckProtocolSuccess(RspCheckProtocol data) {
        signAgreement = data.isSignAgreement();
        bcv.setVisibility(TextUtils.equals("0", signAgreement) ? View.VISIBLE : View.GONE);
    }

    private String bizImei;

    /**
     * Moves to the payment-verification stage. The response's bizImei is kept, the form is hidden,
     * the check panel is shown, and the number and bank inputs are disabled.
     */
    @LiveDataMatch
    public void onCheckBankInfoSuccess(RspCheckBankInfo data) {
        bizImei = data.getBizImei();
        clAddBank.setVisibility(View.GONE);
        clCheckBankInfo.setVisibility(View.VISIBLE);
        setViewClick(false);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString("提示：\n");
        // Only trimmed, so the card number appears in the prompt as typed, inner spaces included.
        String bankNumber = etBankNumber.getText().toString().trim();
        // The "提示" header is coloured over its full length, and then the bullet text is appended
        // after it.
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString ss2 = new SpannableString("• 若银行卡信息填写无误，示例企业将在2小时内向公司名称（账号：" + bankNumber + "）转入0.01~0.99元不等。\n" +
                "• 请您在收到打款入账提醒后，在此页面输入您收到的金额数字（如：0.01 元，则输入“0.01”），即可完成认证。\n" +
                "• 若超过2个小时未收到打款，请您联系客服协助400-000-0000。");
        ssb.append(ss1);
        ssb.append(ss2);
        tvCheckBank.setText(ssb);
    }

    /**
     * Passing false locks the number and bank inputs after a successful check; the error callback
     * passes true to unlock them.
     */
    private void setViewClick(boolean isClick) {
        etBankNumber.setEnabled(isClick);
        tvBankChanle.setEnabled(isClick);
    }

    /**
     * Builds the add request with the same three checks and the same agreement rule as the check
     * submit. It sets default "0" and card type "3". Each failure shows a message and returns
     * null.
     */
    private ReqAddBank addBank() {
        String companyName = tvCompanyName.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            showDialogToast("未获取到公司名称!");
            return null;
        }
        String bankNumber = etBankNumber.getText().toString().trim();
        if (TextUtils.isEmpty(bankNumber)) {
            showDialogToast("请输入银行卡号码!");
            return null;
        }
        String bankChanle = tvBankChanle.getText().toString().trim();
        if (TextUtils.isEmpty(bankChanle)) {
            showDialogToast("未获取到银行卡开户行!");
            return null;
        }

        String realBankNumber = bankNumber.replace(" ", "");
        ReqAddBank reqAddBank = new ReqAddBank();
        reqAddBank.setRealName(companyName);
        reqAddBank.setCardNumber(realBankNumber);
        reqAddBank.setBankno(mRspData.getBankno());
        reqAddBank.setDefault("0");
        reqAddBank.setAddCardType("3");
        if (TextUtils.equals("0", signAgreement)) {
            boolean check = bcv.getCheck();
            if (!check) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setHideCancel(true)
                        .setTitle("温馨提示")
                        .setMessage("请阅读并勾选信息采集授权协议");
                showDialog(dialogBuilder);
                return null;
            }
            reqAddBank.setSignAgreement("1");
        } else {
            reqAddBank.setSignAgreement("1");
        }
        return reqAddBank;
    }

    /**
     * Listens for the event from "添加银行卡". The screen closes only when the event reports success.
     */
    @RxBusEvent(from = "添加银行卡")
    public void onRxAddBankSuccess(RxAddBankSuccess data) {
        if (data.isSuccess()) {
            finish();
        }
    }

    /**
     * Shows the server's error text and re-enables the inputs so the user can correct them and
     * submit again.
     */
    @LiveDataMatch
    public void onCheckBankInfoError(String data) {
        showDialogToast(data);
        setViewClick(true);
    }

}
