/*
 * Backs an abnormal-feedback screen: it uploads local file paths and submits a reply request, and
 * reports outcomes to observers through setValue keys. Each upload is registered with
 * putDisposable. Each upload's result is published under onFileSuccess or onFileFailure with the
 * File as tag.
 */
package com.zalravo.user.tickling.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.file.IFileServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.tickling.req.ReqReplyAndNoReply
import java.io.File

class FeedbackAbnormalModel : BaseViewModel() {

    /**
     * A null list does nothing. Each path starts its own upload and reports on its own.
     */
    fun upFile(file: List<String>?) {
        file?.apply {
            forEach {
                upFile(it)
            }
        }
    }

    fun upFile(file: String) {
        putDisposable(
            CommServer.getFileServer().update(
                File(file),
                object : IFileServer.OnFileUploaderListener {
                    override fun onSuccess(tag: File, url: String) {
                        setValue("onFileSuccess", tag, url)
                    }

                    override fun onFailure(tag: File, error: String) {
                        showToast(error)
                        setValue("onFileFailure", tag, error)
                    }
                }
            )
        )
    }

    fun replyAndNoReply(req: ReqReplyAndNoReply) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>?> {
            override fun onSuccess(t: BaseRsp<ResultData>?) {
                // The response is force-unwrapped. On a failed response the server message goes to
                // a dialog and doCommitSuccess is not emitted.
                if (t!!.success()) {
                    showToast("提交成功")
                    setValue("doCommitSuccess")
                } else {
                    showDialogToast(t.msg)
                }
            }

        })
    }

}
