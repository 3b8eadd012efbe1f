/*
 * Collects a lessee's supporting documents for a lease application in six multi-image sections and
 * three single-image sections, each hosted by its own fragment. On start it rebuilds the request
 * object from the JSON passed in the launching Intent and, if a draft is cached under the key
 * cysCacheData, refills every section from it. Pressing next validates the sections in a fixed
 * order, copies each section's images into both the request and the draft, saves the draft as JSON
 * and hands the request to the view model. The view model's success message appears in a dialog
 * whose OK button broadcasts RxBusApplyFileSuccess and closes the screen.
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
import com.example.liblease.modle.LeaseApplyUploadNextCysModle;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ReqDoLeaseCysFile;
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

public class LeaseApplyUploadNextCysActivity extends AbstractLifecycleActivity<LeaseApplyUploadNextCysModle> implements View.OnClickListener {
	private AppToolber appToolber;
	/**
	 * Holds the multi-image fragments that onClick iterates for validation; the single-image
	 * fragments are not given this list at creation and are checked one by one instead.
	 */
	private List<LeaseFileBaseFragment> fragments;
	private LeaseMultiFileFragment lufBankFlow;//结算银行账户清单及近期银行流水
	private LeaseMultiFileFragment lufEnterpriseCredit;//企业征信报告
	private LeaseMultiFileFragment lufLeaseDecision;//租赁决议(定)书
	private LeaseMultiFileFragment lufCorporateAssetsCertificate;//企业资产证明
	private LeaseMultiFileFragment lufRentalContract;//办公场所产权或房屋租赁合同
	private LeaseMultiFileFragment lufOtherInformation;//其他资料
	private LeaseSingleFileFragment ivAccountOpening;//开户许可证
	private LeaseSingleFileFragment ivLegalPersonUnreverseIdCard;//法定代表人身份证正面
	private LeaseSingleFileFragment ivLegalPersonReverseIdCard;//法定代表人身份证反面
	private Button btNext;
	/**
	 * Parsed from the launch Intent's JSON; onClick sets its document fields before passing it to
	 * commitData.
	 */
	private ReqDoLeaseCysFile reqDoLeaseFileCys;
	/**
	 * Draft read from and written back to the cysCacheData cache entry; stays null when no draft
	 * was cached until the first next press creates one.
	 */
	private LeaseApplyUploadCysData leaseApplyUploadCysData;//缓存信息

	/**
	 * The caller passes the request already serialized as JSON, and onCreate parses it back with
	 * Gson under the same extra key.
	 */
	public static void startContentUI(Context context,String reqDoLeaseFileJson) {
		Intent intent = new Intent(context, LeaseApplyUploadNextCysActivity.class);
		intent.putExtra("reqDoLeaseFileCys",reqDoLeaseFileJson);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lease_apply_upload_next_cys_activity);
		// initView must run before initData, because initData writes into the fragment fields that
		// initView creates.
		initView();
		String reqDoLeaseFileJson = getIntent().getStringExtra("reqDoLeaseFileCys");
		// With a missing or empty extra, the request field stays null.
		if(!TextUtils.isEmpty(reqDoLeaseFileJson)){
			Gson dataGson = new Gson();
			reqDoLeaseFileCys = dataGson.fromJson(reqDoLeaseFileJson,ReqDoLeaseCysFile.class);
		}
		//加载缓存
		String leaseApplyUploadCysDataJson = AppCacheManager.getCache("cysCacheData",String.class,"");
		// The cache getter defaults to an empty string, so a missing entry skips parsing and
		// leaves the draft null.
		if(!TextUtils.isEmpty(leaseApplyUploadCysDataJson)){
			Gson dataGson = new Gson();
			leaseApplyUploadCysData = dataGson.fromJson(leaseApplyUploadCysDataJson,LeaseApplyUploadCysData.class);
		}
		initData();
	}

	private void initView() {
		appToolber = findViewById(R.id.appToolber);
		appToolber.setTitle("租车上传资料");
		// All nine fragments are added in this one transaction, which is committed at the end of
		// initView.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// 4 is only the initial capacity, not a limit; the ArrayList grows past it.
		fragments = new ArrayList<>(4);
		lufBankFlow = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "结算银行账户清单及近期银行流水", "请拍摄主要结算银行清单及近一年银行流水，最多6张",6,true, true);
		lufEnterpriseCredit = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "企业征信报告","请拍摄企业征信报告，最多6张",6,true, true);
		lufLeaseDecision = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "租赁决议(定)书","请拍摄租赁决议(定)书，最多6张",6,true, true);
		lufCorporateAssetsCertificate = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "企业资产证明","请拍摄企业资产证明，最多6张",6,true, true);
		lufRentalContract = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "办公场所产权或房屋租赁合同","请拍办公场所产权或房屋租赁合同，最多6张",6,true, true);
		// Same call as the five sections above except for its final argument, which is false here.
		lufOtherInformation = LeaseUtils.creatMultiFile(fragments, R.id.ll_multi_content, fragmentTransaction, "其他资料","请拍摄其他资料，最多6张",6,true, false);
		// The three single-image sections go into ll_single_content and, unlike the multi-image
		// ones, are not given the fragments list.
		ivAccountOpening = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "开户许可证","", true, true,6);
		ivLegalPersonUnreverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "法定代表人身份证正面","",true, true,6);
		ivLegalPersonReverseIdCard = LeaseUtils.creatSingleFile(R.id.ll_single_content, fragmentTransaction, "法定代表人身份证反面","", true, true,6);
		fragmentTransaction.commit();
		btNext = findViewById(R.id.bt_next);
		btNext.setOnClickListener(this);

	}

	/**
	 * 加载初始数据
	 */
	private void initData(){
		// Without a cached draft, every section keeps its empty initial state.
		if(leaseApplyUploadCysData == null){
			return;
		}
		// Each cached list or URL is restored into the section it was saved from in onClick, so
		// every getter here must pair with the setter used there.
		List<EProcessFile> lufBankFlowImageList = leaseApplyUploadCysData.getLufBankFlow();
		lufBankFlow.setImageList(lufBankFlowImageList);

		List<EProcessFile> lufEnterpriseCreditImageList = leaseApplyUploadCysData.getLufEnterpriseCredit();
		lufEnterpriseCredit.setImageList(lufEnterpriseCreditImageList);

		List<EProcessFile> lufLeaseDecisionImageList = leaseApplyUploadCysData.getLufLeaseDecision();
		lufLeaseDecision.setImageList(lufLeaseDecisionImageList);

		List<EProcessFile> lufCorporateAssetsCertificateImageList = leaseApplyUploadCysData.getLufCorporateAssetsCertificate();
		lufCorporateAssetsCertificate.setImageList(lufCorporateAssetsCertificateImageList);

		List<EProcessFile> lufRentalContractImageList = leaseApplyUploadCysData.getLufRentalContract();
		lufRentalContract.setImageList(lufRentalContractImageList);

		List<EProcessFile> lufOtherInformationImageList = leaseApplyUploadCysData.getLufOtherInformation();
		lufOtherInformation.setImageList(lufOtherInformationImageList);

		String ivAccountOpening = leaseApplyUploadCysData.getIvAccountOpening();
		this.ivAccountOpening.setImageUrl(ivAccountOpening);

		String ivLegalPersonUnreverseIdCard = leaseApplyUploadCysData.getIvLegalPersonUnreverseIdCard();
		this.ivLegalPersonUnreverseIdCard.setImageUrl(ivLegalPersonUnreverseIdCard);

		String ivLegalPersonReverseIdCard = leaseApplyUploadCysData.getIvLegalPersonReverseIdCard();
		this.ivLegalPersonReverseIdCard.setImageUrl(ivLegalPersonReverseIdCard);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.bt_next){
			if(leaseApplyUploadCysData == null){
				leaseApplyUploadCysData = new LeaseApplyUploadCysData();
			}
			// The draft object is created before this check, but when the list is empty nothing is
			// validated, cached or submitted.
			if(fragments.isEmpty()){
				return;
			}

			// Sections are checked in list order, and the first failing checkParams ends the
			// click; values already copied from earlier sections stay in the request and draft
			// objects, but the draft is not written to the cache.
			for(LeaseFileBaseFragment fb : fragments){
				if(!fb.checkParams()){
					return;
				}else{
					// A section is identified by comparing the string form of its flag with each
					// field's hashCode(), so data is copied only when a fragment's flag equals its
					// own hashCode; the same flag keys its entry in images.
					if(TextUtils.equals(""+fb.flag,""+lufBankFlow.hashCode())){//结算银行账户清单及近期银行流水
						LeaseMultiFileUI lufBankFlowSelectImageList = lufBankFlow.getSelectImageList();
						// images supplies the value sent in the request, while tempData is what
						// the draft keeps for refilling the section on a later visit.
						reqDoLeaseFileCys.setFundFlow(lufBankFlowSelectImageList.images.get(fb.flag));
						//缓存
						leaseApplyUploadCysData.setLufBankFlow(lufBankFlowSelectImageList.tempData);
					}
					if(TextUtils.equals(""+fb.flag,""+lufEnterpriseCredit.hashCode())){//企业征信报告
						// The value is read from lufEnterpriseCredit; the local's name is reused
						// from the bank-flow block above.
						LeaseMultiFileUI lufBankFlowSelectImageList = lufEnterpriseCredit.getSelectImageList();
						reqDoLeaseFileCys.setInvestationOfEnterprise(lufBankFlowSelectImageList.images.get(fb.flag));
						//缓存
						leaseApplyUploadCysData.setLufEnterpriseCredit(lufBankFlowSelectImageList.tempData);
					}

					if(TextUtils.equals(""+fb.flag,""+lufLeaseDecision.hashCode())){//租赁决议(定)书
						LeaseMultiFileUI lufLeaseDecisionSelectImageList = lufLeaseDecision.getSelectImageList();
						reqDoLeaseFileCys.setRentDecision(lufLeaseDecisionSelectImageList.images.get(fb.flag));
						//缓存
						leaseApplyUploadCysData.setLufLeaseDecision(lufLeaseDecisionSelectImageList.tempData);
					}

					if(TextUtils.equals(""+fb.flag,""+lufCorporateAssetsCertificate.hashCode())){//企业资产证明
						LeaseMultiFileUI lufCorporateAssetsCertificateSelectImageList = lufCorporateAssetsCertificate.getSelectImageList();
						reqDoLeaseFileCys.setEnterpriseFund(lufCorporateAssetsCertificateSelectImageList.images.get(fb.flag));
						//缓存
						leaseApplyUploadCysData.setLufCorporateAssetsCertificate(lufCorporateAssetsCertificateSelectImageList.tempData);
					}

					if(TextUtils.equals(""+fb.flag,""+lufRentalContract.hashCode())){//办公场所产权或房屋租赁合同
						LeaseMultiFileUI lufRentalContractSelectImageList = lufRentalContract.getSelectImageList();
						reqDoLeaseFileCys.setOfficeSpace(lufRentalContractSelectImageList.images.get(fb.flag));
						//缓存
						leaseApplyUploadCysData.setLufRentalContract(lufRentalContractSelectImageList.tempData);
					}

					if(TextUtils.equals(""+fb.flag,""+lufOtherInformation.hashCode())){//其他资料
						LeaseMultiFileUI lufOtherInformationSelectImageList = lufOtherInformation.getSelectImageList();
						reqDoLeaseFileCys.setOtherInfo(lufOtherInformationSelectImageList.images.get(fb.flag));
						//缓存
						leaseApplyUploadCysData.setLufOtherInformation(lufOtherInformationSelectImageList.tempData);
					}
				}
			}

			// Single-image sections are validated only after every multi-image section, in the
			// order account permit, ID front, ID back, and any failure ends the click.
			if(!ivAccountOpening.checkParams()){
				return;
			}else{
				// getSelectImageData returns one string, which goes both into the request and into
				// the draft.
				String openingPermitImageUrl = ivAccountOpening.getSelectImageData();
				reqDoLeaseFileCys.setOpeningPermit(openingPermitImageUrl);
				//缓存
				leaseApplyUploadCysData.setIvAccountOpening(openingPermitImageUrl);
			}

			if(!ivLegalPersonUnreverseIdCard.checkParams()){
				return;
			}else{
				String legalIdCardFrontImageUrl = ivLegalPersonUnreverseIdCard.getSelectImageData();
				reqDoLeaseFileCys.setLegalIdCardFront(legalIdCardFrontImageUrl);
				//缓存
				leaseApplyUploadCysData.setIvLegalPersonUnreverseIdCard(legalIdCardFrontImageUrl);
			}

			if(!ivLegalPersonReverseIdCard.checkParams()){
				return;
			}else{
				String legalIdCardBackImageUrl = ivLegalPersonReverseIdCard.getSelectImageData();
				reqDoLeaseFileCys.setLegalIdCardCon(legalIdCardBackImageUrl);
				//缓存
				leaseApplyUploadCysData.setIvLegalPersonReverseIdCard(legalIdCardBackImageUrl);
			}
			//缓存数据到本地
			AppCacheManager.putCache("cysCacheData",LeaseUtils.creatJson(leaseApplyUploadCysData));

			// commitData receives the same request object that onCreate parsed and this method
			// filled.
			getViewModel().commitData(reqDoLeaseFileCys);
		}
	}

	/**
	 * Joins the image URLs of data, each followed by a comma, so two files with URLs a and b give
	 * "a,b,"; null or empty input gives the empty string.
	 */
	private String getImageListParam(List<EProcessFile> data){
		String param = "";
		if(data == null){
			return param;
		}

		if(data.isEmpty()){
			return param;
		}

		for(EProcessFile bean : data){
			param = param+bean.getImagUrl()+",";
		}
		return param;
	}

	@LiveDataMatch
	public void onSuccess(String msg) {
		// The dialog cannot be cancelled and hides its cancel button, so OK is the only way to
		// close it, and its listener posts the success event and then finishes this activity.
		DialogBuilder dialogBuilder = new DialogBuilder()
				.setGravity(Gravity.CENTER)
				.setMessage(msg)
				.setCancelable(false)
				.setHideCancel(true)
				.setOKTextColor("确定",R.color.color_3c75ed)
				.setOkListener((dialog, which) -> {
					RxBusEventManager.postEvent(new RxBusApplyFileSuccess(true));
					finish();
				});
		showDialog(dialogBuilder);
	}
}
