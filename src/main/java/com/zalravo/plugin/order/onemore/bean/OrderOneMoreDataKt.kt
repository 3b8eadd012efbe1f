/*
 * Turns the repeat-order filters into paged request objects for two kinds of request. Only the
 * standard request copies the current longitude and latitude; the large-order request sets no
 * coordinates. Both read only the first origin address. Both flatten every destination into a JSON
 * list of province, city and district names. Missing names and empty lists become empty strings.
 */
@file:JvmName("OrderOneMoreDataKt")

package com.zalravo.plugin.order.onemore.bean

import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.order.onemore.req.ReqOnceMoreHugeOrderPage
import com.zalravo.plugin.order.onemore.req.ReqOnceMoreOrderPage
import com.zalravo.plugin.order.source.bean.req.DeliverAddress

/**
 * Builds a new request on each call, so calling it with successive page numbers gives requests
 * that differ only in the page.
 */
fun OrderOneMoreData.toReqOnceMoreOrderPage(page: Int): ReqOnceMoreOrderPage {
    return ReqOnceMoreOrderPage().apply {
        this.currentLng = this@toReqOnceMoreOrderPage.currentLng
        this.currentLat = this@toReqOnceMoreOrderPage.currentLat
        this.orderId = this@toReqOnceMoreOrderPage.orderId
        this.nowPage = page
        this.cargoName = this@toReqOnceMoreOrderPage.cargoName
        // With no origin, all three origin fields are empty strings; otherwise only element 0 is
        // read and any further origins are ignored.
        if (this@toReqOnceMoreOrderPage.startAddress.isEmpty()) {
            despatchprovinceSelect = ""
            despatchcitySelect = ""
            despatchdisSelect = ""
        } else {
            this@toReqOnceMoreOrderPage.startAddress[0].apply {
                // A null level falls back to an empty string, so a province-only address sends the
                // province name plus two empty strings.
                despatchprovinceSelect = pro?.areaName ?: ""
                despatchcitySelect = city?.areaName ?: ""
                despatchdisSelect = area?.areaName ?: ""
            }
        }
        if (this@toReqOnceMoreOrderPage.endAddress.isEmpty()) {
            multiDeliverAddressList = ""
        } else {
            // "全国" (nationwide) as a destination means no destination filter
            var isAll = false
            // isAll is set if any destination is "全国", even when the others are specific regions.
            val json = this@toReqOnceMoreOrderPage.endAddress.map {
                if (it.pro?.areaName == "全国") isAll = true
                DeliverAddress(
                        it.pro?.areaName ?: "",
                        it.city?.areaName ?: "",
                        it.area?.areaName ?: ""
                )
            }
            // Example: destinations [Guangdong/Shenzhen, 全国] send an empty string, while
            // [Guangdong/Shenzhen] alone sends the JSON of one DeliverAddress.
            this.multiDeliverAddressList = if (isAll) "" else JsonUtil.toJson(json)
        }
        this.presetFlag = this@toReqOnceMoreOrderPage.presetFlag
    }

}

/**
 * Same mapping as toReqOnceMoreOrderPage, except that currentLng and currentLat are not copied.
 */
fun OrderOneMoreData.toReqOnceMoreHugeOrderPage(page: Int): ReqOnceMoreHugeOrderPage {
    return ReqOnceMoreHugeOrderPage().apply {
        this.orderId = this@toReqOnceMoreHugeOrderPage.orderId
        this.nowPage = page
        this.cargoName = this@toReqOnceMoreHugeOrderPage.cargoName
        if (this@toReqOnceMoreHugeOrderPage.startAddress.isEmpty()) {
            despatchprovinceSelect = ""
            despatchcitySelect = ""
            despatchdisSelect = ""
        } else {
            this@toReqOnceMoreHugeOrderPage.startAddress[0].apply {
                despatchprovinceSelect = pro?.areaName ?: ""
                despatchcitySelect = city?.areaName ?: ""
                despatchdisSelect = area?.areaName ?: ""
            }
        }
        if (this@toReqOnceMoreHugeOrderPage.endAddress.isEmpty()) {
            multiDeliverAddressList = ""
        } else {
            // "全国" (nationwide) as a destination means no destination filter
            var isAll = false
            val json = this@toReqOnceMoreHugeOrderPage.endAddress.map {
                if (it.pro?.areaName == "全国") isAll = true
                DeliverAddress(
                        it.pro?.areaName ?: "",
                        it.city?.areaName ?: "",
                        it.area?.areaName ?: ""
                )
            }
            // Same rule as the standard request: one "全国" entry clears the whole destination list
            // to an empty string.
            this.multiDeliverAddressList = if (isAll) "" else JsonUtil.toJson(json)
        }
        this.presetFlag = this@toReqOnceMoreHugeOrderPage.presetFlag
    }

}
