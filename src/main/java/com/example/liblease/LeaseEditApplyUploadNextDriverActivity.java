/*
 * Collects a driver's lease-application documents and submits them. onCreate rebuilds two objects
 * from JSON extras with Gson: a request to fill in and an earlier file response. initView then
 * adds multi-image and single-image upload fragments in one transaction, and initData pre-fills
 * those fragments from the response. When the next button is tapped, onClick checks each fragment
 * in a fixed order, copies the chosen images into the request and hands it to the view model's
 * commitData. onSuccess later shows the result, posts an RxBus event and closes the screen. The
 * marriage value taken from the request decides whether the spouse-related slots are shown and
 * checked.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.example.liblease.fragment.LeaseFileBaseFragment;
import com.example.liblease.fragment.LeaseMultiFileFragment;
import com.example.liblease.fragment.LeaseSingleFileFragment;
import com.example.liblease.fragment.entity.LeaseMultiFileUI;
import com.example.liblease.modle.LeaseEditApplyUploadNextDriverModle;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqDoLeaseDriverFileEdit;
import com.example.liblease.rsp.RspLeaseFilePersonBoss;
import com.google.gson.Gson;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.EProcessFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeaseEditApplyUploadNextDriverActivity extends AbstractLifecycleActivity<LeaseEditApplyUploadNextDriverModle> implements View.OnClickListener {

    /**
     * Both arguments are JSON strings that onCreate parses back into ReqDoLeaseDriverFileEdit and
     * RspLeaseFilePersonBoss. A null or empty string leaves the matching field null.
     */
    public static void startContentUI(Context context, String reqDoLeaseDriverFile, String rspLeaseFilePersonBoss) {
        Intent intent = new Intent(context, LeaseEditApplyUploadNextDriverActivity.class);
        intent.putExtra("reqDoLeaseDriverFile", reqDoLeaseDriverFile);
        intent.putExtra("rspLeaseFilePersonBoss", rspLeaseFilePersonBoss);
        context.startActivity(intent);
    }

    /**
     * The request being filled in. It stays null when the extra was empty, and then onClick does
     * nothing and initView skips the show/hide step for the spouse slots.
     */
    private ReqDoLeaseDriverFileEdit reqDoLeaseDriverFile;
    /**
     * Used only to pre-fill images. When it is null, initData returns at once and every slot
     * starts empty.
     */
    private RspLeaseFilePersonBoss rspLeaseFilePersonBoss;
    private LeaseMultiFileFragment lufBankFlow;
    private LeaseMultiFileFragment lufCreditReportSelf;
    private LeaseMultiFileFragment lufCreditReportSpouse;
    private LeaseMultiFileFragment lufDeposit;
    private LeaseMultiFileFragment lufTransport;
    private LeaseMultiFileFragment lufProofOfProperty;
    private Button btNext;
    /**
     * Copied from the request in initView. The value "2" turns on the spouse-related slots both
     * when they are built and when onClick checks them; any other value, including null, turns
     * them off.
     */
    private String isMarry;
    /**
     * Filled by LeaseUtils.creatMultiFile as each multi-file fragment is created, and walked in
     * that order by onClick. The single-file fragments are not passed to that call and are checked
     * one by one instead.
     */
    private List<LeaseFileBaseFragment> fragments;
    private LeaseSingleFileFragment ivUnreverseIdCard;
    private LeaseSingleFileFragment ivReverseIdCard;
    private LeaseSingleFileFragment ivAccountBookHome;
    private LeaseSingleFileFragment ivAccountBookSelf;
    private LeaseSingleFileFragment ivAccountBookSpouse;
    private LeaseSingleFileFragment ivMarriageCertificate;
    private LeaseSingleFileFragment ivDeed;
    private LeaseSingleFileFragment ivDrivingLicense;   //行驶证照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_next_driver_activity);
        // Gson throws if the extra holds malformed JSON, so a bad string fails here, before any
        // view is built.
        String req = getIntent().getStringExtra("reqDoLeaseDriverFile");
        if (!TextUtils.isEmpty(req)) {
            Gson dataGson = new Gson();
            reqDoLeaseDriverFile = dataGson.fromJson(req, ReqDoLeaseDriverFileEdit.class);
        }
        String rsp = getIntent().getStringExtra("rspLeaseFilePersonBoss");
        if (!TextUtils.isEmpty(rsp)) {
            Gson dataGson = new Gson();
            rspLeaseFilePersonBoss = dataGson.fromJson(rsp, RspLeaseFilePersonBoss.class);
        }
        // initView must run first, because initData calls setImageList and setImageUrl on the
        // fragments created there.
        initView();
        initData();
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        // This one transaction carries every add plus the show/hide calls, and it is committed
        // once on whichever path initView ends.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (reqDoLeaseDriverFile != null) isMarry = reqDoLeaseDriverFile.getMarriage();
        // The 4 is only an initial capacity; the list grows to hold the six multi-file fragments
        // added below.
        fragments = new ArrayList<>(4);
        // Each call adds a fragment with a title, a hint and a limit of 6 to ll_multi_content in
        // this transaction and appends it to fragments. The last flag is true for the bank
        // statement and own credit report, false for deposit, freight and other property, and
        // follows isMarry for the spouse credit report.
        lufBankFlow = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "近半年银行流水", "请拍摄近半年流水，最多6张", 6, true, true);
        lufCreditReportSelf = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "本人征信报告", "请拍摄本人征信报告，最多6张", 6, true, true);
        lufCreditReportSpouse = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "配偶征信报告", "请拍摄配偶征信报告，最多6张", 6, true, TextUtils.equals("2", isMarry));
        lufDeposit = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "定期存款单", "请拍摄定期存款单，最多6张", 6, true, false);
        lufTransport = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "历史货运单据", "请拍摄历史货运单据，最多6张", 6, true, false);
        lufProofOfProperty = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "其他财产证明", "请拍摄其他财产证明，最多6张", 6, true, false);
        btNext = findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);
        // Single-file slots go into ll_single_content and are not added to fragments. The fifth
        // argument follows isMarry for both spouse ID sides, the spouse household page and the
        // marriage certificate. The trailing number (1, 6 or 2) is passed through unchanged.
        ivUnreverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "配偶身份证正面", "", true, TextUtils.equals("2", isMarry), 1);
        ivReverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "配偶身份证反面", "", true, TextUtils.equals("2", isMarry), 6);
        ivAccountBookHome = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "户口本户主页", "", true, true, 1);
        ivAccountBookSelf = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "户口本本人页", "", true, true, 1);
        ivAccountBookSpouse = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "户口本配偶页", "", true, TextUtils.equals("2", isMarry), 6);
        ivMarriageCertificate = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "结婚证内页", "", true, TextUtils.equals("2", isMarry), 6);
        ivDeed = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "房产证内页", "", true, true, 6);
        ivDrivingLicense = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "车辆行驶证", "", true, false, 2);

        // Without a request, the transaction is committed with no show or hide calls, so the
        // spouse slots keep whatever visibility their creation gave them.
        if (reqDoLeaseDriverFile == null) {
            fragmentTransaction.commit();
            return;
        }
        // With marriage "2", the five spouse-related fragments are shown; with "1", an empty value
        // or null, the same five are hidden.
        if (TextUtils.equals("2", isMarry)) {
            fragmentTransaction.show(lufCreditReportSpouse);
            fragmentTransaction.show(ivReverseIdCard);
            fragmentTransaction.show(ivUnreverseIdCard);
            fragmentTransaction.show(ivAccountBookSpouse);
            fragmentTransaction.show(ivMarriageCertificate);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.hide(lufCreditReportSpouse);
            fragmentTransaction.hide(ivReverseIdCard);
            fragmentTransaction.hide(ivUnreverseIdCard);
            fragmentTransaction.hide(ivAccountBookSpouse);
            fragmentTransaction.hide(ivMarriageCertificate);
            fragmentTransaction.commit();
        }
    }

    private void initData() {
        if (rspLeaseFilePersonBoss == null) {
            return;
        }
        // Each stored value is a comma-joined URL string. creatImageList turns it into one
        // EProcessFile per URL, giving an empty list when the value is null or empty.
        List<EProcessFile> LufBankFlowList = creatImageList(rspLeaseFilePersonBoss.getFundFlow());
        lufBankFlow.setImageList(LufBankFlowList);
        List<EProcessFile> LufCreditReportSelfList = creatImageList(rspLeaseFilePersonBoss.getInvestationOfMe());
        lufCreditReportSelf.setImageList(LufCreditReportSelfList);
        List<EProcessFile> LufCreditReportSpouseList = creatImageList(rspLeaseFilePersonBoss.getInvestationOfMate());
        lufCreditReportSpouse.setImageList(LufCreditReportSpouseList);
        List<EProcessFile> LufDepositList = creatImageList(rspLeaseFilePersonBoss.getDepositSlip());
        lufDeposit.setImageList(LufDepositList);
        List<EProcessFile> LufTransportList = creatImageList(rspLeaseFilePersonBoss.getBillWayHistory());
        lufTransport.setImageList(LufTransportList);
        List<EProcessFile> LufProofOfPropertyList = creatImageList(rspLeaseFilePersonBoss.getOtherFund());
        lufProofOfProperty.setImageList(LufProofOfPropertyList);
        // Single slots receive the stored URL string unchanged, which may be null when the
        // response lacks that document.
        String IvUnreverseIdCardUrl = rspLeaseFilePersonBoss.getMateIdCardFront();
        ivUnreverseIdCard.setImageUrl(IvUnreverseIdCardUrl);
        String IvReverseIdCardUrl = rspLeaseFilePersonBoss.getMateIdCardCon();
        ivReverseIdCard.setImageUrl(IvReverseIdCardUrl);
        String IvAccountBookHomeUrl = rspLeaseFilePersonBoss.getRegisterBookOwer();
        ivAccountBookHome.setImageUrl(IvAccountBookHomeUrl);
        String IvAccountBookSelfUrl = rspLeaseFilePersonBoss.getRegisterBookMe();
        ivAccountBookSelf.setImageUrl(IvAccountBookSelfUrl);
        String IvAccountBookSpouseUrl = rspLeaseFilePersonBoss.getRegisterBookMate();
        ivAccountBookSpouse.setImageUrl(IvAccountBookSpouseUrl);
        String IvMarriageCertificateUrl = rspLeaseFilePersonBoss.getMarriageCert();
        ivMarriageCertificate.setImageUrl(IvMarriageCertificateUrl);
        String IvDeedUrl = rspLeaseFilePersonBoss.getHouseCert();
        ivDeed.setImageUrl(IvDeedUrl);
        String IvDrivingLicenseUrl = rspLeaseFilePersonBoss.getEmployDrivingLicense();
        ivDrivingLicense.setImageUrl(IvDrivingLicenseUrl);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_next) {
                // This guard only matters if initView never ran, because initView always adds six
                // fragments.
                if (fragments.isEmpty()) {
                    return;
                }
                if (reqDoLeaseDriverFile == null) return;
                // Multi-file fragments are checked in creation order. The first failing
                // checkParams stops the whole submit, but fields copied in earlier iterations stay
                // set on the request.
                for (LeaseFileBaseFragment fb : fragments) {
                    if (!fb.checkParams()) {
                        return;
                    } else {
                        // A fragment is matched to its slot by comparing its flag with that slot's
                        // hashCode, both as strings. The images entry keyed by the same flag is
                        // then read from getSelectImageList() and stored in the matching request
                        // field.
                        if (TextUtils.equals(fb.flag + "", lufBankFlow.hashCode() + "")) {
                            LeaseMultiFileUI lufBankFlowSelectImageList = lufBankFlow.getSelectImageList();
                            reqDoLeaseDriverFile.setFundFlow(lufBankFlowSelectImageList.images.get(fb.flag));
                        }
                        if (TextUtils.equals(fb.flag + "", lufCreditReportSelf.hashCode() + "")) {
                            LeaseMultiFileUI lufCreditReportSelfSelectImageList = lufCreditReportSelf.getSelectImageList();
                            reqDoLeaseDriverFile.setInvestationOfMe(lufCreditReportSelfSelectImageList.images.get(fb.flag));
                        }
                        if (TextUtils.equals(fb.flag + "", lufCreditReportSpouse.hashCode() + "")) {
                            LeaseMultiFileUI lufCreditReportSpouseSelectImageList = lufCreditReportSpouse.getSelectImageList();
                            reqDoLeaseDriverFile.setInvestationOfMate(lufCreditReportSpouseSelectImageList.images.get(fb.flag));
                        }
                        if (TextUtils.equals(fb.flag + "", lufDeposit.hashCode() + "")) {
                            LeaseMultiFileUI lufDepositSelectImageList = lufDeposit.getSelectImageList();
                            reqDoLeaseDriverFile.setDepositSlip(lufDepositSelectImageList.images.get(fb.flag));
                        }
                        if (TextUtils.equals(fb.flag + "", lufTransport.hashCode() + "")) {
                            LeaseMultiFileUI lufTransportSelectImageList = lufTransport.getSelectImageList();
                            reqDoLeaseDriverFile.setBillWayHistory(lufTransportSelectImageList.images.get(fb.flag));
                        }
                        if (TextUtils.equals(fb.flag + "", lufProofOfProperty.hashCode() + "")) {
                            LeaseMultiFileUI lufProofOfPropertySelectImageList = lufProofOfProperty.getSelectImageList();
                            reqDoLeaseDriverFile.setOtherFund(lufProofOfPropertySelectImageList.images.get(fb.flag));
                        }
                    }
                }
                // Spouse slots are checked and copied only when marriage is "2". Otherwise their
                // setters are not called, so the request keeps whatever spouse values came in the
                // JSON extra.
                if (TextUtils.equals("2", isMarry)) {
                    if (!ivUnreverseIdCard.checkParams()) {
                        return;
                    } else {
                        String ivUnreverseIdCardSelectImageUrl = ivUnreverseIdCard.getSelectImageData();
                        reqDoLeaseDriverFile.setMateIdCardFront(ivUnreverseIdCardSelectImageUrl);
                    }
                    if (!ivReverseIdCard.checkParams()) {
                        return;
                    } else {
                        String ivReverseIdCardSelectImageUrl = ivReverseIdCard.getSelectImageData();
                        reqDoLeaseDriverFile.setMateIdCardCon(ivReverseIdCardSelectImageUrl);
                    }
                    if (!ivAccountBookSpouse.checkParams()) {
                        return;
                    } else {
                        String ivAccountBookSpouseSelectImageUrl = ivAccountBookSpouse.getSelectImageData();
                        reqDoLeaseDriverFile.setRegisterBookMate(ivAccountBookSpouseSelectImageUrl);
                    }
                    if (!ivMarriageCertificate.checkParams()) {
                        return;
                    } else {
                        String ivMarriageCertificateSelectImageUrl = ivMarriageCertificate.getSelectImageData();
                        reqDoLeaseDriverFile.setMarriageCert(ivMarriageCertificateSelectImageUrl);
                    }
                }
                // The household-head page, own household page and property deed are checked in
                // that order, and each failure ends the submit before commitData.
                if (!ivAccountBookHome.checkParams()) {
                    return;
                } else {
                    String ivAccountBookHomeSelectImageUrl = ivAccountBookHome.getSelectImageData();
                    reqDoLeaseDriverFile.setRegisterBookOwer(ivAccountBookHomeSelectImageUrl);
                }
                if (!ivAccountBookSelf.checkParams()) {
                    return;
                } else {
                    String ivAccountBookSelfSelectImageUrl = ivAccountBookSelf.getSelectImageData();
                    reqDoLeaseDriverFile.setRegisterBookMe(ivAccountBookSelfSelectImageUrl);
                }
                if (!ivDeed.checkParams()) {
                    return;
                } else {
                    String ivDeedSelectImageUrl = ivDeed.getSelectImageData();
                    reqDoLeaseDriverFile.setHouseCert(ivDeedSelectImageUrl);
                }
                // The driving-license image is written to the request whatever checkParams
                // returns, so an empty selection still reaches commitData.
                ivDrivingLicense.checkParams();
                String ivDrivingLicenseSelectImageUrl = ivDrivingLicense.getSelectImageData();
                reqDoLeaseDriverFile.setVehicleDrivingPermit(ivDrivingLicenseSelectImageUrl);
                // Reached only after every earlier check has passed; the outcome comes back
                // through onSuccess.
                getViewModel().commitData(reqDoLeaseDriverFile);
        }
    }

    /**
     * Joins each file's URL with a trailing comma, so files a and b give "a,b,". Null or empty
     * input gives an empty string.
     */
    private String getImageListParam(List<EProcessFile> data) {
        String param = "";
        if (data == null) return param;
        if (data.isEmpty()) return param;
        for (EProcessFile bean : data) {
            param += bean.getImagUrl() + ",";
        }
        return param;
    }

    /**
     * Splits on commas: "u1,u2" gives two files, and String.split drops trailing empty parts, so
     * "u1,u2," also gives two. ",u1" gives an empty first URL. The initial capacity of 5 is only a
     * hint.
     */
    private List<EProcessFile> creatImageList(String imageArray) {
        List<EProcessFile> imagesList = new ArrayList<>(5);
        if (!TextUtils.isEmpty(imageArray)) {
            List<String> images = Arrays.asList(imageArray.split(","));
            for (String url : images) {
                EProcessFile eProcessFile = new EProcessFile();
                eProcessFile.setImagUrl(url);
                imagesList.add(eProcessFile);
            }
        }
        return imagesList;
    }

    /**
     * Shows msg in a centered dialog that cannot be cancelled and has only an OK button. OK posts
     * RxBusApplyFileSuccess(true) before finish(), so subscribers hear of the success before this
     * screen closes.
     */
    @LiveDataMatch
    public void onSuccess(String msg) {
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setGravity(Gravity.CENTER)
                .setMessage(msg)
                .setCancelable(false)
                .setHideCancel(true)
                .setOKTextColor("确定", R.color.color_3c75ed)
                .setOkListener((dialog, which) -> {
                    RxBusEventManager.postEvent(new RxBusApplyFileSuccess(true));
                    finish();
                });
        showDialog(dialogBuilder);
    }
}
