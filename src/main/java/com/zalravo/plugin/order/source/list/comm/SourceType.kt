package com.zalravo.plugin.order.source.list.comm

/**
 * Only 货源历史记录 changes how a row tap is handled.
 */
enum class SourceType {

    /** 货源广场 */
    货源广场,

    /** 货源广场搜索 */
    货源广场搜索,

    /**再来一单*/
    再来一单,

    /**回程货源*/
    回程货源,

    /** 货源回程更多 */
    回程货源更多,

    /** 任务奖励*/
    任务奖励,

    /**单货主货源*/
    单货主货源,

    /**热门对流路线**/
    热门对流路线,

    /** 货主更多货源 */
    货主更多货源,

    /**货源历史记录**/
    货源历史记录
}
