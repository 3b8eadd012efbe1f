/*
 * Shows the form a logged-in fleet user fills in to link a car owner, prefilled from the name,
 * mobile and flag passed to start. The flag decides whether the ID-card field shows, which add
 * request is built and which contract-detail request is sent. Vehicles come from the view model
 * into a grid. A tap toggles the chosen vehicleId, and the "more" tile opens the all-car picker,
 * whose result comes back through onActivityResult. The @LiveDataMatch methods receive view-model
 * results and open either the contract web page or the success screen.
 */
package com.zalravo.user.carownerregister;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.user.carownerregister.bean.ContractBean;
import com.zalravo.user.carownerregister.bean.VehicleBean;
import com.zalravo.user.carownerregister.model.AddCarOwnerModel;
import com.zalravo.user.carownerregister.req.ReqAddCarBossContractDetail;
import com.zalravo.user.carownerregister.req.ReqAddCarrierBoss;
import com.zalravo.user.carownerregister.req.ReqAddExitCarrierBoss;
import com.zalravo.user.carownerregister.req.ReqNoRelationAddCarBossContractDetail;
import com.obnovan.minials.R;

public class RegisterAddCarOwnerActivity extends AbstractLifecycleActivity<AddCarOwnerModel> implements View.OnClickListener {

    private InputViewEdit mEtIdcardNumber;
    private InputViewEdit mEtName;
    private InputViewEdit mEtVehicleOwner;
    private InputViewEdit mEtCarownerRegisternum;
    private CheckBox mCheckCar;
    private CheckBox mCheckCarBg;
    /**
     * Set once from the intent. "1" shows the ID-card field and sends ReqAddCarrierBoss; "2" hides
     * it and sends ReqAddExitCarrierBoss. Any other value makes the add button do nothing after
     * its checkbox checks, and makes contract details take the mobile-based branch.
     */
    private String flag;
    private TextView mContractNeed;
    private TextView tvGiveupAdd;
    private TextView tvAdd;
    private TextView tvContactDetails;
    /**
     * Holds null until a car is chosen, a plate id after a grid tap or a picker result, and ""
     * after a tap deselects. The add requests send it as it stands.
     */
    private String vehicleId;
    /**
     * Request code for the all-car picker; onActivityResult only acts on results carrying this
     * code.
     */
    private static final int ALLCAR = 1;
    private ChooseCarGirdView<VehicleBean> registerChooseCarView;
    private LinearLayout llInfo;
    private TextView mTvInfo;
    /**
     * Read once in onCreate. Its user id is sent as the carrier id in the vehicle-list, add and
     * contract requests.
     */
    private ELogin login;

    /**
     * onCreate reads back the three extras. An empty name hides the info banner and leaves the
     * name field editable.
     */
    public static void start(Activity activity, String name, String mobile, String flag) {
        Intent intent = new Intent(activity, RegisterAddCarOwnerActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("mobile", mobile);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regitster_addcarowner_activity);
        UtilStatus.initStatus(this, -1);
        String name = getIntent().getStringExtra("name");
        String mobile = getIntent().getStringExtra("mobile");
        flag = getIntent().getStringExtra("flag");
        login = CommServer.getUserServer().getLogin();
        initView();
        intListener();
        // Sent before the name and mobile fields are filled. The list reaches the grid later,
        // through onVehicleListSuccess.
        getViewModel().getCarrierVehicleList(login.getUserId());
        // A non-empty name shows the check-this-owner banner with the name in bold, copies it into
        // the name field and disables editing. The name is inserted into the HTML text as given.
        if (!TextUtils.isEmpty(name)) {
            llInfo.setVisibility(View.VISIBLE);
            Spanned info = Html.fromHtml("请核对车队老板<strong>" + name + "</strong>的信息后，再确认");
            mTvInfo.setText(info);
            mEtName.setContent(name);
            mEtName.getEditText().setEnabled(false);
        } else {
            llInfo.setVisibility(View.GONE);
        }

        // A flag other than "1" or "2" leaves the ID-card field as the layout defines it.
        if (TextUtils.equals(flag, "2")){
            mEtIdcardNumber.setVisibility(View.GONE);
        }else if (TextUtils.equals(flag, "1")){
            mEtIdcardNumber.setVisibility(View.VISIBLE);
        }
        // The mobile field stays editable; the add and contract actions read its current content,
        // not this extra.
        if (!TextUtils.isEmpty(mobile)) {
            mEtCarownerRegisternum.setContent(mobile);
        }

    }

