package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * The banners of the main page, in order.
 */
data class RspBannerData(var bannerDataArr: List<RspBannerImageData> = emptyList()) : ResultData()
