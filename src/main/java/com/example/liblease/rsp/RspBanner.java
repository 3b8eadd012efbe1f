/*
 * Holds a banner's image name and link as two Strings on top of ResultData, with plain getters and
 * setters and no Parcelable support.
 */
package com.example.liblease.rsp;

import com.zalravo.comm.http.entity.ResultData;

public class RspBanner extends ResultData {

    private String bannerImgNm;
    private String bannerLink;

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
