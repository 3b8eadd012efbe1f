package com.zalravo.plugin.driver.maintenance.req

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.widget.pulltorefresh.IPageList

/**
 * Wraps a flat list as an IPageList so paging widgets can consume it. Every paging counter reports
 * 0, so the whole list stands as one unnumbered page.
 */
data class MaintenancePageList<E>(
    var code: String = "",
    var msg: String = "",
    var data: List<E>
) : ResultData(), IPageList<E> {
    override val rootArray: List<E>
        get() = data
    override val nowPage: Int
        get() = 0
    override val totalSize: Int
        get() = 0
    override val totalPage: Int
        get() = 0
}
