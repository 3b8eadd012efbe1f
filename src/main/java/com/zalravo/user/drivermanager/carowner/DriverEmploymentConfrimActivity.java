/*
 * Shows one driver–owner relation, chosen by the relationId extra, and lets the user agree to it
 * or reject it. onCreate reads the extras and asks DriverManagerModel for the driver's details.
 * The @LiveDataMatch handlers then fill the form, open contract pages in X5WebActivity, or finish
 * the screen. Agreeing sends a request only after both consent checkboxes are ticked. Rejecting
 * either calls the server or just closes, depending on fromActivity. Every finishing path puts a
 * boolean "Confrim" extra in the result Intent, so the launching fragment can tell agreement from
 * rejection.
 */
package com.zalravo.user.drivermanager.carowner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.Mobileutils;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.user.carownerregister.bean.ContractBean;
import com.zalravo.user.carownerregister.req.ReqContractDetail;
import com.zalravo.user.drivermanager.carowner.bean.DriverDetails;
import com.zalravo.user.drivermanager.carowner.model.DriverManagerModel;
import com.zalravo.user.drivermanager.carowner.req.ReqAgreeCarrierRelation;
import com.zalravo.user.drivermanager.carowner.req.ReqDriverDetails;
import com.zalravo.user.drivermanager.carowner.req.ReqRejectRelation;
import com.obnovan.minials.R;

public class DriverEmploymentConfrimActivity extends AbstractLifecycleActivity<DriverManagerModel> implements View.OnClickListener {

    private InputViewClick mEtName;
    private InputViewClick mEtIdcardNumber;
    private InputViewClick mEtMobile;
    private InputViewClick mEtPlatphoneNumber;
    private InputViewClick mEtCarlenght;
    private InputViewClick mEtCarwight;
    private InputViewClick mEtCarheight;
    private InputViewClick mEtCarload;
    /**
     * Prepay row, shown only when the loaded details have ctePrepaySwitch "1".
     */
    private RelativeLayout rlAdvance;
    /**
     * Its checked state becomes prePayType "1" or "0" in both agree and reject requests. This
     * happens even while the row is hidden, when the box keeps whatever state it had.
     */
    private CheckBox rbAdvance;

    /**
     * Read from the launching Intent in onCreate and sent with the details query, agree and reject
     * requests alike, so it is null there if the extra was never supplied.
     */
    private String relationId;
    /**
     * Only the value "1" makes the reject button call the server; any other value, including null,
     * just closes the screen.
     */
    private String fromActivity;
    /**
     * Both this box and radioCarBg must be checked before an agree request is sent; both are
     * looked up with ids from com.example.liblease.R.
     */
    private CheckBox radioCar;
    private CheckBox radioCarBg;

