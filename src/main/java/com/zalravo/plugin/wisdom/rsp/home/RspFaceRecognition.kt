/*
 * Mutable ResultData response carrying an ID-card number and name, two image paths and a
 * comparison score, all defaulting to empty strings.
 */
package com.zalravo.plugin.wisdom.rsp.home

import com.zalravo.comm.http.entity.ResultData

class RspFaceRecognition : ResultData() {

    //身份证号码
    var idCardNo: String ="";
    //身份证姓名
    var idCardName: String ="";
    //高清照图片路径
    var bestImageUrl: String ="";

    //现场照图片路径
    var envImageUrl: String ="";

    //比对分数
    var delta: String ="";
}
