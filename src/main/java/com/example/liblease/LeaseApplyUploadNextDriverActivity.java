/*
 * Collects a driver's lease documents as photo sections, restores earlier picks from a cached JSON
 * draft, and submits them through the view model. The caller passes the request as JSON under the
 * "reqDoLeaseFile" extra. onCreate reads the cached draft and the request before initView builds
 * the sections, because initView needs the cached isMarry value. onClick checks each visible
 * section in a fixed order, copying every pick into both the request and the draft. Only after
 * every check passes is the draft written back to the cache and the request committed; onSuccess
 * then shows the result message and closes the screen.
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
import com.example.liblease.modle.LeaseApplyUploadNextDriverModle;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqDoLeaseDriverFile;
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

/**
 * Holds two parallel copies of the picks: reqDoLeaseFile is what gets submitted, and
 * leaseApplyUploadDriverData is what gets cached so the next visit can show the same picks again.
 */
public class LeaseApplyUploadNextDriverActivity extends AbstractLifecycleActivity<LeaseApplyUploadNextDriverModle> implements View.OnClickListener {

    private AppToolber appToolber;

    private Button btNext;

    private LeaseMultiFileFragment lufBankFlow;
    private LeaseMultiFileFragment lufCreditReportSelf;
    private LeaseMultiFileFragment lufCreditReportSpouse;
    private LeaseMultiFileFragment lufDeposit;
    private LeaseMultiFileFragment lufTransport;
    private LeaseMultiFileFragment lufProofOfProperty;

    private LeaseSingleFileFragment ivUnreverseIdCard;
    private LeaseSingleFileFragment ivReverseIdCard;
    private LeaseSingleFileFragment ivAccountBookHome;
    private LeaseSingleFileFragment ivAccountBookSelf;
    private LeaseSingleFileFragment ivAccountBookSpouse;
    private LeaseSingleFileFragment ivMarriageCertificate;
    private LeaseSingleFileFragment ivDeed;
    private LeaseSingleFileFragment ivDrivingLicense;

    /**
     * Draft restored from the "driverCacheData" cache entry; stays null when nothing is cached
     * until onClick creates an empty one.
     */
    private LeaseApplyUploadData leaseApplyUploadDriverData;
    private ReqDoLeaseDriverFile reqDoLeaseFile;
    /**
     * Taken only from the cached draft, so with no cache it stays null and the spouse-named
     * sections are hidden.
     */
    private String isMarry;

    /**
     * Multi-file sections that onClick checks and reads in its loop; whether the spouse credit
     * report is included depends on isMarry.
     */
    private List<LeaseFileBaseFragment> fragments;

    /**
     * The extra key must match the one onCreate reads, and the string must be JSON that Gson can
     * map onto ReqDoLeaseDriverFile.
     */
    public static void startContentUI(Context context, String reqDoLeaseFile) {
        Intent intent = new Intent(context, LeaseApplyUploadNextDriverActivity.class);
        intent.putExtra("reqDoLeaseFile", reqDoLeaseFile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_next_driver_activity);
        // Read before initView because initView takes isMarry from this draft; an empty string
        // (the default) means no draft, so the field stays null.
        String driverCacheData = AppCacheManager.getCache("driverCacheData", String.class, "");
        if (!TextUtils.isEmpty(driverCacheData)) {
            Gson gson = new Gson();
            leaseApplyUploadDriverData = gson.fromJson(driverCacheData, LeaseApplyUploadData.class);
        }
        String stringReqDoFile = getIntent().getStringExtra("reqDoLeaseFile");
        if (!TextUtils.isEmpty(stringReqDoFile)) {
            Gson gson = new Gson();
            reqDoLeaseFile = gson.fromJson(stringReqDoFile, ReqDoLeaseDriverFile.class);
        }
        // initView must run first: it assigns appToolber and the section fragments that the next
        // two lines use.
        initView();
        appToolber.setTitle("租车上传资料");
        initData();
    }

