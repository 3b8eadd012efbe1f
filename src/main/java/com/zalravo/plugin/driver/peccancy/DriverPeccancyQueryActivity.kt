/*
 * Implements a screen for querying a driver's traffic violations: the user picks a plate type,
 * builds a plate number through a plate keyboard dialog, and types frame and engine numbers.
 * initData pre-fills these fields from the last query, stored in AppCacheManager as RViolationUI
 * JSON. The commit button is enabled only while both the frame and engine fields hold text.
 * Pressing it runs check(), writes the entered values back to the cache, and opens
 * DriverPeccancyResultActivity with them.
 */
package com.zalravo.plugin.driver.peccancy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.AppCacheManager
import com.zalravo.certificate.widget.CertificateView
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.dialog.NormalInfoDialog
import com.zalravo.comm.widget.dialog.PlateNumberDialog
import com.zalravo.comm.widget.inputv2.InputViewCheckV2
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.peccancy.model.DriverPeccancyQueryModel
import com.zalravo.plugin.driver.peccancy.model.RViolationUI
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * 查询车主违章
 */
class DriverPeccancyQueryActivity : BaseActivity<DriverPeccancyQueryModel>() {

    companion object {

        /**
         * 车主违章缓存Key
         */
        private const val SP_DRIVER_SEARCH_DRIVER_PECCANCY = "sp_driver_search_driver_peccancy"
        /**
         * Starts the screen with no extras; any pre-filled values come from the cache read in
         * initData, not from the intent.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DriverPeccancyQueryActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Views are looked up lazily on first access, so they resolve only after the layout from
     * getLayout has been set; bindView and initData are the first to touch them.
     */
    private val checkType by lazy { findViewById<InputViewCheckV2>(R.id.check_type) }

    private val chooseCarNum by lazy { findViewById<InputViewClick>(R.id.choose_car_num) }

    private val inputFrameNum by lazy { findViewById<InputViewEdit>(R.id.input_frame_number) }//车架号

    private val inputEngineNum by lazy { findViewById<InputViewEdit>(R.id.input_engine_number) }//发动机
    private val btnCommit by lazy { findViewById<TextView>(R.id.btn_commit) }

    /**
     * Plate being typed in the dialog. A pick on the province page replaces it, and each later
     * pick appends one character.
     */
    private var carNumStr = ""

    override fun getLayout() = R.layout.driver_peccancy_query_activity

    private val checkViewListener = object : InputViewCheckV2.Listener {
        // Accepts every check click regardless of which option is chosen.
        override fun onClickCheck(viewId: Int, view: InputViewCheckV2, check: Int, radioStr: String): Boolean {
            return true
        }

        override fun onClickTitleRight(viewId: Int, view: InputViewCheckV2) {
            super.onClickTitleRight(viewId, view)
            NormalInfoDialog()
                    .setTitle("车牌类型")
                    .setContentView(R.layout.driver_peccancy_dialog_content_car_info)
                    .show(this@DriverPeccancyQueryActivity)
        }
    }

    private val chooseViewListener = object : InputViewClick.Listener() {
        override fun onClick(viewId: Int, view: InputViewClick, content: String) {
            val builds = ArrayList<PlateNumberDialog.Build<String>>()
            val palteProvinceData = PlateNumberDialog.Build.getPalteProvinceData()
            builds.add(palteProvinceData)
            builds.add(PlateNumberDialog.Build.getPalteLetterData())
            PlateNumberDialog(this@DriverPeccancyQueryActivity, false)
                    .setData(builds)
                    .setISelect(object : PlateNumberDialog.ISelect<String> {
                        override fun onItemSelect(dialog: PlateNumberDialog, build: PlateNumberDialog.Build<String>,
                                                  v: View, t: String, position: Int) {
                            // builds[0] is the province page. Choosing there restarts the plate
                            // with that single character and switches the dialog to the letter
                            // page. Choosing a province and then "A" gives length 2. Choosing five
                            // more characters reaches length 7.
                            if (build == builds[0]) {
                                carNumStr = t
                                dialog.changeData<String>(builds[1])
                            } else {
                                carNumStr += t
                            }
                            val size = carNumStr.length
                            chooseCarNum.setContent(carNumStr)
                            dialog.setShowTitleText(carNumStr)
                            when (size) {
                                2 -> {
                                    // At length 2, carNumStr is exactly the province plus the
                                    // first letter, and that prefix is passed to the view model.
                                    viewModel?.handIsSupportLookBigCar(carNumStr.substring(0, 2))
                                }
                                7 -> {
                                    // Seven characters is treated as a complete plate, matching
                                    // the length rule in check(), so the dialog closes itself.
                                    dialog.dismiss()
                                }
                            }

                        }

                        override fun onDelte(dialog: PlateNumberDialog, build: PlateNumberDialog.Build<String>) {
                            // Removes the last character. When the plate becomes empty, the dialog
                            // goes back to the province page so the next pick starts a new plate.
                            if (!TextUtils.isEmpty(carNumStr)) {
                                carNumStr = carNumStr.substring(0, carNumStr.length - 1)
                            }
                            if (TextUtils.isEmpty(carNumStr)) {
                                dialog.changeData<String>(builds[0])
                                dialog.showToast("")
                            }
                            // The field and the dialog title are refreshed after every delete,
                            // including when nothing was left to delete.
                            chooseCarNum.setContent(carNumStr)
                            dialog.setShowTitleText(carNumStr)
                        }
                    })
                    .show()
        }
    }

    private val inputFrameNumListener = object : InputViewEdit.Listener() {

        override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {

        }

        override fun onClickTitleRight(viewId: Int, view: InputViewEdit) {
            super.onClickTitleRight(viewId, view)
            NormalInfoDialog()
                    .setTitle("车架号位置")
                    .setContentView(CertificateView(this@DriverPeccancyQueryActivity)
                            .setImageResourceId(R.drawable.driver_peccancy_query_frame)
                            .hideErrorSample())
                    .show(this@DriverPeccancyQueryActivity)
        }
    }

    private val inputEngineNumListener = object : InputViewEdit.Listener() {

        override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {

        }

        override fun onClickTitleRight(viewId: Int, view: InputViewEdit) {
            super.onClickTitleRight(viewId, view)
            NormalInfoDialog()
                    .setTitle("发动机号位置")
                    .setContentView(CertificateView(this@DriverPeccancyQueryActivity)
                            .setImageResourceId(R.drawable.driver_peccancy_query_frame)
                            .hideErrorSample())
                    .show(this@DriverPeccancyQueryActivity)
        }
    }

    override fun bindView(bundle: Bundle?) {
        checkType.listener = checkViewListener
        chooseCarNum.listener = chooseViewListener
        inputFrameNum.listener = inputFrameNumListener
        inputEngineNum.listener = inputEngineNumListener
        // Limits both fields to ASCII digits and Latin letters, so typed characters outside this
        // set are rejected by the key listener.
        val DIGITS = "0123456789abcdefghijgklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        inputFrameNum.editText.keyListener = DigitsKeyListener.getInstance(DIGITS)
        inputEngineNum.editText.keyListener = DigitsKeyListener.getInstance(DIGITS)
        initBtn()
    }


    override fun initData() {
        // Returns early and leaves the default field values when nothing is cached, the cached
        // string is empty, or the JSON cannot be converted to RViolationUI.
        val cache = AppCacheManager.getCache(SP_DRIVER_SEARCH_DRIVER_PECCANCY, String::class.java)
        if (null == cache || cache.isEmpty()) return
        val jsonObject = JsonUtil.toJsonObject(cache, RViolationUI::class.java) ?: return
        // Only "01" and "02" change the plate type selector; any other cached lstype leaves it at
        // its default.
        when {
            "02" == jsonObject.lstype -> checkType.check = 2
            "01" == jsonObject.lstype -> checkType.check = 1
        }
        chooseCarNum.setContent(jsonObject.palte)
        inputFrameNum.setContent(jsonObject.carCode)
        inputEngineNum.setContent(jsonObject.carEngineCode)
    }

    override fun onSingleClick(v: View) {
        when (v.id) {
            R.id.btn_commit -> {
                if (!check()) return
                val data = RViolationUI()
                // Mirrors the mapping in initData: check value 1 is stored as "01", and every
                // other value is stored as "02".
                data.lstype = if (1 == checkType.check) "01" else "02"
                data.palte = chooseCarNum.getContent()
                data.carCode = inputFrameNum.getContent()
                data.carEngineCode = inputEngineNum.getContent()
                // Saved before navigating, so the next time this screen opens it is pre-filled
                // with this query.
                AppCacheManager.putCache(SP_DRIVER_SEARCH_DRIVER_PECCANCY, JsonUtil.toJson(data), true)
                DriverPeccancyResultActivity.start(this, data)
            }
        }
    }

    private fun initBtn() {
        // combineLatest emits once both streams have emitted. RxTextView.textChanges emits the
        // current text on subscription, so the button state is set immediately and then updated on
        // every edit. The plate is not part of this condition, which is why check() validates it
        // separately.
        val disposable = Observable.combineLatest(
                RxTextView.textChanges(inputFrameNum.editText),
                RxTextView.textChanges(inputEngineNum.editText), BiFunction { inputFrameNum, inputEngineNum -> (inputFrameNum!!.length > 0) && (inputEngineNum!!.length > 0) }).subscribe { bool -> btnCommit.isEnabled = bool }
        // The subscription is handed to the base class through putDisposable rather than being
        // kept here.
        putDisposable(disposable)
        // Registers the button so its clicks reach onSingleClick.
        bindClickEvent(btnCommit)
    }

    /**
     * Runs the checks in order: plate empty, plate shorter than 7 characters, frame empty, engine
     * empty. Only the first failure is shown as a toast. For example, a 6-character plate with
     * both other fields filled shows the "incomplete plate" message and returns false.
     */
    private fun check(): Boolean {
        if (chooseCarNum.getContent().isEmpty()) {
            showToast("车牌号不能为空!")
            return false
        }
        if (chooseCarNum.getContent().length < 7) {
            showToast("车牌号不完整!")
            return false
        }
        if (inputFrameNum.getContent().isEmpty()) {
            showToast("车架号不能为空!")
            return false
        }
        if (inputEngineNum.getContent().isEmpty()) {
            showToast("发动机不能为空!")
            return false
        }
        return true
    }
}
