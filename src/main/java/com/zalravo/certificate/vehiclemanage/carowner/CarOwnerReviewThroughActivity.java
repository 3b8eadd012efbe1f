/*
 * Shows a car owner's approved vehicle and lets the owner delete it, change two order settings,
 * view the uploaded licence pictures and replace the ownership proof pictures. onCreate reads a
 * VehicleBean from the Intent, binds views and listeners, then asks the view model for the vehicle
 * detail and the sublease permission. The replies come back through the @LiveDataMatch methods,
 * which fill the screen and store the image URLs in fields. A proof picture tap records its slot
 * in flagPic and opens either the image selector or the preview. onActivityResult hands the chosen
 * path to setImageViewData, which shows it and starts an upload whose result upLoadPicSuccess
 * writes back into the matching URL field.
 */
package com.zalravo.certificate.vehiclemanage.carowner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.vehiclemanage.bean.VehicleBean;
import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean;
import com.zalravo.certificate.vehiclemanage.carowner.model.CarOwnerVehicleModel;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqChangeSelectOil;
import com.zalravo.certificate.vehiclemanage.carowner.req.ReqUpdateOrderVerify;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerDeleteVehicleEvent;
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerUpdateAttributeEvent;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.CarOwnerVehicleSubletActivity;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.ReceptionSublease;
import com.zalravo.certificate.vehiclemanage.carowner.sublease.req.SubleaseVehicle;
import com.zalravo.certificate.vehiclemanage.wight.CarOwnerSubletDialog;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.inputv2.InputViewImage;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * description:车主车辆-详情(审核通过状态)
 */
public class CarOwnerReviewThroughActivity extends AbstractLifecycleActivity<CarOwnerVehicleModel> implements View.OnClickListener {
	/**
	 * New-style examine type from the bean; together with the old examine type it decides whether
	 * the pick-check row is shown.
	 */
	private String examineNewType;
	private String vehicleId;
	/**
	 * "1" shows the expiry banner in initView; an empty value is replaced with "0" in onCreate.
	 */
	private String expireFlag;
	/**
	 * Owner name and plate number are filled in by onVehicleDetail and later passed to the sublet
	 * screen, so they stay null until the detail reply has arrived.
	 */
	private String carOwner;
	private String plateNumber;
	/**
	 * An empty proof URL means the slot has no usable picture, so a tap opens the selector instead
	 * of the preview.
	 */
	private String proofMaterialTwoUrl = "";
	private String proofMaterialThreeUrl = "";
	private String transportCertificateUrl;
	private String driveringLicenseUrl;
	/* 牵引车上传行驶证   挂车上传行驶证信息 */
	private String carheadDriverLicenseUrl;
	private String carbodyDriverLicenseUrl;
	private String proofMaterialOneUrl;
	private String personCarUrl = "";
	/**
	 * Last value sent for the pickup-order switch: "1" when checked, "0" when not.
	 */
	private String orderVerify = "";
	private String selectOil = "";
	private String originateBy;
	/*车辆标志*/
	private String vehicleFlag;
	/*是否自有车辆:1-自有车辆 0-非自有车辆*/
	private String ownFlag;

	private RelativeLayout rlPickCheck;
	private AppToolber mAppToolber;
	private ToggleButton mTbPickupOrder;
	private ToggleButton mTbSelectOil;
	private InputViewClick mLicensePlateNumber;
	private InputViewClick mVehicleName;
	private InputViewClick mCarLengthModel;
	private InputViewClick mCarWidth;
	private InputViewClick mCarHeight;
	private InputViewClick mCarCarryingCapacity;
	private EditText mNoteTv;
	private InputViewClick mTransportCertificateNum;
	private InputViewEdit mTransportCertificateValidity;
	private InputViewEdit mBusinessLicenseNum;
	private InputViewImage mTranportCertificatePic;
	private InputViewImage mDriveringLicensePic;
	private InputViewImage mCarheadDriverLicensePic;
	private InputViewImage mBodyDriverLicensePic;
	private InputViewImage mProofMaterialOne;
	private InputViewImage mProofMaterialTwo;
	private InputViewImage mProofMaterialThree;
	private InputViewImage ivPersonCar;
	private TextView tvLookModel;
	private LinearLayout ll_prove_bottom;
	private LinearLayout llExpire;
	private ImageView ivClose;
	private TextView tvSelectPlateColor;
	private TextView tvSelectPlate;