    private void initData() {
        // nothing cached yet, keep the empty upload fields
        if (leaseApplyUploadDriverData == null) return;
        // Each cached list or URL is handed straight to its section, so a null in the draft
        // reaches the section unchanged.
        List<EProcessFile> lufBankFlow = leaseApplyUploadDriverData.getLufBankFlow();
        this.lufBankFlow.setImageList(lufBankFlow);
        List<EProcessFile> lufCreditReportSelf = leaseApplyUploadDriverData.getLufCreditReportSelf();
        this.lufCreditReportSelf.setImageList(lufCreditReportSelf);
        List<EProcessFile> lufCreditReportSpouse = leaseApplyUploadDriverData.getLufCreditReportSpouse();
        this.lufCreditReportSpouse.setImageList(lufCreditReportSpouse);
        List<EProcessFile> lufDeposit = leaseApplyUploadDriverData.getLufDeposit();
        this.lufDeposit.setImageList(lufDeposit);
        List<EProcessFile> lufTransport = leaseApplyUploadDriverData.getLufTransport();
        this.lufTransport.setImageList(lufTransport);
        List<EProcessFile> lufProofOfProperty = leaseApplyUploadDriverData.getLufProofOfProperty();
        this.lufProofOfProperty.setImageList(lufProofOfProperty);

        String ivUnreverseIdCard = leaseApplyUploadDriverData.getIvUnreverseIdCard();
        this.ivUnreverseIdCard.setImageUrl(ivUnreverseIdCard);
        String ivReverseIdCard = leaseApplyUploadDriverData.getIvReverseIdCard();
        this.ivReverseIdCard.setImageUrl(ivReverseIdCard);
        String ivAccountBookHome = leaseApplyUploadDriverData.getIvAccountBookHome();
        this.ivAccountBookHome.setImageUrl(ivAccountBookHome);
        String ivAccountBookSelf = leaseApplyUploadDriverData.getIvAccountBookSelf();
        this.ivAccountBookSelf.setImageUrl(ivAccountBookSelf);
        String ivAccountBookSpouse = leaseApplyUploadDriverData.getIvAccountBookSpouse();
        this.ivAccountBookSpouse.setImageUrl(ivAccountBookSpouse);
        String ivMarriageCertificate = leaseApplyUploadDriverData.getIvMarriageCertificate();
        this.ivMarriageCertificate.setImageUrl(ivMarriageCertificate);
        String ivDeed = leaseApplyUploadDriverData.getIvDeed();
        this.ivDeed.setImageUrl(ivDeed);
        String ivDrivingLicense = leaseApplyUploadDriverData.getIvDrivingLicense();
        this.ivDrivingLicense.setImageUrl(ivDrivingLicense);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);

