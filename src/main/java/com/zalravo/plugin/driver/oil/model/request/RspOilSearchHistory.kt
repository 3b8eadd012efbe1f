/*
 * Response data holding the list of previous search strings.
 */
package com.zalravo.plugin.driver.oil.model.request

import com.zalravo.comm.http.entity.ResultData

class RspOilSearchHistory : ResultData(){
    var historyRecordList: List<String> = emptyList()     //历史搜索记录
}
