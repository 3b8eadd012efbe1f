/*
 * Screen for uploading more lease-application documents: it rebuilds the edit request from a JSON
 * extra, shows six multi-image pickers and three single-image pickers, and on the next button
 * copies their selections into that request. startContentUI serialises nothing itself and passes
 * the string through, onCreate parses it after initView has added the pickers, and onClick then
 * fills the same request object and hands it to the view model's commitData. When the view model
 * reports success, onSuccess shows a confirm dialog that broadcasts an RxBus event and closes the
 * screen.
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
import com.example.liblease.modle.LeaseEditApplyUploadNextCysModle;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqDoLeaseCysFileEdit;
import com.google.gson.Gson;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.widget.AppToolber;

import java.util.ArrayList;
import java.util.List;

/**
 * 继续上传更多资料
 */
public class LeaseEditApplyUploadNextCysActivity extends AbstractLifecycleActivity<LeaseEditApplyUploadNextCysModle> implements View.OnClickListener {
    private AppToolber appToolber;
    private LeaseMultiFileFragment lufBankFlow;
    /**
     * Filled by LeaseUtils.creatMultiFile during initView and walked in onClick to validate and
     * collect the multi-image selections.
     */
    private List<LeaseFileBaseFragment> fragments;
    private LeaseMultiFileFragment lufEnterpriseCredit;
    private LeaseMultiFileFragment lufLeaseDecision;
    private LeaseMultiFileFragment lufCorporateAssetsCertificate;
    private LeaseMultiFileFragment lufRentalContract;
    private LeaseMultiFileFragment lufOtherInformation;
    private Button btNext;
    /**
     * Request parsed in onCreate and mutated in place by onClick; it stays null when the launch
     * extra is empty.
     */
    private ReqDoLeaseCysFileEdit reqDoLeaseFileCys;

