/*
 * Plain holder for a local banner entry; both fields start as empty strings rather than null.
 */
package com.zalravo.home.main.model.rsp;

/**
 * 本地图片
 *
 */
public class RspBannerImageData {
    /**
     * 图片名称
     */
    private String bannerImgNm = "";
    /**
     * 跳转地址
     */
    private String bannerLink = "";

    public String getBannerImgNm() {
        return bannerImgNm;
    }

    public void setBannerImgNm(String bannerImgNm) {
        this.bannerImgNm = bannerImgNm;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }
}
