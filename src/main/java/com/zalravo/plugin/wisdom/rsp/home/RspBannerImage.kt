/*
 * One banner image, given as a local resource id that defaults to zero.
 */
package com.zalravo.plugin.wisdom.rsp.home

/**
 * 一张轮播图：本地图片资源
 */
class RspBannerImage {
    var resId: Int = 0
}
