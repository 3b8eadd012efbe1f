/*
 * Sublet success screen that shows a description built from two fixed texts with the passed string
 * highlighted between them. Both the toolbar's left button and the hardware back key post the same
 * "转租成功返回" event on RxBusEventManager and then finish, so either exit sends the same notice.
 */
package com.zalravo.certificate.vehiclemanage.carowner.sublease

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.KeyEvent
import android.widget.TextView

import com.calvidor.lib.event.RxBusEventManager
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.certificate.R
import com.zalravo.comm.widget.AppToolber

class CarOwnerSubletSuccessActivity : AbstractLifecycleActivity<BaseViewModel>() {
    companion object {
        @JvmStatic
        fun start(
            context: Context,
            //手机号
            str: String,
        ) {
            // The "str" key must match the one read in onCreate.
            val starter = Intent(context, CarOwnerSubletSuccessActivity::class.java)
                .putExtra("str", str)
            context.startActivity(starter)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.carowner_sublet_success_activity)
        val toolber = findViewById<AppToolber>(R.id.appToolber)
        toolber.tvLeft.setOnClickListener {
            RxBusEventManager.postEvent("转租成功返回")
            finish()
        }

        val str = intent.getStringExtra("str")


        val tvDes = findViewById<TextView>(R.id.tv_des)
        val hint = "车辆已转租到车老板"
        val str2 = "名下，如果对方正常结算运费，需要上传证明材料"
        val sb=SpannableStringBuilder(hint)

        val spannableString = SpannableString(str)
        // The span covers the passed text from 0 to its full length, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps it from spreading onto the text appended after it.
        spannableString.setSpan(
            BackgroundColorSpan(Color.parseColor("#e2ebff")),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val span2 = SpannableString(str2)
        // The final order is hint, then the highlighted str, then str2.
        sb.append(spannableString).append(span2)
        tvDes.text =sb
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            RxBusEventManager.postEvent("转租成功返回")
            finish()
            // Returning true consumes the back key, so super.onKeyDown never runs its own back
            // handling.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
