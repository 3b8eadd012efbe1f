/*
 * Backs the add-feedback screen: it submits a new problem feedback and uploads attached files,
 * publishing results by setValue key. Each path is uploaded separately, tracked with putDisposable
 * and answered under onFileSuccess or onFileFailure with its File tag. The submit emits
 * doCommitSuccess only when the response reports success.
 */
package com.zalravo.user.tickling.model

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.file.IFileServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.tickling.req.Req2AddProblemFeedback
import java.io.File

class UserTicklingAddViewModel : BaseViewModel() {
    fun doCommit(req: Req2AddProblemFeedback) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>?> {
            override fun onSuccess(t: BaseRsp<ResultData>?) {
                // The response is force-unwrapped. A null body throws here instead of reaching the
                // else branch.
                if (t!!.success()) {
                    showToast("提交成功")
                    setValue("doCommitSuccess")
                } else {
                    showDialogToast(t.msg)
                }
            }

        })
    }

    /**
     * A null list is a no-op. A path listed twice is uploaded twice.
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

                    // The error is shown as a toast and also published with its File tag.
                    override fun onFailure(tag: File, error: String) {
                        showToast(error)
                        setValue("onFileFailure", tag, error)
                    }
                }
            )
        )
    }
}
