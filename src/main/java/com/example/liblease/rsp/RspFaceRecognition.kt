/*
 * Face-verification result fields, each a mutable string defaulting to empty, added to ResultData.
 */
package com.example.liblease.rsp

import com.zalravo.comm.http.entity.ResultData

class RspFaceRecognition: ResultData(){

        var idCardNo:String=""
        var idCardName:String=""
        var bestImageUrl:String=""
        var envImageUrl:String=""

        var delta:String=""

}
