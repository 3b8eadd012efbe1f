/*
 * A vertical LinearLayout that inflates the registration time layout and, in setData, shows the
 * sign-up window on one line built by formatTenderTime from signStartTime and signEndTime.
 */
package com.zalravo.tender.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.tender.req.DataTenderDetail
import com.zalravo.tender.req.formatTenderTime
import com.obnovan.minials.R

class TenderDetailCRegistrationTime : LinearLayout {

    constructor(context: Context): super(context){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_c_registration_time,this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_c_registration_time,this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_c_registration_time,this)
    }

    fun setData(it: DataTenderDetail?) {
        // With a null detail both times are passed as null, and the displayed text is whatever
        // formatTenderTime returns for that case.
        findViewById<TextView>(R.id.tv_1).text = it.formatTenderTime(it?.signStartTime,it?.signEndTime)
    }

}
