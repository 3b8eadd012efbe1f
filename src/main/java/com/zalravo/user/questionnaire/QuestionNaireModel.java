/*
 * View model for the questionnaire list: it sends the given page request and raises the
 * "onQueryQuestionnaireListSuccess" event with the response's page data. On failure it raises the
 * same event name with no payload.
 */
package com.zalravo.user.questionnaire;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class QuestionNaireModel extends BaseViewModel {
    /**
     * 调查问卷列表查询
     *
     * @param reqQuestionNaire
     */
    public void queryQuestionnaireList(ReqQuestionNaire reqQuestionNaire) {
        execute(reqQuestionNaire, new IResult<BaseRsp<PageList<QusetionNaireBean>>>() {
            @Override
            public void onFail(HandleException e) {
                // Failure raises the success event name with no data, so the screen's list handler
                // runs for both outcomes.
                setValue("onQueryQuestionnaireListSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<QusetionNaireBean>> pageListBaseRsp) throws Exception {
                setValue("onQueryQuestionnaireListSuccess", pageListBaseRsp.getData());
            }
        });
    }
}
