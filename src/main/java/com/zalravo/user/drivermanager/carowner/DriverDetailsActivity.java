/*
 * Shows an existing driver's record for one relation: the driver's name, ID number and mobile, the
 * vehicle's plate and dimensions, and the advance-payment and cargo-protection choices. start()
 * passes the relation id, and onCreate sends it with the user's SSO token to
 * queryCarrierBossDriver. The annotated handler then fills the screen from the returned
 * DriverDetails. The contract link reads the ID number and name back out of the filled fields, so
 * it only carries data once the details have arrived.
 */
package com.zalravo.user.drivermanager.carowner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.textview.JustifyTextView;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.user.carownerregister.bean.ContractBean;
import com.zalravo.user.carownerregister.req.ReqContractDetail;
import com.zalravo.user.drivermanager.carowner.bean.DriverDetails;
import com.zalravo.user.drivermanager.carowner.model.DriverManagerModel;
import com.zalravo.user.drivermanager.carowner.req.ReqDriverDetails;
import com.obnovan.minials.R;

public class DriverDetailsActivity extends AbstractLifecycleActivity<DriverManagerModel> implements View.OnClickListener {
    private AppToolber mAppToolber;
    private InputViewClick mEtName;
    private InputViewClick mEtIdcardNumber;
    private InputViewClick mEtMobile;
    private ImageView mImgContractBg;
    private CheckBox mRadioCar;
    private CheckBox mRadioCarBg;
    private TextView mContractNeed;
    private TextView mTvCars;
    private JustifyTextView mTvCarsInfo;
    private InputViewClick mEtPlatphoneNumber;
    private InputViewClick mEtCarlenght;
    private InputViewClick mEtCarwight;
    private InputViewClick mEtCarheight;
    private InputViewClick mEtCarload;
    private TextView mTvContactDetails;
    private RelativeLayout rlAdvance;
    private CheckBox rbAdvance;
    private CheckBox rbbaoxian;
    /**
     * Hold the last values from the details response; the handler sets them and reads them
     * straight away.
     */
    private String prePayType;
    private String ctePrepaySwitch;
    private String goodsProtectFlag;
    private ImageView iv_question;

    /**
     * onCreate reads relationId back; if the activity is started without it, getStringExtra
     * returns null and that null id is sent.
     */
    public static void start(Context context, String relationId) {
        Intent intent = new Intent(context, DriverDetailsActivity.class);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_details_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        String relationId = getIntent().getStringExtra("relationId");
        // Assumes a logged-in user for the SSO token.
        ELogin login = CommServer.getUserServer().getLogin();
        ReqDriverDetails reqDriverDetails = new ReqDriverDetails();
        reqDriverDetails.setRelationId(relationId);
        reqDriverDetails.setSsoTokenId(login.getSsoTokenId());
        getViewModel().queryCarrierBossDriver(reqDriverDetails);
    }

    private void initView() {
        mAppToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        mEtName = findViewById(R.id.et_name);
        mEtIdcardNumber = findViewById(R.id.et_idcard_number);
        mEtMobile = findViewById(R.id.et_mobile);
        mImgContractBg = findViewById(R.id.img_contract_bg);
        mRadioCar = findViewById(com.example.liblease.R.id.radioCar);
        mRadioCarBg = findViewById(com.example.liblease.R.id.radioCarBg);
        mContractNeed = findViewById(R.id.contract_need);
        mTvContactDetails = findViewById(R.id.tv_contact_details);
        mTvCars = findViewById(R.id.tv_cars);
        mTvCarsInfo = findViewById(R.id.tv_cars_info);
        mEtPlatphoneNumber = findViewById(R.id.et_platphoneNumber);
        mEtCarlenght = findViewById(R.id.et_carlenght);
        mEtCarwight = findViewById(R.id.et_carwight);
        mEtCarheight = findViewById(R.id.et_carheight);
        mEtCarload = findViewById(R.id.et_carload);
        iv_question = findViewById(R.id.iv_question);
        rbbaoxian = findViewById(R.id.rbbaoxian);
        rlAdvance = findViewById(R.id.rl_advance);
        rbAdvance = findViewById(R.id.rbAdvance);
        // Only these three views take clicks; the other views are filled by the details handler.
        mContractNeed.setOnClickListener(this);
        iv_question.setOnClickListener(this);
        mTvContactDetails.setOnClickListener(this);
    }

    @LiveDataMatch
    public void queryCarrierBossDriverSuccess(DriverDetails data) {
        mEtName.setContent(data.getCarrierName());
        mEtIdcardNumber.setContent(data.getCarrierIdCardNo());
        mEtMobile.setContent(data.getCarrierMobile());
        mEtPlatphoneNumber.setContent(data.getPlateNumber());
        mEtCarlenght.setContent(data.getVehicleLength());
        mEtCarwight.setContent(data.getVehicleWidth());
        mEtCarheight.setContent(data.getVehicleHeight());
        mEtCarload.setContent(data.getVehicleLoad());

        // The switch decides whether the advance row shows at all, and prePayType sets its
        // checkbox only when the row is shown.
        ctePrepaySwitch = data.getCtePrepaySwitch();
        prePayType = data.getPrePayType();
        goodsProtectFlag = data.getGoodsProtectFlag();
        if (TextUtils.equals(ctePrepaySwitch, "1")) {
            rlAdvance.setVisibility(View.VISIBLE);
            // Only "0" and "1" change the checkbox; any other value, such as null, leaves it in
            // its current state.
            if (TextUtils.equals(prePayType, "0")) {
                rbAdvance.setChecked(false);
            } else if (TextUtils.equals(prePayType, "1")) {
                rbAdvance.setChecked(true);
            }
        } else {
            // 不开通车队长预付款功能隐藏预支款
            rlAdvance.setVisibility(View.GONE);
        }
        // Cargo protection follows the same rule whether or not the prepay switch is on: "0"
        // unticks, "1" ticks, and anything else leaves it.
        if (TextUtils.equals(goodsProtectFlag, "0")) {
            rbbaoxian.setChecked(false);
        } else if (TextUtils.equals(goodsProtectFlag, "1")) {
            rbbaoxian.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contract_need:
                X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl() + "mms-app/contract/contractNotice");
                break;
            case R.id.iv_question:
                X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl() + "form_h5/documents/cargoProtectionService.html");
                break;
            // The contract lookup uses type "2" and the ID number and name shown on screen, which
            // stay empty until the details load.
            case R.id.tv_contact_details:
                ReqContractDetail req = new ReqContractDetail();
                req.setType("2");
                req.setCarrierIdCardNo(mEtIdcardNumber.getContent());
                req.setCarrierName(mEtName.getContent());
                getViewModel().getContractDetail(req);
                break;
            default:
                break;
        }
    }

    @LiveDataMatch
    public void OnContractDetailSuccess(ContractBean data) {
        String bossIdCardNo = data.getBossIdCardNo();
        String bossName = data.getBossName();
        String carrierIdCardNo = data.getCarrierIdCardNo();
        String carrierName = data.getCarrierName();
        // Opens the contract page with the response's carrier values and the boss values as
        // cbIdCardNo and cbName, appended to the query string as returned.
        X5WebActivity.startContentUI(DriverDetailsActivity.this, HttpURLConfig.getWebUrl() +
                "mms-app/contract/cteContract?carrierName=" + carrierName + "&carrierIdCardNo=" + carrierIdCardNo
                + "&cbIdCardNo=" + bossIdCardNo + "&cbName=" + bossName);
    }
}
