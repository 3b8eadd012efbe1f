package com.zalravo.user.integral.req

/**
 * Row kinds of the points task list; type is the adapter view type.
 */
enum class ItemType(val type: Int) {
    HEADER(1),
    HAND_TASK(2),
    DAY_TASK(3)
}
