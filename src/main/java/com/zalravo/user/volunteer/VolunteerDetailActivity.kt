/*
 * Shows a volunteer's record and lets the user join, edit, or cancel. initData asks the view model
 * for the detail, and onVolunteerDetail stores it in rspVolunteerDetail and picks add or modify
 * mode. The radio listeners and the area picker write straight into that same object. Save and
 * modify validate it and then hand it to the view model. Each success callback shows a toast and
 * closes the screen. Until the detail arrives the object is null, so every edit is silently
 * skipped and checkData fails.
 */
package com.zalravo.user.volunteer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.inputv2.InputViewCheckV2
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.user.volunteer.model.VolunteerDetailModel
import com.zalravo.user.volunteer.req.RspVolunteerDetail
import com.zalravo.user.volunteer.req.formatCodeList
import com.obnovan.minials.R

class VolunteerDetailActivity : BaseActivity<VolunteerDetailModel>() {

    private val btnSave: View by lazy { findViewById(R.id.btn_save) }
    private val btnCancel: View by lazy { findViewById(R.id.btn_cancel) }
    private val btnModify: View by lazy { findViewById(R.id.btn_modify) }

    private val viewModify: View by lazy { findViewById(R.id.view_modify) }

    private val inputUserName: InputViewClick by lazy { findViewById(R.id.input_username) }
    private val inputIdCard: InputViewClick by lazy { findViewById(R.id.input_idcard) }
    private val inputMobilePhone: InputViewClick by lazy { findViewById(R.id.input_mobilephone) }
    private val inputPoliticalFace: InputViewCheckV2 by lazy { findViewById(R.id.input_politicalface) }
    private val inputVeteran: InputViewCheckV2 by lazy { findViewById(R.id.input_veteran) }
    private val inputAreaList by lazy { findViewById<InputViewClick>(R.id.input_arealist) }

    /**
     * Null until onVolunteerDetail receives data. All user edits mutate this one instance, and
     * that instance is what volunteerSave and volunteerModify receive.
     */
    private var rspVolunteerDetail: RspVolunteerDetail? = null

    override fun getLayout(): Int = R.layout.volunteer_detail_activity

