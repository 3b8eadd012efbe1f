/*
 * Shows an edit form of lease-application documents for the boss role and submits the changes. The
 * caller passes the request being edited and the previously stored files as JSON extras, which
 * onCreate decodes before building the pickers. initView then adds multi-image and single-image
 * picker fragments and uses the marriage value from the request to show or hide the spouse items.
 * initData fills the pickers with the stored URLs, and onClick validates them, copies each
 * selection into the same request object and hands it to the view model. A success message then
 * opens a dialog that broadcasts the result and closes the screen.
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
import com.example.liblease.modle.LeaseEditApplyUploadNextBossModle;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqDoLeaseBossFileEdit;
import com.example.liblease.rsp.RspLeaseFilePersonBoss;
import com.google.gson.Gson;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.widget.AppToolber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The view model type parameter is what getViewModel() returns; onClick relies on it offering
 * commitData for the edited request.
 */
public class LeaseEditApplyUploadNextBossActivity extends AbstractLifecycleActivity<LeaseEditApplyUploadNextBossModle> implements View.OnClickListener {

    private AppToolber appToolber;
    /**
     * Marriage value copied from the request in initView; only the exact string "2" turns the
     * spouse documents on, and it stays null when no request was passed.
     */
    private String isMarry;
    /**
     * 近半年流水
     */
    private LeaseMultiFileFragment lufBankFlow;
    /**
     * 本人征信报告
     */
    private LeaseMultiFileFragment lufCreditReportSelf;
    /**
     * 配偶征信报告
     */
    private LeaseMultiFileFragment lufCreditReportSpouse;
    /**
     * 存款单
     */
    private LeaseMultiFileFragment lufDeposit;
    /**
     * 历史货运单据
     */
    private LeaseMultiFileFragment lufTransport;

    /**
     * 其他财产证明
     */
    private LeaseMultiFileFragment lufProofOfProperty;

    /**
     * 下一步
     */
    private Button btNext;
    /**
     * 配偶身份证正面
     */
    private LeaseSingleFileFragment ivUnreverseIdCard;

    /**
     * 配偶身份证反面
     */
    private LeaseSingleFileFragment ivReverseIdCard;

    /**
     * 户口本户主页
     */
    private LeaseSingleFileFragment ivAccountBookHome;

    /**
     * 户口本本人页
     */
    private LeaseSingleFileFragment ivAccountBookSelf;

    /**
     * 户口本配偶页
     */
    private LeaseSingleFileFragment ivAccountBookSpouse;

    /**
     * 结婚证内页
     */
    private LeaseSingleFileFragment ivMarriageCertificate;

    /**
     * 房产证内页
     */
    private LeaseSingleFileFragment ivDeed;

    /**
     * 车辆行驶证
     */
    private LeaseSingleFileFragment ivDrivingLicense;

    /**
     * 雇佣司机的A2驾照
     */
    private LeaseSingleFileFragment ivHireDriverLicense;

    /**
     * Shared list handed to every multi-file creation call and walked in onClick to validate and
     * collect pickers; the capacity of 4 only sizes the first allocation and the list grows past
     * it.
     */
    private List<LeaseFileBaseFragment> fragments;

    /**
     * Both arguments must be JSON text for ReqDoLeaseBossFileEdit and RspLeaseFilePersonBoss;
     * onCreate reads them back under these same two keys, so renaming a key here breaks the
     * decoding.
     */
    public static void startContentUI(Context context, String reqDoLeaseBossFile, String rspLeaseFilePersonBoss) {
        Intent intent = new Intent(context, LeaseEditApplyUploadNextBossActivity.class);
        intent.putExtra("reqDoLeaseBossFile", reqDoLeaseBossFile);
        intent.putExtra("rspLeaseFilePersonBoss", rspLeaseFilePersonBoss);

        context.startActivity(intent);
    }

    /**
     * Previously uploaded files decoded from the intent; it is only read in initData to prefill
     * the pickers, and stays null when the extra is missing or empty.
     */
    private RspLeaseFilePersonBoss rspLeaseFilePersonBoss;