    private void initView() {
        registerChooseCarView = findViewById(R.id.register_choose_car_view);
        llInfo = findViewById(R.id.ll_info);
        AppToolber toolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        mTvInfo = findViewById(com.zalravo.comm.R.id.tv_info);
        mEtName = findViewById(R.id.et_name);
        mEtVehicleOwner = findViewById(R.id.et_vehicle_owner);
        mEtIdcardNumber = findViewById(R.id.et_idcard_number);
        mEtCarownerRegisternum = findViewById(R.id.et_carowner_registernum);
        ImageView imgContract = findViewById(R.id.img_contract_bg);
        mCheckCar = findViewById(com.example.liblease.R.id.radioCar);
        mCheckCarBg = findViewById(com.example.liblease.R.id.radioCarBg);
        mEtCarownerRegisternum = findViewById(R.id.et_carowner_registernum);
        tvGiveupAdd = findViewById(R.id.tv_giveup_add);
        tvAdd = findViewById(R.id.tv_add);
        tvContactDetails = findViewById(R.id.tv_contact_details);
        mContractNeed = findViewById(R.id.contract_need);

    }

    private void intListener() {
        tvGiveupAdd.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvContactDetails.setOnClickListener(this);
        mContractNeed.setOnClickListener(this);
        // Labels each grid cell with the vehicle's plate number.
        registerChooseCarView.setFlatMap(vehicleBean -> vehicleBean.getPlateNumber());
        registerChooseCarView.setListener(new ChooseCarGirdView.RegisterChooseCarViewListener<VehicleBean>() {
            @Override
            public void onSelectCar(VehicleBean data) {
                // Tapping the chosen car again clears the choice. vehicleId starts as null, so the
                // first tap never matches. Tap A: vehicleId = A. Tap A again: selection cleared,
                // vehicleId = "". Tap B: vehicleId = B.
                if (data.getVehicleId().equals(vehicleId)) {
                    registerChooseCarView.setSelectData(null);
                    vehicleId = "";
                } else {
                    vehicleId = data.getVehicleId();
                    registerChooseCarView.setSelectData(data);
                }
                // Runs on every tap, including a deselect. The hidden field's content is still
                // sent as vehicleOwner on add.
                mEtVehicleOwner.setVisibility(View.GONE);
            }

            @Override
            public void onClickMore() {
                RegisterAddCarOwnerAllCarActivity.start(RegisterAddCarOwnerActivity.this, ALLCAR);
            }
        });
    }

