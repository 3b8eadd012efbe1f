/*
 * Collects a new driver's name, ID number and mobile number, an optional vehicle and two option
 * flags, and submits them through the DriverManagerModel view model. onCreate asks for the owner's
 * vehicle list and the prepay switch. The annotated handlers then fill the vehicle grid and show
 * or hide the advance-payment row. vehicleId is the one piece of state shared by the grid
 * listener, the all-vehicles result and the submit step. Submitting checks the two contract
 * checkboxes and then the fields, stopping at the first failure; a successful add closes the
 * screen and posts AddDriverEvent.
 */
package com.zalravo.user.drivermanager.carowner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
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
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.gird.ChooseCarGirdView;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.mileage.UtilTool;
import com.zalravo.user.carownerregister.bean.ContractBean;
import com.zalravo.user.carownerregister.req.ReqContractDetail;
import com.zalravo.user.drivermanager.carowner.bean.CarOwnerVehicleBean;
import com.zalravo.user.drivermanager.carowner.bean.PrePaySwitch;
import com.zalravo.user.drivermanager.carowner.event.AddDriverEvent;
import com.zalravo.user.drivermanager.carowner.model.DriverManagerModel;
import com.zalravo.user.drivermanager.carowner.req.ReqAddDriver;
import com.zalravo.user.drivermanager.carowner.req.ReqPrepaySwitch;
import com.obnovan.minials.R;

import kotlin.jvm.functions.Function1;

public class DriverAddActivity extends AbstractLifecycleActivity<DriverManagerModel> implements View.OnClickListener {
    private InputViewEdit mEtName;
    private InputViewEdit mEtIdcardNumber;
    private InputViewEdit mEtMobile;
    private CheckBox mRadioCar;
    private CheckBox mRadioCarBg;
    private TextView mContractNeed;
    private ChooseCarGirdView<CarOwnerVehicleBean> mRegisterChooseCarView;
    private TextView mTvGiveupAdd;
    private TextView mTvAdd;
    /**
     * Holds the chosen vehicle. It is null before any choice and empty after the grid selection is
     * cleared, and it is sent as-is with the add request.
     */
    private String vehicleId;
    /**
     * Request code for the all-vehicles screen, matched in onActivityResult.
     */
    private static final int ALLCAR = 1;
    private TextView tvContactDetails;
    private CheckBox cbAdvance;
    private RelativeLayout rlAdvance;
    private ImageView iv_question;
    private CheckBox rbbaoxian;

    public static void start(Context context, String fromTag) {
        Intent intent = new Intent(context, DriverAddActivity.class);
        intent.putExtra("fromTag", fromTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_adddriver_activity);
        UtilStatus.initStatus(this, -1);
        // Views are looked up before listeners are attached and before requests are sent, since
        // both use the view fields.
        initView();
        initListener();
        getViewModel().getCarrierVehicleList();
        // Assumes a logged-in user; a null login would fail here before the prepay query is sent.
        ELogin login = CommServer.getUserServer().getLogin();
        getViewModel().queryCtePrepaySwitch(new ReqPrepaySwitch(login.getUserId()));
    }

    private void initListener() {
        // The grid shows each vehicle by its plate number.
        mRegisterChooseCarView.setFlatMap(new Function1<CarOwnerVehicleBean, String>() {
            @Override
            public String invoke(CarOwnerVehicleBean vehicleBean) {
                return vehicleBean.getPlateNumber();
            }
        });
        mRegisterChooseCarView.setListener(new ChooseCarGirdView.RegisterChooseCarViewListener<CarOwnerVehicleBean>() {
            @Override
            public void onSelectCar(CarOwnerVehicleBean data) {
                // selecting the already selected vehicle clears the selection
                if (data.getVehicleId().equals(vehicleId)) {
                    mRegisterChooseCarView.setSelectData(null);
                    vehicleId = "";
                    mRegisterChooseCarView.getAdapter().notifyDataSetChanged();
                } else {
                    // Any other vehicle becomes the one sent on submit.
                    vehicleId = data.getVehicleId();
                }
            }

            @Override
            public void onClickMore() {
                // Opens the full vehicle list with request code ALLCAR; its result comes back
                // through onActivityResult.
                DriverManagerCarOwnerAllCarActivity.start(DriverAddActivity.this, ALLCAR);
            }
        });
        mTvAdd.setOnClickListener(this);
        mTvGiveupAdd.setOnClickListener(this);
        tvContactDetails.setOnClickListener(this);
        mContractNeed.setOnClickListener(this);
    }

    private void initView() {
        AppToolber mAppToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        mEtName = findViewById(R.id.et_name);
        mEtIdcardNumber = findViewById(R.id.et_idcard_number);
        mEtMobile = findViewById(R.id.et_mobile);
        // Allows numeric input only; the mobile format itself is checked on submit by
        // UtilTool.isMobileNO.
        mEtMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
        mRegisterChooseCarView = findViewById(R.id.register_choose_car_view);
        mTvGiveupAdd = findViewById(R.id.tv_giveup_add);
        mTvAdd = findViewById(R.id.tv_add);
        tvContactDetails = findViewById(R.id.tv_contact_details);
        mRadioCar = findViewById(com.example.liblease.R.id.radioCar);
        mRadioCarBg = findViewById(com.example.liblease.R.id.radioCarBg);
        mContractNeed = findViewById(R.id.contract_need);
        cbAdvance = findViewById(R.id.rbAdvance);
        rlAdvance = findViewById(R.id.rl_advance);
        iv_question = findViewById(R.id.iv_question);
        rbbaoxian = findViewById(R.id.rbbaoxian);
        mAppToolber.setTitle("添加司机");
        iv_question.setOnClickListener(this);
    }

