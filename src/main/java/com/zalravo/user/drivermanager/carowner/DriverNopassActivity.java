/*
 * Shows a fleet driver's relation record so the driver can agree to it or leave it. The activity
 * loads the record by relation id, fills the form, and lets the user pick a vehicle and two proof
 * images. It then sends the agreement together with the uploaded image URLs and the prepay choice.
 * Requests go through the DriverManagerModel view model, and the @LiveDataMatch methods take the
 * replies. Picker and preview results come back through onActivityResult; flagPic and the stored
 * paths tie each result to its image slot.
 */
package com.zalravo.user.drivermanager.carowner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.liblease.R;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.Utils;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.inputv2.InputViewImage;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.user.carownerregister.bean.ContractBean;
import com.zalravo.user.carownerregister.req.ReqContractDetail;
import com.zalravo.user.drivermanager.carowner.bean.CarOwnerVehicleBean;
import com.zalravo.user.drivermanager.carowner.bean.DriverDetails;
import com.zalravo.user.drivermanager.carowner.dialog.DriverCarrierChooseCarDialog;
import com.zalravo.user.drivermanager.carowner.model.DriverManagerModel;
import com.zalravo.user.drivermanager.carowner.req.ReqDriverDetails;
import com.zalravo.user.drivermanager.carowner.req.ReqUpdateCteRelation;

import java.io.File;
import java.util.List;

/**
 * Ends with RESULT_OK only after updateCteRelation succeeds; the reject button only finishes,
 * which leaves Android's default cancelled result for the caller.
 */
public class DriverNopassActivity extends AbstractLifecycleActivity<DriverManagerModel> implements View.OnClickListener {
    private InputViewEdit mEtName;
    private InputViewEdit mEtIdcardNumber;
    private InputViewEdit mEtMobile;
    private TextView mTvCars;
    private InputViewImage proofMaterialOne;
    private InputViewImage proofMaterial;
    private InputViewClick mEtPlatphoneNumber;
    private InputViewClick mEtCarlenght;
    private InputViewClick mEtCarwight;
    private InputViewClick mEtCarheight;
    private InputViewClick mEtCarload;
    private TextView mTvRejectRelation;
    private TextView mTvAgreeRelation;
    /**
     * Last vehicle chosen in the short-list dialog, preselected when the dialog opens again; a
     * choice from the full-list screen does not update it.
     */
    private CarOwnerVehicleBean mVehicileBean;
    /**
     * Paths returned by the image picker; only the first entry is used.
     */
    private List<String> stringList;
    // request code for choosing a vehicle; must differ from the image request codes
    private static final int ALLCAR = 3;
    /**
     * Server URLs of the uploaded proof images; empty or null means the slot has no uploaded
     * image, so a tap opens the picker instead of the preview.
     */
    private String proofMaterialOneUrl, proofMaterialTwoUrl;
    // the picked file of each slot, to which an upload result belongs
    private String proofMaterialOnePath, proofMaterialTwoPath;
    private RelativeLayout rlAdvance;
    /**
     * relationId and carrierId come from the launch extras; vehicleId is set only by a vehicle
     * choice on this screen, not by the loaded details.
     */
    private String relationId, carrierId, vehicleId;
    private String ctePrepaySwitch, prePayType;//提前支付开关，预付款标识
    private CheckBox rbAdvance;
    private static final int PROOF_MATERIAL_ONE = 1;
    private static final int PROOF_MATERIAL_TWO = 2;
    private TextView tvContactDetails;
    /**
     * Slot of the latest image tap, PROOF_MATERIAL_ONE or PROOF_MATERIAL_TWO; read when the picker
     * or preview returns.
     */
    private int flagPic;
    /**
     * Request codes for the picker and the preview; ImageSelector.open is called with 1 as its
     * last argument, the same value as selectPic.
     */
    private final int selectPic = 1;
    private final int deletePic = 2;
    private CheckBox mRadioCar;
    private CheckBox mRadioCarBg;
    private TextView mContractNeed;//合同须知

