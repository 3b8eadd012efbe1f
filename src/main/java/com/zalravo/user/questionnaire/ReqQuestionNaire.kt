package com.zalravo.user.questionnaire

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * One page of the questionnaires open to the member.
 */
class ReqQuestionNaire :
    BaseNewRequest<BaseRsp<PageList<QusetionNaireBean>>>("mms-app/question/queryQuestionnaireList") {
    var nowPage: String? = null
    var pageSize: String? = null
}
