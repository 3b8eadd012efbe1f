/*
 * Shows a tender's certification material text in a vertical layout and hides the whole section
 * when there is nothing to show; each constructor inflates the same layout before setData is used.
 */
package com.zalravo.tender.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.tender.req.DataTenderDetail
import com.obnovan.minials.R

class TenderDetailGCertificationMaterial : LinearLayout {

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_g_certification_material, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_g_certification_material, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        inflate(getContext(), R.layout.tender_detail_g_certification_material, this)
    }

    fun setData(detail: DataTenderDetail?) {
        // Visibility is true only for a non-empty string: a null detail, a null material or ""
        // hides the section, while a lone space still counts and shows it.
        ViewUtil.setVisible(this, detail?.certificationMaterial?.isNotEmpty() == true)
        findViewById<TextView>(R.id.tv_1).text = detail?.certificationMaterial ?: ""
    }
}
