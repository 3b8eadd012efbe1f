package com.zalravo.comm.widget.pulltorefresh

/**
 * One page of a list as [SwipeRefreshMoreLayout] reads it: the rows and the paging counts.
 */
interface IPageList<E> {
    val rootArray: List<E>
    val nowPage: Int
    val totalSize: Int
    val totalPage: Int
}
