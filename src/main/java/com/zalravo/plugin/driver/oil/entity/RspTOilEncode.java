package com.zalravo.plugin.driver.oil.entity;

import android.graphics.Bitmap;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 申请加油二维码的结果：data 为加密的二维码内容，解密后生成 bitmap
 */
public class RspTOilEncode extends ResultData {

    String data;

    /**
     * Made on the phone from data; never sent or parsed.
     */
    transient Bitmap bitmap;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
