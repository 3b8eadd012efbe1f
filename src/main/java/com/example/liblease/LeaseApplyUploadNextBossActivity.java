/*
 * Collects a second batch of lease application images, copies them into a request object and a
 * local draft, and submits the request through the view model. The request arrives as JSON in the
 * launch intent, and the draft is read from the app cache under "bossCacheData". The draft's
 * marriage value decides whether the spouse items are shown and checked. onCreate runs initView
 * before initData, because initData fills the fragments that initView creates. onClick validates
 * and copies each item in a fixed order, saves the draft back to the cache, then calls commitData;
 * onSuccess closes the screen after the user confirms.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.example.liblease.fragment.LeaseFileBaseFragment;
import com.example.liblease.fragment.LeaseMultiFileFragment;
import com.example.liblease.fragment.LeaseSingleFileFragment;
import com.example.liblease.fragment.entity.LeaseMultiFileUI;
import com.example.liblease.modle.LeaseApplyUploadNextBossModle;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqDoLeaseBossFile;
import com.google.gson.Gson;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.widget.AppToolber;

import java.util.ArrayList;
import java.util.List;

public class LeaseApplyUploadNextBossActivity extends AbstractLifecycleActivity<LeaseApplyUploadNextBossModle> implements View.OnClickListener {
    private AppToolber appToolber;

    /**
     * Request parsed from the launch extra; onClick fills its image fields and passes it to the
     * view model. It stays null when the extra is empty.
     */
    private ReqDoLeaseBossFile reqDoLeaseFile;

    /**
     * Multi-image sections; they are also put into fragments, which onClick walks to validate them
     * and route their images.
     */
    private LeaseMultiFileFragment lufBankFlow;
    private LeaseMultiFileFragment lufCreditReportSelf;
    private LeaseMultiFileFragment lufCreditReportSpouse;
    private LeaseMultiFileFragment lufDeposit;
    private LeaseMultiFileFragment lufTransport;
    private LeaseMultiFileFragment lufProofOfProperty;

    /**
     * Single-image sections; they are not kept in fragments, so onClick checks each one by name.
     */
    private LeaseSingleFileFragment ivUnreverseIdCard;
    private LeaseSingleFileFragment ivReverseIdCard;
    private LeaseSingleFileFragment ivAccountBookHome;
    private LeaseSingleFileFragment ivAccountBookSelf;
    private LeaseSingleFileFragment ivAccountBookSpouse;
    private LeaseSingleFileFragment ivMarriageCertificate;
    private LeaseSingleFileFragment ivDeed;
    private LeaseSingleFileFragment ivDrivingLicense;
    private LeaseSingleFileFragment ivHireDriverLicense;

    private Button btNext;

    /**
     * Multi-image sections that onClick validates in a loop. initView drops the spouse credit
     * report from it when the applicant is not married, so the loop does not require it.
     */
    private List<LeaseFileBaseFragment> fragments;

   /**
    * Draft of chosen images, restored from and saved to the "bossCacheData" cache entry. It is
    * null until a cached draft exists or onClick creates one.
    */
   private LeaseApplyUploadData leaseApplyUploadDriverData;

   /**
    * Marriage value copied from the draft. Only "2" shows and requires the spouse items; null (no
    * draft) counts as not "2".
    */
   private String isMarry;

    /**
     * Starts this screen with the request as a JSON string under the "reqDoLeaseFile" extra, the
     * same key onCreate reads back.
     */
    public static void startContentUI(Context context, String reqDoLeaseFile){
        Intent intent = new Intent(context, LeaseApplyUploadNextBossActivity.class);
        intent.putExtra("reqDoLeaseFile", reqDoLeaseFile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_next_boss_activity);
        String req = getIntent().getStringExtra("reqDoLeaseFile");
        // A missing or empty extra skips parsing and leaves reqDoLeaseFile null.
        if (!TextUtils.isEmpty(req)) {
            Gson dataGson = new Gson();
            reqDoLeaseFile = dataGson.fromJson(req, ReqDoLeaseBossFile.class);
        }
        // Reads the cached draft with "" as the default, so a missing entry leaves the draft null
        // and initData restores nothing.
        String driverTempData = AppCacheManager.getCache("bossCacheData", String.class, "");
        if (!TextUtils.isEmpty(driverTempData)) {
            Gson dataGson = new Gson();
            leaseApplyUploadDriverData = dataGson.fromJson(driverTempData, LeaseApplyUploadData.class);
        }
        // Order matters: initView creates the fragments and sets isMarry, and initData then writes
        // the cached images into those fragments.
        initView();
        initData();
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        appToolber.setTitle("租车申请");
        // One transaction collects every fragment addition plus the show or hide calls, and it is
        // committed once at the end of this method.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // 4 is only the starting capacity; the list grows to hold all six multi-image sections.
        fragments = new ArrayList<>(4);
        // Each multi call appends the new fragment to fragments and places it in ll_multi_content.
        // The 6 matches the at-most-six limit stated in each hint.
        lufBankFlow = LeaseUtils.creatMultiFile(fragments,  R.id.ll_multi_content, fragmentTransaction,
                "近半年银行流水","请拍摄近半年流水，最多6张", 6, true, true);
        lufCreditReportSelf = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction,
                "本人征信报告", "请拍摄本人征信报告，最多6张", 6, true, true);
        lufCreditReportSpouse = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction,
                "配偶征信报告", "请拍摄配偶征信报告，最多6张", 6, true, true);
        lufDeposit =LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction,
                "定期存款单", "请拍摄定期存款单，最多6张", 6, true, false);
        lufTransport =LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction,
                "历史货运单据", "请拍摄历史货运单据，最多6张", 6, true, false);
        lufProofOfProperty =LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction,
                "其他财产证明", "请拍摄其他财产证明，最多6张", 6, true, false);

        btNext = findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);

        // Single sections go into ll_single_content and are not added to fragments. The
        // creatSingleFileHaveModle variant also passes a drawable as its last argument.
        ivUnreverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction,
                "配偶身份证正面", "", true, true, 1);
        ivReverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction,
                "配偶身份证反面", "", true, true, 6);

        ivAccountBookHome = LeaseUtils.creatSingleFileHaveModle(R.id.ll_single_content, fragmentTransaction,
                "户口本户主页", "", true, true, 1, R.drawable.lease_book_self_moudle);
        ivAccountBookSelf = LeaseUtils.creatSingleFileHaveModle(R.id.ll_single_content, fragmentTransaction,
                "户口本本人页", "", true, true, 1, R.drawable.lease_book_self_moudle);
        ivAccountBookSpouse =LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction,
                "户口本配偶页", "", true, true, 6);
        ivMarriageCertificate = LeaseUtils.creatSingleFileHaveModle(R.id.ll_single_content, fragmentTransaction,
                "结婚证内页", "", true, true, 6, R.drawable.lease_married_moudle);

        ivDeed = LeaseUtils.creatSingleFileHaveModle(R.id.ll_single_content, fragmentTransaction,
                "房产证内页", "", true, true, 6, R.drawable.lease_deed_moudle);

        ivHireDriverLicense = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction,
                "聘用司机的A2驾照", "", true, true, 1);

        ivDrivingLicense = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction,
                "车辆行驶证", "", true, false, 2);


        // Without a draft, isMarry stays null, so the else branch hides the spouse items.
        if(leaseApplyUploadDriverData != null) isMarry = leaseApplyUploadDriverData.getIsMarry();
        if(TextUtils.equals("2", isMarry)){
            fragmentTransaction.show(lufCreditReportSpouse);
            fragmentTransaction.show(ivUnreverseIdCard);
            fragmentTransaction.show(ivReverseIdCard);
            fragmentTransaction.show(ivAccountBookSpouse);
            fragmentTransaction.show(ivMarriageCertificate);
            fragmentTransaction.commit();
        }else{
            fragmentTransaction.hide(lufCreditReportSpouse);
            // Removing the spouse credit report from fragments is what stops onClick from
            // validating it; hiding alone would not. The four hidden single sections are skipped
            // instead by the isMarry check in onClick.
            fragments.remove(lufCreditReportSpouse);
            fragmentTransaction.hide(ivUnreverseIdCard);
            fragmentTransaction.hide(ivReverseIdCard);
            fragmentTransaction.hide(ivAccountBookSpouse);
            fragmentTransaction.hide(ivMarriageCertificate);
            fragmentTransaction.commit();
        }
    }

    /**
     * Copies each saved list or URL from the draft into its fragment, and runs only when a draft
     * exists. Spouse items are filled too, even when they are hidden.
     */
    private void initData(){
        if(leaseApplyUploadDriverData == null)return;
        List<EProcessFile> lufBankFlowList = leaseApplyUploadDriverData.getLufBankFlow();
        lufBankFlow.setImageList(lufBankFlowList);
        List<EProcessFile> lufCreditReportSelfList = leaseApplyUploadDriverData.getLufCreditReportSelf();
        lufCreditReportSelf.setImageList(lufCreditReportSelfList);
        List<EProcessFile> lufCreditReportSpouseList = leaseApplyUploadDriverData.getLufCreditReportSpouse();
        lufCreditReportSpouse.setImageList(lufCreditReportSpouseList);
        List<EProcessFile> lufDepositList = leaseApplyUploadDriverData.getLufDeposit();
        lufDeposit.setImageList(lufDepositList);
        List<EProcessFile> lufTransportList = leaseApplyUploadDriverData.getLufTransport();
        lufTransport.setImageList(lufTransportList);
        List<EProcessFile> lufProofOfPropertyList = leaseApplyUploadDriverData.getLufProofOfProperty();
        lufProofOfProperty.setImageList(lufProofOfPropertyList);

        String ivUnreverseIdCardUrl = leaseApplyUploadDriverData.getIvUnreverseIdCard();
        ivUnreverseIdCard.setImageUrl(ivUnreverseIdCardUrl);
        String ivReverseIdCardUrl = leaseApplyUploadDriverData.getIvReverseIdCard();
        ivReverseIdCard.setImageUrl(ivReverseIdCardUrl);
        String ivAccountBookHomeUrl = leaseApplyUploadDriverData.getIvAccountBookHome();
        ivAccountBookHome.setImageUrl(ivAccountBookHomeUrl);
        String ivAccountBookSelfUrl = leaseApplyUploadDriverData.getIvAccountBookSelf();
        ivAccountBookSelf.setImageUrl(ivAccountBookSelfUrl);
        String ivAccountBookSpouseUrl = leaseApplyUploadDriverData.getIvAccountBookSpouse();
        ivAccountBookSpouse.setImageUrl(ivAccountBookSpouseUrl);
        String ivMarriageCertificateUrl = leaseApplyUploadDriverData.getIvMarriageCertificate();
        ivMarriageCertificate.setImageUrl(ivMarriageCertificateUrl);
        String ivDeedUrl = leaseApplyUploadDriverData.getIvDeed();
        ivDeed.setImageUrl(ivDeedUrl);
        String ivHireDriverLicense = leaseApplyUploadDriverData.getIvHireDriverLicense();
        this.ivHireDriverLicense.setImageUrl(ivHireDriverLicense);
        String ivDrivingLicenseUrl = leaseApplyUploadDriverData.getIvDrivingLicense();
        ivDrivingLicense.setImageUrl(ivDrivingLicenseUrl);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_next) {
                // Creates an empty draft on the first submit so the setters below have a target.
                if(leaseApplyUploadDriverData == null){
                    leaseApplyUploadDriverData = new LeaseApplyUploadData();
                }
                // Spouse items are checked only for the married value. Each block checks one
                // section, then writes its image to both the request and the draft.
                if(TextUtils.equals("2", isMarry)) {
                    // A failed check returns at once. Fields set so far stay in the request and
                    // draft, but nothing is cached or sent; the next click rewrites them.
                    if (!ivUnreverseIdCard.checkParams()) return;
                    String ivUnreverseIdCardSelectImageUrl = ivUnreverseIdCard.getSelectImageData();
                    reqDoLeaseFile.setMateIdCardFront(ivUnreverseIdCardSelectImageUrl);
                    leaseApplyUploadDriverData.setIvUnreverseIdCard(ivUnreverseIdCardSelectImageUrl);

                    if (!ivReverseIdCard.checkParams()) return;
                    String ivReverseIdCardSelectImageUrl = ivReverseIdCard.getSelectImageData();
                    reqDoLeaseFile.setMateIdCardCon(ivReverseIdCardSelectImageUrl);
                    leaseApplyUploadDriverData.setIvReverseIdCard(ivReverseIdCardSelectImageUrl);


                    if (!ivAccountBookSpouse.checkParams()) return;
                    String ivAccountBookSpouseSelectImageUrl = ivAccountBookSpouse.getSelectImageData();
                    reqDoLeaseFile.setRegisterBookMate(ivAccountBookSpouseSelectImageUrl);
                    leaseApplyUploadDriverData.setIvAccountBookSpouse(ivAccountBookSpouseSelectImageUrl);

                    if (!ivMarriageCertificate.checkParams()) return;
                    String ivMarriageCertificateSelectImageUrl = ivMarriageCertificate.getSelectImageData();
                    reqDoLeaseFile.setMarriageCert(ivMarriageCertificateSelectImageUrl);
                    leaseApplyUploadDriverData.setIvMarriageCertificate(ivMarriageCertificateSelectImageUrl);
                }

                // Household pages and the deed are checked for every applicant, after the spouse
                // items.
                if (!ivAccountBookHome.checkParams()) return;
                String ivAccountBookHomeSelectImageUrl = ivAccountBookHome.getSelectImageData();
                reqDoLeaseFile.setRegisterBookOwer(ivAccountBookHomeSelectImageUrl);
                leaseApplyUploadDriverData.setIvAccountBookHome(ivAccountBookHomeSelectImageUrl);

                if (!ivAccountBookSelf.checkParams()) return;
                String ivAccountBookSelfSelectImageUrl = ivAccountBookSelf.getSelectImageData();
                reqDoLeaseFile.setRegisterBookMe(ivAccountBookSelfSelectImageUrl);
                leaseApplyUploadDriverData.setIvAccountBookSelf(ivAccountBookSelfSelectImageUrl);

                if (!ivDeed.checkParams()) return;
                String ivDeedSelectImageUrl = ivDeed.getSelectImageData();
                reqDoLeaseFile.setHouseCert(ivDeedSelectImageUrl);
                leaseApplyUploadDriverData.setIvDeed(ivDeedSelectImageUrl);

                // The result of this check is ignored, so the driving licence never stops the
                // submit; its current selection is copied as is.
                ivDrivingLicense.checkParams();
                String ivDrivingLicenseSelectImageUrl = ivDrivingLicense.getSelectImageData();
                reqDoLeaseFile.setVehicleDrivingPermit(ivDrivingLicenseSelectImageUrl);
                leaseApplyUploadDriverData.setIvDrivingLicense(ivDrivingLicenseSelectImageUrl);

                // Checked after the driving licence, so a failing hired-driver licence still
                // returns before any multi section is looked at.
                if (!ivHireDriverLicense.checkParams()) return;
                String ivHireDriverLicenseSelectImageUrl = ivHireDriverLicense.getSelectImageData();
                reqDoLeaseFile.setEmployDrivingLicense(ivHireDriverLicenseSelectImageUrl);
                leaseApplyUploadDriverData.setIvHireDriverLicense(ivHireDriverLicenseSelectImageUrl);

                if(fragments.isEmpty())return;
                // Each multi section is checked in list order, and the first failure returns. Data
                // is routed by comparing the string form of fb.flag with the hashCode of each
                // field, so a fragment matches a block only when its flag equals that field's
                // hash. The same flag is then used as the key into images.
                for (LeaseFileBaseFragment fb : fragments){
                    if (!fb.checkParams()) return;
                    if(TextUtils.equals("" + fb.flag, "" + lufBankFlow.hashCode())) {
                        LeaseMultiFileUI lufBankFlowSelectImageList = lufBankFlow.getSelectImageList();
                        // The request gets the entry from images keyed by fb.flag, while the draft
                        // gets tempData, the form that initData later feeds back through
                        // setImageList.
                        reqDoLeaseFile.setFundFlow(lufBankFlowSelectImageList.images.get(fb.flag));
                        leaseApplyUploadDriverData.setLufBankFlow(lufBankFlowSelectImageList.tempData);
                    }

                    if(TextUtils.equals("" + fb.flag, "" + lufCreditReportSelf.hashCode())) {
                        LeaseMultiFileUI lufCreditReportSelfSelectImageList = lufCreditReportSelf.getSelectImageList();
                        reqDoLeaseFile.setInvestationOfMe(lufCreditReportSelfSelectImageList.images.get(fb.flag));
                        leaseApplyUploadDriverData.setLufCreditReportSelf(lufCreditReportSelfSelectImageList.tempData);
                    }

                    // This branch can match only for a married applicant, because otherwise
                    // lufCreditReportSpouse was removed from fragments.
                    if(TextUtils.equals("" + fb.flag, "" + lufCreditReportSpouse.hashCode())) {
                        LeaseMultiFileUI lufCreditReportSpouseSelectImageList = lufCreditReportSpouse.getSelectImageList();
                        reqDoLeaseFile.setInvestationOfMate(lufCreditReportSpouseSelectImageList.images.get(fb.flag));
                        leaseApplyUploadDriverData.setLufCreditReportSpouse(lufCreditReportSpouseSelectImageList.tempData);
                    }

                    if(TextUtils.equals("" + fb.flag, "" + lufDeposit.hashCode())) {
                        LeaseMultiFileUI lufDepositSelectImageList = lufDeposit.getSelectImageList();
                        reqDoLeaseFile.setDepositSlip(lufDepositSelectImageList.images.get(fb.flag));
                        leaseApplyUploadDriverData.setLufDeposit(lufDepositSelectImageList.tempData);
                    }

                    if(TextUtils.equals("" + fb.flag, "" + lufTransport.hashCode())) {
                        LeaseMultiFileUI lufTransportSelectImageList = lufTransport.getSelectImageList();
                        reqDoLeaseFile.setBillWayHistory(lufTransportSelectImageList.images.get(fb.flag));
                        leaseApplyUploadDriverData.setLufTransport(lufTransportSelectImageList.tempData);
                    }

                    if(TextUtils.equals("" + fb.flag, "" + lufProofOfProperty.hashCode())) {
                        LeaseMultiFileUI lufProofOfPropertySelectImageList = lufProofOfProperty.getSelectImageList();
                        reqDoLeaseFile.setOtherFund(lufProofOfPropertySelectImageList.images.get(fb.flag));
                        leaseApplyUploadDriverData.setLufProofOfProperty(lufProofOfPropertySelectImageList.tempData);
                    }
                }
                // Reached only when every checked section passed. The draft is saved as JSON so
                // the next launch restores it, and then the request goes to the view model.
                AppCacheManager.putCache("bossCacheData",  LeaseUtils.creatJson(leaseApplyUploadDriverData));
                getViewModel().commitData(reqDoLeaseFile);
        }
    }

    /**
     * Shows msg in a centered dialog that cannot be cancelled and has only the confirm button.
     * Confirming posts RxBusApplyFileSuccess(true) and then finishes this activity.
     */
    @LiveDataMatch
    public void onSuccess(String msg){
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setGravity(Gravity.CENTER)
                .setMessage(msg)
                .setCancelable(false)
                .setHideCancel(true)
                .setOKTextColor("确定", R.color.color_3c75ed)
                .setOkListener((dialog, which) -> {
                    // The event is posted before finish, so it goes out while this screen is still
                    // open.
                    RxBusEventManager.postEvent(new RxBusApplyFileSuccess(true));
                    finish();
                });
        showDialog(dialogBuilder);
    }
}
