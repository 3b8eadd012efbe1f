/*
 * Shows a tender's bond money as one formatted text line in a vertical layout, inflated the same
 * way by each constructor.
 */
package com.zalravo.tender.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.tender.req.DataTenderDetail
import com.zalravo.tender.req.formatBondMoney
import com.obnovan.minials.R

class TenderDetailIBondMoney : LinearLayout {

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_i_bond_money, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_i_bond_money, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_i_bond_money, this)
    }

    fun setData(detail: DataTenderDetail?) {
        // formatBondMoney is called without a safe call, so it must accept a nullable receiver;
        // what a null detail displays is decided inside that function.
        findViewById<TextView>(R.id.tv_1).text = detail.formatBondMoney()
    }
}
