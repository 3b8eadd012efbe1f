/*
 * Binds a bank card to the logged-in user or to a relative, using a view model whose results come
 * back through the @LiveDataMatch callbacks below. On start it asks the view model for user info,
 * agreement status and scan parameters and, unless launched with the "only" extra, whether a
 * relative exists. Typing or scanning a card number looks up its issuing bank, and the add button
 * checks the shown fields and the information-collection agreement before sending a self or
 * relative request. The view model can route back for a captcha or face recognition before
 * resubmitting, and a self card success asks for a score before the screen closes.
 */
package com.zalravo.plugin.wisdom.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.webank.mbank.ocr.net.EXBankCardResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.BaseCheckProtocolView;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.livecard.BankScanManager;
import com.zalravo.livecard.OrcInfo;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.bank.req.ReqAddScoreBank;
import com.zalravo.plugin.wisdom.bank.req.RspQueryRelative;
import com.zalravo.plugin.wisdom.bank.req.RspQueryRelativeParent;
import com.zalravo.plugin.wisdom.home.WisdomFaceRecognitionActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomBankSpaceEditText;
import com.zalravo.plugin.wisdom.modle.bank.WisdomAddPersonBankModle;
import com.zalravo.plugin.wisdom.req.bank.ReqAddBank;
import com.zalravo.plugin.wisdom.req.bank.ReqAddRelationBank;
import com.zalravo.plugin.wisdom.req.bank.ReqQueryBankChanle;
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPersonBankChanle;
import com.zalravo.plugin.wisdom.rsp.bank.RspCheckProtocol;
import com.zalravo.plugin.wisdom.util.WisdomUtils;
import com.zalravo.plugin.wisdom.widget.IntegralDialog;

import io.reactivex.disposables.Disposable;

import java.util.Date;

/**
 * Listens to text changes on the card number field and to clicks on the add button, the tips close
 * icon and the scan icon; the fields below hold state shared between these handlers and the view
 * model callbacks.
 */
public class WisdomAddPersonBankActivity extends AbstractLifecycleActivity<WisdomAddPersonBankModle> implements TextWatcher, View.OnClickListener {

    private AppToolber appToolber;
    private TextView tvRight;
    /**
     * True while in relative-card mode; onClick uses it to choose addRelationBank or addSelfBank,
     * and the toolbar toggle and onHaveRelativeSuccess reset it.
     */
    private boolean havaRelative = false;
    private TextView tvUserName;
    private WisdomBankSpaceEditText etBankNumber;
    private TextView tvIdCard;
    private TextView tvBankChanle;
    private TextView tvAddBank;
    /**
     * Bank id from the last successful card lookup, reset to "" on a null result or an error; only
     * the self card request sends it.
     */
    private String bankno;
    /**
     * Unmasked id number from user info, sent instead of the shown text when that text is masked
     * with "*".
     */
    private String idCardNo;
    /**
     * Phone number from user info, handed to the captcha dialogs and set on the resubmitted
     * requests.
     */
    private String mobile;
    private ImageView ivHideTips;
    private RelativeLayout rlTips;
    private BaseCheckProtocolView bcv;
    //签约状态，0：未签约；1：已签约
    private String signAgreement;
    private ImageView ivBank;
    //扫描银行卡需要的参数
    private String ocrOrderNo, ocrUserId, ocrSign, ocrNonce;

    /**
     * Normal launch; initData also asks whether a relative exists, which enables switching between
     * self and relative mode.
     */
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomAddPersonBankActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launch with "only" set to true, which initData uses to blank and disable the toolbar toggle
     * so only the user's own card can be added.
     */
    public static void startOnlyUserContentUI(Context context) {
        Intent intent = new Intent(context, WisdomAddPersonBankActivity.class);
        intent.putExtra("only", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_add_person_bank_activity);
        // Views must be found before listeners attach and before initData starts requests whose
        // callbacks write into those views.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // A missing extra defaults to false, so the normal launch path runs.
        boolean only = getIntent().getBooleanExtra("only", false);
        rlTips.setVisibility(View.GONE);
        if (only) {
            tvRight.setText("");
            // initListener has already run, so this clears the toggle's click handling for the
            // "only" launch along with its text.
            tvRight.setOnClickListener(null);
            getViewModel().getUserInfo();
            getViewModel().checkProtocol();
        } else {
            // Only the normal launch asks about relatives; its success callback labels the toggle
            // "亲人卡".
            getViewModel().haveRelative();
            getViewModel().getUserInfo();
            getViewModel().checkProtocol();
        }
        // Both launch paths fetch the scan parameters; a tap on the scan icon before they arrive
        // passes null values to BankScanManager.
        getViewModel().getOrcInfo();
    }

