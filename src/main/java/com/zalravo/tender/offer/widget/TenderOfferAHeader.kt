/*
 * Header view for a tender offer screen. Each constructor inflates the same layout into a vertical
 * LinearLayout and sets the image strip so it cannot be selected. setData then fills the title,
 * the current-node label and the image strip from one BiddingExpectDetailDto, looking each view up
 * by id on every call.
 */
package com.zalravo.tender.offer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.utils.imageselector.ImageSelectView
import com.zalravo.tender.req.BiddingExpectDetailDto
import com.obnovan.minials.R

class TenderOfferAHeader : LinearLayout {

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        inflate(context, R.layout.tender_offer_a_header, this)
        findViewById<ImageSelectView>(R.id.image_progress_2).setCanSelect(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        inflate(context, R.layout.tender_offer_a_header, this)
        findViewById<ImageSelectView>(R.id.image_progress_2).setCanSelect(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        inflate(context, R.layout.tender_offer_a_header, this)
        findViewById<ImageSelectView>(R.id.image_progress_2).setCanSelect(false)
    }

    fun setData(it: BiddingExpectDetailDto) {
        findViewById<TextView>(R.id.tv_title).text = it.noticeName
        // Node codes "1" to "3" map to the first, second and third quote rounds and "4" to bid
        // evaluation. Any other value, including the empty default, yields "", so the label shows
        // only its prefix.
        val jd = when (it.biddingExpecNode) {
            "1" -> "第一轮报价"
            "2" -> "第二轮报价"
            "3" -> "第三轮报价"
            "4" -> "评标"
            else -> ""
        }
        findViewById<TextView>(R.id.tv_dqjd_1).text = "当前节点：$jd"
        // A null list becomes an empty one. Each file becomes an EImage that keeps only its
        // fileUrl as a network URL.
        val bsups = it.bsupFBeanList?.map { EImage(netUrl = it.fileUrl) }?.toMutableList() ?: mutableListOf()
        findViewById<ImageSelectView>(R.id.image_progress_2).setImgList(ArrayList(bsups))
    }
}
