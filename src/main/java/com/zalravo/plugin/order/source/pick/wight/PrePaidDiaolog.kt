/*
 * Shows freight prepayment details from a DelistPrePayStatus: the prepay ratio, an estimated
 * freight amount and the service fee. setData must run before the view binds. bindView reads bean
 * only once and keeps the layout's default texts when bean is null. freightType decides whether
 * the freight line is weight times unit price or the lump-sum carrier price.
 */
package com.zalravo.plugin.order.source.pick.wight

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.NumUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.pick.entity.DelistPrePayStatus
import java.math.BigDecimal

class PrePaidDiaolog : BaseDialog() {

    var mMoney: String = ""

    var mServerMoney: String = ""

    var mDistance: String = ""

    var bean: DelistPrePayStatus? = null


    fun setDistance(distance: String): PrePaidDiaolog {
        mDistance = distance;
        return this;
    }

    fun setMoney(money: String): PrePaidDiaolog {
        mMoney = money
        return this;
    }

    fun setServerMoney(serverMoney: String): PrePaidDiaolog {
        mServerMoney = serverMoney
        return this;
    }

    fun setData(bean: DelistPrePayStatus): PrePaidDiaolog {

        this.bean = bean
        return this;
    }

    override fun getDialogLayout(): Int {
        return R.layout.advance_payment_dialog
    }

    override fun getDialogTag(): String {
        return "PrePaidDiaolog"
    }

    override fun bindView(view: View, bundle: Bundle?) {
        val tvMoney = view.findViewById<TextView>(R.id.tv_money)
        val tvServiceMoney = view.findViewById<TextView>(R.id.tv_service_money)
        val tvOk = view.findViewById<TextView>(R.id.tv_ok)
        val advanceRateTv = view.findViewById<TextView>(R.id.advanceRateTv)
        tvOk.setOnClickListener {
            dismiss()
        }

        if (bean != null) {
            // preRatio is placed into HTML as an enlarged, highlighted number followed by a
            // percent sign. A null ratio is shown as "null".
            advanceRateTv.text =  Html.fromHtml("确认发货后将给您预付<font color =\"#fb9c27\" size= \'100px\'><big><big>"+bean?.preRatio+"</big></big></font>%运费！")

            var pbcarriermoney = 0.0
            var weight = 0.0
            var pbCarrierUnitMoney = 0.0
            // Each amount falls back to 0.0 when it is empty. Only weight is parsed inside try, so
            // an unparseable weight also stays 0.0.
            if (!TextUtils.isEmpty(bean?.pbCarrierMoney)) {
                pbcarriermoney = bean?.pbCarrierMoney!!.toDouble()

            }
            if (!TextUtils.isEmpty(bean?.weight)) {
                try {
                    weight = bean?.weight!!.toDouble()
                } catch (e: Exception) {
                }

            }
            if (!TextUtils.isEmpty(bean?.pbCarrierUnitMoney)) {
                pbCarrierUnitMoney = bean?.pbCarrierUnitMoney!!.toDouble()

            }
            val sPbcarriermoney = halfup(pbcarriermoney).toString()

            // freightType "1" means unit pricing: weight 2 and unit price 1.5 give 3.0, shown as
            // "约3.0元". Any other value shows pbCarrierMoney after halfup.
            if (TextUtils.equals(bean?.freightType, "1")) {//单价

                tvMoney.setText("运费金额：约" + getTwoDecimalNum(weight * pbCarrierUnitMoney).toString() + "元  单价")
            } else {
                tvMoney.setText("运费金额：约" + sPbcarriermoney + "元  包车价（不含税）")
            }
            // serviceMoney is shown as it arrives with no rounding, and a null value prints as
            // "null".
            tvServiceMoney.text = "运费预付服务费：约${bean?.serviceMoney}元" + "(以实际运距计算为准)"
        }
    }

    /**
     * Rounds to cents with Math.round, then passes the value to NumUtil.round at scale 2 to trim
     * the error from multiplying by 0.01. For example, 1234.567 becomes 123457 cents and then
     * about 1234.57.
     */
    fun halfup(d1: Double): Double {

        val x = Math.round(100 * d1).toDouble() * 0.01
        return NumUtil.round(x, 2, BigDecimal.ROUND_HALF_UP)
    }

    /**
     * BigDecimal.valueOf uses the double's decimal string, so 1.005 rounds to 1.01.
     */
    fun getTwoDecimalNum(num: Double): Double {
        return BigDecimal.valueOf(num).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() //四舍五入保留两位小数
    }

}
