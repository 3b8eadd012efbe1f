/*
 * Shows a paged, pull-to-refresh list of offline-zone entries, filtered by a deal-done checkbox.
 * Each page load goes through sendRequest, which picks a role type from the logged-in user's
 * relation and asks the view model for that page with the current dealFlag. Results come back
 * through getOfflineZoneList and are handed to the refresh layout. Tapping a row opens a web
 * detail by order id. Row buttons start quote flows through PickSourceTools, cancel a bid through
 * the view model, or copy the order id. A bid cancellation, a pick-offer success event and
 * toggling the checkbox all trigger a reload.
 */
package com.zalravo.user.offlinezone

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.order.source.pick.PickSourceTools
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer
import com.zalravo.user.offlinezone.adapter.OfflineZoneListAdapter
import com.zalravo.user.offlinezone.bean.BossType
import com.zalravo.user.offlinezone.bean.CarrierType
import com.zalravo.user.offlinezone.bean.CysType
import com.zalravo.user.offlinezone.bean.OfflineZoneListRes
import com.zalravo.user.offlinezone.viewmodel.OfflineZoneListModel
import com.obnovan.minials.R

import io.reactivex.disposables.Disposable

/**
 * Description: 线下专区列表
 */
class OfflineZoneListActivity : BaseActivity<OfflineZoneListModel>() {

    /**
     * DEAL_DONE and NO_DEAL are the dealFlag values sent with each list request. FIRST_PAGE is the
     * page requested when the filter changes.
     */
    companion object {
        /**
         * 第一页
         */
        private const val FIRST_PAGE: Int = 1

        /**
         * 已成交
         */
        private const val DEAL_DONE: Int = 1

        /**
         * 未成交
         */
        private const val NO_DEAL: Int = 2

        @JvmStatic
        fun start(context: Context?) {
            // A null context starts nothing. No extras are passed, so every launch begins with the
            // default filter.
            context?.let {
                val intent = Intent(it, OfflineZoneListActivity::class.java)
                it.startActivity(intent)
            }
        }
    }

    /**
     * Views are resolved on first use, so they must not be touched before the content view exists.
     */
    private val cbDealDone by lazy { findViewById<CheckBox>(R.id.cbDealDone) }

