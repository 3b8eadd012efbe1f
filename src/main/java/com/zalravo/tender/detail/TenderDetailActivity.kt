/*
 * Shows a tender notice's details and a single action button for its current stage. initData loads
 * the detail for the noticeCode extra, and the two RxBus events reload it after an apply or offer
 * succeeds. Each load lands in detailData, whose observer either hides everything on null or fills
 * every section and sets the button's label, enabled state and visibility. Tapping the button
 * routes by buttonType to the apply screen or to the offer screen with a round argument. The
 * introduction section's listener requests attachments, and a single file result opens in a web
 * view while a list result opens a pick menu.
 */
package com.zalravo.tender.detail

import android.Manifest
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calvidor.lib.event.RxBusEvent
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerFileWebviewActivity
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.widget.dialog.MenuDialogV1
import com.zalravo.tender.apply.TenderApplyActivity
import com.zalravo.tender.event.EventTenderApplySuccess
import com.zalravo.tender.event.EventTenderOfferSuccess
import com.zalravo.tender.offer.TenderOfferActivity
import com.zalravo.tender.req.DataTenderDetail
import com.zalravo.tender.req.NoticeFilesBeans
import com.obnovan.minials.R

import kotlinx.android.synthetic.main.tender_detail_activity.*

import kotlin.jvm.JvmStatic

open class TenderDetailActivity : BaseActivity<TenderDetailViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context?, noticeCode: String) {
            // A null context makes this call do nothing.
            context?.let {
                val intent = Intent(context, TenderDetailActivity::class.java)
                intent.putExtra("noticeCode", noticeCode)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.tender_detail_activity
    }

    override fun bindView(bundle: Bundle?) {
        viewModel?.detailData?.observe(this, Observer<DataTenderDetail?> { detail ->
            if (detail == null) {
                ViewUtil.setVisible(root_detail, false)
                ViewUtil.setVisible(btn_commit, false)
                return@Observer
            }


            ViewUtil.setVisible(root_detail, true)
            ViewUtil.setVisible(btn_commit, true)
            tv_title.text = detail.noticeName
            qualification_view.setData(detail)
            overview_view.setData(detail)
            registrant_time.setData(detail)
            quotes_time.setData(detail)
            evaluation_time.setData(detail)
            introduction.setData(detail)
            certification_material.setData(detail)
            vehicle.setData(detail)
            bond_money.setData(detail)
            contact.setData(detail)
            // buttonStatus "0" enables the button, "2" hides it, and any other value leaves it
            // visible but disabled, so "1" shows a greyed-out button.
            btn_commit.isEnabled = detail.buttonStatus == "0"
            ViewUtil.setVisible(btn_commit, detail.buttonStatus != "2")
            // An unknown buttonType falls back to the same label as type "1".
            btn_commit.text = when (detail.buttonType) {
                "1" -> "报名"
                "2" -> "第一轮报价"
                "3" -> "第二轮报价"
                "4" -> "第三轮报价"
                "5" -> "评标"
                "6" -> "查看评标结果"
                else -> "报名"
            }

        })

        viewModel?.noticeIntroductionFile?.observe(this, Observer<String> {
            if (it == null) return@Observer
            CarOwnerFileWebviewActivity.startContentUI(this@TenderDetailActivity, it, "附件")
        })

        viewModel?.noticeIntroductionFiles?.observe(this, Observer<List<NoticeFilesBeans>> {
            if (it == null) return@Observer

            // Each menu entry is labelled by its pictureUrl, and a click resolves that path to a
            // full URL with getUrlImage.
            MenuDialogV1.instance(it).setFlatMap { it.pictureUrl }
                    .setClick { noticeFilesBeans, _ ->
                        val img = HttpURLConfig.getUrlImage(noticeFilesBeans.pictureUrl)
                        // The check ignores case, so .png, .PNG, .jpg and .jpeg all open the
                        // in-app preview, and any other extension is loaded through the view
                        // model.
                        if (img.endsWith(".pnG", true)
                                || img.endsWith(".jpg", true)
                                || img.endsWith(".jpeg", true)) {
                            val image = EImage().apply {
                                netUrl = HttpURLConfig.getUrlImage(noticeFilesBeans.pictureUrl)
                            }
                            ImagePreviewActivity.start(this@TenderDetailActivity, listOf(image), 0)
                        } else {
                            // The file is loaded only after both storage permissions are granted,
                            // and the view model receives both the full URL and the raw
                            // pictureUrl.
                            val back = object : PermissionCallBack() {
                                override fun onHasPermission() {
                                    viewModel?.loadFile(img, noticeFilesBeans.pictureUrl)
                                }
                            }
                            PermissionUtil.checkPermissions(this@TenderDetailActivity,
                                    "请允许访问您的存储设备",
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                                    back)
                        }
                    }.show(this)
        })

        introduction.listener = {
            viewModel?.queryNoticeFiles()
        }

        btn_commit.setOnClickListener {
            viewModel?.detailData?.value?.let {
                // A click does nothing unless buttonStatus is "0", which matches the enabled state
                // the observer sets.
                if (it.buttonStatus != "0") return@let
                // Types "2" to "4" pass their own type as the round, "5" and "6" both pass "5",
                // and an unknown type does nothing.
                when (it.buttonType) {
                    "1" -> {
                        TenderApplyActivity.start(this@TenderDetailActivity, it.noticeCode, it.signUpId)
                    }
                    "2" -> {
                        TenderOfferActivity.start(this@TenderDetailActivity, it.noticeCode, "2")
                    }
                    "3" -> {
                        TenderOfferActivity.start(this@TenderDetailActivity, it.noticeCode, "3")
                    }
                    "4" -> {
                        TenderOfferActivity.start(this@TenderDetailActivity, it.noticeCode, "4")
                    }
                    "5", "6" -> {
                        TenderOfferActivity.start(this@TenderDetailActivity, it.noticeCode, "5")
                    }
                }
            }
        }
    }

    override fun initData() {
        // Reads the same noticeCode extra that start puts in, and all three loads use it.
        viewModel?.querySignUpDetail(intent.getStringExtra("noticeCode"))
    }

    @RxBusEvent(from = "")
    open fun onEventTenderApplySuccess(event: EventTenderApplySuccess) {
        viewModel?.querySignUpDetail(intent.getStringExtra("noticeCode"))
    }

    @RxBusEvent(from = "")
    open fun onEventTenderOfferSuccess(event: EventTenderOfferSuccess) {
        viewModel?.querySignUpDetail(intent.getStringExtra("noticeCode"))

    }


}
