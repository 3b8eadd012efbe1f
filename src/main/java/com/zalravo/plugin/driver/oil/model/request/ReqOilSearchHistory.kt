/*
 * A BaseDriverRequest whose only field picks the operation; its result is typed as
 * RspOilSearchHistory.
 */
package com.zalravo.plugin.driver.oil.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.driver.BaseDriverRequest

/**
 * 油站搜索历史：type 1 查询，2 清空
 */
class ReqOilSearchHistory : BaseDriverRequest<BaseRsp<RspOilSearchHistory>>("oilcard-app/oilcard/operateSearchHistory") {
    var type: Int = 1
}
