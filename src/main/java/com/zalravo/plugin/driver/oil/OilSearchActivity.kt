/*
 * Runs the oil-station search screen: a text field, a two-column grid of past search strings, and
 * a paged result list held by a SwipeRefreshMoreLayout. User actions send requests to
 * OilSearchModel: searchHistory, onRefreshUI for page 1, onLoadMoreUI for later pages, and
 * deleteHistory. Results come back through the methods tagged with LiveDataMatch. The screen
 * switches between a history state, where history is visible and results are hidden, and a results
 * state, which is entered only when a page arrives; tapping a result row opens its detail screen,
 * while tapping a child view opens AMap route planning to the station.
 */
package com.zalravo.plugin.driver.oil

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.amap.api.navi.model.AMapCarInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.calvidor.lib.utils.UtilSoftKeyboard
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.EditTextCloseView
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.adapter.OilSearchHistoryItemAdapter
import com.zalravo.plugin.driver.oil.adapter.OilStationItemAdapter
import com.zalravo.plugin.driver.oil.entity.EOilStationItem
import com.zalravo.plugin.driver.oil.entity.PageListOil
import com.zalravo.plugin.driver.oil.model.OilSearchModel

import java.util.ArrayList

/**
 *
 *注释：油站查询界面
 */
class OilSearchActivity : AbstractLifecycleActivity<OilSearchModel>() {

