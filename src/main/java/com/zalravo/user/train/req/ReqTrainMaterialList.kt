/*
 * Asks for one page of safety training materials, with the page number and size as fields.
 */
package com.zalravo.user.train.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.train.bean.SecurityCheckTrainBean

/**
 * One page of the member's safety training materials.
 */
class ReqTrainMaterialList :
    BaseNewRequest<BaseRsp<PageList<SecurityCheckTrainBean>>>("mms-app/train/queryTrainMaterialList") {
    /**
     * Defaults of 1 and 10 mean a request sent unchanged asks for page 1 of size 10.
     */
    var currentPage: Int = 1
    var pageSize: Int = 10
}
