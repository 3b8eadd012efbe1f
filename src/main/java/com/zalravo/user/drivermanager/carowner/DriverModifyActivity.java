/*
 * Lets a car owner edit an existing driver relation by changing the bound vehicle, the prepay
 * option and the goods protection flag, then submitting it. onCreate reads relationId and
 * vehicleId from the intent, then asks the view model for the owner's vehicle list and the
 * driver's details. Their results arrive through the @LiveDataMatch methods, which fill the
 * vehicle grid and the input fields. Picking a vehicle in the grid, or returning one from the
 * all-cars screen, replaces vehicleId and the dimension fields. Submitting sends the relation with
 * the current vehicleId and checkbox states, and on success posts ModifyDriverEvent and closes.
 */
package com.zalravo.user.drivermanager.carowner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.gird.ChooseCarGirdView;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.user.carownerregister.bean.ContractBean;
import com.zalravo.user.carownerregister.req.ReqContractDetail;
import com.zalravo.user.drivermanager.carowner.bean.CarOwnerVehicleBean;
import com.zalravo.user.drivermanager.carowner.bean.DriverDetails;
import com.zalravo.user.drivermanager.carowner.event.ModifyDriverEvent;
import com.zalravo.user.drivermanager.carowner.model.DriverManagerModel;
import com.zalravo.user.drivermanager.carowner.req.ReqDriverDetails;
import com.zalravo.user.drivermanager.carowner.req.ReqUpdateCteRelation;
import com.obnovan.minials.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

public class DriverModifyActivity extends AbstractLifecycleActivity<DriverManagerModel> implements View.OnClickListener {

    private AppToolber mAppToolber;
    private ChooseCarGirdView mRegisterChooseCarView;
    private InputViewClick mEtName;
    private InputViewClick mEtIdcardNumber;
    private InputViewClick mEtMobile;
    private ImageView mImgContractBg;
    private InputViewClick mEtCarlenght;
    private InputViewClick mEtCarwight;
    private InputViewClick mEtCarheight;
    private InputViewClick mEtCarryingCapacity;
    private TextView mTvGiveupModify;
    private TextView mTvModify;
    private TextView mTvContactDetails;
    private TextView mContractNeed;
    /**
     * relationId is sent unchanged on submit. vehicleId is the current selection: grid taps and
     * the all-cars result replace it, deselecting sets it to "", and it is sent exactly as it
     * stands.
     */
    private String relationId;
    private String vehicleId;
    private CheckBox mRadioCar;
    private CheckBox mRadioCarBg;
    /**
     * Request code used both to start the all-cars screen and to recognise its result in
     * onActivityResult.
     */
    private static final int ALLCAR = 1;
    /**
     * Set only by queryCarrierBossDriverSuccess. Submit does nothing until it arrives, and the
     * carrier name, id and mobile sent come from here rather than from the input views.
     */
    private DriverDetails mData;
    private RelativeLayout rlAdvance;
    private CheckBox rbAdvance;
    private ImageView iv_question;
    private CheckBox rbbaoxian;
    /**
     * Both flags are copied from the details response. A ctePrepaySwitch of "1" shows the prepay
     * row, and prePayType "0" or "1" sets its checkbox.
     */
    private String ctePrepaySwitch;
    private String prePayType;