    /**
     * The caller must pass the request already serialised as JSON, because onCreate reads it back
     * with Gson under the same extra key.
     */
    public static void startContentUI(Context context, String reqDoLeaseFileCys) {
        Intent intent = new Intent(context, LeaseEditApplyUploadNextCysActivity.class);
        intent.putExtra("reqDoLeaseFileCys", reqDoLeaseFileCys);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_apply_upload_next_cys_activity);
        initView();
        // Parsing happens after initView, so the pickers exist before the request is restored, and
        // an empty extra skips Gson entirely.
        String req = getIntent().getStringExtra("reqDoLeaseFileCys");
        if (!TextUtils.isEmpty(req)) {
            Gson dataGson = new Gson();
            reqDoLeaseFileCys = dataGson.fromJson(req, ReqDoLeaseCysFileEdit.class);
        }
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        // One transaction collects all nine picker fragments and is committed once at the end of
        // this method, so every add lands together.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragments = new ArrayList<>(4);
        // All six multi-image pickers share the ll_multi_content container and are stacked in the
        // order created here, each with a limit of six images.
        lufBankFlow = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "结算银行账户清单及近期银行流水", "请拍摄主要结算银行清单及近一年银行流水，最多6张", 6, true, true);
        lufEnterpriseCredit = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "企业征信报告", "请拍摄企业征信报告，最多6张", 6, true, true);
        lufLeaseDecision = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "租赁决议(定)书", "请拍摄租赁决议(定)书，最多6张", 6, true, true);
        lufCorporateAssetsCertificate = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "企业资产证明", "请拍摄企业资产证明，最多6张", 6, true, true);
        lufRentalContract = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "办公场所产权或房屋租赁合同", "请拍办公场所产权或房屋租赁合同，最多6张", 6, true, true);
        lufOtherInformation = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "其他资料", "请拍摄其他资料，最多6张", 6, true, true);
        btNext = findViewById(R.id.bt_next);
        btNext.setOnClickListener(this);

        // The three single-image pickers go into the separate ll_single_content container and are
        // not added to the fragments list, so onClick validates them on their own.
        ivAccountOpening = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "开户许可证", "", true, true, 6);
        ivLegalPersonUnreverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "法定代表人身份证正面", "", true, true, 1);
        ivLegalPersonReverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "法定代表人身份证反面", "", true, true, 6);
        fragmentTransaction.commit();

    }

    private LeaseSingleFileFragment ivAccountOpening;
    private LeaseSingleFileFragment ivLegalPersonUnreverseIdCard;
    private LeaseSingleFileFragment ivLegalPersonReverseIdCard;

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.bt_next) {
            // With no multi-image pickers registered, nothing is validated or submitted.
            if (fragments.isEmpty()) {
                return;
            }
            for (LeaseFileBaseFragment fb : fragments) {
                // The first picker whose checkParams fails stops the whole submit; setters already
                // applied on earlier pickers remain on the request object.
                if (!fb.checkParams()) {
                    return;
                }
                // 按 flag 找到对应的多图片段，取出其已选图片
                if (TextUtils.equals("" + fb.flag, "" + lufBankFlow.hashCode())) {
                    // A picker is matched when its flag and the fragment's hashCode are equal as
                    // strings, and the images stored under that flag become the request field.
                    LeaseMultiFileUI lufBankFlowSelectImageList = lufBankFlow.getSelectImageList();
                    reqDoLeaseFileCys.setFundFlow(lufBankFlowSelectImageList.images.get(fb.flag));
                }

                if (TextUtils.equals("" + fb.flag, "" + lufEnterpriseCredit.hashCode())) {
                    LeaseMultiFileUI lufBankFlowSelectImageList = lufEnterpriseCredit.getSelectImageList();
                    reqDoLeaseFileCys.setInvestationOfEnterprise(lufBankFlowSelectImageList.images.get(fb.flag));
                }

                if (TextUtils.equals("" + fb.flag, "" + lufLeaseDecision.hashCode())) {
                    LeaseMultiFileUI lufCreditReportSpouseSelectImageList = lufLeaseDecision.getSelectImageList();
                    reqDoLeaseFileCys.setRentDecision(lufCreditReportSpouseSelectImageList.images.get(fb.flag));
                }
                if (TextUtils.equals("" + fb.flag, "" + lufCorporateAssetsCertificate.hashCode())) {
                    LeaseMultiFileUI lufProofOfPropertySelectImageList = lufCorporateAssetsCertificate.getSelectImageList();
                    reqDoLeaseFileCys.setEnterpriseFund(lufProofOfPropertySelectImageList.images.get(fb.flag));
                }
                if (TextUtils.equals("" + fb.flag, "" + lufRentalContract.hashCode())) {
                    LeaseMultiFileUI lufRentalContractSelectImageList = lufRentalContract.getSelectImageList();
                    reqDoLeaseFileCys.setOfficeSpace(lufRentalContractSelectImageList.images.get(fb.flag));
                }
                if (TextUtils.equals("" + fb.flag, "" + lufOtherInformation.hashCode())) {
                    LeaseMultiFileUI lufOtherInformationSelectImageList = lufOtherInformation.getSelectImageList();
                    reqDoLeaseFileCys.setOtherInfo(lufOtherInformationSelectImageList.images.get(fb.flag));
                }

            }

            // Single pickers are checked one by one after the multi pickers, so a failure here
            // leaves the request partly filled and commitData is not reached.
            if (!ivAccountOpening.checkParams()) {
                return;
            }
            String ivAccountBookSpouseSelectImageUrl = ivAccountOpening.getSelectImageData();
            reqDoLeaseFileCys.setOpeningPermit(ivAccountBookSpouseSelectImageUrl);

            if (!ivLegalPersonUnreverseIdCard.checkParams()) {
                return;
            }
            String ivMarriageCertificateSelectImageUrl = ivLegalPersonUnreverseIdCard.getSelectImageData();
            reqDoLeaseFileCys.setLegalIdCardFront(ivMarriageCertificateSelectImageUrl);
            if (!ivLegalPersonReverseIdCard.checkParams()) {
                return;
            }
            String ivDeedSelectImageUrl = ivLegalPersonReverseIdCard.getSelectImageData();
            reqDoLeaseFileCys.setLegalIdCardCon(ivDeedSelectImageUrl);

            // Runs only once every multi and single picker has passed checkParams.
            getViewModel().commitData(reqDoLeaseFileCys);
        }
    }


    /**
     * Joins each file's image URL with a trailing comma, for example URLs a and b give "a,b,", and
     * returns an empty string for null or an empty list.
     */
    private String getImageListParam(List<EProcessFile> data) {
        String param = "";
        if (data == null) {
            return param;
        }
        if (data.isEmpty()) {
            return param;
        }
        for (EProcessFile bean : data) {
            param += bean.getImagUrl() + ",";
        }
        return param;
    }

    /**
     * Receives the success message from the view model through the LiveDataMatch annotation.
     */
    @LiveDataMatch
    public void onSuccess(String msg) {
        // The dialog cannot be dismissed by back or outside touch and shows only the OK button, so
        // the user must confirm.
        DialogBuilder dialogBuilder = new DialogBuilder().setGravity(Gravity.CENTER).setMessage(msg).setCancelable(false).setHideCancel(true)
                .setOKTextColor("确定", R.color.color_3c75ed).setOkListener((dialog, which) -> {

                    // The success event is posted before finish so that listeners learn of the
                    // upload while this screen is still closing.
                    RxBusEventManager.postEvent(new RxBusApplyFileSuccess(true));

                    finish();
                });
        showDialog(dialogBuilder);
    }
}
