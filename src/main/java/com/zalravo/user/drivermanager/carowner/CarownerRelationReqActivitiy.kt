/*
 * Shows a pending carrier boss relation request, lets the user open contract pages, and sends an
 * agree or reject answer. One of the companion start methods opens it with either informId plus
 * businessId or a relationId. initData reads those extras and asks the view model for the
 * requester's details, which arrive in onQueryRelationUserInfo. Clicks either open web pages or
 * build a request, and its kind depends on whether relationId is empty. Results come back through
 * the methods marked @LiveDataMatch, and success returns RESULT_OK and closes the screen.
 */
package com.zalravo.user.drivermanager.carowner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.user.carownerlist.req.ReqHandleCarrierBossRelation
import com.zalravo.user.carownerregister.bean.ContractBean
import com.zalravo.user.carownerregister.req.ReqContractDetail
import com.zalravo.user.drivermanager.carowner.bean.RelationUserInfo
import com.zalravo.user.drivermanager.carowner.model.DriverManagerModel
import com.zalravo.user.drivermanager.carowner.req.ReqHandleInform
import com.zalravo.user.drivermanager.carowner.req.ReqRelationUserInfo
import com.obnovan.minials.R

class CarownerRelationReqActivitiy : BaseActivity<DriverManagerModel>(), View.OnClickListener {