    companion object {
        /**
         * Opens this screen with an explicit intent that carries no extras, so the search always
         * starts from an empty input.
         */
        fun startContentUI(context: Context) {
            val intent = Intent(context, OilSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The results adapter is handed to swipeRefreshMoreLayout in initView, and its data list is
     * what both item click listeners index by position.
     */
    private val adapter = OilStationItemAdapter()
    private val historyAdapter = OilSearchHistoryItemAdapter()

    /**
     * Views are looked up lazily, so each one is first resolved only after setContentView in
     * onCreate has inflated the layout.
     */
    private val swipeRefreshMoreLayout: SwipeRefreshMoreLayout by lazy {
        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
    }
    private val recyclerViewHistory : RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerViewHistory)
    }
    private val clSearchHistory : ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.cl_search_history)
    }
    private val tvSearch : TextView by lazy {
        findViewById<TextView>(R.id.tv_search)
    }
    private val ivDelete : ImageView by lazy {
        findViewById<ImageView>(R.id.iv_delete)
    }
    private val ivBack : ImageView by lazy {
        findViewById<ImageView>(R.id.iv_back)
    }
    private val etInput : EditTextCloseView by lazy {
        findViewById<EditTextCloseView>(R.id.et_input)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilStatus.initStatus(this, Color.parseColor("#ffffff"))
        setContentView(R.layout.driver_oil_search_activity)
        // initView must run after setContentView because the lazy view fields resolve against the
        // inflated layout.
        initView()
    }

    private fun initView(){

        swipeRefreshMoreLayout.setAdapter(adapter,true)
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(0.5F))
        // The layout calls this with the page number to fetch. Page 1 goes to onRefreshUI, which
        // also takes this activity, and any other page goes to onLoadMoreUI. A blank or
        // whitespace-only input returns without asking the model for anything.
        swipeRefreshMoreLayout.setOnLoadListener2(object : OnLoadingListener2{
            override fun onLoadUI(page: Int) {
                val searchKey = etInput.text.toString()
                val keyVal = searchKey.trim()
                if (TextUtils.isEmpty(keyVal)){
                    return
                }
                if (page == 1){
                    viewModel?.onRefreshUI(this@OilSearchActivity,page,keyVal) // 刷新
                }else{
                    viewModel?.onLoadMoreUI(page,keyVal)
                }
            }
        })

        swipeRefreshMoreLayout.addOnItemChildClickListener(object: BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // The position indexes the adapter's data list, and each item is cast to
                // EOilStationItem.
                val _data = adapter.data[position] as EOilStationItem
                val latAmap: String = _data.stationLatAmap
                // An empty coordinate string becomes 0.0, while a non-numeric one throws here,
                // before the try block below, so that block does not catch it.
                val _lat = if (TextUtils.isEmpty(latAmap)) 0.toDouble() else latAmap.toDouble()
                val lngAmap: String = _data.stationLngAmap
                val _lng = if (TextUtils.isEmpty(lngAmap)) 0.toDouble() else lngAmap.toDouble()
                val pointPosition = LatLng(_lat, _lng)
                try {
                    // 创建AMapCarInfo对象
                    val aMapCarInfo = AMapCarInfo()
                    // 设置车辆类型
                    aMapCarInfo.carType = "1"
                    // 设置车辆类型
                    aMapCarInfo.carType = "1"
                    // 设置车牌号
                    aMapCarInfo.carNumber = "粤SDDRDR"
                    // 车辆尺寸
                    aMapCarInfo.vehicleSize = 6.toString()
                    // 设置车辆载重
                    aMapCarInfo.vehicleLoad = "12"
                    // 设置车辆限重
                    aMapCarInfo.vehicleWeight = "30"
                    // 设置车辆限宽
                    aMapCarInfo.vehicleWidth = "2.49"
                    // 车辆长度
                    aMapCarInfo.vehicleLength = "11.9"
                    // 车辆高度
                    aMapCarInfo.vehicleHeight = "3.83"
                    // 车辆轴数
                    aMapCarInfo.vehicleAxis = 3.toString()
                    // 设置车辆禁限行
                    aMapCarInfo.isRestriction = true

                    // The station becomes the route end point with an empty POI id; start and
                    // waypoints are left null, and the page opens in route mode for driving.
                    val end = Poi(_data.stationName, pointPosition, "")
                    val params = AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.ROUTE)
                    // 使用内置语音
                    params.setUseInnerVoice(true)
                    // 设置汽车信息
                    params.setCarInfo(aMapCarInfo)

                    // Any exception thrown while building the car info or opening the route page
                    // is printed, and the click does nothing more.
                    AmapNaviPage.getInstance().showRouteActivity(this@OilSearchActivity, params, null)
                } catch (e : Exception){
                    e.printStackTrace()
                }
            }
        })

        // A tap on the row itself, rather than on a child view, opens the detail screen for that
        // station's id.
        swipeRefreshMoreLayout.addOnItemListener(object: OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val _data = adapter.getItem(position) as EOilStationItem
                OilStationDetailActivity.startContentUI(this@OilSearchActivity,_data.stationId)

            }
        })

        historyAdapter.bindToRecyclerView(recyclerViewHistory)
        historyAdapter.onItemClickListener = object: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // History entries are plain strings. Tapping one copies the text into the input
                // and searches page 1 directly.
                val item = adapter?.data?.get(position) as String
                // setText fires the TextWatcher below, which shows the history panel and hides the
                // results. The two visibility lines after this undo the history part, so they must
                // stay after setText. The result list stays hidden until onPageSuccess shows it.
                etInput.setText(item)
                // The history string is passed without trimming, unlike the search button path,
                // which trims the input.
                viewModel?.onRefreshUI(this@OilSearchActivity, 1 , item) // 刷新
                recyclerViewHistory.visibility = View.GONE
                clSearchHistory.visibility = View.GONE
            }
        }
        recyclerViewHistory.adapter = historyAdapter
        // History entries are laid out in two columns with 5dp spacing.
        recyclerViewHistory.layoutManager = GridLayoutManager(this,2)
        recyclerViewHistory.addItemDecoration(CommItemGirdDecoration(ResUtil.dp2px(5F)))

        tvSearch.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Both history views are hidden before the blank check, so a blank search leaves
                // history hidden and the results in whatever visibility they already had.
                recyclerViewHistory.visibility = View.GONE
                clSearchHistory.visibility = View.GONE
                val searchKey = etInput.text.toString()
                val keyVal = searchKey.trim()
                UtilSoftKeyboard.hide(tvSearch)
                if (TextUtils.isEmpty(keyVal)){
                    return
                }
               viewModel?.onRefreshUI(this@OilSearchActivity, 1, keyVal) // 刷新
            }
        })

        etInput.addTextChangedListener(object :TextWatcher{
            // Every text change, whether typed or set in code, switches back to the history state;
            // the change itself never starts a search.
            override fun afterTextChanged(s: Editable?) {
                recyclerViewHistory.visibility = View.VISIBLE
                clSearchHistory.visibility = View.VISIBLE
                swipeRefreshMoreLayout.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Tapping the field reloads the stored searches and returns to the history state.
        etInput.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                initSearchHistory()
            }

        })

        ivDelete.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The grid is cleared only when the model answers through onDeleteHistorySuccess.
                viewModel?.deleteHistory()
            }

        })
        ivBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        // The screen opens in the history state with the stored searches requested.
        initSearchHistory()
    }

    /**
     * Puts the screen in the history state and asks the model for stored searches; the grid is
     * filled when onQueryHistorySuccess receives them.
     */
    private fun initSearchHistory() {
        recyclerViewHistory.visibility = View.VISIBLE
        clSearchHistory.visibility = View.VISIBLE
        swipeRefreshMoreLayout.visibility = View.GONE
        viewModel?.searchHistory()
    }

    /**
     * Receives a page of stations from the model. The layout is made visible first because the
     * history state hides it, and then it is given the page to display.
     */
    @LiveDataMatch(tag = "查询成功")
    fun onPageSuccess(page: PageListOil<EOilStationItem>) {
        swipeRefreshMoreLayout.visibility = View.VISIBLE
        swipeRefreshMoreLayout.onRefreshCompale(page)
    }

    /**
     * Replaces the grid contents with the stored search strings, in the order the model gives
     * them.
     */
    @LiveDataMatch(tag = "查询搜索记录成功")
    fun onQueryHistorySuccess(page: List<String>){
        historyAdapter.setNewData(page)
    }

    /**
     * Empties the history grid by giving it a new empty list.
     */
    @LiveDataMatch(tag = "查询成功")
    fun onDeleteHistorySuccess(){
        historyAdapter.setNewData(ArrayList<String>())
    }

    /**
     * On a failed query, the layout is told that the load failed.
     */
    @LiveDataMatch(tag = "查询异常")
    fun onPageError() {
        swipeRefreshMoreLayout.onLoadMoreFail()
    }


    private fun showOPenGPS() {
        val dialog = DialogBuilder()
        dialog.setMessage("请在【设置】>【定位】中开启定位开关，需要确定您的位置才能更好的为您服务。")
        dialog.setCancelText("不开启")
        dialog.setOKText("去开启")
        dialog.setOkListener(DialogBuilder.DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            LocationUtil.openGPS(this)
        })
        showDialog(dialog)
    }
}
