/*
 * Collects an enterprise vehicle registration form and submits it through the view model. The
 * plate number is built in a PlateNumberDialog, first a province entry and then letter entries, in
 * a mode chosen by the new-energy check (value 2 means new energy). The vehicle length and type
 * come back from EnterPriseCarLengthTypeActivity under request code 3. Images come back under
 * request code 1 (picker) or 2 (preview), and they are routed by flagPic. Each picked image is
 * shown at once and uploaded, and upLoadPicSuccess later stores the URL in the slot recorded in
 * uploadFlagPic. Submit checks the plate length (8 for new energy, 7 otherwise), fills
 * reqNewVehicle and calls addCteVehicle; on success the activity returns RESULT_OK.
 */
package com.zalravo.certificate.vehiclemanage.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.R;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.vehiclemanage.enterprise.model.EnterPriseVehicleModel;
import com.zalravo.certificate.vehiclemanage.enterprise.req.ReqEnterPriseNewVehicle;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.dialog.PlateNumberDialog;
import com.zalravo.comm.widget.inputv2.InputViewCheckV2;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.inputv2.InputViewImage;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 企业新增车辆认证
 */
@Deprecated
public class EnterPriseNewVehicleActivity extends AbstractLifecycleActivity<EnterPriseVehicleModel> {
    /**
     * Form widgets, bound in initView; every listener and handler below assumes initView has
     * already run.
     */
    private InputViewClick licensePlateNumber;
    private InputViewEdit transportRoadNum;
    private InputViewImage tranportCertificatePic;
    private InputViewImage driveringLicenseFrontPic;
    private InputViewImage driveringLicenseReversePic;
    private InputViewClick carLenght;
    private InputViewEdit carWidth;
    private InputViewEdit carHeight;
    private InputViewEdit carCarryingCapacity;
    private TextView tvSubmit;
    private InputViewCheckV2 checkNewEnergy;
    private LinearLayout llNewEnergyDescription;
    private InputViewImage plantainPic;

