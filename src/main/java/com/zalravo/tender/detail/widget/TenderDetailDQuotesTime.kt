/*
 * A vertical LinearLayout that shows up to three quoting windows from a tender detail. setData
 * always fills the first row. The second and third rows are shown only when formatTenderTime
 * returns non-empty text for their start and end times.
 */
package com.zalravo.tender.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.tender.req.DataTenderDetail
import com.zalravo.tender.req.formatTenderTime
import com.obnovan.minials.R

class TenderDetailDQuotesTime : LinearLayout {

    constructor(context: Context): super(context){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_d_quotes_time,this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_d_quotes_time,this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        orientation = VERTICAL
        inflate(context, R.layout.tender_detail_d_quotes_time,this)
    }

    fun setData(it: DataTenderDetail?) {
        var fisrt = it.formatTenderTime(it?.firstExpectStartTime,it?.firstExpectEndTime)
        // The first row has no visibility check, so it stays shown even when its text is empty.
        findViewById<TextView>(R.id.tv_1).text = fisrt

        var second = it.formatTenderTime(it?.secondExpectStartTime,it?.secondExpectEndTime)
        // Visibility follows the formatted text. A window whose text is empty hides its whole row,
        // and that empty text is still written to the hidden view.
        ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_tv_2), second.isNotEmpty())
        findViewById<TextView>(R.id.tv_2).text = second

        var third = it.formatTenderTime(it?.thirdExpectStartTime,it?.thirdExpectEndTime)
        ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_tv_3), third.isNotEmpty())
        findViewById<TextView>(R.id.tv_3).text = third
    }

}
