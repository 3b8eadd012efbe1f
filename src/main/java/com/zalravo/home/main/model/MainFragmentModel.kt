/*
 * Home screen view model: it sends the home page's network requests and passes each result to
 * observers by string key through setValue. doRefreshNetRequest sends the banner, component and,
 * for a logged-in user, corner-marker requests together, routes each reply by its data type, and
 * always posts "refreshEnd" at the end. The other methods each send one request through the base
 * class's execute and post a key on success, and some post a key or toast on failure. sizeRefere,
 * annotated as an RxBus event handler, re-queries corner markers whenever a waybill refresh event
 * arrives.
 */
package com.zalravo.home.main.model

import android.text.TextUtils

import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.home.main.model.entity.EGoodsHomeSourceWrapper
import com.zalravo.home.main.model.entity.TrainingState
import com.zalravo.home.main.model.rsp.ReqActivityCredit
import com.zalravo.home.main.model.rsp.ReqActivityShareLink
import com.zalravo.home.main.model.rsp.ReqBannerData
import com.zalravo.home.main.model.rsp.ReqCornerMarker
import com.zalravo.home.main.model.rsp.ReqTrainingState
import com.zalravo.home.main.model.rsp.RspActivityCredit
import com.zalravo.home.main.model.rsp.RspBannerData
import com.zalravo.home.main.model.rsp.RspCornerMarker
import com.zalravo.home.main.model.rsp.RspQueryRecommendSource
import com.zalravo.home.main.model.rsp.ShareLink
import com.zalravo.home.main.req.ReqQueryComponent
import com.zalravo.home.main.req.RspQueryComponent
import com.zalravo.plugin.order.waybill.entity.RxWayBillRefer
import com.zalravo.user.tickling.req.ReqSaveCoordinate

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 首页数据预处理
 */
class MainFragmentModel : BaseViewModel() {

