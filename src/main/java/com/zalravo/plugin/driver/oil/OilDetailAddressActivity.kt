/*
 * Lets the user type an address, look it up with the AMap place search, and return the chosen
 * place to the caller as the activity result. Each typed search is saved per user as a
 * Gson-serialized SparseArray in AppCacheManager. On start, any saved history appears in a second
 * list. Tapping a history entry runs the search again, and the trash icon clears it. Two
 * RecyclerViews share the screen, and setListVisibility shows one and hides the other: results
 * after a search, history when saved entries exist.
 */
package com.zalravo.plugin.driver.oil

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.help.isLogin
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.CommItemDecoration
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.adapter.OilAddressAdapter
import com.zalravo.plugin.driver.oil.adapter.OilSearchHistoryItemAdapter

class OilDetailAddressActivity : AbstractLifecycleActivity<BaseViewModel>(), View.OnClickListener {

    private val mAdapter = OilAddressAdapter()
    private val searchCityAdapter = OilSearchHistoryItemAdapter()
    private var llSearchData: RecyclerView? = null
    private var nearBy = false

    private var searchTitle: EditText? = null
    private var btnSearch: TextView? = null
    private var ll: RecyclerView? = null

    /**
     * Reads the same per-user cache key that saveSearch writes. It returns an empty SparseArray
     * when the user is not logged in or nothing is cached, so callers can check size() without a
     * null check.
     */
    private fun getSaveSearch(): SparseArray<String> {
        val gson = Gson()
        var sparseArray = SparseArray<String>()
        isLogin {
            val json = AppCacheManager.getCache(CommServer.getUserServer().login.userId + "OilCitySearchData", String::class.java)
            val listType = object : TypeToken<SparseArray<String>>() {}.type
            if (!TextUtils.isEmpty(json)) {
                sparseArray = gson.fromJson(json, listType)
            }
        }
        return sparseArray
    }

    /**
     * initView must run first because it fills the ll and llSearchData fields that the two list
     * setups bind to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.oil_detail_address_activity)
        initView()
        initListView()
        initSearchListView()
    }

    private fun initListView() {
        // The adapter is bound before setEmptyView below, because BaseQuickAdapter's layout-id
        // empty view is inflated against the bound RecyclerView.
        mAdapter.bindToRecyclerView(ll)
        ll?.apply {
            layoutManager = LinearLayoutManager(this@OilDetailAddressActivity)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val poiItem = adapter.data[position] as PoiItem
            // The chosen PoiItem is written into this activity's own launch intent, and that
            // intent is handed back with RESULT_OK. The caller reads the "poiItem" extra from it.
            intent.putExtra("poiItem", poiItem)
            this@OilDetailAddressActivity.setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mAdapter.setEmptyView(R.layout.white_empty_layout)
    }

    private fun initSearchListView() {
        searchCityAdapter.bindToRecyclerView(llSearchData)
        llSearchData?.apply {
            layoutManager = LinearLayoutManager(this@OilDetailAddressActivity)
            addItemDecoration(CommItemDecoration.createVertical(this@OilDetailAddressActivity, ResUtil.getResColor(R.color.comm_divider_e3), 1))
            adapter = searchCityAdapter
        }
        val header = LayoutInflater.from(this@OilDetailAddressActivity).inflate(R.layout.oil_search_header_view, llSearchData, false)
        val ivTrash = header.findViewById<ImageView>(R.id.iv_trash)
        // Clears both the visible history and the cached copy. With the key removed, getSaveSearch
        // returns an empty array on the next start.
        ivTrash.setOnClickListener {
            searchCityAdapter.setNewData(ArrayList())
            isLogin {
                AppCacheManager.removeCache(CommServer.getUserServer().login.userId + "OilCitySearchData")
            }
        }
        searchCityAdapter.addHeaderView(header)
        // Re-running a history entry calls searchPoi directly, not saveSearch, so it is not stored
        // a second time.
        searchCityAdapter.setOnItemClickListener { adapter, _, position ->
            val name = adapter.data[position] as String
            searchTitle?.setText(name)
            searchPoi(name)
        }
        searchCityAdapter.setEmptyView(R.layout.white_empty_layout)
    }

    private fun initView() {

        searchTitle = findViewById(R.id.search_title)
        btnSearch = findViewById(R.id.btn_search)
        btnSearch?.setOnClickListener(this)

        ll = findViewById(R.id.ll)
        llSearchData = findViewById(R.id.ll_search_data)
        // History is shown only when at least one entry is saved. Otherwise the visibility of both
        // lists is left as the layout sets it.
        val search = getSaveSearch()
        if (search.size() > 0) {
            val array = ArrayList<String>()
            // Values are copied in SparseArray key order, which is the hashCode order of the names
            // and not the order they were typed.
            for (index in 0 until search.size()) {
                val name = search.valueAt(index)
                array.add(name)
            }
            setListVisibility(false)
            searchCityAdapter.setNewData(array)
        }
    }

    /**
     * true shows the search results and hides the history; false does the reverse.
     */
    private fun setListVisibility(b: Boolean) {
        if (b) {
            ll?.visibility = View.VISIBLE
            llSearchData?.visibility = View.GONE
        } else {
            ll?.visibility = View.GONE
            llSearchData?.visibility = View.VISIBLE
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_search -> {
                // The trim predicate drops leading and trailing spaces and control characters, so
                // input of only spaces counts as empty.
                val key = searchTitle?.text.toString().trim { it <= ' ' }

                if (TextUtils.isEmpty(key)) {
                    showDialogToast("请输入详细地址")
                } else {
                    saveSearch(key)
                    searchPoi(key)
                }
            }
        }
    }