	/**
	 * Slot code of the picture the user last tapped (5, 6 or 13 from the image listener);
	 * setImageViewData uses it to pick the view and field for a returned image.
	 */
	private int flagPic;
	/**
	 * Copy of flagPic taken when an upload starts, so the asynchronous upload result goes to the
	 * slot that started it even if flagPic changes in the meantime.
	 */
	private int uploadFlagPic;

	/*转租按钮*/
	private TextView tvSublet;
	private InputViewClick ic_belong;
	private ImageView imgHelp;


	/**
	 * Passes the VehicleBean as a Serializable extra under "vehicleBean"; onCreate casts and reads
	 * it without a null check, so the activity needs this extra to start.
	 */
	public static void start(Activity context, VehicleBean vehicleBean) {
		Intent starter = new Intent(context, CarOwnerReviewThroughActivity.class);
		starter.putExtra("vehicleBean", vehicleBean);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carowner_review_through_activity);
		UtilStatus.initStatus(this, Color.WHITE);
		// The id, expire flag and originator are copied into fields before initView and
		// initListener run, because both of them read expireFlag or originateBy.
		VehicleBean vehicleBean = (VehicleBean) getIntent().getSerializableExtra("vehicleBean");
		String examineType = vehicleBean.getExamineType();
		examineNewType = vehicleBean.getExamineNewType();
		vehicleId = vehicleBean.getVehicleId();
		expireFlag = vehicleBean.getExpireFlag();
		originateBy = vehicleBean.getOriginateBy();
		initView();
		initListener();
		// Both queries are issued after the views are bound, because their replies arrive in
		// onVehicleDetail and OnReqReceptionSublease, which write to those views.
		getViewModel().queryVehicleDetail(vehicleId);
		getViewModel().queryReceptionSubleaseApp();