    override fun bindView(bundle: Bundle?) {
        inputPoliticalFace.setListener(object : InputViewCheckV2.Listener {
            override fun onClickCheck(viewId: Int, view: InputViewCheckV2, check: Int, radioStr: String): Boolean {
                // Radio index 1 maps to code "0" and index 2 maps to "1". Any other index leaves
                // the field unchanged. refreshViewData applies the reverse mapping.
                when (check) {
                    1 -> rspVolunteerDetail?.politicalFaceType = "0"
                    2 -> rspVolunteerDetail?.politicalFaceType = "1"
                }
                return true
            }
        })
        inputVeteran.setListener(object : InputViewCheckV2.Listener {
            override fun onClickCheck(viewId: Int, view: InputViewCheckV2, check: Int, radioStr: String): Boolean {
                when (check) {
                    1 -> rspVolunteerDetail?.veteran = "0"
                    2 -> rspVolunteerDetail?.veteran = "1"
                }
                return true
            }
        })
        inputAreaList.setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                // Passes the currently selected codes plus the full area list. The picked codes
                // come back through onActivityResult under REQ_AREA_LIST_CODE.
                VolunteerAreaListActivity.start(this@VolunteerDetailActivity,
                        rspVolunteerDetail?.areaCodeList,
                        rspVolunteerDetail?.allDriveAreaList,
                        REQ_AREA_LIST_CODE)
            }
        })
        // Shown only in add mode, because initAdd makes btnSave visible and hides viewModify.
        btnSave.setOnClickListener {
            if (checkData()) {
                viewModel?.volunteerSave(rspVolunteerDetail)
            }
        }
        btnCancel.setOnClickListener {
            // Nothing is sent when the dialog opens. volunteerCancel runs only after the user
            // presses the OK button.
            showDialog(DialogBuilder()
                    .setTitle("提示")
                    .setMessage("是否取消成为应急物流志愿者？")
                    .setOKTextListener("确定") { dialog, noName ->
                        dialog.dismiss()
                        viewModel?.volunteerCancel()
                    })
        }
        // Lives in the viewModify group, so it is reachable only after initModify.
        btnModify.setOnClickListener {
            if (checkData()) {
                viewModel?.volunteerModify(rspVolunteerDetail)
            }
        }
    }

    /**
     * Only the two radio codes are checked; the area selection is not. For example, if veteran is
     * null or "", the second toast appears and the method returns false. A null rspVolunteerDetail
     * also fails the first check.
     */
    private fun checkData(): Boolean {
        var isVerify = !rspVolunteerDetail?.politicalFaceType.isNullOrEmpty()
        if (!isVerify) {
            showToast("请选择政治身份!")
            return false
        }
        isVerify = !rspVolunteerDetail?.veteran.isNullOrEmpty()
        if (!isVerify) {
            showToast("请选择是否退伍军人!")
            return false
        }
        return true
    }

    override fun initData() {
        viewModel?.volunteerDetail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the result code and the request code must match. If the picker is backed out of,
        // the earlier areaCodeList is kept.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_AREA_LIST_CODE) {
            val areaCodeList = VolunteerAreaListActivity.obtain(data)
            rspVolunteerDetail?.areaCodeList = areaCodeList
            // Re-renders the text from the newly stored codes rather than from the returned
            // intent, so the field and the model stay in sync.
            inputAreaList.content = rspVolunteerDetail?.allDriveAreaList.formatCodeList(rspVolunteerDetail?.areaCodeList)
        }
    }

    private fun initAdd(data: RspVolunteerDetail) {
        refreshViewData(data)
        ViewUtil.setVisible(btnSave, true)
        ViewUtil.setVisible(viewModify, false)
    }

    private fun initModify(data: RspVolunteerDetail) {
        refreshViewData(data)
        ViewUtil.setVisible(btnSave, false)
        ViewUtil.setVisible(viewModify, true)
    }

    /**
     * Maps code "0" to radio index 1 and "1" to index 2. Any other value, including null, maps to
     * index 3, which the listeners above never translate back into a code.
     */
    private fun refreshViewData(data: RspVolunteerDetail) {
        inputUserName.content = data.userName
        inputIdCard.content = data.idCard
        inputMobilePhone.content = data.mobilePhone
        data.politicalFaceType.let {
            when (it) {
                "0" -> inputPoliticalFace.setCheck(1)
                "1" -> inputPoliticalFace.setCheck(2)
                else -> inputPoliticalFace.setCheck(3)
            }
        }
        data.veteran.let {
            when (it) {
                "0" -> inputVeteran.setCheck(1)
                "1" -> inputVeteran.setCheck(2)
                else -> inputVeteran.setCheck(3)
            }
        }
        inputAreaList.content = data.allDriveAreaList.formatCodeList(data.areaCodeList)
    }

    @LiveDataMatch
    fun onVolunteerDetail(data: RspVolunteerDetail?) {
        // A null response is ignored, so any previously loaded record and mode stay as they were.
        data?.let {
            rspVolunteerDetail = data
            // Only the exact string "1" selects modify mode; null or any other value falls into
            // add mode.
            if ("1" == data.volunteer) {
                initModify(data)
            } else {
                initAdd(data)
            }
        }
    }

    @LiveDataMatch
    fun onVolunteerSave() {
        // Invoked when the view model reports a successful save; the screen closes immediately
        // after the toast.
        showToast("欢迎成为应急物流预备队成员!")
        finish()
    }

    @LiveDataMatch
    fun onVolunteerModify() {
        showToast("信息修改成功!")
        finish()
    }

    @LiveDataMatch
    fun onVolunteerCancel() {
        showToast("取消成功!")
        finish()
    }

    companion object {

        /**
         * Identifies the area-picker result in onActivityResult.
         */
        private const val REQ_AREA_LIST_CODE = 33

        @JvmStatic
        fun start(context: Context?) {
            // A null context makes this a no-op, because of the safe call.
            context?.startActivity(Intent(context, VolunteerDetailActivity::class.java))
        }
    }
}