    @LiveDataMatch
    public void onVehicleListSuccess(BaseRsp<PageList<VehicleBean>> data) {
        // Replaces the grid contents with the page's root array.
        registerChooseCarView.setNewData(data.getData().getRootArray());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned id replaces vehicleId and the grid's choice. A cancelled result, or one
        // without a vehicle, keeps the current choice.
        if (resultCode == Activity.RESULT_OK && requestCode == ALLCAR) {
            String chosenId = data == null ? null : data.getStringExtra("vehicleId");
            if (!TextUtils.isEmpty(chosenId) && !TextUtils.equals(chosenId, vehicleId)) {
                vehicleId = chosenId;
                registerChooseCarView.setSelectData(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contract_need:
                X5WebActivity.startContentUI(this, "合同须知", HttpURLConfig.getWebUrl() + "mms-app/contract/contractNotice");
                break;
            case R.id.tv_add:
                // Both checkboxes must be ticked, and the contract-consent box is tested first.
                // Each failure shows its own dialog and returns before any request is built.
                if (!mCheckCar.isChecked()) {
                    String msg = "请点击《同意生成电子合同》，否则无法成功与车老板形成雇佣关系";
                    showDialogToast(msg);
                    return;
                }
                if (!mCheckCarBg.isChecked()) {
                    String msg = "不同意勾选合同须知，将和车队老板不能形成雇佣关系， 请确认是否勾选《合同须知》！";
                    showDialogToast(msg);
                    return;
                }
                // Both requests carry the carrier id, vehicleId, mobile, name and vehicle owner.
                // Only the flag "1" request adds the ID-card number.
                if (TextUtils.equals(flag, "1")) { //车队对新注册的车老板添加
                    ReqAddCarrierBoss reqAddCarrierBoss = new ReqAddCarrierBoss();
                    reqAddCarrierBoss.setCarrierId(login.getUserId());
                    reqAddCarrierBoss.setVehicleId(vehicleId);
                    reqAddCarrierBoss.setCarrierBossMobile(mEtCarownerRegisternum.getContent());
                    reqAddCarrierBoss.setCarrierBossName(mEtName.getContent());
                    reqAddCarrierBoss.setCarrierBossIdCard(mEtIdcardNumber.getContent());
                    reqAddCarrierBoss.setVehicleOwner(mEtVehicleOwner.getContent());
                    getViewModel().addCarrierBossRelationNew(reqAddCarrierBoss);
                } else if (TextUtils.equals(flag, "2")) {//车队对已存在的车老板添加
                    ReqAddExitCarrierBoss reqAddExitCarrierBoss = new ReqAddExitCarrierBoss();
                    reqAddExitCarrierBoss.setCarrierId(login.getUserId());
                    reqAddExitCarrierBoss.setVehicleId(vehicleId);
                    reqAddExitCarrierBoss.setCarrierBossMobile(mEtCarownerRegisternum.getContent());
                    reqAddExitCarrierBoss.setCarrierBossName(mEtName.getContent());
                    reqAddExitCarrierBoss.setVehicleOwner(mEtVehicleOwner.getContent());
                    getViewModel().addCarrierBossRelation(reqAddExitCarrierBoss);
                }
                break;
            case R.id.tv_giveup_add:
                finish();
                break;
            case R.id.tv_contact_details:
                // With flag "1", the name and ID card are checked in that order, and the first
                // empty one stops the request. Every other flag asks by mobile with type "1", and
                // the fields are not checked.
                if (TextUtils.equals(flag, "1")) {
                    ReqNoRelationAddCarBossContractDetail reqAddCarBossContractDetail = new ReqNoRelationAddCarBossContractDetail();
                    reqAddCarBossContractDetail.setCarrierId(login.getUserId());
                    if (TextUtils.isEmpty(mEtName.getContent())) {
                        showDialogToast("请输入姓名！");
                        return;
                    }
                    if (TextUtils.isEmpty(mEtIdcardNumber.getContent())) {
                        showDialogToast("身份证不能为空！");
                        return;
                    }
                    reqAddCarBossContractDetail.setBossName(mEtName.getContent());
                    reqAddCarBossContractDetail.setBossIdCardNo(mEtIdcardNumber.getContent());
                    getViewModel().getContractDetail(reqAddCarBossContractDetail);

                } else {
                    ReqAddCarBossContractDetail reqAddCarBossContractDetail = new ReqAddCarBossContractDetail();
                    reqAddCarBossContractDetail.setType("1");
                    reqAddCarBossContractDetail.setCarrierId(login.getUserId());
                    reqAddCarBossContractDetail.setCarrierBossMobile(mEtCarownerRegisternum.getContent());
                    getViewModel().getContractDetail(reqAddCarBossContractDetail);
                }

                break;
        }
    }

    @LiveDataMatch
    public void OnContractDetailSuccess(ContractBean contractBean) {
        // The four values are appended as query parameters exactly as returned. Java string
        // concatenation turns a null value into the text "null".
        String bossIdCardNo = contractBean.getBossIdCardNo();
        String bossName = contractBean.getBossName();
        String carrierIdCardNo = contractBean.getCarrierIdCardNo();
        String carrierName = contractBean.getCarrierName();
        X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl()
                + "mms-app/contract/cteContract?carrierName=" + carrierName + "&carrierIdCardNo=" + carrierIdCardNo + "&cbIdCardNo=" + bossIdCardNo + "&cbName=" + bossName);
    }

    @LiveDataMatch
    public void addExitCarrierBossSuccess(BaseRsp<ResultData> data) {
        // On success the success screen opens on top, and this activity is not finished. Otherwise
        // the server's result message from the payload is shown in a dialog.
        if (data.success()) {
            RegisterAddCarSuccessActivity.start(this);
        } else {
            showDialogToast(data.getData().getResultMsg());
        }
    }

    @LiveDataMatch
    public void addCarrierBossSuccess(BaseRsp<ResultData> data) {
        // Handled the same way as addExitCarrierBossSuccess: success opens the success screen, and
        // a failure shows the payload's result message.
        if (data.success()) {
            RegisterAddCarSuccessActivity.start(this);
        } else {
            showDialogToast(data.getData().getResultMsg());
        }
    }
}
