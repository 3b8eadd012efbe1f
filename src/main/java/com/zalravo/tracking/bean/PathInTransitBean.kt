/*
 * Plain holder for one in-transit path entry: an address text paired with a time text.
 */
package com.zalravo.tracking.bean

data class PathInTransitBean(var address: String = "",
                             var time: String = "")