    /**
     * Puts both ids into extras that onCreate reads back; the result arrives in the fragment under
     * the given requestCode.
     */
    public static void start(Fragment fragment, String relationId, String carrierId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), DriverNopassActivity.class);
        intent.putExtra("relationId", relationId);
        intent.putExtra("carrierId", carrierId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obnovan.minials.R.layout.driver_nopass_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initListener();
        // Views and listeners are set up before the extras are read, so the form exists when the
        // details reply fills it.
        relationId = getIntent().getStringExtra("relationId");
        carrierId = getIntent().getStringExtra("carrierId");
        ReqDriverDetails reqDriverDetails = new ReqDriverDetails();
        reqDriverDetails.setRelationId(relationId);
        ELogin eLogin = CommServer.getUserServer().getLogin();
        // The token is set only for a logged-in user; without one the request goes out with the
        // relation id alone.
        if (null != eLogin) {
            reqDriverDetails.setSsoTokenId(eLogin.getSsoTokenId());
        }
        // The reply is handled in queryCarrierBossDriverSuccess.
        getViewModel().queryCarrierBossDriver(reqDriverDetails);

    }

    private void initView() {
        proofMaterial = findViewById(com.obnovan.minials.R.id.proof_material);
        proofMaterialOne = findViewById(R.id.proof_material_one);
        mEtName = findViewById(com.obnovan.minials.R.id.et_name);
        mEtIdcardNumber = findViewById(com.obnovan.minials.R.id.et_idcard_number);
        mEtMobile = findViewById(com.obnovan.minials.R.id.et_mobile);
        mTvCars = findViewById(com.obnovan.minials.R.id.tv_cars);
        mEtPlatphoneNumber = findViewById(com.obnovan.minials.R.id.et_platphoneNumber);
        mEtCarlenght = findViewById(com.obnovan.minials.R.id.et_carlenght);
        mEtCarwight = findViewById(com.obnovan.minials.R.id.et_carwight);
        mEtCarheight = findViewById(com.obnovan.minials.R.id.et_carheight);
        mEtCarload = findViewById(com.obnovan.minials.R.id.et_carload);
        mTvRejectRelation = findViewById(com.obnovan.minials.R.id.tv_reject_relation);
        mTvAgreeRelation = findViewById(com.obnovan.minials.R.id.tv_agree_relation);
        rlAdvance = (RelativeLayout) findViewById(com.obnovan.minials.R.id.rl_advance);
        rbAdvance = (CheckBox) findViewById(com.obnovan.minials.R.id.rbAdvance);
        proofMaterial.setListener(imageViewListener);
        proofMaterialOne.setListener(imageViewListener);
        tvContactDetails = findViewById(com.obnovan.minials.R.id.tv_contact_details);
        //合同
        mRadioCar = findViewById(R.id.radioCar);
        mRadioCarBg = findViewById(R.id.radioCarBg);
        mContractNeed = findViewById(com.obnovan.minials.R.id.contract_need);

    }

    private void initListener() {
        mTvAgreeRelation.setOnClickListener(this);
        mTvRejectRelation.setOnClickListener(this);
        tvContactDetails.setOnClickListener(this);
        // 合同须知
        mContractNeed.setOnClickListener(this);
        // Tapping the plate field first fetches the vehicle list; onVehicleListSuccess then
        // decides between a dialog and the full-list screen.
        mEtPlatphoneNumber.setListener(new InputViewClick.Listener() {
            @Override
            public void onClick(int i, InputViewClick inputViewClick, String s) {
                getViewModel().getCarrierVehicleList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.obnovan.minials.R.id.contract_need:
                //需要用X5webview
                X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl() + "mms-app/contract/contractNotice");
                break;
            case com.obnovan.minials.R.id.tv_agree_relation:
                //承认关系
                String carrierName = mEtName.getContent();
                String carrierMobile = mEtMobile.getContent();
                String carrierIdCardNo = mEtIdcardNumber.getContent();

                // The checks run in this order and stop at the first failure: name, both contract
                // boxes, mobile, ID number. An empty name is therefore reported before an unticked
                // box.
                if (TextUtils.isEmpty(carrierName)) {
                    showDialogToast("司机姓名不能为空！");
                    return;
                }
                if (!mRadioCar.isChecked()) {
                    showDialogToast("不同意生成电子合同，将和车队老板不能形成雇佣关系， 请确认是否勾选《同意生成电子合同》！");
                    return;
                }
                if (!mRadioCarBg.isChecked()) {
                    showDialogToast("不同意勾选合同须知，将和车队老板不能形成雇佣关系， 请确认是否勾选《合同须知》！");
                    return;
                }
                if (TextUtils.isEmpty(carrierMobile)) {
                    showDialogToast("司机手机号码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(carrierIdCardNo)) {
                    showDialogToast("司机身份证号不能为空！");
                    return;
                }
                // vehicleId and the two proof URLs are sent as they stand, so they may be null or
                // empty when nothing was chosen or uploaded.
                ReqUpdateCteRelation reqAddDriver = new ReqUpdateCteRelation();
                reqAddDriver.setRelationId(relationId);
                reqAddDriver.setVehicleId(vehicleId);
                reqAddDriver.setCheckedCboss("1");
                reqAddDriver.setCarrierMobile(carrierMobile);
                reqAddDriver.setCarrierId(carrierId);
                reqAddDriver.setCarrierName(carrierName);
                reqAddDriver.setEmploymentVerificationUrl1(proofMaterialOneUrl);
                reqAddDriver.setEmploymentVerificationUrl2(proofMaterialTwoUrl);
                // The checkbox state is sent even when the prepay row is hidden, giving "0" unless
                // it was ticked.
                if (rbAdvance.isChecked()) {
                    reqAddDriver.setPrePayType("1");
                } else {
                    reqAddDriver.setPrePayType("0");
                }
                getViewModel().updateCteRelation(reqAddDriver);
                break;
            case com.obnovan.minials.R.id.tv_contact_details:
                //查看合同详情
                ReqContractDetail reqContractDetail = new ReqContractDetail();
                // Asks for the contract of the names shown in the form; OnContractDetailSuccess
                // opens it.
                reqContractDetail.setType("2");
                reqContractDetail.setCarrierIdCardNo(mEtIdcardNumber.getContent());
                reqContractDetail.setCarrierName(mEtName.getContent());
                getViewModel().getContractDetail(reqContractDetail);
                break;
            case com.obnovan.minials.R.id.tv_reject_relation:
                DriverNopassActivity.this.finish();
                break;
        }
    }


    @LiveDataMatch()
    public void onVehicleListSuccess(BaseRsp<PageList<CarOwnerVehicleBean>> data) {
        // The list size picks the UI. For example, a total of 10 opens the full-list screen under
        // ALLCAR, while 9 or fewer are offered in the dialog from the returned page.
        if (data.getData().getTotalSize() > 9) {
            DriverManagerCarOwnerAllCarActivity.start(DriverNopassActivity.this, ALLCAR);
        } else {
            // The dialog shows plate numbers and preselects the previous choice. Choosing closes
            // it and stores the bean, the plate text and vehicleId; the listener returns null.
            DriverCarrierChooseCarDialog.instance(data
                    .getData().getRootArray())
                    .setFlatMap(CarOwnerVehicleBean::getPlateNumber)
                    .setSelectItem(mVehicileBean)
                    .setChooseListener((item, dialog) -> {
                        dialog.dismiss();
                        mVehicileBean = item;
                        mEtPlatphoneNumber.setContent(item.getPlateNumber());
                        vehicleId = item.getVehicleId();
                        return null;
                    }).show(DriverNopassActivity.this);
        }
    }

    @LiveDataMatch
    public void OnContractDetailSuccess(ContractBean contractBean) {
        //跳转查看合同
        String bossIdCardNo = contractBean.getBossIdCardNo();
        String bossName = contractBean.getBossName();
        String carrierIdCardNo = contractBean.getCarrierIdCardNo();
        String carrierName = contractBean.getCarrierName();
        // Each value is passed through Uri.encode so that spaces, & or = inside a name or ID
        // cannot break the query string.
        X5WebActivity.startContentUI(DriverNopassActivity.this, HttpURLConfig.getWebUrl() +
                "mms-app/contract/cteContract" + "?carrierName=" + Uri.encode(carrierName) + "&carrierIdCardNo=" + Uri.encode(carrierIdCardNo) + "&cbIdCardNo=" + Uri.encode(bossIdCardNo) + "&cbName=" + Uri.encode(bossName));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped, so a cancelled picker or preview leaves both
        // slots unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == selectPic) {
            stringList = ImageSelector.obtainPathResult(data);
            if (null != stringList && stringList.size() > 0) {
                String pathFile = stringList.get(0);
                // The picked path is stored per slot so that upLoadPicSuccess can match the upload
                // reply to it; the URL stays empty until that reply arrives.
                switch (flagPic) {
                    case PROOF_MATERIAL_ONE:
                        proofMaterialOne.setImgFile(pathFile);
                        proofMaterialOnePath = pathFile;
                        break;
                    case PROOF_MATERIAL_TWO:
                        proofMaterial.setImgFile(pathFile);
                        proofMaterialTwoPath = pathFile;
                        break;
                }
                // The upload starts once for the picked file, whichever slot it went to; if
                // flagPic matches neither slot, the file is still uploaded but stored in no slot.
                getViewModel().upLoadPic(pathFile);
            }
        } else if (requestCode == deletePic) {
            // A preview returning OK clears the slot's image and URL, so the next tap on that slot
            // opens the picker again.
            switch (flagPic) {
                case PROOF_MATERIAL_ONE:
                    proofMaterialOne.clearImg();
                    proofMaterialOneUrl = "";
                    break;
                case PROOF_MATERIAL_TWO:
                    proofMaterial.clearImg();
                    proofMaterialTwoUrl = "";
                    break;
            }
        } else if (requestCode == ALLCAR && !TextUtils.isEmpty(data.getStringExtra("vehicleId"))) {
            //选择车辆
            // A result with no vehicle is not taken, so the current vehicle stays.
            vehicleId = data.getStringExtra("vehicleId");
            String plateNumber = data.getStringExtra("plateNumber");
            mEtPlatphoneNumber.setContent(plateNumber);

        }
    }

    @LiveDataMatch
    public void upLoadPicSuccess(File tag, String url) {
        // A reply is matched by file path, not by order. If slot one was re-picked before an older
        // upload returned, that old path no longer matches and its URL is ignored. If both slots
        // hold the same path, both receive the URL.
        if (TextUtils.equals(tag.getPath(), proofMaterialOnePath)) {
            proofMaterialOneUrl = url;
        }
        if (TextUtils.equals(tag.getPath(), proofMaterialTwoPath)) {
            proofMaterialTwoUrl = url;
        }

    }

    @LiveDataMatch
    public void updateCteRelationSuccess(BaseRsp<ResultData> data) {
        // Reports success to the caller before closing.
        DriverNopassActivity.this.setResult(RESULT_OK);
        DriverNopassActivity.this.finish();
    }

    @LiveDataMatch
    public void queryCarrierBossDriverSuccess(DriverDetails data) {
        mEtName.setContent(data.getCarrierName());
        mEtIdcardNumber.setContent(data.getCarrierIdCardNo());
        mEtMobile.setContent(data.getCarrierMobile());
        mEtPlatphoneNumber.setContent(data.getPlateNumber());
        String carLenth = data.getVehicleLength();
        String carLenthUnit = data.getVehicleType();
        // A missing type becomes "" so that "null" never shows. For example, type empty and length
        // "4.2" give "4.2米"; an empty length leaves the field as it was.
        if (TextUtils.isEmpty(carLenthUnit)) {
            carLenthUnit = "";
        }
        if (!TextUtils.isEmpty(carLenth)) {
            mEtCarlenght.setContent(carLenthUnit + carLenth + "米");
        }
        mEtCarwight.setContent(data.getVehicleWidth());
        mEtCarheight.setContent(data.getVehicleHeight());
        mEtCarload.setContent(data.getVehicleLoad());
        /****************提前支付*************************/
        ctePrepaySwitch = data.getCtePrepaySwitch();
        prePayType = data.getPrePayType();
        // The prepay row shows only when the switch is "1". The box is set for prePayType "0" or
        // "1"; any other value leaves it as it was.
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

    }


    /**
     * flagPic links a picker result to its image slot. It must still name the same slot when
     * onActivityResult runs, or the path lands in the other slot; an upload result finds its slot
     * by the picked file.
     */
    private InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int id, InputViewImage iv) {
        // Each slot opens the picker while it has no uploaded URL and the preview once it has one.
        // While an upload is still pending, the URL is still empty, so another tap opens the
        // picker again.
        if (id == R.id.proof_material_one) {
            flagPic = PROOF_MATERIAL_ONE;
            if (TextUtils.isEmpty(proofMaterialOneUrl)) {
                ImageSelector.open(DriverNopassActivity.this, 1, false, 1);
            } else {
                // The preview is started with deletePic, so its OK result clears this slot in
                // onActivityResult.
                ImagePreviewActivity.start(DriverNopassActivity.this, Utils.getImageList(proofMaterialOneUrl), 0, true, deletePic);
            }
        } else if (id == com.obnovan.minials.R.id.proof_material) {
            flagPic = PROOF_MATERIAL_TWO;
            if (TextUtils.isEmpty(proofMaterialTwoUrl)) {
                ImageSelector.open(DriverNopassActivity.this, 1, false, 1);
            } else {
                ImagePreviewActivity.start(DriverNopassActivity.this, Utils.getImageList(proofMaterialTwoUrl), 0, true, deletePic);
            }
        }
        }
    };
}
