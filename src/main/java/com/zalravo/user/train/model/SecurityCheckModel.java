/*
 * Loads one page of training material and reports it through the view model's setValue channel
 * under the key queryTrainListSuccess. A request error, a response whose success flag is false and
 * a successful response all post that same key, and only the last one carries data.
 */
package com.zalravo.user.train.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.user.train.bean.SecurityCheckTrainBean;
import com.zalravo.user.train.req.ReqTrainMaterialList;

public class SecurityCheckModel extends BaseViewModel {

    public void queryTrainMaterialList(ReqTrainMaterialList req) {
        execute(req, new IResult<BaseRsp<PageList<SecurityCheckTrainBean>>>() {
            @Override
            public void onFail(HandleException error) {
                showDialogToast(error.getMessage());
                // The key is posted with no payload, so observers must tell errors apart by the
                // missing data.
                setValue("queryTrainListSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<SecurityCheckTrainBean>> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("queryTrainListSuccess", rsp.getData());
                } else {
                    setValue("queryTrainListSuccess");
                }
            }
        });
    }

}
