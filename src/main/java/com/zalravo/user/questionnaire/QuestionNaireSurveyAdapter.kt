package com.zalravo.user.questionnaire

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnovan.minials.R

/**
 * One questionnaire a row: its title and until when it can be answered.
 */
class QuestionNaireSurveyAdapter :
    BaseQuickAdapter<QusetionNaireBean, BaseViewHolder>(R.layout.user_questionnaire_item) {

    override fun convert(helper: BaseViewHolder, item: QusetionNaireBean) {
        helper.setText(R.id.tv_title, item.questionTitle)
            .setText(R.id.tv_time, "截止时间：${item.endTime ?: ""}")
    }
}
