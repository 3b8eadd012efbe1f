package com.zalravo.user.train.bean

/**
 * One safety training material: haveTrain "0" not done yet, "1" done.
 */
class SecurityCheckTrainBean {
    var tsId: String? = null
    var title: String? = null
    var validityPeriodStr: String? = null
    var haveTrain: String? = null
}
