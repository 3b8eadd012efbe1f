/*
 * Data holder with four String fields, all defaulting to empty strings.
 */
package com.zalravo.plugin.order.source.list.req

data class RspQueryPrefectureItem(var id: String = "", var prefectureName: String = "", var prefectureLogo: String = "", var unDealSize: String = "")