        // All sections are added in one transaction, which is committed once at the end after the
        // isMarry-dependent show or hide calls.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        fragments = new ArrayList<>(4);
        // Each call builds a multi-file section in the shared container with a title, a hint and a
        // limit of 6; the two booleans are true, true for the first three sections and true, false
        // for the last three.
        lufBankFlow = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, beginTransaction, "近半年银行流水", "请拍摄近半年流水，最多6张", 6, true, true);
        lufCreditReportSelf = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, beginTransaction, "本人征信报告", "请拍摄本人征信报告，最多6张", 6, true, true);
        lufCreditReportSpouse = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, beginTransaction, "配偶征信报告", "请拍摄配偶征信报告，最多6张", 6, true, true);
        lufDeposit = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, beginTransaction, "定期存款单", "请拍摄定期存款单，最多6张", 6, true, false);
        lufTransport = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, beginTransaction, "历史货运单据", "请拍摄历史货运单据，最多6张", 6, true, false);
        lufProofOfProperty = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, beginTransaction, "其他财产证明", "请拍摄其他财产证明，最多6张", 6, true, false);
        btNext = findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);

        // Single-file sections go into their own container; the four spouse-named ones here and
        // below are shown or hidden together by isMarry further down.
        ivUnreverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, beginTransaction, "配偶身份证正面", "", true, true, 1);
        ivReverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, beginTransaction, "配偶身份证反面", "", true, true, 6);
        ivAccountBookHome = LeaseUtils.creatSingleFileHaveModle(R.id.ll_single_content, beginTransaction, "户口本户主页", "", true, true, 1, R.drawable.lease_book_self_moudle);
        ivAccountBookSelf = LeaseUtils.creatSingleFileHaveModle(R.id.ll_single_content, beginTransaction, "户口本本人页", "", true, true, 1, R.drawable.lease_book_owner_moudle);
        ivAccountBookSpouse = LeaseUtils.creatSingleFile(R.id.ll_single_content, beginTransaction, "户口本配偶页", "", true, true, 6);
        ivMarriageCertificate = LeaseUtils.creatSingleFileHaveModle(R.id.ll_single_content, beginTransaction, "结婚证内页", "", true, true, 6, R.drawable.lease_married_moudle);
        ivDeed = LeaseUtils.creatSingleFileHaveModle(R.id.ll_single_content, beginTransaction, "房产证内页", "", true, true, 6, R.drawable.lease_deed_moudle);
        ivDrivingLicense = LeaseUtils.creatSingleFile(R.id.ll_single_content, beginTransaction, "车辆行驶证", "", true, false, 2);
        if (leaseApplyUploadDriverData != null) {
            isMarry = leaseApplyUploadDriverData.getIsMarry();
        }
        // Only when isMarry equals "2" do the spouse-named sections stay visible and the spouse
        // credit report join the list onClick checks.
        if (TextUtils.equals("2", isMarry)) {
            beginTransaction.show(lufCreditReportSpouse);
            fragments.add(lufCreditReportSpouse);
            beginTransaction.show(ivReverseIdCard);
            beginTransaction.show(ivAccountBookSpouse);
            beginTransaction.show(ivMarriageCertificate);
            beginTransaction.show(ivUnreverseIdCard);
            beginTransaction.commit();
        } else {
            // Removing the spouse credit report from the list keeps the submit loop from checking
            // or reading it while it is hidden.
            beginTransaction.hide(lufCreditReportSpouse);
            fragments.remove(lufCreditReportSpouse);
            beginTransaction.hide(ivReverseIdCard);
            beginTransaction.hide(ivAccountBookSpouse);
            beginTransaction.hide(ivMarriageCertificate);
            beginTransaction.hide(ivUnreverseIdCard);
            beginTransaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_next) {
            // A first-time user has no cached draft, so an empty one is made here to collect the
            // picks for caching.
            if (leaseApplyUploadDriverData == null) {
                leaseApplyUploadDriverData = new LeaseApplyUploadData();
            }

            // The same isMarry test as initView, so only the spouse-named sections that are
            // visible are checked; each failed check returns at once.
            if (TextUtils.equals("2", isMarry)) {
                // A failed check returns before anything is cached or committed, but picks read
                // before it are already set on reqDoLeaseFile and the draft in memory.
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
            // The household-register and deed sections are checked for every user, after the
            // spouse-named ones.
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
            ivDrivingLicense.checkParams();
            String ivDrivingLicenseSelectImageUrl = ivDrivingLicense.getSelectImageData();
            reqDoLeaseFile.setVehicleDrivingPermit(ivDrivingLicenseSelectImageUrl);
            leaseApplyUploadDriverData.setIvDrivingLicense(ivDrivingLicenseSelectImageUrl);

            // With no multi-file section in the list, onClick returns here and neither caches the
            // draft nor submits the request.
            if (fragments.isEmpty()) {
                return;
            }
            // Every listed section must pass its check before the request is committed; the first
            // failure returns and leaves the cache untouched.
            for (LeaseFileBaseFragment fb : fragments) {
                if (!fb.checkParams()) {
                    return;
                }
                // A section is matched to its field by comparing its flag with each known
                // fragment's hashCode, both turned into strings; the value under that flag in
                // images goes into the request, and tempData goes into the draft.
                if (TextUtils.equals(fb.flag + "", lufBankFlow.hashCode() + "")) {
                    LeaseMultiFileUI selectImageList = lufBankFlow.getSelectImageList();
                    reqDoLeaseFile.setFundFlow(selectImageList.images.get(fb.flag));
                    leaseApplyUploadDriverData.setLufBankFlow(selectImageList.tempData);
                }
                if (TextUtils.equals(fb.flag + "", lufCreditReportSelf.hashCode() + "")) {
                    LeaseMultiFileUI selectImageList = lufCreditReportSelf.getSelectImageList();
                    reqDoLeaseFile.setInvestationOfMe(selectImageList.images.get(fb.flag));
                    leaseApplyUploadDriverData.setLufCreditReportSelf(selectImageList.tempData);
                }
                // Reached only when isMarry keeps the spouse credit report in the list; otherwise
                // the request's InvestationOfMate field is left unset by this screen.
                if (TextUtils.equals(fb.flag + "", lufCreditReportSpouse.hashCode() + "")) {
                    LeaseMultiFileUI selectImageList = lufCreditReportSpouse.getSelectImageList();
                    reqDoLeaseFile.setInvestationOfMate(selectImageList.images.get(fb.flag));
                    leaseApplyUploadDriverData.setLufCreditReportSpouse(selectImageList.tempData);
                }
                if (TextUtils.equals(fb.flag + "", lufDeposit.hashCode() + "")) {
                    LeaseMultiFileUI selectImageList = lufDeposit.getSelectImageList();
                    reqDoLeaseFile.setDepositSlip(selectImageList.images.get(fb.flag));
                    leaseApplyUploadDriverData.setLufDeposit(selectImageList.tempData);
                }
                if (TextUtils.equals(fb.flag + "", lufTransport.hashCode() + "")) {
                    LeaseMultiFileUI selectImageList = lufTransport.getSelectImageList();
                    reqDoLeaseFile.setBillWayHistory(selectImageList.images.get(fb.flag));
                    leaseApplyUploadDriverData.setLufTransport(selectImageList.tempData);
                }
                if (TextUtils.equals(fb.flag + "", lufProofOfProperty.hashCode() + "")) {
                    LeaseMultiFileUI selectImageList = lufProofOfProperty.getSelectImageList();
                    reqDoLeaseFile.setOtherFund(selectImageList.images.get(fb.flag));
                    leaseApplyUploadDriverData.setLufProofOfProperty(selectImageList.tempData);
                }
            }
            // The draft is cached before the commit, so the picks survive even if the submission
            // then fails.
            AppCacheManager.putCache("driverCacheData", LeaseUtils.creatJson(leaseApplyUploadDriverData));
            getViewModel().commitData(reqDoLeaseFile);
        }
    }

    /**
     * Receives the view model's success message and shows it in a dialog.
     */
    @LiveDataMatch
    public void onSuccess(String msg) {
        // The dialog is set not to be cancellable and has its cancel button hidden, so the OK
        // listener is how the user leaves it.
        DialogBuilder builder = new DialogBuilder().setGravity(Gravity.CENTER)
                .setMessage(msg)
                .setCancelable(false)
                .setHideCancel(true)
                .setOKTextColor("确定", R.color.color_3c75ed).setOkListener((dialog, which) -> {
                    // The success event is posted before finish() so that listeners learn the
                    // upload went through as this screen closes.
                    RxBusEventManager.postEvent(new RxBusApplyFileSuccess(true));
                    finish();
                });
        showDialog(builder);
    }
}
