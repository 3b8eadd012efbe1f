/*
 * Reply that holds the banner images; the list stays null until it is set.
 */
package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

/**
 * 轮播图列表
 */
class RspBanner : ResultData() {
    var bannerDataArr: List<RspBannerImage>? = null
}
