/*
 * Binds each CarOwnerBean to a list row: the name, the mobile passed through
 * Mobileutils.hideMobile joined to the plate number, a round head image and an optional tip. It
 * also shows or hides the release and agree/reject button areas from the bean's flags. Clicks on
 * the three buttons are registered as child clicks, so the owning list's item-child listener
 * handles them.
 */
package com.zalravo.user.carownerlist

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.Mobileutils
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.user.carownerlist.bean.CarOwnerBean
import com.obnovan.minials.R

class CarOwnerListAdapter() : BaseQuickAdapter<CarOwnerBean, BaseViewHolder>(R.layout.carowner_list_item) {

    var fromTag: String? = ""

    constructor(fromTag:String?):this(){
        this.fromTag = fromTag
    }

    override fun convert(helper: BaseViewHolder?, item: CarOwnerBean) {
        // Registered child clicks reach the adapter's OnItemChildClickListener, which tells the
        // buttons apart by view id.
        helper?.addOnClickListener(R.id.tv_relieve)//解除
        helper?.addOnClickListener(com.example.liblease.R.id.tv_agree)//同意
        helper?.addOnClickListener(com.example.liblease.R.id.tv_reject)//拒绝
        val rlRelieve = helper?.getView<RelativeLayout>(R.id.rl_relieve)

        if(item.showReleaseBtn){
            rlRelieve?.visibility = View.VISIBLE
        }else{
            rlRelieve?.visibility = View.GONE
        }

        // setGone(id, true) makes the view visible, so the agree/reject area shows only when both
        // flags are true and is gone in every other case.
        if(item.showAgreeBtn && item.showRejectBtn){
            helper?.setGone(R.id.rl_agree_reject,true)
        }else{
            helper?.setGone(R.id.rl_agree_reject,false)
        }

        helper?.setText(com.zalravo.comm.R.id.tv_name, item.carrierBossName)
        val mobile = item.carrierBossMobile
        helper?.setText(R.id.phone_platnumber, Mobileutils.hideMobile(mobile) + "/" + item.plateNumber)
        val tip = item.tip
        // When tip is null or empty, the text view is not written at all.
        if (!TextUtils.isEmpty(tip)) {
            helper?.setText(R.id.tv_examine, tip)
        }
        ImgUtil.loadUrl(helper?.getView<ImageView>(R.id.iv_head) as ImageView, HttpURLConfig.getUrlImage(item.headUrl), Options.creator().setCircle(true)
                .setError(com.example.liblease.R.drawable.car_icon)
                .setPlaceholder(com.example.liblease.R.drawable.car_icon)
        );
    }
}