    @LiveDataMatch
    public void OnQueryCtePrepaySwitchSuccess(PrePaySwitch data) {
        // Only "1" shows the row, and any other value, including null, hides it. cbAdvance is
        // still read on submit either way.
        if (TextUtils.equals(data.getPrePayType(), "1")) {
            // 开通车队长预付款功能显示预支款
            rlAdvance.setVisibility(View.VISIBLE);
        } else {
            // 不开通车队长预付款功能隐藏预支款
            rlAdvance.setVisibility(View.GONE);
        }
    }

    @LiveDataMatch
    public void onVehicleListSuccess(BaseRsp<PageList<CarOwnerVehicleBean>> data) {
        // A null response or null payload leaves the grid as it is.
        if (data != null && data.getData() != null)
            mRegisterChooseCarView.setNewData(data.getData().getRootArray());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current choice stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALLCAR:
                    // A result without a vehicle keeps the current one; another vehicle takes the
                    // place of the one chosen in the grid.
                    String chosenId = data == null ? null : data.getStringExtra("vehicleId");
                    if (!TextUtils.isEmpty(chosenId) && !TextUtils.equals(chosenId, vehicleId)) {
                        vehicleId = chosenId;
                        // Clearing the grid selection keeps the grid from showing a vehicle other
                        // than the one now held in vehicleId.
                        mRegisterChooseCarView.setSelectData(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // The two agreement checkboxes are checked before any field, so an unticked box is
                // reported even when the fields are empty.
                if (!mRadioCar.isChecked()) {
                    String msg = "不同意生成电子合同，将和车队老板不能形成雇佣关系， 请确认是否勾选《同意生成电子合同》！";
                    showDialogToast(msg);
                    return;
                }
                if (!mRadioCarBg.isChecked()) {
                    String msg = "不同意勾选合同须知，将和车队老板不能形成雇佣关系， 请确认是否勾选《合同须知》！";
                    showDialogToast(msg);
                    return;
                }
                // Each check below shows one toast and returns, so only the first problem found is
                // reported.
                String name = mEtName.getContent();
                String mobile = mEtMobile.getContent();
                String idCardNumber = mEtIdcardNumber.getContent();
                if (TextUtils.isEmpty(name)) {
                    showDialogToast("司机姓名不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(idCardNumber)) {
                    showDialogToast("司机身份证号不能为空！");
                    return;
                }
                // ID numbers are 15 digits, or 17 digits followed by a digit, X or x.
                if (!idCardNumber.matches("[0-9]{15}|[0-9]{17}[Xx0-9]") || idCardNumber.length() > 18) {
                    // For example, 16 digits match neither alternative and end up here, while 17
                    // digits followed by x pass.
                    showDialogToast("身份证格式错误,请重新输入!");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    showDialogToast("司机手机号码不能为空！");
                    return;
                }
                // UtilTool.isMobileNO decides which mobile formats are accepted.
                if (!UtilTool.isMobileNO(mobile)) {
                    showDialogToast("请输入正确的手机号码!");
                    return;
                }
                ReqAddDriver reqAddDriver = new ReqAddDriver();
                reqAddDriver.setCarrierMobile(mobile);
                reqAddDriver.setCarrierName(name);
                reqAddDriver.setIdCardNo(idCardNumber);
                // vehicleId may be null or empty here when no vehicle was chosen, so a driver can
                // be added without a vehicle.
                reqAddDriver.setVehicleId(vehicleId);
                // The advance and cargo-protection choices are sent as "1" when ticked and "0"
                // when not.
                if (cbAdvance.isChecked()) {
                    reqAddDriver.setPrePayType("1");
                } else {
                    reqAddDriver.setPrePayType("0");
                }
                if (rbbaoxian.isChecked()) {
                    reqAddDriver.setGoodsProtectFlag("1");
                } else {
                    reqAddDriver.setGoodsProtectFlag("0");
                }
                getViewModel().addDriver(reqAddDriver);
                break;
            case R.id.tv_giveup_add:
                finish();
                break;
            case R.id.contract_need:
                // Opens the contract-notice page under the configured web base URL.
                X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl() + "mms-app/contract/contractNotice");
                break;
            case R.id.iv_question:
                // The question icon opens the cargo-protection service page that goes with the
                // rbbaoxian option.
                X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl() + "form_h5/documents/cargoProtectionService.html");
                break;
            case R.id.tv_contact_details:
                // Sends type "2" with the name and ID number as currently typed, without
                // validation, so either may be empty; OnContractDetailSuccess handles the
                // response.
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
        // Uses the names and ID numbers returned in the response, not the form fields; the boss
        // values go into the cb parameters.
        String bossIdCardNo = data.getBossIdCardNo();
        String bossName = data.getBossName();
        String carrierIdCardNo = data.getCarrierIdCardNo();
        String carrierName = data.getCarrierName();
        // Values from the response are URL-encoded and appended to the query string.
        X5WebActivity.startContentUI(DriverAddActivity.this, HttpURLConfig.getWebUrl() +
                "mms-app/contract/cteContract?carrierName=" + Uri.encode(carrierName) + "&carrierIdCardNo=" + Uri.encode(carrierIdCardNo)
                + "&cbIdCardNo=" + Uri.encode(bossIdCardNo) + "&cbName=" + Uri.encode(bossName));
    }

    @LiveDataMatch
    public void addDriverSuccess(BaseRsp rsp) {
        // The form closes before the event is posted; AddDriverEvent(true) carries the success to
        // any listener for that event.
        finish();
        postEvent(new AddDriverEvent(true));
    }

}
