/*
 * Generic reply that holds the banner items of a screen as one list of any element type.
 */
package com.example.liblease.rsp;

import com.zalravo.comm.http.entity.ResultData;
import java.util.List;

/**
 * The banners of a screen.
 */
public class BannerPageList<T> extends ResultData {

    private List<T> bannerDataArr;

    public List<T> getBannerDataArr() {
        return bannerDataArr;
    }
}