    private void initListener() {
        // Each tap flips the mode; the toggle text names the mode it switches to. Going to self
        // mode shows the scan icon, unlocks the card field and reloads user info; going to
        // relative mode hides the scan icon, locks the field and loads the saved relative card.
        // clearTvData runs first so values from the other mode are not submitted.
        Disposable disposable = UtilRxView.clicks(tvRight, 1000, view -> {
            if (havaRelative) {
                ivBank.setVisibility(View.VISIBLE);
                tvRight.setText("亲人卡");
                havaRelative = false;
                etBankNumber.setEnabled(true);
                etBankNumber.setFocusable(true);
                clearTvData();
                getViewModel().getUserInfo();
            } else {
                ivBank.setVisibility(View.GONE);
                tvRight.setText("本人卡");
                havaRelative = true;
                etBankNumber.setEnabled(false);
                etBankNumber.setFocusable(false);
                clearTvData();
                getViewModel().queryRelative();
            }
        });
        putDisposable(disposable);
        etBankNumber.addTextChangedListener(this);
    }

    private void clearTvData() {
        // Clearing the card field fires afterTextChanged, which also blanks the bank label through
        // its empty-input branch.
        etBankNumber.setText("");
        tvIdCard.setText("");
        tvUserName.setText("");
        tvBankChanle.setText("");
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvRight = appToolber.getTvRight();
        tvUserName = findViewById(R.id.tv_user_name);
        etBankNumber = findViewById(R.id.et_bank_number);
        tvIdCard = findViewById(R.id.tv_id_card);
        tvBankChanle = findViewById(R.id.tv_bank_chanle);
        tvAddBank = findViewById(R.id.tv_add_bank);
        ivBank = findViewById(R.id.ivBank);
        ivBank.setOnClickListener(this);
        tvAddBank.setOnClickListener(this);
        ivHideTips = findViewById(R.id.iv_hide_tips);
        ivHideTips.setOnClickListener(this);
        rlTips = findViewById(R.id.rl_tips);
        bcv = findViewById(R.id.bcv);
        // The protocol link carries the current time in milliseconds as _t, so each opening uses a
        // different URL.
        bcv.setOnClickContentListener(() -> {
            Date date = new Date();
            long time = date.getTime();
            X5WebActivity.startContentUI(this, "信息采集授权协议", HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=" + time + "#/infoCollection");
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces shown in the field are stripped before checking, so "1234 5678" is checked and
        // queried as "12345678".
        String cardNum = etBankNumber.getText().toString().replace(" ", "");
        boolean checkBankCard = WisdomUtils.INSTANCE.checkBankCard(cardNum);
        // A lookup is only sent for a non-empty number that passes checkBankCard; otherwise the
        // bank label is cleared, which makes both add methods stop at the missing-bank check.
        if (!TextUtils.isEmpty(cardNum) && checkBankCard) {
            ReqQueryBankChanle reqQueryBankChanle = new ReqQueryBankChanle();
            reqQueryBankChanle.setBankCardNumber(cardNum);
            getViewModel().queryCardBank(reqQueryBankChanle);
        } else {
            tvBankChanle.setText("");
        }
    }

    @LiveDataMatch
    public void onHaveRelativeSuccess() {
        havaRelative = false;
        tvRight.setText("亲人卡");
    }

    @LiveDataMatch
    public void onQueryCardBankSuccess(RspAddPersonBankChanle data) {
        // A null lookup result clears bankno and the label but leaves the add button's enabled
        // state as it was, unlike onQueryCardBankError, which disables it.
        if (data == null) {
            bankno = "";
            tvBankChanle.setText("");
            return;
        }
        tvBankChanle.setText(data.getBankSimpleName());
        bankno = data.getBankid();
        tvAddBank.setEnabled(true);
    }

    @LiveDataMatch
    public void onQueryCardBankError() {
        bankno = "";
        tvBankChanle.setText("");
        tvAddBank.setEnabled(false);
    }

    @LiveDataMatch
    public void onAddBankSuccess(String msg) {
        ReqAddScoreBank reqAddScore = new ReqAddScoreBank();
        reqAddScore.setNodeCode("333409");
        getViewModel().addScore(reqAddScore);
    }


    @LiveDataMatch
    public void OnScoreSuccess(String integral) {
        // No score text closes at once; otherwise the score dialog plays and finish runs when its
        // animation ends.
        if (TextUtils.isEmpty(integral)) {
            finish();
        } else {
            new IntegralDialog(this).setAnimationEndListener(() -> {
                finish();
            }).show(appToolber, integral);
        }
    }

    @LiveDataMatch
    public void OnScoreError() {
        finish();
    }

    @LiveDataMatch
    public void onQueryRelativeSuccess(RspQueryRelativeParent data) {
        RspQueryRelative dto = data.getDto();
        // Setting the card number fires afterTextChanged, so a valid number starts a bank lookup
        // that may replace the bank name set just below.
        etBankNumber.setText(dto.getBindBankNo());
        tvUserName.setText(dto.getBindName());
        tvBankChanle.setText(dto.getBindBankName());
        tvIdCard.setText(dto.getBindCard());
    }

    @Override
    public void onClick(View v) {
        // The add button sends a relative or self request depending on the current mode.
        if (v.getId() == R.id.tv_add_bank) {
            if (havaRelative) {
                addRelationBank();
            } else {
                addSelfBank();
            }
        } else if (v.getId() == R.id.iv_hide_tips) {
            rlTips.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ivBank) {
            // Uses the parameters stored by onOrcInfoSuccess; a scanned number is written into the
            // field, which starts a bank lookup, while a failure does nothing and leaves the field
            // unchanged.
            new BankScanManager()
                    .setNonce(ocrNonce)
                    .setOrderNo(ocrOrderNo)
                    .setSign(ocrSign)
                    .setUserId(ocrUserId)
                    .startOcrDemo(this, new BankScanManager.BankOcrListener() {
                        @Override
                        public void onLoginSuccess(EXBankCardResult result) {
                            etBankNumber.setText(result.bankcardNo);
                        }

                        @Override
                        public void onLoginFailed(String errorCode, String errorMsg) {

                        }
                    });
        }
    }

    @LiveDataMatch(tag = "ocr解析")
    public void onOrcInfoSuccess(OrcInfo orcInfo) {
        ocrOrderNo = orcInfo.getOrderNo();
        ocrSign = orcInfo.getSign();
        ocrNonce = orcInfo.getNonceStr();
        ocrUserId = orcInfo.getUserId();
    }

    //添加本人卡
    private void addSelfBank() {
        // Fields are checked in order (name, id, card number, bank label), and the first empty one
        // shows a toast and stops the submit.
        String userName = tvUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            showDialogToast("未获取到姓名!");
            return;
        }
        String idCard = tvIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            showDialogToast("未获取到身份证号码!");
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

        ReqAddBank reqAddBank = new ReqAddBank();
        reqAddBank.setRealName(userName);
        // The shown id is masked when it came from user info, so the raw idCardNo is sent; text
        // without "*" is sent as shown.
        if (idCard.contains("*")) {
            reqAddBank.setIdCard(idCardNo);
        } else {
            reqAddBank.setIdCard(idCard);
        }
        String realBankNumber = bankNumber.replace(" ", "");
        reqAddBank.setCardNumber(realBankNumber);
        reqAddBank.setBankno(bankno);
        // Self requests always send add type "1" and default flag "0".
        reqAddBank.setAddCardType("1");
        reqAddBank.setDefault("0");

        // When the agreement is unsigned ("0") the checkbox must be ticked or a dialog stops the
        // submit; every request that gets past this point sends "1".
        if (TextUtils.equals("0", signAgreement)) {
            boolean check = bcv.getCheck();
            if (!check) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setHideCancel(true)
                        .setTitle("温馨提示")
                        .setMessage("请阅读并勾选信息采集授权协议");
                showDialog(dialogBuilder);
                return;
            } else {
                reqAddBank.setSignAgreement("1");
            }
        } else {
            reqAddBank.setSignAgreement("1");
        }
        getViewModel().addBank(reqAddBank);
    }

    private void addRelationBank() {
        // Same checks as addSelfBank, but the id is sent as shown and the bank is sent by its
        // shown name instead of bankno.
        String userName = tvUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            showDialogToast("未获取到姓名!");
            return;
        }
        String idCard = tvIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            showDialogToast("未获取到身份证号码!");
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
        ReqAddRelationBank relationBank = new ReqAddRelationBank();
        relationBank.setBindName(userName);
        relationBank.setBindCard(idCard);
        String realBankNumber = bankNumber.replace(" ", "");
        relationBank.setCardNumber(realBankNumber);
        relationBank.setBindBankName(bankChanle);
        if (TextUtils.equals("0", signAgreement)) {
            boolean check = bcv.getCheck();
            if (!check) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setHideCancel(true)
                        .setTitle("温馨提示")
                        .setMessage("请阅读并勾选信息采集授权协议");
                showDialog(dialogBuilder);
                return;
            } else {
                relationBank.setSignAgreement("1");
            }
        } else {
            relationBank.setSignAgreement("1");
        }
        getViewModel().addRelativeBank(relationBank);
    }

    @LiveDataMatch
    public void onQueryUserSuccess(EUser user) {
        // Only the masked id is shown; the raw value is kept in idCardNo for the self request.
        tvUserName.setText(user.getMemberName());
        idCardNo = user.getIdCardNo();
        mobile = user.getMobile();
        tvIdCard.setText(WisdomUtils.INSTANCE.hideIdCard(idCardNo));
    }

    @LiveDataMatch
    public void onSendMsg(ReqAddBank data) {
        // When the view model asks for a captcha, the entered code and the stored mobile are added
        // to the same request and it is sent again through addBank.
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this, mobile, (dialog, code) -> {
            data.setMobile(mobile);
            data.setCaptcha(code);
            getViewModel().addBank(data);
        });
        imageCodeDialog.show();
        imageCodeDialog.setBtTxt("确定");

    }

    @LiveDataMatch
    public void onCheckUserInfo(String msg) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setMessage(msg);
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setGravity(Gravity.CENTER);
        dialogBuilder.setOKTextListener("去人脸识别", (dialog, which) -> {
            dialog.dismiss();
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                WisdomFaceRecognitionActivity.start(this);
            }
        });
        showDialog(dialogBuilder);
    }

    @LiveDataMatch
    public void onAddRelativeSendImg(ReqAddRelationBank data) {
        // Same captcha round trip as onSendMsg, resending through addRelativeBank.
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this, mobile, (dialog, code) -> {
            data.setMobile(mobile);
            data.setCaptcha(code);
            getViewModel().addRelativeBank(data);
        });
        imageCodeDialog.show();
        imageCodeDialog.setBtTxt("确定");
    }

    @LiveDataMatch
    public void onAddRelativeSuccess(String msg) {
        // Relative card success shows the message and closes without the score step used for the
        // user's own card.
        showToast(msg);
        finish();
    }

    @LiveDataMatch
    public void onAddBankError(String msg) {
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setMessage(msg)
                .setTitle("温馨提示")
                .setCancelable(true)
                .setCancelTextColor("取消", R.color.color_666666)
                .setOkListener((dialog, which) -> {
                    // The help page depends on the current relation: a boss gets the moneyTransfer
                    // page, anyone else the idErrorHelp page, both with a time-based _t value.
                    long time = new Date().getTime();
                    IRelation relation = CommServer.getUserServer().getLogin().getRelation();
                    if (relation.isBoss()) {
                        X5WebActivity.start(WisdomAddPersonBankActivity.this, HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=" + time + "#/moneyTransfer", "使用帮助");
                        dialog.dismiss();
                    } else {
                        X5WebActivity.start(WisdomAddPersonBankActivity.this, HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=" + time + "#/idErrorHelp", "使用帮助");
                        dialog.dismiss();
                    }
                }).setOKTextColor("查看解决办法", R.color.color_5086fc)
                .setHideCancel(true);
        showDialog(dialogBuilder);
    }

    @LiveDataMatch
    public void onCheckProtocolSuccess(RspCheckProtocol data) {
        signAgreement = data.isSignAgreement();
        // The agreement checkbox is shown only for status "0", which is also the only status where
        // the add methods require it to be ticked.
        bcv.setVisibility(TextUtils.equals("0", signAgreement) ? View.VISIBLE : View.GONE);
    }
}