    /**
     * Request object edited in place; onClick writes every selected file into it and submits it,
     * and without it the Next button does nothing.
     */
    private ReqDoLeaseBossFileEdit reqDoLeaseBossFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_next_boss_activity);

        // A missing extra and an empty string are treated alike: the field stays null instead of
        // being parsed.
        String req = getIntent().getStringExtra("reqDoLeaseBossFile");
        if (!TextUtils.isEmpty(req)) {
            Gson dataGson = new Gson();
            reqDoLeaseBossFile = dataGson.fromJson(req, ReqDoLeaseBossFileEdit.class);
        }

        String rsp = getIntent().getStringExtra("rspLeaseFilePersonBoss");
        if (!TextUtils.isEmpty(rsp)) {
            Gson dataGson = new Gson();
            rspLeaseFilePersonBoss = dataGson.fromJson(rsp, RspLeaseFilePersonBoss.class);
        }

        // Order matters: decoding must happen before initView, which reads the request for the
        // marriage value, and initView must run before initData, which writes into the picker
        // fragments it creates.
        initView();
        initData();
    }


    private void initData() {
        // Without stored files the pickers keep their empty state; nothing else depends on this
        // method.
        if (rspLeaseFilePersonBoss == null) return;

        //近半年流水
        List<EProcessFile> lufBankFlowList = creatImageList(rspLeaseFilePersonBoss.getFundFlow());
        lufBankFlow.setImageList(lufBankFlowList);

        //本人个人征信报告
        List<EProcessFile> lufCreditReportSelfList = creatImageList(rspLeaseFilePersonBoss.getInvestationOfMe());
        lufCreditReportSelf.setImageList(lufCreditReportSelfList);

        //配偶个人征信报告
        List<EProcessFile> lufCreditReportSpouseList = creatImageList(rspLeaseFilePersonBoss.getInvestationOfMate());
        lufCreditReportSpouse.setImageList(lufCreditReportSpouseList);

        //定期存款单
        List<EProcessFile> lufDepositList = creatImageList(rspLeaseFilePersonBoss.getDepositSlip());
        lufDeposit.setImageList(lufDepositList);

        //历史货运单据
        List<EProcessFile> lufTransportList = creatImageList(rspLeaseFilePersonBoss.getBillWayHistory());
        lufTransport.setImageList(lufTransportList);

        //其他财产证明
        List<EProcessFile> lufProofOfPropertyList = creatImageList(rspLeaseFilePersonBoss.getOtherFund());
        lufProofOfProperty.setImageList(lufProofOfPropertyList);

        //配偶身份证正面
        String ivUnreverseIdCardUrl = rspLeaseFilePersonBoss.getMateIdCardFront();
        ivUnreverseIdCard.setImageUrl(ivUnreverseIdCardUrl);

        //配偶身份证反面
        String ivReverseIdCardUrl = rspLeaseFilePersonBoss.getMateIdCardCon();
        ivReverseIdCard.setImageUrl(ivReverseIdCardUrl);

        //户口页户主页
        String ivAccountBookHomeUrl = rspLeaseFilePersonBoss.getRegisterBookOwer();
        ivAccountBookHome.setImageUrl(ivAccountBookHomeUrl);

        //户口页本人页
        String ivAccountBookSelfUrl = rspLeaseFilePersonBoss.getRegisterBookMe();
        ivAccountBookSelf.setImageUrl(ivAccountBookSelfUrl);

        //户口页配偶页
        String ivAccountBookSpouseUrl = rspLeaseFilePersonBoss.getRegisterBookMate();
        ivAccountBookSpouse.setImageUrl(ivAccountBookSpouseUrl);

        //结婚证内页
        String ivMarriageCertificateUrl = rspLeaseFilePersonBoss.getMarriageCert();
        ivMarriageCertificate.setImageUrl(ivMarriageCertificateUrl);

        //房产证内页
        String ivDeedUrl = rspLeaseFilePersonBoss.getHouseCert();
        ivDeed.setImageUrl(ivDeedUrl);

        //雇佣司机的A2驾照
        String ivHireDriverLicense = rspLeaseFilePersonBoss.getEmployDrivingLicense();
        this.ivHireDriverLicense.setImageUrl(ivHireDriverLicense);

        //车辆行驶证 照片
        String ivDrivingLicenseUrl = rspLeaseFilePersonBoss.getEmployDrivingLicense();
        ivDrivingLicense.setImageUrl(ivDrivingLicenseUrl);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // With no request, isMarry stays null, so every TextUtils.equals("2", isMarry) test below
        // is false and the spouse items are created with that flag off.
        if (reqDoLeaseBossFile != null) isMarry = reqDoLeaseBossFile.getMarriage();

        fragments = new ArrayList<>(4);

        // The limit of 6 is passed as a number and also written into the hint text, so changing
        // one means changing the other by hand.
        lufBankFlow = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "近半年银行流水",
                "请拍摄近半年流水，最多6张", 6, true,true);
        lufCreditReportSelf = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "本人征信报告",
                "请拍摄本人征信报告，最多6张", 6, true,true);
        // Unlike the other multi-file pickers, the spouse credit report gets the marriage test as
        // its last flag instead of a constant.
        lufCreditReportSpouse = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "配偶征信报告",
                "请拍摄配偶征信报告，最多6张", 6, true, TextUtils.equals("2", isMarry));
        lufDeposit = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "定期存款单",
                "请拍摄定期存款单，最多6张", 6, true,false);
        lufTransport = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "历史货运单据",
                "请拍摄历史货运单据，最多6张", 6, true,false);
        lufProofOfProperty = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "其他财产证明",
                "请拍摄其他财产证明，最多6张", 6, true,false);

        //下一步
        btNext = findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);

        /**
         *配偶身份证正面
         */
        ivUnreverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "配偶身份证正面", "",
                true, TextUtils.equals("2", isMarry),1);

        /**
         *配偶身份证反面
         */
        ivReverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "配偶身份证反面", "",
                true, TextUtils.equals("2", isMarry),6);

        /**
         *户口本户主页
         */
        ivAccountBookHome = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "户口本户主页", "",
                true, true,1);

        /**
         *户口本本人页
         */
        ivAccountBookSelf = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "户口本本人页", "",
                true, true,1);

        /**
         *户口本配偶页
         */
        ivAccountBookSpouse = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "户口本配偶页", "",
                true, TextUtils.equals("2", isMarry),6);

        /**
         *结婚证内页
         */
        ivMarriageCertificate = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "结婚证内页", "",
                true, TextUtils.equals("2", isMarry),6);

        /**
         *房产证内页
         */
        ivDeed = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "房产证内页", "",
                true, true,6);

        /**
         *雇佣司机的A2驾照
         */
        ivHireDriverLicense = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "聘用司机的A2驾照", "",
                true, false,1);

        /**
         *车辆行驶证
         */
        ivDrivingLicense = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "车辆行驶证", "",
                true, false,2);

        // All pickers above are added in this one transaction. Without a request it is committed
        // at once; otherwise after each spouse-related fragment is shown or hidden.
        if (reqDoLeaseBossFile == null) {
            fragmentTransaction.commit();
            return;
        }

        // Both branches touch the same five spouse-related fragments: the spouse credit report,
        // both spouse ID card sides, the spouse household-register page and the marriage
        // certificate. Adding a spouse item means adding it to both the show and the hide lists.
        if (TextUtils.equals("2", isMarry)){
            fragmentTransaction.show(lufCreditReportSpouse);

            /**
             *配偶身份证正面
             */
            fragmentTransaction.show(ivUnreverseIdCard);

            /**
             *配偶身份证反面
             */
            fragmentTransaction.show(ivReverseIdCard);

            fragmentTransaction.show(ivAccountBookSpouse);

            fragmentTransaction.show(ivMarriageCertificate);

            fragmentTransaction.commit();
        }else{

            fragmentTransaction.hide(lufCreditReportSpouse);

            /**
             *配偶身份证正面
             */
            fragmentTransaction.hide(ivUnreverseIdCard);

            /**
             *配偶身份证反面
             */
            fragmentTransaction.hide(ivReverseIdCard);

            fragmentTransaction.hide(ivAccountBookSpouse);

            fragmentTransaction.hide(ivMarriageCertificate);

            fragmentTransaction.commit();
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the Next button is handled; any other view that uses this listener is ignored.
        if (id == R.id.bt_next) {
                // An empty list or a missing request ends the click silently, with no message and
                // no submission.
                if (fragments.isEmpty()) {
                    return;
                }
                if (reqDoLeaseBossFile == null) return;

                // Validation stops at the first picker whose checkParams fails; fields set on the
                // request before that point stay on the object, because it is reused on the next
                // click.
                for (LeaseFileBaseFragment fb : fragments) {

                    if (!fb.checkParams()) {
                        return;
                    }

                    //近半年银行流水
                    if ((fb.flag + "").equals(lufBankFlow.hashCode() + "")) {
                        // A picker is matched by comparing its flag with each multi-file
                        // fragment's hashCode as decimal strings; e.g. a flag of 12345 matches
                        // only the fragment whose hashCode() is 12345. A flag that matches none of
                        // the six is validated but contributes no value.
                        LeaseMultiFileUI lufBankFlowSelectImageList = lufBankFlow.getSelectImageList();

                        // The selection's images are looked up with the same flag value that
                        // identified the picker, and the result becomes the request's fund-flow
                        // field.
                        reqDoLeaseBossFile.setFundFlow(lufBankFlowSelectImageList.images.get(fb.flag));
                    }

                    //本人征信报告
                    if ((fb.flag + "").equals(lufCreditReportSelf.hashCode() + "")) {
                        LeaseMultiFileUI lufCreditReportSelfSelectImageList = lufCreditReportSelf.getSelectImageList();

                        reqDoLeaseBossFile.setInvestationOfMe(lufCreditReportSelfSelectImageList.images.get(fb.flag));
                    }

                    //配偶征信报告
                    if ((fb.flag + "").equals(lufCreditReportSpouse.hashCode() + "")) {
                        LeaseMultiFileUI lufCreditReportSpouseSelectImageList = lufCreditReportSpouse.getSelectImageList();

                        reqDoLeaseBossFile.setInvestationOfMate(lufCreditReportSpouseSelectImageList.images.get(fb.flag));
                    }

                    //定期存款单
                    if ((fb.flag + "").equals(lufDeposit.hashCode() + "")) {
                        LeaseMultiFileUI lufDepositSelectImageList = lufDeposit.getSelectImageList();

                        reqDoLeaseBossFile.setDepositSlip(lufDepositSelectImageList.images.get(fb.flag));
                    }

                    //历史货运单据
                    if ((fb.flag + "").equals(lufTransport.hashCode() + "")) {
                        LeaseMultiFileUI lufTransportSelectImageList = lufTransport.getSelectImageList();

                        reqDoLeaseBossFile.setBillWayHistory(lufTransportSelectImageList.images.get(fb.flag));
                    }

                    //其他财产证明
                    if ((fb.flag + "").equals(lufProofOfProperty.hashCode() + "")) {
                        LeaseMultiFileUI lufProofOfPropertySelectImageList = lufProofOfProperty.getSelectImageList();

                        reqDoLeaseBossFile.setOtherFund(lufProofOfPropertySelectImageList.images.get(fb.flag));
                    }

                }
                // The spouse ID card sides, spouse register page and marriage certificate are
                // validated and copied only when the marriage value is "2"; otherwise the matching
                // request fields are left as they came in.
                if (TextUtils.equals("2", isMarry)) {


                    //配偶身份证正面
                    if (!ivUnreverseIdCard.checkParams()) {
                        return;
                    }
                    // Each single picker is checked first, and only then is its selected data
                    // copied into the matching request setter; a failed check returns before
                    // anything after it is written.
                    String ivUnreverseIdCardSelectImageUrl = ivUnreverseIdCard.getSelectImageData();
                    reqDoLeaseBossFile.setMateIdCardFront(ivUnreverseIdCardSelectImageUrl);

                    //配偶身份证反面
                    if (!ivReverseIdCard.checkParams()) {
                        return;
                    }
                    String ivReverseIdCardSelectImageUrl = ivReverseIdCard.getSelectImageData();
                    reqDoLeaseBossFile.setMateIdCardCon(ivReverseIdCardSelectImageUrl);


                    //户口页配偶页
                    if (!ivAccountBookSpouse.checkParams()) {
                        return;
                    }
                    String ivAccountBookSpouseSelectImageUrl = ivAccountBookSpouse.getSelectImageData();
                    reqDoLeaseBossFile.setRegisterBookMate(ivAccountBookSpouseSelectImageUrl);

                    //结婚证内页
                    if (!ivMarriageCertificate.checkParams()) {
                        return;
                    }
                    String ivMarriageCertificateSelectImageUrl = ivMarriageCertificate.getSelectImageData();
                    reqDoLeaseBossFile.setMarriageCert(ivMarriageCertificateSelectImageUrl);
                }

                //户口页户主页
                if (!ivAccountBookHome.checkParams()) {
                    // The household-head page, own register page, deed and hire-driver license are
                    // checked whatever the marriage value is, in this fixed order.
                    return;
                }
                String ivAccountBookHomeSelectImageUrl = ivAccountBookHome.getSelectImageData();
                reqDoLeaseBossFile.setRegisterBookOwer(ivAccountBookHomeSelectImageUrl);

                //户口页本人页
                if (!ivAccountBookSelf.checkParams()) {
                    return;
                }
                String ivAccountBookSelfSelectImageUrl = ivAccountBookSelf.getSelectImageData();
                reqDoLeaseBossFile.setRegisterBookMe(ivAccountBookSelfSelectImageUrl);


                //房产证内页
                if (!ivDeed.checkParams()) {
                    return;
                }
                String ivDeedSelectImageUrl = ivDeed.getSelectImageData();
                reqDoLeaseBossFile.setHouseCert(ivDeedSelectImageUrl);

                //车辆行驶证
                ivDrivingLicense.checkParams();
                // The vehicle driving permit is always copied into the request, after checkParams
                // has run on its picker.
                String ivDrivingLicenseSelectImageUrl = ivDrivingLicense.getSelectImageData();
                reqDoLeaseBossFile.setVehicleDrivingPermit(ivDrivingLicenseSelectImageUrl);

                //雇佣司机的A2驾照
                if (!ivHireDriverLicense.checkParams()) {
                    return;
                }
                String ivHireDriverLicenseSelectImageUrl = ivHireDriverLicense.getSelectImageData();
                reqDoLeaseBossFile.setEmployDrivingLicense(ivHireDriverLicenseSelectImageUrl);

                // Reached only when every check above returned true; the view model gets the same
                // request instance that was decoded in onCreate.
                getViewModel().commitData(reqDoLeaseBossFile);
        }
    }

    /**
     * 获取图片参数
     */
    private String getImageListParam(List<EProcessFile> data) {
        // Joins the URLs, each followed by a comma, so [a, b] gives "a,b," with a trailing comma;
        // null and empty lists both give "".
        String param = "";
        if (data == null) return param;

        if (data.isEmpty()) return param;

        for (EProcessFile bean : data) {
            // A null image URL is appended as the text "null" by string concatenation.
            param += bean.getImagUrl() + ",";
        }
        return param;
    }

    @LiveDataMatch
    public void onSuccess(String msg) {
        // Shows a centred dialog with only an OK button. setCancelable(false) together with the
        // hidden cancel button means the OK listener is the way to dismiss it.
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setGravity(Gravity.CENTER)
                .setMessage(msg)
                .setCancelable(false)
                .setHideCancel(true)
                .setOKTextColor("确定", R.color.color_3c75ed)
                .setOkListener((dialog, which) -> {
                    // The event is posted before finish() so that listeners hear about the success
                    // while this activity is still finishing; it always carries true.
                    RxBusEventManager.postEvent(new RxBusApplyFileSuccess(true));
                    finish();
                });
        showDialog(dialogBuilder);
    }

    private List<EProcessFile> creatImageList(String imageArray) {
        // Always returns a new list, never null, so the setImageList calls in initData never
        // receive null from here.
        List<EProcessFile> imagesList = new ArrayList<>(5);
        if (!TextUtils.isEmpty(imageArray)) {
            // String.split drops trailing empty parts but keeps inner and leading ones: "a,b,"
            // gives [a, b], while ",a" gives ["", a]. Each part, including an empty one, becomes
            // its own EProcessFile.
            List<String> images = Arrays.asList(imageArray.split(","));

            // One EProcessFile is created per URL in the order they appear in the stored string.
            for (String url : images) {
                EProcessFile processFile = new EProcessFile();
                processFile.setImagUrl(url);
                imagesList.add(processFile);
            }
        }
        return imagesList;
    }
}