    /**
     * currentLon and currentLat are not read; login decides which requests are sent and is passed
     * into each recommend-source wrapper.
     */
    fun doRefreshNetRequest(login: Boolean, currentLon: String, currentLat: String) {
        // Wraps one request into a one-shot Observable that runs sendRequest on the IO thread. Any
        // exception thrown by sendRequest becomes an error, which onErrorResumeNext turns into an
        // empty stream, so one failed request drops out silently instead of ending the merge.
        val toObservable: (newRequest: BaseNewRequest<out BaseRsp<out ResultData>>)
        -> Observable<BaseRsp<out ResultData>> = {
            Observable.create(ObservableOnSubscribe<BaseRsp<out ResultData>> { emitter ->
                emitter?.onNext(it.sendRequest())
                // Each wrapped request emits exactly one response and then completes.
                emitter?.onComplete()
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
        }
        // A logged-in user gets three requests, banner, component and corner marker; a logged-out
        // user gets only the first two.
        val list = ArrayList<Observable<BaseRsp<out ResultData>>>().also {
            it.add(toObservable(ReqBannerData()))
            it.add(toObservable(ReqQueryComponent()))
            // Corner markers are requested only when logged in; otherwise only the banner and the
            // menu's components are fetched.
            if (login) {
                it.add(toObservable(ReqCornerMarker()))
            }
        }.toTypedArray()
        // Replies arrive in whatever order they finish, not in list order. Because each source
        // already swallows its errors, the merge normally ends in onComplete after one onNext per
        // successful request.
        Observable.mergeArrayDelayError(*list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseRsp<out ResultData>> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is handed to the base class so it can be disposed with the
                    // view model.
                    putDisposable(d)
                }

                override fun onNext(t: BaseRsp<out ResultData>) {
                    if (t.success()) {
                        val data = t.data
                        // The response is matched by its runtime data type, not by request order.
                        // A type matching none of the branches is ignored.
                        when (data) {
                            is RspBannerData -> {
                                setValue("onSuccessBanner", t.data)
                            }
                            is RspQueryComponent -> {
                                setValue("onQueryComponent", data.componentList)
                            }
                            is RspCornerMarker -> {
                                setValue("onQueryIndexCornerMarkerSuccess", t.data)
                            }
                            is RspQueryRecommendSource -> {
                                setValue("onSuccessSource", data.rootArray.map {
                                    EGoodsHomeSourceWrapper(login, it)
                                })
                            }
                        }
                    } else {
                        // An unsuccessful server reply shows its message and ends only that reply;
                        // the other requests keep going.
                        showToast(t.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    // onError and onComplete post the same key, so the refresh indicator stops
                    // whichever way the stream ends.
                    setValue("refreshEnd")
                }

                override fun onComplete() {
                    setValue("refreshEnd")
                }

            })
    }

    fun queryActivityShareLink() {
        val request = ReqActivityShareLink()
        execute(true, request, object : IResult<BaseRsp<ShareLink>> {
            override fun onFail(e: HandleException?) {
                // Failure and an unsuccessful reply post the same key with no data, so observers
                // must handle a missing share link.
                setValue("onQueryActivityShareLinkSuccess")
            }

            override fun onSuccess(t: BaseRsp<ShareLink>) {
                if (t.success()) {
                    setValue("onQueryActivityShareLinkSuccess", t.data)
                } else setValue("onQueryActivityShareLinkSuccess")
            }
        })
    }

    fun queryCredit(flag: String) {// 活动授信查询
        var request = ReqActivityCredit()
        request.loginFlag = flag
        // The first argument to execute is true only when flag is "2". A failed or unsuccessful
        // query posts nothing.
        execute(TextUtils.equals("2", flag), request, object : IResultSuccess<BaseRsp<RspActivityCredit>> {
            override fun onSuccess(t: BaseRsp<RspActivityCredit>) {
                if (t.success()) {
                    // The request's flag is copied onto the result so the observer can tell which
                    // query produced it. For example, queryCredit("1") delivers data with
                    // localFlag "1".
                    t.data?.localFlag = request.loginFlag
                    setValue("onQueryActivityCreditSuccess", t.data)
                }
            }
        })
    }


    /**
     * Always uses flag "2" and posts under a key separate from queryCredit(flag), so web-page
     * loading is kept apart from the other credit checks.
     */
    fun queryCredit() {// 活动授信查询 一进入app 只请求web端，加载webview 页面使用
        var request = ReqActivityCredit()
        request.loginFlag = "2"
        execute(request, object : IResultSuccess<BaseRsp<RspActivityCredit>> {
            override fun onSuccess(t: BaseRsp<RspActivityCredit>) {
                // Loading is hidden only in onSuccess; on a transport failure this handler does
                // not run.
                hideLoading()
                if (t.success()) {
                    t.data?.localFlag = request.loginFlag
                    setValue("onQueryWebCreditSuccess",t.data)
                } else showDialogToast(t.msg)
            }
        })
    }

    fun getUserInfo() {//用户信息查询
        execute(CommServer.getUserServer().queryUserInfo(), object : IResultSuccess<EUser> {
            override fun onSuccess(eUser: EUser) {
                if (eUser.success()) {
                    // This posts the user object, while queryUserInfo below sends the same request
                    // but posts only "onAutoUISuccess" with no data.
                    setValue("onUserInfoSuccess", eUser)
                }
            }
        })
    }

    fun queryTrainingState() {  //查询是否已提交训练方案
        execute(ReqTrainingState(), object : IResultSuccess<BaseRsp<TrainingState>> {
            override fun onSuccess(t: BaseRsp<TrainingState>) {
                if (t.success()) {
                    // Posts the whole response wrapper, not just its data.
                    setValue("onTrainingState", t)
                }
            }
        })
    }

    fun saveCoordinate(latitude: String, longitude: String, address: String) {
        execute(true, ReqSaveCoordinate(latitude, longitude, address), object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(rsp: BaseRsp<ResultData>) {
                if (rsp.success()) {
                    // Shows a confirmation on success or the server's message on an unsuccessful
                    // reply; the first argument to execute is true here.
                    showDialogToast("打卡成功")
                } else showDialogToast(rsp.msg)
            }
        })
    }

    override fun eventOnOff() = true


    @RxBusEvent(from = "下拉收到刷新运单列表,刷新一次菜单梳理")
    fun sizeRefere(refre: RxWayBillRefer) {
        //刷新菜单梳理
        execute(ReqCornerMarker(), object : IResultSuccess<BaseRsp<RspCornerMarker>> {
            // Posts under the same key as the corner-marker branch of doRefreshNetRequest, so both
            // paths update the same observer.
            override fun onSuccess(it: BaseRsp<RspCornerMarker>) {
                if (it.success()) {
                    setValue("onQueryIndexCornerMarkerSuccess", it.data)
                }
            }
        })
    }

    fun queryUserInfo() {
        execute(CommServer.getUserServer().queryUserInfo(), object : IResultSuccess<EUser> {
            override fun onSuccess(t: EUser) {
                if (t.success()) {
                    // Posts only the key, so observers learn that the user query succeeded but get
                    // no user data.
                    setValue("onAutoUISuccess")
                }
            }
        })
    }
}
