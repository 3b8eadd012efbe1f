/*
 * Holds the sign-up screen's state: a detail query fills detailData, a successful sign-up sets
 * signUpFlag to true, and each file upload reports its outcome through setValue along with the
 * caller's requestCode. A reply that arrives but is not a success, and a failed call, both show
 * their message as a dialog toast and leave the LiveData untouched.
 */
package com.zalravo.tender.apply

import android.arch.lifecycle.MutableLiveData

import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.CommServer
import com.zalravo.comm.file.IFileServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.tender.req.ReqBiddingSignUp
import com.zalravo.tender.req.ReqQueryFirstSignUp
import com.zalravo.tender.req.RspApplyDetail
import com.zalravo.tender.req.RspQueryFirstSignUp

import java.io.File

class TenderApplyViewModel : BaseViewModel() {

    val detailData: MutableLiveData<RspApplyDetail?> = MutableLiveData()

    /**
     * Only ever set to true, on a successful sign-up; nothing here resets it.
     */
    val signUpFlag: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // Set to null so observers receive an explicit empty value before the first query answers.
        detailData.value = null
    }

    fun queryFirstSignUp(noticeCode: String, signUpId: String) {
        val reqQueryFirstSignUp = ReqQueryFirstSignUp(noticeCode, signUpId)
        execute(true, reqQueryFirstSignUp, object : IResult<BaseRsp<RspQueryFirstSignUp>> {

            override fun onSuccess(t: BaseRsp<RspQueryFirstSignUp>) {
                if (t.success()) {
                    // A success that carries no data or no model also writes null.
                    detailData.value = t.data?.model
                } else {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    fun biddingSignUp(reqBiddingSignUp: ReqBiddingSignUp) {
        execute(true, reqBiddingSignUp, object : IResult<BaseRsp<ResultData>> {


            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    signUpFlag.value = true
                } else {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)

            }

        })
    }

    /**
     * Each path starts its own independent upload, so results can arrive in any order, and an
     * empty list starts none.
     */
    fun upFile(file: List<String>, requestCode: Int) {
        for (current in file) {
            upFile(current, requestCode)
        }
    }

    fun upFile(file: String, requestCode: Int) {
        val disposable = CommServer.getFileServer().update(File(file), object : IFileServer.OnFileUploaderListener {
            override fun onSuccess(tag: File, url: String) {
                setValue("onFileSuccess", tag, url, requestCode)
            }

            override fun onFailure(tag: File, error: String) {
                // A failure is both shown to the user and reported through setValue, while a
                // success is only reported.
                showToast(error)
                setValue("onFileFailure", tag, error, requestCode)
            }
        })
        putDisposable(disposable)
    }
}