    /**
     * Starts through the fragment for a result, so that fragment's onActivityResult receives the
     * Confrim outcome; relationId picks the relation to load and fromActivity picks how reject
     * behaves.
     */
    public static void start(Fragment fragment, String relationId, int requsestCode, String fromActivity) {
        Intent intent = new Intent(fragment.getContext(), DriverEmploymentConfrimActivity.class);
        intent.putExtra("relationId", relationId);
        intent.putExtra("fromActivity", fromActivity);
        fragment.startActivityForResult(intent, requsestCode);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_employment_confirm_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initView();
        // Extras are read after initView but before the query is built, because the request needs
        // relationId.
        relationId = getIntent().getStringExtra("relationId");
        fromActivity = getIntent().getStringExtra("fromActivity");
        ReqDriverDetails reqDriverDetails = new ReqDriverDetails();
        reqDriverDetails.setRelationId(relationId);
        // With no cached login, the request still goes out, only without an SSO token.
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            reqDriverDetails.setSsoTokenId(eLogin.getSsoTokenId());
        }
        // The answer arrives in queryCarrierBossDriverSuccess, which fills the form.
        getViewModel().queryCarrierBossDriver(reqDriverDetails);
    }


    private void initView() {
        mEtName = this.findViewById(R.id.et_name);
        mEtIdcardNumber = this.findViewById(R.id.et_idcard_number);
        mEtMobile = this.findViewById(R.id.et_mobile);
        TextView mContractNeed = this.findViewById(R.id.contract_need);
        mEtPlatphoneNumber = this.findViewById(R.id.et_platphoneNumber);
        mEtCarlenght = this.findViewById(R.id.et_carlenght);
        mEtCarwight = this.findViewById(R.id.et_carwight);
        mEtCarheight = this.findViewById(R.id.et_carheight);
        mEtCarload = this.findViewById(R.id.et_carload);
        TextView mTvRejectRelation = this.findViewById(R.id.tv_reject_relation);
        TextView mTvAgreeRelation = this.findViewById(R.id.tv_agree_relation);
        TextView mTvContactDetails = this.findViewById(R.id.tv_contact_details);
        rlAdvance = this.findViewById(R.id.rl_advance);
        rbAdvance = this.findViewById(R.id.rbAdvance);
        radioCar = findViewById(com.example.liblease.R.id.radioCar);
        radioCarBg = findViewById(com.example.liblease.R.id.radioCarBg);
        mTvContactDetails.setOnClickListener(this);
        mContractNeed.setOnClickListener(this);
        mTvAgreeRelation.setOnClickListener(this);
        mTvRejectRelation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four views given this listener in initView reach this switch.
        switch (v.getId()) {
            case R.id.contract_need:
                X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl() + "mms-app/contract/contractNotice");
                break;
            case R.id.tv_contact_details:
                // The contract lookup uses the name and ID number currently shown, which
                // queryCarrierBossDriverSuccess filled; the server's reply is handled in
                // OnContractDetailSuccess.
                ReqContractDetail reqContractDetail = new ReqContractDetail();
                reqContractDetail.setType("2");
                reqContractDetail.setCarrierIdCardNo(mEtIdcardNumber.getContent());
                reqContractDetail.setCarrierName(mEtName.getContent());
                getViewModel().getContractDetail(reqContractDetail);
                break;
            case R.id.tv_agree_relation:
                ReqAgreeCarrierRelation reqAgreeCarrierRelation = new ReqAgreeCarrierRelation();
                reqAgreeCarrierRelation.setRelationId(relationId);
                // prePayType is set before the consent checks, but a failed check returns before
                // anything is sent.
                if (rbAdvance.isChecked()) {
                    reqAgreeCarrierRelation.setPrePayType("1");
                } else {
                    reqAgreeCarrierRelation.setPrePayType("0");
                }
                // The two boxes are checked in order, and the first unticked one shows its toast
                // and returns, so at most one message appears per tap.
                if (!radioCar.isChecked()) {
                    showToast("请勾选同意生成电子合同！");
                    return;
                }
                if (!radioCarBg.isChecked()) {
                    showToast("请勾选《合同须知》！");
                    return;
                }
                getViewModel().getAgreeCarrierRelation(reqAgreeCarrierRelation);
                break;
            case R.id.tv_reject_relation:
                // For "1" the screen stays open until rejectRelationSuccess finishes it with
                // RESULT_OK.
                if (TextUtils.equals(fromActivity, "1")) {
                    ReqRejectRelation reqRejectRelation = new ReqRejectRelation();
                    reqRejectRelation.setRelationId(relationId);
                    if (rbAdvance.isChecked()) {
                        reqRejectRelation.setPrePayType("1");
                    } else {
                        reqRejectRelation.setPrePayType("0");
                    }
                    getViewModel().rejectRelation(reqRejectRelation);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Confrim", false);
                    // Result code 0 is Activity.RESULT_CANCELED, unlike the RESULT_OK of the
                    // server-backed paths, so a caller that checks for RESULT_OK treats this as a
                    // cancel.
                    setResult(0, intent);
                    finish();
                }
                break;
        }
    }

    @LiveDataMatch
    public void rejectRelationSuccess(BaseRsp<ResultData> baseRsp) {
        Intent intent = new Intent();
        intent.putExtra("Confrim", false);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @LiveDataMatch
    public void onAgreeCarrierRelation(BaseRsp<ResultData> baseRsp) {
        Intent intent = new Intent();
        intent.putExtra("Confrim", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @LiveDataMatch
    public void queryCarrierBossDriverSuccess(DriverDetails data) {
        mEtName.setContent(data.getCarrierName());
        mEtIdcardNumber.setContent(data.getCarrierIdCardNo());
        String carrierMobile = data.getCarrierMobile();
        mEtMobile.setContent(Mobileutils.Companion.hideMobile(carrierMobile));
        mEtPlatphoneNumber.setContent(data.getPlateNumber());
        mEtCarlenght.setContent(data.getVehicleLength());
        mEtCarwight.setContent(data.getVehicleWidth());
        mEtCarheight.setContent(data.getVehicleHeight());
        mEtCarload.setContent(data.getVehicleLoad());
        String cteprepaySwitch = data.getCtePrepaySwitch();
        String prePayType = data.getPrePayType();
        //1开启预支付或0关闭  //预支付0手动1自动
        if (TextUtils.equals(cteprepaySwitch, "1")) {
            rlAdvance.setVisibility(View.VISIBLE);
            // A prePayType other than "0" or "1" leaves the checkbox unchanged.
            if (TextUtils.equals(prePayType, "0")) {
                rbAdvance.setChecked(false);
            } else if (TextUtils.equals(prePayType, "1")) {
                rbAdvance.setChecked(true);
            }
        } else {
            rlAdvance.setVisibility(View.GONE);
        }

    }


    @LiveDataMatch
    public void OnContractDetailSuccess(ContractBean contractBean) {
        String bossIdCardNo = contractBean.getBossIdCardNo();
        String bossName = contractBean.getBossName();
        String carrierIdCardNo = contractBean.getCarrierIdCardNo();
        String carrierName = contractBean.getCarrierName();
        X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl() + "mms-app/contract/cteContract"
                + "?carrierName="
                + carrierName
                + "&carrierIdCardNo="
                + carrierIdCardNo
                + "&cbIdCardNo="
                + bossIdCardNo
                + "&cbName="
                + bossName);
    }

}