		// This default is applied after initView has already checked for "1", so it only affects
		// later reads of the field.
		if (TextUtils.isEmpty(expireFlag)) {
			expireFlag = "0";
		}
		// The pick-check row shows only when examineType is "1" and examineNewType is "4". For
		// example, "1" with "3" hides it.
		if (TextUtils.equals(examineType, "1") && TextUtils.equals(examineNewType, "4")) {
			rlPickCheck.setVisibility(View.VISIBLE);
		} else {
			rlPickCheck.setVisibility(View.GONE);
		}
	}

	private void initListener() {
		tvSublet.setOnClickListener(this);
		ivClose.setOnClickListener(this);

		// The third proof slot starts visible only when originateBy is "2"; onVehicleDetail still
		// makes it visible whenever the server returns a third proof URL.
		if (TextUtils.equals("2", originateBy)) {
			mProofMaterialThree.setVisibility(View.VISIBLE);
		} else {
			mProofMaterialThree.setVisibility(View.GONE);
		}

		// The toolbar's right text acts as delete. The request is sent only after the user
		// confirms in the dialog, and onDeleteVehicleInfo handles the reply.
		mAppToolber.getTvRight().setOnClickListener(view -> {
			DialogBuilder dialogBuilder = new DialogBuilder()
					.setTitle("温馨提示")
					.setMessageGravity("确定要删除该车辆吗?", Gravity.CENTER)
					.setOkListener((dialog, which) -> {
						getViewModel().deleteVehicleInfo(vehicleId);
						dialog.dismiss();
					});
			showDialog(dialogBuilder);
		});
		// Each change of checked state sends an update request straight away with "1" or "0";
		// there is no separate save step.
		mTbPickupOrder.setOnCheckedChangeListener((compoundButton, b) -> {
			if (b) {
				orderVerify = "1";
			} else {
				orderVerify = "0";
			}
			ReqUpdateOrderVerify req = new ReqUpdateOrderVerify();
			req.setVehicleId(vehicleId);
			req.setOrderVerify(orderVerify);
			getViewModel().updateOrderVerify(req);
		});

		// Works like the pickup-order switch, but sends the select-oil flag through
		// changeSelectOil.
		mTbSelectOil.setOnCheckedChangeListener((compoundButton, b) -> {
			if (b) {
				selectOil = "1";
			} else {
				selectOil = "0";
			}
			ReqChangeSelectOil req = new ReqChangeSelectOil();
			req.setVehicleId(vehicleId);
			req.setSelectOil(selectOil);
			getViewModel().changeSelectOil(req);
		});

		tvLookModel.setOnClickListener(this);

		imgHelp.setOnClickListener(v -> {
			// The message contains HTML font and line-break tags, so it is passed through
			// Html.fromHtml. The cancel button is hidden, leaving only the acknowledge button.
			String msg = "所有车辆需由车队老板本人添加注册认证，除标准认证信息外，车队老板还需要提供相关材料，证明其与车辆之间的从属关系，材料如下:<br><br><font color =\"#ff602e\">1.购车证明、贷款买车证明、租车证明、挂靠证明;</font><br><br>2.以上四种里面任意一种可以证明车辆权属的材料，<font color =\"#ff602e\">该证明中必须包括车辆的车架号或车牌号，以及车队老板姓名</font>。";
			DialogBuilder dialogBuilder = new DialogBuilder()
					.setTitle("温馨提示")
					.setOKText("我知道了")
					.setGravity(Gravity.START)
					.setMessage(Html.fromHtml(msg))
					.setHideCancel(true)
					.setOkListener((dialogInterface, i) -> dialogInterface.dismiss());
			showDialog(dialogBuilder);
		});
	}

	private void initView() {
		mAppToolber = findViewById(R.id.appToolber);
		mTbPickupOrder = findViewById(R.id.tb_pickup_order);
		mTbSelectOil = findViewById(R.id.tb_select_oil);
		mLicensePlateNumber = findViewById(R.id.license_plate_number);
		mVehicleName = findViewById(R.id.vehicle_name);
		mCarLengthModel = findViewById(R.id.car_length_model);
		mCarWidth = findViewById(R.id.car_width);
		mCarHeight = findViewById(R.id.car_height);
		mCarCarryingCapacity = findViewById(R.id.car_carrying_capacity);
		mNoteTv = findViewById(R.id.noteTv);
		mTransportCertificateNum = findViewById(R.id.transport_certificate_num);
		mTransportCertificateValidity = findViewById(R.id.transport_certificate_validity);
		// The validity, business licence and remark fields only display data on this screen, so
		// they are disabled when bound.
		mTransportCertificateValidity.setEnabled(false);
		mBusinessLicenseNum = findViewById(R.id.business_license_num);
		mBusinessLicenseNum.setEnabled(false);
		mTranportCertificatePic = findViewById(R.id.transport_certificate_pic);
		mDriveringLicensePic = findViewById(R.id.drivering_license_pic);
		mCarheadDriverLicensePic = findViewById(R.id.carhead_driver_license_pic);
		mBodyDriverLicensePic = findViewById(R.id.body_driver_license_pic);
		mProofMaterialOne = findViewById(R.id.proof_material_one);
		mProofMaterialTwo = findViewById(R.id.proof_material_two);
		mProofMaterialThree = findViewById(R.id.proof_material_three);
		ivPersonCar = findViewById(R.id.iv_person_car);
		tvLookModel = findViewById(R.id.tv_look_model);
		ll_prove_bottom = findViewById(R.id.ll_prove_bottom);
		imgHelp = findViewById(R.id.img_help);
		mNoteTv.setEnabled(false);
		llExpire = findViewById(R.id.ll_expire);
		ivClose = findViewById(R.id.iv_close);
		tvSublet = findViewById(R.id.tv_sublet);
		rlPickCheck = findViewById(R.id.rl_pick_check);
		ic_belong = findViewById(R.id.ic_belong);
		// This check relies on onCreate having set expireFlag from the bean before calling
		// initView.
		if (TextUtils.equals(expireFlag, "1")) {
			llExpire.setVisibility(View.VISIBLE);
		}
		tvSelectPlateColor = findViewById(R.id.tvSelectPlateColor);
		tvSelectPlate = findViewById(R.id.tvSelectPlate);
	}


	// 设置监听
	private InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
		@Override
		public void onClickImg(int id, InputViewImage view) {
		// The licence and person-car pictures only open a read-only preview. The three proof slots
		// also set flagPic, then open the selector when the slot is empty or an editable preview
		// when it has a picture.
		if (id == R.id.iv_person_car) {
			ImagePreviewActivity.start(CarOwnerReviewThroughActivity.this, Utils.getImageList(personCarUrl), 0);
		} else if (id == R.id.transport_certificate_pic) {
			ImagePreviewActivity.start(CarOwnerReviewThroughActivity.this, Utils.getImageList(transportCertificateUrl), 0);
		} else if (id == R.id.drivering_license_pic) {
			ImagePreviewActivity.start(CarOwnerReviewThroughActivity.this, Utils.getImageList(driveringLicenseUrl), 0);
		} else if (id == R.id.carhead_driver_license_pic) {
			ImagePreviewActivity.start(CarOwnerReviewThroughActivity.this, Utils.getImageList(carheadDriverLicenseUrl), 0);
		} else if (id == R.id.body_driver_license_pic) {
			ImagePreviewActivity.start(CarOwnerReviewThroughActivity.this, Utils.getImageList(carbodyDriverLicenseUrl), 0);
		} else if (id == R.id.proof_material_one) {
			flagPic = 5;
			if (TextUtils.isEmpty(proofMaterialOneUrl)){
				// A single-image selection; the trailing 1 matches the album case in
				// onActivityResult.
				ImageSelector.open(CarOwnerReviewThroughActivity.this, 1, true, 1);
			} else {
				// The trailing 2 matches the preview case in onActivityResult, which reads back
				// the images that are left after the preview.
				ImagePreviewActivity.start(CarOwnerReviewThroughActivity.this, Utils.getImageList(proofMaterialOneUrl), 0, true, 2);
			}
		} else if (id == R.id.proof_material_two) {
			flagPic = 6;
			if (TextUtils.isEmpty(proofMaterialTwoUrl)){
				ImageSelector.open(CarOwnerReviewThroughActivity.this, 1, true, 1);
			} else {
				ImagePreviewActivity.start(CarOwnerReviewThroughActivity.this, Utils.getImageList(proofMaterialTwoUrl), 0, true, 2);
			}
		} else if (id == R.id.proof_material_three) {
			flagPic = 13;
			if (TextUtils.isEmpty(proofMaterialThreeUrl)){
				ImageSelector.open(CarOwnerReviewThroughActivity.this, 1, true, 1);
			} else {
				ImagePreviewActivity.start(CarOwnerReviewThroughActivity.this, Utils.getImageList(proofMaterialThreeUrl), 0, true, 2);
			}
		}
	}};

	@Override
	public void onClick(View view) {
		// The view ids decide the action: the template page, dismissing the expiry banner, or a
		// sublease check whose reply goes to onSubletVehicleSuccess.
		if (view.getId() == R.id.tv_look_model) {
			CarOwnerCertificationMaterialTemplateActivity.startContentUI(CarOwnerReviewThroughActivity.this);
		} else if (view.getId() == R.id.iv_close) {
			llExpire.setVisibility(View.GONE);
		} else if (view.getId() == R.id.tv_sublet) {
			getViewModel().querySubLeaseCteVehicleInfo(vehicleId);
		}
	}

	@LiveDataMatch
	public void OnReqReceptionSublease(ReceptionSublease data) {
		// The sublet button is shown only when the server reports true for this account.
		boolean rootData = data.getRootData();
		if (rootData) {
			tvSublet.setVisibility(View.VISIBLE);
		} else {
			tvSublet.setVisibility(View.GONE);
		}
	}

	@LiveDataMatch
	public void onSubletVehicleSuccess(SubleaseVehicle data) {
		// An empty reply opens the sublet form with the owner, plate and id taken from the last
		// detail load. A non-empty reply shows the sublet dialog instead.
		String roData = data.getRootData();
		if (TextUtils.isEmpty(roData)) {
			CarOwnerVehicleSubletActivity.start(CarOwnerReviewThroughActivity.this, carOwner, plateNumber, vehicleId);
		} else {
			CarOwnerSubletDialog.instance().show(this);
		}
	}

	@LiveDataMatch
	public void onSubletVehicleFailed() {

	}

	@LiveDataMatch
	public void onDeleteVehicleInfo(BaseRsp<ResultData> rspBase) {
		// Any delete reply posts the deletion event for listening screens and closes this one; the
		// reply body is not inspected.
		RxBusEventManager.postEvent(new CarOwnerDeleteVehicleEvent(true));
		finish();
	}

	@LiveDataMatch
	public void onUpdateExpireVehicleSuccess(BaseRsp<ResultData> rspBase) {
		// Notifies listeners that the vehicle attributes changed, opens the submit-success screen
		// and closes this one.
		postEvent(new CarOwnerUpdateAttributeEvent(true));
		CarOwnerAddcarSubmitSuccessActivity.start(CarOwnerReviewThroughActivity.this);
		finish();
	}

	@LiveDataMatch
	public void onVehicleDetail(BaseRsp<VehicleDetailsBean> baseRsp) {
		VehicleDetailsBean data = baseRsp.getData();
		if (data != null) {

			vehicleFlag = data.getVehicleFlag();
			// Flag "1" shows a single driving licence picture. Flag "2" shows separate tractor and
			// trailer licences and renames the transport permit title. Any other value keeps the
			// layout's default visibility.
			if (TextUtils.equals(vehicleFlag, "1")) {
				mDriveringLicensePic.setVisibility(View.VISIBLE);
				mCarheadDriverLicensePic.setVisibility(View.GONE);
				mBodyDriverLicensePic.setVisibility(View.GONE);
				mTranportCertificatePic.setTitle("道路运输证", true);
			} else if (TextUtils.equals(vehicleFlag, "2")) {
				mDriveringLicensePic.setVisibility(View.GONE);
				mCarheadDriverLicensePic.setVisibility(View.VISIBLE);
				mBodyDriverLicensePic.setVisibility(View.VISIBLE);
				mTranportCertificatePic.setTitle("牵引车道路运输证", true);
			}
			tvSelectPlateColor.setText(data.getPlateNumberColor());
			tvSelectPlate.setText(data.getPlateNumber());
			plateNumber = data.getPlateNumber();
			mLicensePlateNumber.setContent(plateNumber);
			carOwner = data.getVehicleOwner();
			mVehicleName.setContent(carOwner);
			// The length and type are joined with the 米 unit. For example, an empty type and
			// length "9.6" give "9.6米", and a missing length shows the type alone.
			String vehicleLength = data.getVehicleLength();
			String vehicleType = data.getVehicleType();
			if (TextUtils.isEmpty(vehicleType)) {
				vehicleType = "";
			}
			if (!TextUtils.isEmpty(vehicleLength)) {
				mCarLengthModel.setContent(vehicleType + vehicleLength + "米");
			} else {
				mCarLengthModel.setContent(vehicleType);
			}
			mCarWidth.setContent(data.getVehicleWidth());
			mCarHeight.setContent(data.getVehicleHeight());
			mCarCarryingCapacity.setContent(data.getVehicleLoad());
			mNoteTv.setText(data.getRemark());
			mTransportCertificateNum.setContent(data.getRoadCertificateNum());
			mTransportCertificateValidity.setContent(data.getRoadTransportDate());
			mBusinessLicenseNum.setContent(data.getBusinessPermit());
			transportCertificateUrl = data.getRoadTransportPermitUrl();
			// A risk audit of "10" marks the picture with a warning, but the transport permit URL
			// is kept, so a tap still previews it.
			if (TextUtils.equals(data.getRoadTransportPermitRiskAudit(), "10")) {
				mTranportCertificatePic.setWarning(true);
			}
			if (!TextUtils.isEmpty(transportCertificateUrl)) {
				mTranportCertificatePic.setImgUrl(HttpURLConfig.getUrlImage(transportCertificateUrl));
			}

			driveringLicenseUrl = data.getTriverPermitUrl();
			if (TextUtils.equals(data.getTriverPermitRiskAudit(), "10")) {
				mDriveringLicensePic.setWarning(true);
			}
			if (!TextUtils.isEmpty(driveringLicenseUrl)) {
				mDriveringLicensePic.setImgUrl(HttpURLConfig.getUrlImage(driveringLicenseUrl));
			}

			carheadDriverLicenseUrl = data.getTriverPermitUrl();
			if (TextUtils.equals(data.getTriverPermitRiskAudit(), "10")) {
				mCarheadDriverLicensePic.setWarning(true);
			}
			if (!TextUtils.isEmpty(carheadDriverLicenseUrl)) {
				mCarheadDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carheadDriverLicenseUrl));
			}

			carbodyDriverLicenseUrl = data.getTrailerNewUrl();
			if (TextUtils.equals(data.getTrailerNewRiskAudit(), "10")) {
				mBodyDriverLicensePic.setWarning(true);
			}
			if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
				mBodyDriverLicensePic.setImgUrl(HttpURLConfig.getUrlImage(carbodyDriverLicenseUrl));
			}

			proofMaterialOneUrl = data.getProofPictureUrl1();
			// For proof pictures a risk audit of "10" also clears the URL. The old image is then
			// not shown, and a tap opens the selector so the owner can upload a replacement.
			if (TextUtils.equals(data.getProofPicture1RiskAudit(), "10")) {
				mProofMaterialOne.setWarning(true);
				proofMaterialOneUrl = "";
			}
			if (!TextUtils.isEmpty(proofMaterialOneUrl)) {
				mProofMaterialOne.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialOneUrl));
			}

			proofMaterialTwoUrl = data.getProofPictureUrl2();
			if (TextUtils.equals(data.getProofPicture2RiskAudit(), "10")) {
				mProofMaterialTwo.setWarning(true);
				proofMaterialTwoUrl = "";
			}
			if (!TextUtils.isEmpty(proofMaterialTwoUrl)) {
				mProofMaterialTwo.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialTwoUrl));
			}

			proofMaterialThreeUrl = data.getProofPictureUrl3();
			// The third proof slot is forced visible whenever a URL exists, even if originateBy
			// hid it in initListener.
			if (!TextUtils.isEmpty(proofMaterialThreeUrl)) {
				mProofMaterialThree.setVisibility(View.VISIBLE);
				mProofMaterialThree.setImgUrl(HttpURLConfig.getUrlImage(proofMaterialThreeUrl));
			}

			personCarUrl = data.getPersonCarPictureUrl();
			if (!TextUtils.isEmpty(personCarUrl)) {
				ivPersonCar.setImgUrl(HttpURLConfig.getUrlImage(personCarUrl));
			}

			String orderVerify = data.getOrderVerify();
			// Unknown values leave the switch as it is. If setChecked changes the state, the
			// listener from initListener runs and sends the loaded value back to the server.
			if (TextUtils.equals(orderVerify, "0")) {
				mTbPickupOrder.setChecked(false);
			} else if (TextUtils.equals(orderVerify, "1")) {
				mTbPickupOrder.setChecked(true);
			}

			String selectOil = data.getSelectOil();
			if (TextUtils.equals(selectOil, "0")) {
				mTbSelectOil.setChecked(false);
			} else if (TextUtils.equals(selectOil, "1")) {
				mTbSelectOil.setChecked(true);
			}
			ownFlag = data.getOwnFlag();

			// "1" hides the proof block and "0" shows it. Any other value displays "--" and leaves
			// the block's visibility unchanged.
			if (TextUtils.equals("1", ownFlag)) {
				ic_belong.setContent("自有车辆");
				ll_prove_bottom.setVisibility(View.GONE);
			} else if (TextUtils.equals("0", ownFlag)) {
				ic_belong.setContent("非自有车辆");
				ll_prove_bottom.setVisibility(View.VISIBLE);
			} else {
				ic_belong.setContent("--");
			}
		}
	}

	/**
	 * Activity 方法回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or preview returns without touching any slot.
		if (resultCode != RESULT_OK) {
			return;
		}
		List<String> stringList = null;
		switch (requestCode) {
			case 1: //相册
				stringList = ImageSelector.obtainPathResult(data);
				setImageViewData(stringList);
				break;
			case 2:
				List<EImage> list = ImagePreviewActivity.onActivityResult(data);
				// The preview returns the images that remain, mapped to their network URLs. If the
				// user deleted the image there, the list is empty and setImageViewData clears the
				// slot.
				stringList = CollectionsKt.map(list, EImage::getNetUrl);
				setImageViewData(stringList);
				break;
		}
	}

	@RxBusEvent(from = "转租成功返回")
	public void onSubletSuccess(String s) {
		// The event payload is compared to the same text as the subscription key, so only that
		// exact string closes the screen.
		if (TextUtils.equals("转租成功返回", s)) {
			finish();
		}
	}

	/**
	 * The upload result carries no target, so it lands in the field uploadFlagPic recorded when
	 * the upload started.
	 */
	@LiveDataMatch
	public void upLoadPicSuccess(String imageRul) {
		// Slot codes match the ones used by setImageViewData; a code with no case leaves every
		// field unchanged.
		switch (uploadFlagPic) {
			case 0:
				transportCertificateUrl = imageRul;
				break;
			case 1:
				driveringLicenseUrl = imageRul;
				break;
			case 3:
				carheadDriverLicenseUrl = imageRul;
				break;
			case 4:
				carbodyDriverLicenseUrl = imageRul;
				break;
			case 5:
				proofMaterialOneUrl = imageRul;
				break;
			case 6:
				proofMaterialTwoUrl = imageRul;
				break;
			case 13:
				proofMaterialThreeUrl = imageRul;
				break;
		}
	}

	private void setImageViewData(List<String> stringList) {
		// Only the first path is used. A null or empty list gives "", which clears both the view
		// and the slot's URL field.
		String imgUrl = "";
		if (stringList != null && stringList.size() > 0) {
			imgUrl = stringList.get(0);
		}
		// The field is cleared here only for an empty image. A new image updates its field later
		// through upLoadPicSuccess, once the upload finishes.
		switch (flagPic) {
			case 0:
				Utils.setImageViewUrl(mTranportCertificatePic, imgUrl);
				if (TextUtils.isEmpty(imgUrl)) {
					transportCertificateUrl = "";
				}
				break;
			case 1:
				Utils.setImageViewUrl(mDriveringLicensePic, imgUrl);
				if (TextUtils.isEmpty(imgUrl)) {
					driveringLicenseUrl = "";
				}
				break;
			case 3:
				Utils.setImageViewUrl(mCarheadDriverLicensePic, imgUrl);
				if (TextUtils.isEmpty(imgUrl)) {
					carheadDriverLicenseUrl = "";
				}
				break;
			case 4:
				Utils.setImageViewUrl(mBodyDriverLicensePic, imgUrl);
				if (TextUtils.isEmpty(imgUrl)) {
					carbodyDriverLicenseUrl = "";
				}
				break;
			case 5:
				Utils.setImageViewUrl(mProofMaterialOne, imgUrl);
				if (TextUtils.isEmpty(imgUrl)) {
					proofMaterialOneUrl = "";
				}
				break;
			case 6:
				Utils.setImageViewUrl(mProofMaterialTwo, imgUrl);
				if (TextUtils.isEmpty(imgUrl)) {
					proofMaterialTwoUrl = "";
				}
				break;
			case 13:
				Utils.setImageViewUrl(mProofMaterialThree, imgUrl);
				if (TextUtils.isEmpty(imgUrl)) {
					proofMaterialThreeUrl = "";
				}
				break;
		}
		// The slot code is frozen into uploadFlagPic before the upload starts. For example,
		// choosing an image for slot 6 uploads it, and the result is stored in
		// proofMaterialTwoUrl.
		if (!TextUtils.isEmpty(imgUrl)) {
			uploadFlagPic = flagPic;
			getViewModel().upLoadPic(imgUrl);
		}
	}

}
