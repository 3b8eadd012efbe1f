/*
 * Response carrying two task lists, dayTask and handTask, each starting empty.
 */
package com.zalravo.user.integral.req

import com.zalravo.comm.http.entity.ResultData

data class PageListIntegral<T>(
    var dayTask: ArrayList<T> = arrayListOf(),
    var handTask: ArrayList<T> = arrayListOf()
) : ResultData()
