/*
 * Hosts a single OrderSourceSearchResultFragment for a given set of search criteria and a type
 * number. start serializes the criteria to JSON and puts it into intent extras along with the
 * type. onCreate reads both lazily and passes them to the fragment's factory, which stores them
 * again as fragment arguments.
 */
package com.zalravo.plugin.order.source.search.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log

import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.search.entity.OrderSourceSearchData
import com.zalravo.plugin.order.source.search.model.OrderSourceSearchModel

class OrderSourceSearchResultTypeActivity : AbstractLifecycleActivity<OrderSourceSearchModel>(){

    /**
     * Defaults to 1 when the extra is missing, the same default the fragment uses.
     */
    private val type by lazy {
        intent.getIntExtra(EXTRA_SEARCH_TYPE, 1)
    }

    /**
     * Falls back to empty criteria when the extra is missing or parsing gives null.
     */
    private val searchData by lazy {
        val jsonString = intent.getStringExtra(EXTRA_SEARCH_DATA)
        val data = if (jsonString != null) JsonUtil.toJsonObject(jsonString, OrderSourceSearchData::class.java) else null
        data ?: OrderSourceSearchData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_source_search_result_type_activity)
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg))
        // Each onCreate, including after recreation, builds a new fragment and replaces whatever
        // is in frame_layout.
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = OrderSourceSearchResultFragment.instance(this, searchData, type)
        fragmentTransaction.replace(R.id.frame_layout, fragment)
        fragmentTransaction.commit()
        fragmentTransaction.hide(fragment)
        fragmentTransaction.show(fragment)
    }

    companion object {
        private const val EXTRA_SEARCH_DATA = "extra_search_data"
        private const val EXTRA_SEARCH_TYPE = "extra_search_type"

        @JvmStatic
        fun start(context: Context, data: OrderSourceSearchData, type : Int) {
            val starter = Intent(context, OrderSourceSearchResultTypeActivity::class.java)
            Log.e("OrderSourceSearchResult", JsonUtil.toJson(data))
            starter.putExtra(EXTRA_SEARCH_DATA, JsonUtil.toJson(data))
            starter.putExtra(EXTRA_SEARCH_TYPE, type)
            context.startActivity(starter)
        }
    }
}