    companion object {

        /**
         * Puts no relationId extra, so relationId is null after initData and both answer buttons
         * take the inform path.
         */
        @JvmStatic
        fun start(activitiy: Activity, informId: String, businessId: String, requestCode: Int) {
            val intent = Intent(activitiy, CarownerRelationReqActivitiy::class.java)
            intent.putExtra("informId", informId)
            intent.putExtra("businessId", businessId)
            activitiy.startActivityForResult(intent, requestCode)
        }

        /**
         * relationId may be null; TextUtils.isEmpty treats that like "", so the answer then goes
         * the inform path with null informId and businessId.
         */
        @JvmStatic
        fun start(fragment: Fragment, relationId: String?, requestCode: Int) {
            val intent = Intent(fragment.context, CarownerRelationReqActivitiy::class.java)
            intent.putExtra("relationId", relationId)
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(fragment: Fragment, informId: String, businessId: String, requestCode: Int) {
            val intent = Intent(fragment.context, CarownerRelationReqActivitiy::class.java)
            intent.putExtra("informId", informId)
            intent.putExtra("businessId", businessId)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Each view is looked up by findViewById on first access and the result is cached for later
     * calls.
     */
    val etName by lazy {
        findViewById<InputViewEdit>(R.id.et_name)
    }

    val etMobile by lazy {
        findViewById<InputViewEdit>(R.id.et_mobile)
    }

    val radioCar by lazy {
        findViewById<CheckBox>(R.id.radioCar)
    }

    val radioCarBg by lazy {
        findViewById<CheckBox>(R.id.radioCarBg)
    }

    val contractNeed by lazy {
        findViewById<TextView>(R.id.contract_need)
    }

    val tvContactDetails by lazy {
        findViewById<TextView>(R.id.tv_contact_details)
    }

    val tvRejectRelation by lazy {
        findViewById<TextView>(R.id.tv_reject_relation)
    }

    val tvAgreeRelation by lazy {
        findViewById<TextView>(R.id.tv_agree_relation)
    }


    /**
     * These start as "" but initData overwrites them with getStringExtra, which gives null for an
     * extra the chosen start method did not put.
     */
    var informId: String? = "";
    var businessId: String? = ""
    /**
     * Filled only when the user info reply arrives; a contract detail click before that sends ""
     * as bossIdCardNo.
     */
    var memberIdCard: String? = ""
    var relationId: String? = ""

    override fun bindView(savedInstanceState: Bundle?) {
        contractNeed.setOnClickListener(this)
        tvContactDetails.setOnClickListener(this)
        tvRejectRelation.setOnClickListener(this)
        tvAgreeRelation.setOnClickListener(this)
    }

    override fun initData() {

        informId = intent.getStringExtra("informId")
        businessId = intent.getStringExtra("businessId")
        relationId = intent.getStringExtra("relationId")

        // Both IDs go in one request; depending on the start method one of them is null.
        ReqRelationUserInfo().apply {
            this.informId = this@CarownerRelationReqActivitiy.informId
            this.relationId = this@CarownerRelationReqActivitiy.relationId
        }.let {
            viewModel?.queryRelationUserInfo(it)
        }

    }

    @LiveDataMatch
    fun onQueryRelationUserInfo(relationUserInfo: RelationUserInfo) {
        etName.content = relationUserInfo?.memberName
        etMobile.content = relationUserInfo?.mobile
        // Kept so the contract detail request can send the requester's ID card number, which no
        // view displays.
        memberIdCard = relationUserInfo?.memberIdCard
    }

    override fun getLayout(): Int {
        return R.layout.carowner_relation_req_activity;
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.contract_need -> {
                // Opens a fixed contract notice page under the configured web base URL; no request
                // goes through the view model.
                X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl() + "mms-app/contract/contractNotice")
            }
            R.id.tv_contact_details -> {
                ReqContractDetail().apply {
                    type = "3"
                    // Takes the name as currently shown in etName, which may differ from the
                    // server value if the field was edited.
                    bossName = etName.content
                    bossIdCardNo = memberIdCard
                }.let {
                    viewModel?.getContractDetail(it)
                }
            }
            // Without a relationId the request is handled as an inform, otherwise as a boss relation
            R.id.tv_reject_relation -> {
                // Example: started with informId "a" and businessId "b", relationId is null, so
                // reject sends an inform request with dealState "2".
                if (TextUtils.isEmpty(relationId)) queryHandleIfnorm("2") else queryHandleCarrierBossRelation(false)
            }
            R.id.tv_agree_relation -> {
                if (TextUtils.isEmpty(relationId)) queryHandleIfnorm("1") else queryHandleCarrierBossRelation(true)
            }
        }
    }

    @LiveDataMatch
    fun OnContractDetailSuccess(data: ContractBean) {
        val bossIdCardNo = data.bossIdCardNo
        val bossName = data.bossName
        val carrierIdCardNo = data.carrierIdCardNo
        val carrierName = data.carrierName

        // Boss fields go out as cbIdCardNo and cbName, carrier fields under their own names;
        // Kotlin string concatenation writes any null value as the text "null".
        X5WebActivity.startContentUI(this, HttpURLConfig.getWebUrl() + "mms-app/contract/cteContract?carrierName=" + carrierName + "&carrierIdCardNo=" + carrierIdCardNo + "&cbIdCardNo=" + bossIdCardNo + "&cbName=" + bossName)
    }

    /**
     * dealState is "1" for agree and "2" for reject, as passed by onClick.
     */
    fun queryHandleIfnorm(dealState: String) {
        // Both boxes must be ticked before agreeing is sent; otherwise only a dialog is shown and
        // no request is made. Rejecting needs neither box.
        if(dealState == "1" && !radioCar.isChecked){
            val msg = "不同意生成电子合同，将和车队老板不能形成雇佣关系， 请确认是否勾选《同意生成电子合同》！"
            showDialogToast(msg)
        }else if(dealState == "1" && !radioCarBg.isChecked){
            val msg = "不同意勾选合同须知，将和车队老板不能形成雇佣关系， 请确认是否勾选《合同须知》！"
            showDialogToast(msg)
        }else{
            ReqHandleInform().apply {
                this.businessId = this@CarownerRelationReqActivitiy.businessId
                this.informId = this@CarownerRelationReqActivitiy.informId
                this.dealState = dealState
                // When agreeing radioCar is checked, so checkedCYR is "1"; when rejecting it follows the box.
                checkedCYR = if (radioCar.isChecked) "1" else "0"
            }.let {
                viewModel?.getHandleInform(it)
            }
        }
    }

    /**
     * Makes the same two checkbox checks as queryHandleIfnorm, but sends only relationId and the
     * answer as the Boolean agree.
     */
    fun queryHandleCarrierBossRelation(dealState: Boolean) {
        if(dealState && !radioCar.isChecked){
            val msg = "不同意生成电子合同，将和车队老板不能形成雇佣关系， 请确认是否勾选《同意生成电子合同》！"
            showDialogToast(msg)
        }else if(dealState && !radioCarBg.isChecked){
            val msg = "不同意勾选合同须知，将和车队老板不能形成雇佣关系， 请确认是否勾选《合同须知》！"
            showDialogToast(msg)
        }else{
            ReqHandleCarrierBossRelation().apply {
                this.relationId = this@CarownerRelationReqActivitiy.relationId
                this.agree = dealState
                // When agreeing radioCar is checked, so checkedCYR is "1"; when rejecting it follows the box.
                checkedCYR = if (radioCar.isChecked) "1" else "0"
            }.let {
                viewModel?.handleCarrierBossRelation(it)
            }
        }
    }

    @LiveDataMatch
    fun onHandleCarrierBossRelationSuccess() {
        // RESULT_OK tells the caller that started this screen for a result that the answer was
        // accepted.
        setResult(Activity.RESULT_OK)
        finish()
    }

    @LiveDataMatch
    fun OnHandleInformFaile(msg: String) {
        showDialogToast(msg)
    }

    @LiveDataMatch
    fun OnHandleInformSuccess() {
        // Ends the inform path the same way the relation path ends: with RESULT_OK, then finish.
        setResult(Activity.RESULT_OK)
        finish()
    }

}
