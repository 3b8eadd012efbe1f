/*
 * Shows a dialog-style screen explaining a settlement-method restriction and offers three actions.
 * onCreate inflates the layout, builds the message from two strings with only the first one
 * tinted, and wires all three views to the shared onClick. The left button dials a fixed number,
 * the right one returns RESULT_OK with a "booleanDelete" flag, and the close icon just finishes.
 */
package com.zalravo.plugin.wisdom.bank

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.modle.bank.WisdomCheckBankMoneyModle

open class WisdomCustomerPhoneActivity : AbstractLifecycleActivity<WisdomCheckBankMoneyModle>(), View.OnClickListener {

    /**
     * Views are looked up lazily on first access, so none of them may be touched before
     * setContentView runs in onCreate.
     */
    private val tv_left by lazy {
        findViewById<TextView>(R.id.tv_left)
    }
    private val ivClose by lazy {
        findViewById<ImageView>(R.id.ivClose)
    }
    private val tv_right by lazy {
        findViewById<TextView>(R.id.tv_right)
    }
    private val tv_content by lazy {
        findViewById<TextView>(R.id.tv_content)
    }

    companion object {
        @JvmStatic
        fun start(activity: FragmentActivity, resultCode: Int) {
            val intent = Intent(activity, WisdomCustomerPhoneActivity::class.java)
            activity.startActivityForResult(intent, resultCode)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wisdom_customer_phone_activity)
        val sp = SpannableString("收货后的运单不支持更换结算方式，")
        // The span runs from 0 to sp.length, so it covers only the first string;
        // INCLUSIVE_EXCLUSIVE keeps text appended after it, such as sp1, uncoloured.
        sp.setSpan(ForegroundColorSpan(Color.parseColor("#ff602e")), 0, sp.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val sp1 = SpannableString("如需更换银行卡，请联系客服处理")
        val sb = SpannableStringBuilder()
        sb.append(sp)
        sb.append(sp1)
        tv_content.text = sb
        initListener()

    }

    private fun initListener() {
        tv_left.setOnClickListener(this)
        tv_right.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_left -> {
                PhoneUtil.callPhone(this,"0000-00000000")
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                finish()
            }
            R.id.tv_right -> {
                // The flag is written into the intent that launched this activity, and that same
                // intent is handed back as the result data.
                intent.putExtra("booleanDelete", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            R.id.ivClose ->{
                finish()
            }
        }
    }

}
