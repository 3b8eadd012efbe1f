/*
 * Gson shape of a violation query reply; status "0" means success, and msg is shown otherwise.
 */
package com.zalravo.plugin.driver.peccancy.model

class JsonRecords {

    var result = Result()
    var status = ""
    var msg = ""

    class Result {
        var count = ""
        var totalprice = ""
        var totalscore = ""
        var list = emptyList<RViolation>()
    }
}