    /**
     * 保存搜索内容
     */
    private fun saveSearch(name: String) {
        // Entries are keyed by name.hashCode(), so saving the same name again replaces it instead
        // of adding a duplicate. SparseArray keeps keys sorted, so "b" (hash 98) lists before "ab"
        // (hash 3105) whatever the save order. Nothing is saved when the user is not logged in.
        run {
            isLogin {
                val id = CommServer.getUserServer().login.userId
                val gson = Gson()
                var sparseArray = SparseArray<String>()
                val json = AppCacheManager.getCache(id + "OilCitySearchData", String::class.java)
                if (!TextUtils.isEmpty(json)) {
                    val listType = object : TypeToken<SparseArray<String>>() {}.type
                    sparseArray = gson.fromJson(json, listType)
                    sparseArray.append(name.hashCode(), name)
                } else {
                    sparseArray.append(name.hashCode(), name)
                }

                val s = gson.toJson(sparseArray)
                AppCacheManager.putCache(id + "OilCitySearchData", s)
            }
        }
    }

    /**
     * 开始搜索
     */
    private fun searchPoi(key: String) {
        // The view switches to the results list before the asynchronous call returns, and the
        // loading indicator covers the wait.
        setListVisibility(true)
        showLoading(true)
        // Empty type and city arguments leave the keyword as the only filter. The query asks for
        // the first page (pageNum 0) of up to 100 results.
        val query = PoiSearch.Query(key, "", "")
        query.pageSize = 100
        query.pageNum = 0
        query.cityLimit = true
        val poiSearch = PoiSearch(this@OilDetailAddressActivity, query)

        // 给查询结果设置监听
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
                try {
                    hideLoading()
                    // A non-success rCode is handled the same as an empty result. Passing null to
                    // setNewData clears the list, so the empty view appears.
                    val pois = if (rCode == AMapException.CODE_AMAP_SUCCESS) poiResult?.pois else null
                    if (pois == null || pois.size == 0) {
                        mAdapter.setNewData(null)
                    } else {
                        mAdapter.setNewData(pois)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onPoiItemSearched(poiItem: PoiItem, rCode: Int) {
                // 在本案例中不需要此回调
            }
        })

        // Only when nearBy is true is the search limited to a radius of 2000 around
        // centerPosition, with results sorted by distance.
        if (nearBy) {
            val centerPosition = LatLonPoint(100.0, 100.0)
            poiSearch.bound = PoiSearch.SearchBound(centerPosition, 2000, true)
        }
        poiSearch.searchPOIAsyn()
    }

}
