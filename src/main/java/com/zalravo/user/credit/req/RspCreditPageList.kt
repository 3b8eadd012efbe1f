/*
 * A page of records that also carries the user's credit statistics, each held as a string that
 * defaults to empty.
 */
package com.zalravo.user.credit.req

import com.zalravo.comm.http.entity.PageList

/**
 * 数据分页
 */
class RspCreditPageList<E>: PageList<E>() {
    var keep_promise_rate = ""         //履约率
    var driver_breach_cnt_1m =""         //近1月司机违约次数
    var delist_num_1m = ""               //近1月货源被抢后删除次数
    var succ_order_cnt_12m = ""          //近12月运单完成量
}
