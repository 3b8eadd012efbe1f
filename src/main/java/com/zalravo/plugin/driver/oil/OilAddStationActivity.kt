/*
 * Collects a new fuel station's name, address and optional phone number, and submits them through
 * OilAddModel. onCreate caps the name and address fields at 100 characters and gives the phone
 * field a phone keyboard. The commit button then checks the inputs in order and stops at the first
 * empty required one. When the model reports the tagged success, onAddSuccess opens the success
 * screen and closes this one.
 */
package com.zalravo.plugin.driver.oil

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.widget.TextView

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.model.OilAddModel
import com.zalravo.plugin.driver.oil.model.request.ReqAddOilStation

class OilAddStationActivity : AbstractLifecycleActivity<OilAddModel>() {

    /**
     * These views are looked up lazily, so nothing may touch them before setContentView has run in
     * onCreate.
     */
    private val input_oil_name: InputViewEdit by lazy {
        findViewById<InputViewEdit>(R.id.input_oil_name)
    }

    private val input_oil_address: InputViewEdit by lazy {
        findViewById<InputViewEdit>(R.id.input_oil_address)
    }

    private val input_oil_phone: InputViewEdit by lazy {
        findViewById<InputViewEdit>(R.id.input_oil_phone)
    }

    private val tv_commit: TextView by lazy {
        findViewById<TextView>(R.id.tv_commit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.driver_oil_add_activity)

        input_oil_name.editText.filters = arrayOf(
            InputFilter.LengthFilter(100)
        )

        input_oil_address.editText.filters = arrayOf(
            InputFilter.LengthFilter(100)
        )

        // The phone field only gets a keyboard type; it has no length filter.
        input_oil_phone.editText.inputType = InputType.TYPE_CLASS_PHONE

        tv_commit.setOnClickListener {

            val reqAddOilStation = ReqAddOilStation()

            val oilName = input_oil_name.content.toString().trim()
            // The value is trimmed first, so input made only of spaces counts as empty and blocks
            // the submit.
            if (TextUtils.isEmpty(oilName)) {
                showDialogToast("请输入油站名称")
                return@setOnClickListener
            }
            reqAddOilStation.stationName = oilName

            val oilAddress = input_oil_address.content.toString().trim()
            if (TextUtils.isEmpty(oilAddress)) {
                showDialogToast("请输入油站地址")
                return@setOnClickListener
            }
            reqAddOilStation.stationSpace = oilAddress

            val oilPhone = input_oil_phone.content.toString().trim()
            // An empty phone leaves stationMobile unset on the request, rather than sending a
            // blank string.
            if (!TextUtils.isEmpty(oilPhone)) {
                reqAddOilStation.stationMobile = oilPhone
            }

            // With a null viewModel the click builds the request but sends nothing.
            viewModel?.addOilStation(reqAddOilStation)
        }

    }

    @LiveDataMatch(tag = "添加油站成功")
    fun onAddSuccess() {
        // Finishing after the start takes this form off the back stack, so pressing back from the
        // success screen skips it.
        OilAddStationSuccessActivity.startContentUI(this)
        finish()
    }

    companion object {
        fun startContentUI(context: Context) {
            context.startActivity(Intent(context, OilAddStationActivity::class.java))
        }
    }
}
