package com.zalravo.user.evaluate.bean

/**
 * One finished order of the evaluation list; carrierHaveEvaluate "0" not evaluated yet, "1" done.
 */
class EvaluationBean {
    var orderId: String? = null
    var despatchCity: String? = null
    var deliverCity: String? = null
    var plateNumbers: String? = null
    var allCargoName: String? = null
    var type: String? = null// 价格类型
    var money: String? = null
    var carrierHaveEvaluate: String? = null
}
