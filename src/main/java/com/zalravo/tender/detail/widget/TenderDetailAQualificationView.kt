/*
 * A vertical LinearLayout that inflates the qualification layout into itself and, through setData,
 * fills its four text rows from a tender detail using the detail's format extension functions.
 */
package com.zalravo.tender.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.tender.req.DataTenderDetail
import com.zalravo.tender.req.formatRegisteredCapital
import com.zalravo.tender.req.formatRegistrationPeriod
import com.zalravo.tender.req.formatNumberOfOwnVehicles
import com.obnovan.minials.R

class TenderDetailAQualificationView : LinearLayout {

    constructor(context: Context): super(context){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_a_qualification_view,this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_a_qualification_view,this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_a_qualification_view,this)
    }

    /**
     * Accepts null. The first three rows pass a possibly null detail to the nullable-receiver
     * format functions.
     */
    fun setData(it: DataTenderDetail?) {
        findViewById<TextView>(R.id.tv_1).text = it.formatRegisteredCapital()
        findViewById<TextView>(R.id.tv_2).text = it.formatRegistrationPeriod()
        findViewById<TextView>(R.id.tv_3).text = it.formatNumberOfOwnVehicles()
        // The percent sign is always appended, so a missing detail or rate shows "%" and a rate of
        // 6 shows "6%".
        findViewById<TextView>(R.id.tv_4).text = "${it?.invoiceRate?:""}%"
    }

}