    /**
     * A single request object reused across submits; its fields are overwritten on each tap even
     * when validation then stops the send.
     */
    private ReqEnterPriseNewVehicle reqNewVehicle = new ReqEnterPriseNewVehicle();
    /**
     * Sent unchanged with every request; nothing in this class changes it.
     */
    private String carriageType = "2";
    /**
     * Request code for the length/type picker; onActivityResult matches it in case 3.
     */
    private final int selectCarlenghtType = 3;
    /**
     * Image slot last tapped: 0 road transport permit, 4 licence front page, 3 licence second
     * page, 2 the plantain licence image. setImageViewData reads it to know which widget gets the
     * result.
     */
    private int flagPic;//选择图片的类型
    /**
     * Copy of flagPic taken when an upload starts, so the upload result still goes to the right
     * slot if another image is tapped meanwhile.
     */
    private int uploadFlagPic;
    /**
     * Uploaded URLs per slot; empty or null means no image. The image listener uses them to choose
     * between the picker and the preview.
     */
    private String transportCertificateUrl;
    private String driveringLicenseFrontUrl;
    private String driveringLicenseReverseUrl;
    private String vehicleLength;
    private String vehicleType;
    private String plantainPicUrl;
    /**
     * Plate text under construction, shared by the plate dialog callbacks, the reopen logic and
     * the new-energy listener that resets it.
     */
    private String carNumStr = "";
    /**
     * Opens the form for a result; the caller gets RESULT_OK only after a successful submission.
     */
    public static void start(Activity activity, int requetCode) {
        Intent intent = new Intent(activity, EnterPriseNewVehicleActivity.class);
        activity.startActivityForResult(intent, requetCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the widgets, and initView must run
        // before initListener attaches to them.
        setContentView(R.layout.enterprise_newvehicle_activity);
        UtilStatus.initStatus(this, -1);
        initView();
        initListener();
    }

    /**
     * Shared click listener for InputViewClick widgets; it only reacts to the plate field.
     */
    InputViewClick.Listener chooseViewListener = new InputViewClick.Listener() {
        @Override
        public void onClick(int viewId, InputViewClick view, String content) {
            if (viewId == R.id.license_plate_number) {
                // The dialog opens only when Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    List<PlateNumberDialog.Build> list = new ArrayList<>();
                    PlateNumberDialog.Build<String> palteProvinceData = PlateNumberDialog.Build.getPalteProvinceData();
                    PlateNumberDialog.Build<String> palteLetterData = PlateNumberDialog.Build.getPalteLetterData();
                    list.add(palteProvinceData);
                    list.add(palteLetterData);
                    // A value of 3 is treated as no choice made yet, so the user is prompted and
                    // no dialog opens; the chosen mode decides between 7 and 8 characters.
                    int check = checkNewEnergy.getCheck();
                    if (check == 3) {
                        showDialogToast("请选择是否为新能源汽车!");
                        return;
                    }
                    PlateNumberDialog plateNumberDialog = new PlateNumberDialog(EnterPriseNewVehicleActivity.this, check == 2);
                    plateNumberDialog.setData(list).setISelect(new PlateNumberDialog.ISelect<String>() {

                        @Override
                        public void onItemSelect(PlateNumberDialog dialog, PlateNumberDialog.Build build, View v, String t, int position) {
                            // Empty selections are ignored, so carNumStr never grows by an empty
                            // string.
                            if (TextUtils.isEmpty(t)) return;
                            if (check == 2) {
                                // Choosing from the province data (list 0) restarts the plate with
                                // that entry and switches the dialog to the letter data.
                                if (build == list.get(0)) {
                                    carNumStr = t;
                                    dialog.changeData(list.get(1));
                                    dialog.setShowTitleText1(carNumStr);
                                } else {
                                    // In new-energy mode the first title shows the first two
                                    // characters and the second title shows the rest. For example,
                                    // province P then A gives "PA" in title 1; a following B gives
                                    // "PAB", and title 2 shows "B".
                                    if (carNumStr.length() == 1) {//第一个
                                        carNumStr = carNumStr + t;
                                        dialog.setShowTitleText1(carNumStr);
                                    } else {//第二个
                                        carNumStr = carNumStr + t;
                                        dialog.setShowTitleText2(carNumStr.substring(2));
                                        licensePlateNumber.setContent(carNumStr);
                                        // Eight characters make a full new-energy plate, so the
                                        // dialog closes by itself.
                                        if (carNumStr.length() == 8) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            } else {
                                if (build == list.get(0)) {
                                    carNumStr = t;
                                    dialog.changeData(list.get(1));
                                } else {
                                    carNumStr = carNumStr + t;
                                }
                                // In normal mode a single title mirrors the whole text and the
                                // dialog closes at 7 characters. For example, P plus six letters
                                // gives 7 characters and closes it.
                                int size = carNumStr.length();
                                licensePlateNumber.setContent(carNumStr);
                                dialog.setShowTitleText(carNumStr);
                                if (size == 7) {
                                    dialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onDelte(PlateNumberDialog dialog, PlateNumberDialog.Build build) {
                            // Deleting when nothing is left sends the dialog back to the province
                            // data.
                            if (TextUtils.isEmpty(carNumStr)) {//如果删除的内容为空 退回到省数据
                                dialog.changeData(list.get(0));
                                dialog.showToast("");
                                return;
                            }
                            int size = carNumStr.length();
                            if (check == 2) {
                                // Titles are set from the text before the last character is
                                // dropped. For example, "PABC" shows "PA" and "B", and carNumStr
                                // becomes "PAB". At 3 characters, title 2 becomes empty.
                                if (size > 2) {
                                    dialog.setShowTitleText1(carNumStr.substring(0, 2));
                                    dialog.setShowTitleText2(carNumStr.substring(2, carNumStr.length() - 1));
                                    carNumStr = carNumStr.substring(0, carNumStr.length() - 1);
                                } else {
                                    carNumStr = carNumStr.substring(0, carNumStr.length() - 1);
                                    dialog.setShowTitleText1(carNumStr);
                                }
                                licensePlateNumber.setContent(carNumStr);
                                // In new-energy mode, removing the last character returns to the
                                // province data at once.
                                if (TextUtils.isEmpty(carNumStr)) {
                                    dialog.changeData(list.get(0));
                                    dialog.showToast("");
                                }
                            } else {
                                // In normal mode the switch back to province data only happens on
                                // a further delete, through the empty check above.
                                carNumStr = carNumStr.substring(0, carNumStr.length() - 1);
                                licensePlateNumber.setContent(carNumStr);
                                dialog.setShowTitleText(carNumStr);
                            }
                        }
                    }).show();

                    // When the dialog is reopened with a partial plate, the titles are restored
                    // using the same split as the selection logic: up to 2 characters in title 1,
                    // the rest in title 2.
                    if (!TextUtils.isEmpty(carNumStr)) {
                        if (check == 2) {
                            if (carNumStr.length() == 1) {
                                plateNumberDialog.setShowTitleText1(carNumStr);
                            } else if (carNumStr.length() == 2) {
                                plateNumberDialog.setShowTitleText1(carNumStr);
                            } else {
                                plateNumberDialog.setShowTitleText1(carNumStr.substring(0, 2));
                                plateNumberDialog.setShowTitleText2(carNumStr.substring(2));
                            }
                        }else {
                            plateNumberDialog.setShowTitleText(carNumStr);
                        }

                    }
                }
            }
        }
    };

    private void initListener() {
        licensePlateNumber.setListener(chooseViewListener);
        tranportCertificatePic.setListener(imageViewListener);
        driveringLicenseFrontPic.setListener(imageViewListener);
        driveringLicenseReversePic.setListener(imageViewListener);
        plantainPic.setListener(imageViewListener);

        carLenght.setListener(new InputViewClick.Listener() {//车长
            @Override
            public void onClick(int viewId, InputViewClick view, String content) {
                EnterPriseCarLengthTypeActivity.start(EnterPriseNewVehicleActivity.this, selectCarlenghtType);
            }
        });
        // Submit handler. The request fields are filled first, and validation follows only for the
        // plate number.
        Disposable cilck = UtilRxView.clicks(tvSubmit, 1000L, o -> {
            String plateNumberContent = licensePlateNumber.getContent();
            reqNewVehicle.setPlateNumber(plateNumberContent);
            reqNewVehicle.setCarriageType(carriageType);
            reqNewVehicle.setRoadCertificateNum(transportRoadNum.getContent());
            reqNewVehicle.setRoadTransportPermitUrl(transportCertificateUrl);
            reqNewVehicle.setTriverPermitUrl(driveringLicenseFrontUrl);
            reqNewVehicle.setTrailerPermitUrl(driveringLicenseReverseUrl);
            reqNewVehicle.setVehicleLength(vehicleLength);
            reqNewVehicle.setVehicleType(vehicleType);
            reqNewVehicle.setVehicleWidth(carWidth.getContent());
            reqNewVehicle.setVehicleHeight(carHeight.getContent());
            reqNewVehicle.setVehicleLoad(carCarryingCapacity.getContent());
            int check = checkNewEnergy.getCheck();
            // Only check value 2 sends "1"; both 1 and the unselected value 3 send "0" and fall
            // under the 7-character rule below.
            reqNewVehicle.setNewEnergyType(check == 2 ? "1" : "0");
            if (TextUtils.isEmpty(plateNumberContent)) {
                showDialogToast("车牌号码不能为空！");
                return;
            } else {
                if (check == 2) {//是新能源
                    // A new-energy plate must be exactly 8 characters. For example, a 7-character
                    // plate opens the warning dialog and nothing is sent.
                    if (plateNumberContent.length() != 8) {
                        DialogBuilder dialogBuilder = new DialogBuilder();
                        dialogBuilder.setMessage("请输入正确的新能源汽车车牌号!")
                                .setHideCancel(true)
                                .setOKTextColor("知道了", R.color.text_blue)
                                .setTitle("温馨提示");
                        showDialog(dialogBuilder);
                        return;
                    }
                } else {
                    if (plateNumberContent.length() != 7) {
                        DialogBuilder dialogBuilder = new DialogBuilder();
                        dialogBuilder.setMessage("请输入正确的车牌号!")
                                .setHideCancel(true)
                                .setOKTextColor("知道了", R.color.text_blue)
                                .setTitle("温馨提示");
                        showDialog(dialogBuilder);
                        return;
                    }
                }

            }
            // Reached only when the plate is non-empty and has the right length for the chosen
            // mode; the other fields are sent as they are.
            getViewModel().addCteVehicle(reqNewVehicle);
        });
        putDisposable(cilck);

        checkNewEnergy.setListener(new InputViewCheckV2.Listener() {
            @Override
            public boolean onClickCheck(int viewId, InputViewCheckV2 view, int check, String radioStr) {
                // Value 2 (new energy) shows the explanation block; any other value hides it.
                if (check == 2) {
                    llNewEnergyDescription.setVisibility(View.VISIBLE);
                } else {
                    llNewEnergyDescription.setVisibility(View.GONE);
                }
                // The plate is cleared because the two modes build and check plates of different
                // lengths (8 and 7), so a plate from one mode would be wrong in the other.
                carNumStr = "";
                licensePlateNumber.setContent("");//当选择是新能源还是非新能源时清空车牌号
                return true;
            }
        });
    }

    @LiveDataMatch
    public void onAddCteVehicleSuccess(BaseRsp<ResultData> rspBase) {
        // RESULT_OK tells the activity that called start that the vehicle was added.
        setResult(RESULT_OK);
        finish();
    }

    private void initView() {
        licensePlateNumber = (InputViewClick) findViewById(R.id.license_plate_number);
        transportRoadNum = (InputViewEdit) findViewById(R.id.transport_road_num);
        tranportCertificatePic = (InputViewImage) findViewById(R.id.transport_certificate_pic);
        driveringLicenseFrontPic = (InputViewImage) findViewById(R.id.drivering_license_front_pic);
        driveringLicenseReversePic = (InputViewImage) findViewById(R.id.drivering_license_reverse_pic);
        plantainPic = (InputViewImage) findViewById(R.id.plantain_pic);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        carLenght = (InputViewClick) findViewById(R.id.car_lenght);
        carWidth = (InputViewEdit) findViewById(R.id.car_width);
        carHeight = (InputViewEdit) findViewById(R.id.car_height);
        checkNewEnergy = (InputViewCheckV2) findViewById(R.id.check_new_energy);
        carCarryingCapacity = (InputViewEdit) findViewById(R.id.car_carrying_capacity);
        llNewEnergyDescription = (LinearLayout) findViewById(R.id.ll_new_energy_description);
    }

    /**
     * Shared listener for the four image widgets. It records the slot in flagPic before leaving
     * the screen, so the returned result can be routed. With no uploaded URL it opens the picker
     * dialog; otherwise it opens the preview with request code 2.
     */
    private InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int viewId, InputViewImage view) {
            if (viewId == R.id.transport_certificate_pic) {
                flagPic = 0;//道路运输许可证
                if (TextUtils.isEmpty(transportCertificateUrl)) {
                    Utils.showDialog(flagPic, EnterPriseNewVehicleActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterPriseNewVehicleActivity.this, Utils.getImageList(transportCertificateUrl), 0, true, 2);
                }
            } else if (viewId == R.id.drivering_license_front_pic) {
                flagPic = 4;//车辆行驶证正页
                if (TextUtils.isEmpty(driveringLicenseFrontUrl)) {
                    Utils.showDialog(flagPic, EnterPriseNewVehicleActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterPriseNewVehicleActivity.this, Utils.getImageList(driveringLicenseFrontUrl), 0, true, 2);
                }
            } else if (viewId == R.id.drivering_license_reverse_pic) {
                flagPic = 3;//车辆行驶证副页
                if (TextUtils.isEmpty(driveringLicenseReverseUrl)) {
                    Utils.showDialog(flagPic, EnterPriseNewVehicleActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterPriseNewVehicleActivity.this, Utils.getImageList(driveringLicenseReverseUrl), 0, true, 2);
                }
            } else if (viewId == R.id.plantain_pic) {
                flagPic = 2;//梁平板行驶证
                if (TextUtils.isEmpty(plantainPicUrl)) {
                    Utils.showDialog(flagPic, EnterPriseNewVehicleActivity.this, null);
                } else {
                    ImagePreviewActivity.start(EnterPriseNewVehicleActivity.this, Utils.getImageList(plantainPicUrl), 0, true, 2);
                }
            }
        }
    };

    /**
     * Only slot values 0, 4, 3 and 2 are handled; any other value leaves every URL unchanged.
     */
    @LiveDataMatch
    public void upLoadPicSuccess(String picUrl) {
        // The URL goes to the slot that started the upload.
        switch (uploadFlagPic) {
            case 0:
                transportCertificateUrl = picUrl;
                break;
            case 4:
                driveringLicenseFrontUrl = picUrl;
                break;
            case 3:
                driveringLicenseReverseUrl = picUrl;
                break;
            case 2:
                plantainPicUrl = picUrl;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the form state untouched.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1:
                //图片选择
                List<String> stringList = ImageSelector.obtainPathResult(data);
                setImageViewData(stringList);
                break;
            case 3:
                vehicleLength = data.getStringExtra("vehicleLength");
                vehicleType = data.getStringExtra("vehicleType");
                // Without a length only the type is shown; otherwise type, length and the metre
                // suffix are joined. For example, type "T" and length "9.6" give "T9.6米".
                if (TextUtils.isEmpty(vehicleLength)) {
                    carLenght.setContent(vehicleType);
                } else {
                    carLenght.setContent(vehicleType + vehicleLength + "米");
                }
                break;
            case 2:
                //图片预览
                List<String> urlResult = CollectionsKt.map(ImagePreviewActivity.onActivityResult(data), EImage::getNetUrl);
                setImageViewData(urlResult);
                break;
        }
    }

    /**
     * Applies a picker or preview result to the slot in flagPic, using only the first entry. A
     * null or empty list gives an empty path.
     */
    private void setImageViewData(List<String> stringList) {
        String picUrl = "";
        if (stringList != null && stringList.size() > 0) {
            picUrl = stringList.get(0);
        }
        switch (flagPic) {
            case 0:
                setImageViewUrl(tranportCertificatePic, picUrl);
                // With no image, the slot's URL is reset too, so the next tap opens the picker
                // again instead of the preview.
                if (TextUtils.isEmpty(picUrl)) {
                    transportCertificateUrl = "";
                }
                break;
            case 4:
                setImageViewUrl(driveringLicenseFrontPic, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    driveringLicenseFrontUrl = "";
                }
                break;
            case 3:
                setImageViewUrl(driveringLicenseReversePic, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    driveringLicenseReverseUrl = "";
                }
                break;
            case 2:
                setImageViewUrl(plantainPic, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    plantainPicUrl = "";
                }
                break;
        }
        // Any non-empty path or URL, including one returned from the preview, is uploaded. The
        // slot is fixed first so upLoadPicSuccess can store the result.
        if (TextUtils.isEmpty(picUrl)) return;
        uploadFlagPic = flagPic;
        getViewModel().upLoadPic(picUrl);
    }

    /**
     * An empty value clears the widget; anything else, whether a local path or a URL, is passed to
     * setImgFile.
     */
    private void setImageViewUrl(InputViewImage inputViewImage, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            inputViewImage.clearImg();
        } else {
            inputViewImage.setImgFile(picUrl);
        }

    }


}
