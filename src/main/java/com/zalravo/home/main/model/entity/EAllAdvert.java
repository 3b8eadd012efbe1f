/*
 * Read-only data for the start-up advert; HomeModel shows the advert dialog only when adPicture is
 * non-empty.
 */
package com.zalravo.home.main.model.entity;

import com.zalravo.comm.http.entity.ResultData;

public class EAllAdvert extends ResultData {

    public String getAdLink() {
        return adLink;
    }

    String adLink;
    String adPicture;
    String activityIdName;

    public String getAdPicture() {
        return adPicture;
    }

    public String getActivityIdName() {
        return activityIdName;
    }
}
