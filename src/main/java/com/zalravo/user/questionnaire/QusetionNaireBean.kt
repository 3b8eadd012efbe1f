package com.zalravo.user.questionnaire

/**
 * One questionnaire of the list; questionId opens its survey page.
 */
class QusetionNaireBean {
    var questionId: String? = null
    var questionTitle: String? = null
    var endTime: String? = null// 截止时间
}
