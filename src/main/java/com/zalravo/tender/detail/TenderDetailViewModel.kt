/*
 * Holds the tender detail screen's state in LiveData and fills it from three background calls run
 * through the base class's execute. querySignUpDetail stores the fetched detail in detailData.
 * queryNoticeFiles reads its notice code from that stored detail, so it does nothing until a
 * detail has been loaded. loadFile downloads one file into the app's file cache and publishes its
 * absolute path. Failures and unsuccessful responses go to showDialogToast and leave the LiveData
 * unchanged.
 */
package com.zalravo.tender.detail

import android.arch.lifecycle.MutableLiveData
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.http.down.HttpDownHelper
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.tender.req.DataTenderDetail
import com.zalravo.tender.req.NoticeFilesBeans
import com.zalravo.tender.req.ReqQueryNoticeFiles
import com.zalravo.tender.req.ReqQuerySignUpDetail
import com.zalravo.tender.req.RspQueryNoticeFiles
import com.zalravo.tender.req.RspQuerySignUpDetail
import io.reactivex.Observable
import java.io.File

class TenderDetailViewModel: BaseViewModel() {
    val detailData: MutableLiveData<DataTenderDetail> = MutableLiveData()

    init {
        // Setting null explicitly gives detailData a value from the start, so observers receive
        // null at once rather than nothing.
        detailData.value = null
    }

    fun querySignUpDetail(noticeCode:String?){
        // A null notice code is sent as an empty string rather than skipping the request.
        execute(true,ReqQuerySignUpDetail(noticeCode ?: ""),object : IResult<BaseRsp<RspQuerySignUpDetail>>{
            override fun onSuccess(t: BaseRsp<RspQuerySignUpDetail>) {
                if (t.success()){
                    // A successful response with no data or no model stores null, which clears any
                    // earlier detail.
                    detailData.value = t.data?.model
                }else{
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }

        })
    }

    val noticeIntroductionFile: MutableLiveData<String> = MutableLiveData()

    fun loadFile(url:String,fileName:String){
        // The download runs inside map, so it starts only when execute subscribes. The target is
        // fileName inside the file cache directory, so the same name always maps to the same path.
        execute(true,Observable.just(url).map {
            val path = HttpDownHelper.Builder(it)
                .setTagFile(File(AppCacheManager.getFileCache(),fileName))
                .start()
            path.absolutePath
        },object : IResult<String>{
            override fun onSuccess(t: String) {
                noticeIntroductionFile.value = t
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }
        })
    }

    val noticeIntroductionFiles: MutableLiveData<List<NoticeFilesBeans>> = MutableLiveData()

    fun queryNoticeFiles(){
        // Returns silently when no detail is loaded or it has no notice code, so querySignUpDetail
        // must have succeeded first.
        detailData.value?.noticeCode?.apply {
            execute(true,ReqQueryNoticeFiles(this),object : IResult<BaseRsp<RspQueryNoticeFiles>>{
                override fun onSuccess(t: BaseRsp<RspQueryNoticeFiles>) {
                    if (t.success()){
                        noticeIntroductionFiles.value = t.data?.noticeFilesBeans
                    }else{
                        showDialogToast(t.msg)
                    }
                }
                override fun onFail(e: HandleException) {
                    showDialogToast(e.msg)
                }
            })
        }
    }

}
