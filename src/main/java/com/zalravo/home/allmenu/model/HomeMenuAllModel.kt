/*
 * Supplies the all-menu screen with its grouped menu entries and runs three network requests whose
 * results go out through setValue under string keys. getData and getCYSData each build a fresh
 * list of four groups whose entries carry labels and selector drawables; the two lists differ only
 * in the last group. The request methods build a request object and pass it to execute with a
 * callback, and on success they hand the response on; which outcomes lead to a setValue call
 * differs per method.
 */
package com.zalravo.home.allmenu.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.calvidor.lib.exception.HandleException
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.rx.IResult
import com.calvidor.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.utils.ResUtil
import com.zalravo.home.allmenu.entity.HomeMainMenuGroupL0
import com.zalravo.home.allmenu.entity.HomeMainMenuItemL1
import com.zalravo.home.main.model.rsp.ReqActivityCredit
import com.zalravo.home.main.model.rsp.ReqActivityShareLink
import com.zalravo.home.main.model.rsp.RspActivityCredit
import com.zalravo.home.main.model.rsp.ShareLink
import com.zalravo.user.tickling.req.ReqSaveCoordinate
import com.obnovan.minials.R

class HomeMenuAllModel : BaseViewModel() {

    /**
     * The returned list holds only the group objects; the entries are attached to each group's
     * subItems rather than placed in the list itself. The groups hold 5, 1, 4 and 3 entries. Most
     * labels are read from string resources at call time, while the group titles and two entry
     * labels are fixed literals.
     */
    fun getData(): List<MultiItemEntity> {
        return mutableListOf(
            HomeMainMenuGroupL0("会员服务").apply {
                subItems = listOf(
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_4),
                        R.drawable.home_selector_menu_4
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_9),
                        R.drawable.home_selector_menu_9
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_7),
                        R.drawable.home_selector_menu_7
                    ),
                    HomeMainMenuItemL1(
                        "核桃信用",
                        R.drawable.home_selector_menu_14
                    ),
                    HomeMainMenuItemL1(
                        "打卡",
                        R.drawable.home_selector_menu_18
                    )
                )
            },
            HomeMainMenuGroupL0("金融服务").apply {
                subItems = listOf(
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_3),
                        R.drawable.home_selector_menu_3
                    ),
                )
            },
            HomeMainMenuGroupL0("车后市场服务").apply {
                subItems = listOf(
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_1),
                        R.drawable.home_selector_menu_1
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_11),
                        R.drawable.home_selector_menu_11
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_13),
                        R.drawable.home_selector_menu_13
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_17),
                        R.drawable.home_selector_menu_17
                    ),

                    )
            },
            HomeMainMenuGroupL0("物流工具").apply {
                // Three entries here; getCYSData inserts home_main_menu_19 between the second and
                // third of them, and that is the only difference between the two lists.
                subItems = listOf(
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_2),
                        R.drawable.home_selector_menu_2
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_10),
                        R.drawable.home_selector_menu_10
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_12),
                        R.drawable.home_selector_menu_12
                    )
                )
            }
        )
    }

    /**
     * Builds the same four groups as getData, anew on each call. The two lists are written out
     * separately and nothing ties them together, so a change to a shared entry has to be made in
     * both.
     */
    fun getCYSData(): List<MultiItemEntity> {
        return mutableListOf(
            HomeMainMenuGroupL0("会员服务").apply {
                subItems = listOf(
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_4),
                        R.drawable.home_selector_menu_4
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_9),
                        R.drawable.home_selector_menu_9
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_7),
                        R.drawable.home_selector_menu_7
                    ),
                    HomeMainMenuItemL1(
                        "核桃信用",
                        R.drawable.home_selector_menu_14
                    ),
                    HomeMainMenuItemL1(
                        "打卡",
                        R.drawable.home_selector_menu_18
                    )
                )
            },
            HomeMainMenuGroupL0("金融服务").apply {
                subItems = listOf(
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_3),
                        R.drawable.home_selector_menu_3
                    ),
                )
            },
            HomeMainMenuGroupL0("车后市场服务").apply {
                subItems = listOf(
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_1),
                        R.drawable.home_selector_menu_1
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_11),
                        R.drawable.home_selector_menu_11
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_13),
                        R.drawable.home_selector_menu_13
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_17),
                        R.drawable.home_selector_menu_17
                    ),

                    )
            },
            HomeMainMenuGroupL0("物流工具").apply {
                // Four entries here against three in getData, with home_main_menu_19 in third
                // place.
                subItems = listOf(
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_2),
                        R.drawable.home_selector_menu_2
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_10),
                        R.drawable.home_selector_menu_10
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_19),
                        R.drawable.home_selector_menu_19
                    ),
                    HomeMainMenuItemL1(
                        ResUtil.getResString(R.string.home_main_menu_12),
                        R.drawable.home_selector_menu_12
                    )
                )
            }
        )
    }

    /**
     * Requests the activity share link. Every outcome, whether a failure, an unsuccessful response
     * or a success, calls setValue with the same key. Only a successful response passes t.data, so
     * an observer must treat a missing value as failure.
     */
    fun queryActivityShareLink() {
        val req = ReqActivityShareLink()
        execute(req, object : IResult<BaseRsp<ShareLink>> {
            // The exception is dropped, and the observer learns of the failure only from the
            // missing value.
            override fun onFail(e: HandleException?) {
                setValue("onQueryActivityShareLinkSuccess")
            }

            override fun onSuccess(t: BaseRsp<ShareLink>) {
                if (t.success()) {
                    setValue("onQueryActivityShareLinkSuccess", t.data)
                } else {
                    setValue("onQueryActivityShareLinkSuccess")
                }
            }
        })
    }

    /**
     * Asks for activity credit under the given login flag. Unlike the share link request, a
     * failure or an unsuccessful response makes no setValue call at all, so an observer hears
     * nothing in those cases.
     */
    fun queryCredit(flag: String) {
        val req = ReqActivityCredit().apply {
            loginFlag = flag
        }
        execute(req, object : IResult<BaseRsp<RspActivityCredit>> {
            override fun onFail(e: HandleException?) {

            }

            override fun onSuccess(t: BaseRsp<RspActivityCredit>) {
                if (t.success()) {
                    // The flag that was sent is copied onto the response so the receiver can match
                    // the result to the flag it asked with. If data is null, the safe call skips
                    // the copy and setValue still runs with null.
                    t.data?.localFlag = req.loginFlag
                    setValue("onQueryActivityCreditSuccess", t.data)
                }
            }
        })
    }

    /**
     * Sends latitude, longitude and address as strings and reports the outcome in a dialog toast:
     * a fixed message on success, otherwise the server's message. The first execute argument is
     * passed as true, and only a success callback is supplied here.
     */
    fun saveCoordinate(latitude: String, longitude: String, address: String) {
        execute(true, ReqSaveCoordinate(latitude, longitude, address),
            object : IResultSuccess<BaseRsp<ResultData>> {
                override fun onSuccess(rsp: BaseRsp<ResultData>) {
                    if (rsp.success()) {
                        showDialogToast("打卡成功")
                    } else {
                        showDialogToast(rsp.getMsg())
                    }
                }
            })

    }
}
