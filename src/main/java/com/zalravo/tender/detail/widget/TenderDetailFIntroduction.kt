/*
 * Shows a tender's notice introduction in a vertical layout and forwards taps on one text view to
 * a callback the host assigns. Every constructor inflates and wires the same views, so setData can
 * be called after any of them.
 */
package com.zalravo.tender.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.tender.req.DataTenderDetail
import com.obnovan.minials.R

class TenderDetailFIntroduction : LinearLayout {

    /**
     * Defaults to a no-op, and the click lambdas read it at tap time, so a value assigned after
     * construction is the one used.
     */
    var listener: () -> Unit = {}

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_f_introduction, this)
        findViewById<TextView>(R.id.watch_detail).setOnClickListener { listener.invoke() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_f_introduction, this)
        findViewById<TextView>(R.id.watch_detail).setOnClickListener { listener.invoke() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_f_introduction, this)
        findViewById<TextView>(R.id.watch_detail).setOnClickListener { listener.invoke() }
    }

    fun setData(detail: DataTenderDetail?) {
        // A null detail or a null introduction clears the text to empty.
        findViewById<TextView>(R.id.tv_1).text = detail?.noticeIntroduction ?: ""
    }
}
