package com.zalravo.comm.http.entity

import com.zalravo.comm.widget.pulltorefresh.IPageList

/**
 * One page of a list reply: the rows and the paging counts.
 */
open class PageList<T> : ResultData(), IPageList<T> {
    override var rootArray: List<T> = emptyList()
    override var nowPage: Int = 0
    override var totalSize: Int = 0
    override var totalPage: Int = 0
    var pageSize: Int = 0
}

/**
 * A page with each row mapped by [block]; the paging counts and result code stay.
 */
fun <T, R> PageList<T>.mapWrapper(block: (T) -> R): PageList<R> {
    val page = PageList<R>()
    page.resultCode = resultCode
    page.resultMsg = resultMsg
    page.nowPage = nowPage
    page.totalSize = totalSize
    page.totalPage = totalPage
    page.pageSize = pageSize
    page.rootArray = rootArray.map(block)
    return page
}
