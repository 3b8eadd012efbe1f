/*
 * View model for an order's breach applications that sends each request through the base execute
 * or the file server and reports results to the view as named setValue events. Each event key is
 * paired with one outcome: "onPageSuccess", "onCheckAddSuccess", "onBreachUserNameSuccess",
 * "onFileSuccess"/"onFileFailure" and "onaddViolateSuccess". Server rejections show their message
 * as a toast, a dialog toast or a dialog instead of firing an event, except in queryPage. Upload
 * subscriptions are handed to the base model through putDisposable.
 */
package com.zalravo.plugin.order.violate.model;

import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AWisdomServer;
import com.zalravo.plugin.order.violate.entity.EBreachUserName;
import com.zalravo.plugin.order.violate.req.ReqAddBreach;
import com.zalravo.plugin.order.violate.req.ReqCheckAddBreachApply;
import com.zalravo.plugin.order.violate.req.ReqQueryAllBreachApply;
import com.zalravo.plugin.order.violate.req.ReqQueryBreachUserName;
import com.zalravo.plugin.order.violate.req.RspBreachApplyItem;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class OrderViolateListModel extends BaseViewModel {
    public void queryPage(int nowPage, String orderId) {
        // The page size is fixed at 10, and nowPage and orderId are passed through unchanged.
        execute(new ReqQueryAllBreachApply(nowPage, 10, orderId), new IResult<BaseRsp<PageList<RspBreachApplyItem>>>() {
            @Override
            public void onFail(HandleException e) {
                showToast(e.getMsg());
                // The same event key fires with no payload on failure, so the observer gets
                // "onPageSuccess" for every outcome and must handle missing page data.
                setValue("onPageSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<RspBreachApplyItem>> pageListBaseRsp) throws Exception {
                // A response can arrive yet report success() false; the payload is then ignored
                // and the payload-less event is sent, as in onFail.
                if (pageListBaseRsp.success()) {
                    setValue("onPageSuccess", pageListBaseRsp.getData());
                } else {
                    showToast(pageListBaseRsp.getMsg());
                    setValue("onPageSuccess");
                }
            }
        });
    }

    /**
     * 校验是否可以进行违约申请处理
     *
     * @param orderId 订单id
     */
    public void checkAddBreachApply(String orderId) {
        // Only a success callback is supplied, so the view proceeds only when "onCheckAddSuccess"
        // arrives. A rejected check shows the server message in a dialog toast and emits nothing.
        execute(true, new ReqCheckAddBreachApply(orderId), new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("onCheckAddSuccess");
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 查询违约方名称
     *
     * @param orderId 订单id
     */
    public void queryBreachUserName(String orderId) {
        execute(true, new ReqQueryBreachUserName(orderId), new IResultSuccess<BaseRsp<EBreachUserName>>() {
            @Override
            public void onSuccess(BaseRsp<EBreachUserName> eBreachUserNameBaseRsp) throws Exception {
                if (eBreachUserNameBaseRsp.success()) {
                    // The breach-party data travels with the event; on rejection no event is sent,
                    // so the observer keeps its previous value.
                    setValue("onBreachUserNameSuccess", eBreachUserNameBaseRsp.getData());
                } else {
                    showDialogToast(eBreachUserNameBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 文件上传
     *
     * @param file 文件地址集合
     */
    public void upFile(List<String> file) {
        // Each path starts its own upload and reports separately, so one list of three paths
        // yields three result events. An empty list does nothing, and a null list throws
        // NullPointerException at the loop.
        for (String filePath : file) {
            upFile(filePath);
        }
    }

    public void upFile(String file) {
        // The File created here comes back as tag in both callbacks, so the observer can match
        // each URL or error to its file.
        Disposable disposable = CommServer.getFileServer().update(new File(file), new IFileServer.OnFileUploaderListener() {
            @Override
            public void onSuccess(File tag, String url) {
                setValue("onFileSuccess", tag, url);
            }

            @Override
            public void onFailure(File tag, String error) {
                showToast(error);
                setValue("onFileFailure", tag, error);
            }
        });
        // The upload's Disposable is registered with the base model rather than kept here.
        putDisposable(disposable);
    }

    /**
     * 违约申请新增操作
     */
    public void addViolate(ReqAddBreach addBreach) {
        execute(false, addBreach, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // Success emits a payload-less event. Response code "3333" gets a dialog with an
                // action button, and any other failure gets a dialog toast.
                if (resultDataBaseRsp.success()) {
                    setValue("onaddViolateSuccess");
                } else if (TextUtils.equals("3333", resultDataBaseRsp.getCode())) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setMessage(resultDataBaseRsp.getMsg());
                    dialogBuilder.setTitle("提示");
                    // The OK button dismisses the dialog first and then calls goRecharge with the
                    // application object as context.
                    dialogBuilder.setOKText("去转入").setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        AWisdomServer.getPluginServer().goRecharge(AppCacheManager.getApplication());
                    });
                    showDialog(dialogBuilder);
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }
}