    /**
     * The two extras are read back in onCreate under these same keys.
     */
    public static void start(Context context, String relationId, String vehicleId) {
        Intent intent = new Intent(context, DriverModifyActivity.class);
        intent.putExtra("relationId", relationId);
        intent.putExtra("vehicleId", vehicleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_modify_relationvehicle_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initView();
        initListener();
        // Both ids are read before either request is issued, so onVehicleListSuccess can match
        // vehicleId when the list comes back.
        relationId = getIntent().getStringExtra("relationId");
        vehicleId = getIntent().getStringExtra("vehicleId");
        ELogin login = CommServer.getUserServer().getLogin();
        getViewModel().getCarrierVehicleList();
        ReqDriverDetails reqDriverDetails = new ReqDriverDetails();
        reqDriverDetails.setRelationId(relationId);
        // With no login the details request goes out without a token.
        if (login != null) {
            reqDriverDetails.setSsoTokenId(login.getSsoTokenId());
        }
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
        mRegisterChooseCarView = findViewById(R.id.register_choose_car_view);

        mEtCarlenght = findViewById(R.id.et_carlenght);
        mEtCarwight = findViewById(R.id.et_carwight);
        mEtCarheight = findViewById(R.id.et_carheight);
        mEtCarryingCapacity = findViewById(R.id.et_carrying_capacity);
        mTvGiveupModify = findViewById(R.id.tv_giveup_modify);
        mTvModify = findViewById(R.id.tv_modify);
        rlAdvance = findViewById(R.id.rl_advance);
        rbAdvance = findViewById(R.id.rbAdvance);
        iv_question = findViewById(R.id.iv_question);
        rbbaoxian = findViewById(R.id.rbbaoxian);

        // These two checkboxes only display state; the user cannot toggle them.
        mRadioCar.setEnabled(false);
        mRadioCarBg.setEnabled(false);
        iv_question.setOnClickListener(this);
    }

    @LiveDataMatch
    public void queryCarrierBossDriverSuccess(DriverDetails data) {
        mData = data;
        mEtName.setContent(data.getCarrierName());
        mEtIdcardNumber.setContent(data.getCarrierIdCardNo());
        mEtMobile.setContent(data.getCarrierMobile());
        mEtCarlenght.setContent(data.getVehicleLength());
        mEtCarwight.setContent(data.getVehicleWidth());
        mEtCarheight.setContent(data.getVehicleHeight());
        mEtCarryingCapacity.setContent(data.getVehicleLoad());
        ctePrepaySwitch = data.getCtePrepaySwitch();
        prePayType = data.getPrePayType();
        if (TextUtils.equals(ctePrepaySwitch, "1")) {
            rlAdvance.setVisibility(View.VISIBLE);
            if (TextUtils.equals(prePayType, "0")) {
                rbAdvance.setChecked(false);
            } else if (TextUtils.equals(prePayType, "1")) {
                rbAdvance.setChecked(true);
            }
        } else {
            rlAdvance.setVisibility(View.GONE);
        }

        if (TextUtils.equals(data.getGoodsProtectFlag(), "0")) {
            rbbaoxian.setChecked(false);
        }else if (TextUtils.equals(data.getGoodsProtectFlag(), "1")){
            rbbaoxian.setChecked(true);
        }

    }

    private void initListener() {
        mTvGiveupModify.setOnClickListener(this);
        mTvModify.setOnClickListener(this);
        mTvContactDetails.setOnClickListener(this);
        mContractNeed.setOnClickListener(this);

        // Each vehicle's plate number is the label the grid shows for it.
        mRegisterChooseCarView.setFlatMap(new Function1<CarOwnerVehicleBean, String>() {
            @Override
            public String invoke(CarOwnerVehicleBean vehicleBean) {
                return vehicleBean.getPlateNumber();
            }
        });

        mRegisterChooseCarView.setListener(new ChooseCarGirdView.RegisterChooseCarViewListener<CarOwnerVehicleBean>() {
            @Override
            public void onSelectCar(CarOwnerVehicleBean data) {
                if (TextUtils.equals(vehicleId, data.getVehicleId())) {
                    vehicleId = "";
                    mEtCarlenght.setContent("");
                    mEtCarwight.setContent("");
                    mEtCarheight.setContent("");
                    mEtCarryingCapacity.setContent("");
                    mRegisterChooseCarView.addSelectCar(null);
                } else {
                    vehicleId = data.getVehicleId();
                    String vehicleLength = data.getVehicleLength();
                    String vehicleType = data.getVehicleType();
                    // A missing type becomes "" so it is not concatenated as null. For example,
                    // type null with length "4.2" shows "4.2米". An empty length leaves the length
                    // field holding its previous text.
                    if (TextUtils.isEmpty(vehicleType)) {
                        vehicleType = "";
                    }
                    if (!TextUtils.isEmpty(vehicleLength)) {
                        mEtCarlenght.setContent(vehicleType+vehicleLength+"米");
                    }
                    mEtCarwight.setContent(data.getVehicleWidth());
                    mEtCarheight.setContent(data.getVehicleHeight());
                    mEtCarryingCapacity.setContent(data.getVehicleLoad());
                }
            }

            @Override
            public void onClickMore() {
                // The all-cars screen's result comes back to onActivityResult under ALLCAR.
                DriverManagerCarOwnerAllCarActivity.start(DriverModifyActivity.this, ALLCAR);
            }
        });
        mTvGiveupModify.setOnClickListener(this);
        mTvModify.setOnClickListener(this);
    }

    @LiveDataMatch
    public void onVehicleListSuccess(BaseRsp<PageList<CarOwnerVehicleBean>> data) {
        // The server's selected vehicle is marked before setNewData so the grid opens with it
        // preselected. A null root array leaves the grid as it was.
        List<CarOwnerVehicleBean> vehicleBeans = data.getData().getRootArray();
        if (vehicleBeans != null) {
            CarOwnerVehicleBean lastCheck = null;
            for (CarOwnerVehicleBean bean : vehicleBeans) {
                if (TextUtils.equals(vehicleId, bean.getVehicleId())) {
                    lastCheck = bean;
                    break;
                }
            }
            if (lastCheck != null) {
                mRegisterChooseCarView.setSelectData(lastCheck);
            }
            mRegisterChooseCarView.setNewData(vehicleBeans);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the all-cars screen is handled; cancelling keeps the current
        // selection and fields.
        if (resultCode == Activity.RESULT_OK && requestCode == ALLCAR) {
            if (data != null) {
                // Only the id is taken from the all-cars result. An empty result keeps the current
                // vehicle; a different one clears the old dimensions and reloads the grid so it
                // preselects the chosen vehicle.
                String chosenId = data.getStringExtra("vehicleId");
                if (!TextUtils.isEmpty(chosenId) && !TextUtils.equals(chosenId, vehicleId)) {
                    vehicleId = chosenId;
                    mEtCarlenght.setContent("");
                    mEtCarwight.setContent("");
                    mEtCarheight.setContent("");
                    mEtCarryingCapacity.setContent("");
                    mRegisterChooseCarView.addSelectCar(null);
                    getViewModel().getCarrierVehicleList();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contract_need:
                // Opens the static contract notice page under the configured web base URL.
                X5WebActivity.startContentUI(DriverModifyActivity.this, HttpURLConfig.getWebUrl() + "mms-app/contract/contractNotice");
                break;
            case R.id.tv_contact_details:
                // The contract query uses type "2" with the name and id number currently shown.
                // Its response goes to OnContractDetailSuccess, which opens the contract page.
                ReqContractDetail req = new ReqContractDetail();
                req.setType("2");
                req.setCarrierIdCardNo(mEtIdcardNumber.getContent());
                req.setCarrierName(mEtName.getContent());
                getViewModel().getContractDetail(req);
                break;
            case R.id.tv_giveup_modify:
                finish();
                break;
            case R.id.tv_modify:
                // Ignored until the details have loaded, because the carrier fields below come
                // from mData.
                if (mData == null) {
                    return;
                }
                ReqUpdateCteRelation relation = new ReqUpdateCteRelation();
                relation.setRelationId(relationId);
                relation.setVehicleId(vehicleId);
                relation.setCarrierName(mData.getCarrierName());
                relation.setCarrierId(mData.getCarrierId());
                relation.setCarrierMobile(mData.getCarrierMobile());
                // The checkboxes are turned into "1" for checked and "0" for unchecked, the same
                // codes queryCarrierBossDriverSuccess reads them from.
                relation.setCheckedCboss("1");
                if (rbAdvance.isChecked()) {
                    relation.setPrePayType("1");
                } else {
                    relation.setPrePayType("0");
                }
                if (rbbaoxian.isChecked()){
                    relation.setGoodsProtectFlag("1");
                }else {
                    relation.setGoodsProtectFlag("0");
                }
                getViewModel().updateCteRelation(relation);
                break;
            case R.id.iv_question:
                // Opens the goods protection explanation page; as the last case it needs no break.
                X5WebActivity.startContentUI(DriverModifyActivity.this,HttpURLConfig.getWebUrl() + "form_h5/documents/cargoProtectionService.html");
        }
    }

    @LiveDataMatch
    public void updateCteRelationSuccess(BaseRsp<ResultData> dataBaseRsp) {
        // The event is posted before finish so subscribers learn of the change while this screen
        // closes.
        postEvent(new ModifyDriverEvent(true));
        finish();
    }

    @LiveDataMatch
    public void OnContractDetailSuccess(ContractBean data) {
        String bossIdCardNo = data.getBossIdCardNo();
        String bossName = data.getBossName();
        String carrierIdCardNo = data.getCarrierIdCardNo();
        String carrierName = data.getCarrierName();
        // The carrier and boss values are appended to the query as they are, with the boss pair
        // sent as cbIdCardNo and cbName. A null value appears as the text null through string
        // concatenation.
        X5WebActivity.startContentUI(DriverModifyActivity.this, HttpURLConfig.getWebUrl() + "mms-app/contract/cteContract?carrierName=" + carrierName + "&carrierIdCardNo=" + carrierIdCardNo + "&cbIdCardNo=" + bossIdCardNo + "&cbName=" + bossName);
    }
}
