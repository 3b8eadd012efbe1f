/*
 * Lists fuel coupons for the logged-in user in a pull-to-refresh list and returns the tapped one
 * to the caller. startContentUI packs the caller's request code, entered amount, query type,
 * minimum-amount flag and merchant id into the intent. initData reads them back before bindView
 * wires up the list and starts the first refresh. Each page load queries OilCouponModel, and the
 * result is stamped with the amount and flag before the list receives it. Tapping an item child
 * finishes the screen with that coupon as the result.
 */
package com.zalravo.plugin.driver.oil

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.help.isLogin
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.adapter.OilCouponAdapter
import com.zalravo.plugin.driver.oil.model.OilCouponModel
import com.zalravo.plugin.driver.oil.model.request.RspOilCoupon

class OilCouponActivity : BaseActivity<OilCouponModel>(), OnLoadingListener2, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * This value is sent back as the result code in onItemChildClick, as well as being the request
     * code.
     */
    var requestCode = 0
    var queryType = 1
    /**
     * The default is "0.00", and initData restores it whenever the passed extra is empty.
     */
    var userInputMoney: String = "0.00"
    var flagMinMoney = false
    var merchantId: String? = null

    private val swipeRefreshMoreLayout: SwipeRefreshMoreLayout by lazy {
        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
    }

    //卡券列表适配器
    private val invitationAdapter = OilCouponAdapter()

    companion object {
        // The screen is launched with startActivityForResult, so the given activity is the one
        // that receives the chosen coupon in onActivityResult.
        fun startContentUI(activity: Activity, requestCode: Int, userInputMoney: String, queryType: Int, flagMinMoney: Boolean, merchantId: String?) {
            val intent = Intent(activity, OilCouponActivity::class.java)
            intent.putExtra("requestCode", requestCode)
            intent.putExtra("userInputMoney", userInputMoney)
            intent.putExtra("queryType", queryType)
            intent.putExtra("flagMinMoney", flagMinMoney)
            intent.putExtra("merchantId", merchantId)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayout(): Int {
        return R.layout.driver_oil_coupon_activity
    }

    override fun initData() {

        requestCode = intent.getIntExtra("requestCode", 0)

        userInputMoney = intent.getStringExtra("userInputMoney")

        queryType = intent.getIntExtra("queryType", 1)

        flagMinMoney = intent.getBooleanExtra("flagMinMoney", false)

        merchantId = intent.getStringExtra("merchantId")
        if (TextUtils.isEmpty(userInputMoney)) {
            userInputMoney = "0.00"
        }
    }

    override fun bindView(savedInstanceState: Bundle?) {
        swipeRefreshMoreLayout.setAdapter(invitationAdapter, true)
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7f))
        swipeRefreshMoreLayout.setEmptyView(
            CommEmptyView.creator(
                this,
                R.drawable.base_list_empty_ic_def,
                "没有找到相关信息"
            )
        )
        swipeRefreshMoreLayout.setOnLoadListener2(this)
        swipeRefreshMoreLayout.addOnItemChildClickListener(this)
        // The first refresh starts only after the adapter, spacing, empty view and listeners are
        // all in place.
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    override fun onLoadUI(nowPage: Int) {
        // The query is built inside the isLogin block and takes the user id from the current login
        // record. nowPage comes from the refresh layout, and the other filters come from the
        // intent extras.
        isLogin {
            val login = CommServer.getUserServer().login
            viewModel?.queryCoupon(
                nowPage,
                login.userId,
                queryType,
                userInputMoney,
                merchantId
            )
        }
    }

    @LiveDataMatch
    fun onSuccess(data: PageList<RspOilCoupon>) {
        val rootArray = data.rootArray
        // Every coupon on the page gets the caller's amount and flag, so each row carries them
        // along with its own data.
        if (rootArray.size > 0) {
            for (item in rootArray) {
                item.userInputMoney = userInputMoney
                item.flagMinMoney = flagMinMoney
            }
        }
        data.rootArray = rootArray
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onError() {
        // Any error the model reports reaches the list as a failed load-more.
        swipeRefreshMoreLayout.onLoadMoreFail()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast assumes every adapter item is an RspOilCoupon, and position indexes the
        // adapter's data list.
        val data: RspOilCoupon = adapter?.data?.get(position) as RspOilCoupon
        val intent = Intent()
        intent.putExtra("RspOilCoupon", data)
        // The chosen coupon is returned under the "RspOilCoupon" extra, with requestCode used as
        // the result code. For example, a caller that launched with 5 gets result code 5.
        setResult(requestCode, intent)
        finish()
    }
}
