/*
 * Shows the user's credit score, a power view and a score view, and routes their clicks to web
 * pages, dialogs, a phone call or the close screen. initData first draws the last accepted score
 * from AppCacheManager, so the ring has a value before any network reply. It then fires three
 * view-model queries whose results return to the @LiveDataMatch handlers. A flagged score reply is
 * re-cached for the next launch, and an RxBus event from the close flow ends this screen.
 */
package com.zalravo.user.credit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jaeger.library.StatusBarUtil
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.home.main.fragment.CreditMoreX5WebActivity
import com.zalravo.user.credit.dialog.UserCreditPopMenu
import com.zalravo.user.credit.dialog.UserCreditServiceDescriptionDialog
import com.zalravo.user.credit.model.UserCreditModel
import com.zalravo.user.credit.req.RspQueryBondConfigScore
import com.zalravo.user.credit.req.RspQueryDictConfigScore
import com.zalravo.user.credit.req.RspQueryUserCreditScore
import com.zalravo.user.credit.req.RxCloseCreditSuccess
import com.zalravo.user.credit.widget.UserCreditPowerView
import com.zalravo.user.credit.widget.UserCreditScoreView
import com.zalravo.user.credit.widget.UserCreditToolbar
import com.obnovan.minials.R
import java.util.Date

class UserCreditActivity : BaseActivity<UserCreditModel>() {

    companion object {
        /**
         * Cache key for the JSON of the last score reply whose flag was true; it is written in
         * onQueryData and read in initData.
         */
        private const val CACHE_DATA = "cache_data"

        @JvmStatic
        fun start(context: Context?) {
            context?.apply {
                val intent = Intent(this, UserCreditActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Views are resolved on first use, so they must not be touched before the layout from
     * getLayout is in place.
     */
    private val toolbar: UserCreditToolbar by lazy {
        findViewById(R.id.user_credit_toolbar)
    }

    private val powerView: UserCreditPowerView by lazy {
        findViewById(R.id.user_credit_power_view)
    }
    private val scoreView: UserCreditScoreView by lazy {
        findViewById(R.id.user_credit_score_view)
    }

    override fun getLayout(): Int {
        return R.layout.user_credit_activity
    }

    override fun initStatus() {

    }

    override fun bindView(bundle: Bundle?) {
        // Makes the status bar transparent over the toolbar's content view so the header can draw
        // behind it.
        StatusBarUtil.setTransparentForImageView(this, toolbar.contentView)
        toolbar.onClickBack = {
            finish()
        }
        toolbar.onClickMenu = { view ->
            UserCreditPopMenu.Builder(this)
                .setView(view)
                .setData(listOf("联系客服", "核桃信用服务协议", "数据安全和隐私保护政策", "关闭核桃信用"))
                .setListener(object : UserCreditPopMenu.Listener {
                    override fun OnclickMenu(menu: String?) {
                        // The millisecond time goes into the _t query parameter, so every opening
                        // of a page requests a distinct URL.
                        val t = Date().time
                        // Menu items are matched by exact text, so the labels passed to setData
                        // and these branches must stay identical; any other text does nothing.
                        when (menu) {
                            //type=2.数据安全政策,type=3.服务协议
                            "核桃信用服务协议" -> {
                                X5WebActivity.startContentUI(
                                    this@UserCreditActivity,"核桃信用服务协议",
                                    HttpURLConfig.getWebUrl() + "form_h5/order/index.html?_t=$t#/creditGuide?type=3"
                                )
                            }
                            "数据安全和隐私保护政策" -> {
                                X5WebActivity.startContentUI(
                                    this@UserCreditActivity,"核桃信用数据安全与隐私保护政策",
                                    HttpURLConfig.getWebUrl() + "form_h5/order/index.html?_t=$t#/creditGuide?type=2"
                                )
                            }
                            "联系客服" -> {
                                PhoneUtil.callPhoneSoon(this@UserCreditActivity, "000-0000000")
                            }
                            "关闭核桃信用" -> {
                                // Closing happens on a separate screen; this activity finishes
                                // only when that flow posts the event handled in
                                // onCloseCreditSuccess.
                                UserCreditCloseActivity.start(this@UserCreditActivity)
                            }
                        }
                    }
                })
                .show()
        }
        toolbar.onClickRecord = {
            UserCreditScoreRecordActivity.start(this)
        }

        // it is the clicked view id; only view6 and view7 open a description dialog, and other ids
        // are ignored.
        powerView.onClickSee = {
            when(it){
                R.id.view6 ->{
                    UserCreditServiceDescriptionDialog("免保证金","信用好，有机会享受免除每车每单500元保证金的优惠","如何免保证金摘单",R.drawable.credit_margin_free).show(this)
                }
                R.id.view7 ->{
                    UserCreditServiceDescriptionDialog("极速预付","申请预付上传材料太多？不好拍？等待时间长？\n核桃信用分高，无需，快速审核，预付款极速到账。","如何使用极速预付",R.drawable.credit_fast_pay).show(this)
                }
                else ->{

                }
            }
        }
        scoreView.onClickSeeIntroduction = {
            CreditMoreX5WebActivity.start(this, HttpURLConfig.getWebUrl()+"form_h5/documents/hetao_credit/index.html")
        }
    }

    override fun initData() {
        // An absent cache entry falls back to an empty string; the ring is drawn only when parsing
        // yields an object.
        val rspQueryUserCreditScore =
            JsonUtil.toJsonObject(
                AppCacheManager.getCache(
                    CACHE_DATA,
                    String::class.java,
                    ""
                ), RspQueryUserCreditScore::class.java
            )
        rspQueryUserCreditScore?.apply {
            // score is a string, so a value such as "" or "7.5" fails toIntOrNull and is drawn as
            // 0.
            toolbar.userCreditRingView.setSesameValues(
                this.score.toIntOrNull() ?: 0,
                this.scoreGrade,
                this.date
            )
        }
        // The three queries are independent; each result comes back to its own handler below.
        viewModel?.queryData()
        viewModel?.queryDict()
        viewModel?.queryBond()
    }

    @LiveDataMatch
    fun onQueryData(data: RspQueryUserCreditScore) {
        // Only a true flag refreshes the cache and the ring; otherwise a toast is shown and the
        // ring keeps whatever initData drew from the cache.
        if (StringUtil.isTrue(data.flag)) {
            // Overwriting the cache means the next launch draws this score before its own query
            // returns.
            AppCacheManager.putCache(CACHE_DATA, JsonUtil.toJson(data), true)
            toolbar.userCreditRingView.setSesameValues(
                data.score.toIntOrNull() ?: 0,
                data.scoreGrade,
                data.date
            )
        } else {
            showDialogToast("没有内测资格")
        }
    }

    @LiveDataMatch
    fun onQueryDict(data: RspQueryDictConfigScore) {
        // The dictionary entry's value becomes the V5 title.
        powerView.setTitleV5(data.value)
    }
    @LiveDataMatch
    fun onQueryBond(data: RspQueryBondConfigScore) {
        // The bond config's minValue becomes the V4 title.
        powerView.setTitleV4(data.minValue)
    }

   @RxBusEvent(from = "核桃信用分关闭")
   fun onCloseCreditSuccess(rxCloseCreditSuccess: RxCloseCreditSuccess){
       // An event with success false is ignored, and the screen stays open.
       if (rxCloseCreditSuccess.success){
           finish()
       }
   }
}