    private val swipeRefreshMoreLayout by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.refreshMoreLayout) }

    private val adapter: OfflineZoneListAdapter = OfflineZoneListAdapter()

    /**
     * Starts as NO_DEAL (2), so loads ask for entries with no deal until the checkbox listener
     * changes it.
     */
    private var dealFlag: Int = NO_DEAL

    /**
     * Keeps the latest pick/offer flow so that starting a new one can dispose the previous one.
     */
    private var offerOrPickPrice: Disposable? = null

    override fun getLayout(): Int {
        return R.layout.activity_offline_zone_list
    }

    override fun initData() {
        // Only asks the layout to refresh. Requests reach the server solely through the onLoadUI
        // listener set in bindView.
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    override fun bindView(bundle: Bundle?) {
        swipeRefreshMoreLayout.run {
            setAdapter(adapter, true)
            addItemDecorationSize(ResUtil.dp2px(8f))
            setEmptyView(CommEmptyView.creatorDef(this@OfflineZoneListActivity))
            setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(it: Int) {
                    // The page number given by the layout is passed straight through, so paging
                    // depends on the layout's count.
                    sendRequest(it)
                }
            })
            addOnItemListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    // If the row is not an OfflineZoneListRes, or has no orderId, the detail still
                    // opens, with an empty id.
                    val data = adapter.getItem(position) as? OfflineZoneListRes
                    OfflineZoneWebDetailActivity.start(this@OfflineZoneListActivity, data?.orderId ?: "")
                }
            })
            addOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    val itemBean = adapter.getItem(position)
                    // Child clicks on rows of any other type are ignored.
                    if (itemBean !is OfflineZoneListRes) return
                    when (view.id) {
                        R.id.btnQuote -> {
                            // The action is chosen by the button's visible text. Any text other
                            // than the three below does nothing.
                            val btnQuote = view as Button
                            val text = btnQuote.text
                            when (text) {
                                //我要报价
                                "我要报价" -> pickOrOffer(JsonUtil.toJson(itemBean), "offer")
                                //重新报价
                                "重新报价" -> pickOrOffer(JsonUtil.toJson(itemBean), "offer_cancle_again")
                                //取消报价
                                "取消报价" -> {
                                    // The cancel is sent only when expectId is non-null. Otherwise
                                    // the tap is silently dropped.
                                    itemBean.expectId?.let {
                                        viewModel?.run {
                                            cancelBid(it)
                                        }
                                    }
                                }
                            }
                        }
                        //取消重新报价
                        R.id.btnChange -> {
                            val tenderButtonDto = itemBean.tenderButtonDto
                            // If cancelPrice is true, the action is "offer_again". If it is false,
                            // or tenderButtonDto is null, the action is "offer_cancle_again".
                            val action = if (tenderButtonDto?.cancelPrice == true) "offer_again"
                            else "offer_cancle_again"

                            if (TextUtils.equals(action, "offer_again")) {
                                pickOrOffer(JsonUtil.toJson(itemBean), action)
                            } else {
                                pickOrOffer(JsonUtil.toJson(itemBean), action)
                            }
                        }
                        R.id.tvCopy -> {
                            //创建普通字符型ClipData
                            val mClipData = ClipData.newPlainText("Label", itemBean.orderId)
                            //获取剪贴板管理器
                            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            // 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(mClipData)
                            // Confirms the copy to the user.
                            Toast.makeText(this@OfflineZoneListActivity, "复制成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }

        cbDealDone.run {
            setOnCheckedChangeListener { buttonView, isChecked ->
                dealFlag = if (isChecked) DEAL_DONE else NO_DEAL
                // The check icon is swapped by hand to match the new state.
                buttonView.setButtonDrawable(if (isChecked) com.zalravo.comm.R.drawable.base_check_select else com.zalravo.comm.R.drawable.base_check_unselect)
                // The filter change reloads from page 1, not from the page currently shown.
                sendRequest(FIRST_PAGE)
            }
        }
    }

    /**
     * Role order is carrier, then CYS, then boss, and the first true flag wins. For example, a
     * user who is both carrier and boss is sent CarrierType(1). If none is true, no request is
     * made for that page.
     */
    private fun sendRequest(nowPage: Int) {
        val login = CommServer.getUserServer().login
        val carrier = login.relation.isSeniorCarrier
        val cys = login.relation.isSeniorCYS
        val boss = login.relation.isSeniorBoss
        if (carrier) {
            viewModel?.getOfflineZoneList(nowPage, CarrierType(1), dealFlag)
        } else if (cys) {
            viewModel?.getOfflineZoneList(nowPage, CysType(2), dealFlag)
        } else if (boss) {
            viewModel?.getOfflineZoneList(nowPage, BossType(3), dealFlag)
        }
    }

    @LiveDataMatch
    fun getOfflineZoneList(res: PageList<OfflineZoneListRes>) {
        // Each page result, first or later, is passed to the layout unchanged.
        swipeRefreshMoreLayout.onRefreshCompale(res)
    }

    @LiveDataMatch
    fun cancelBid() {
        // After a bid cancel result the list is reloaded, so the row shows its new button state.
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    @RxBusEvent(from = "摘单议价成功")
    fun onEven(pickOffer: RxEventPickOffer) {
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    /**
     * 摘单或者报价接口
     */
    private fun pickOrOffer(data: String, action: String) {
        // Disposing the previous flow first keeps at most one pick/offer flow held here at a time.
        offerOrPickPrice?.run {
            dispose()
        }
        // data is the row serialized to JSON, and action is one of the strings chosen by the click
        // handlers above.
        offerOrPickPrice =
                PickSourceTools().inScene(2)
                        .setData(data)
                        .setAction(action)
                        .start(this@OfflineZoneListActivity)
        putDisposable(offerOrPickPrice)
    }
}
