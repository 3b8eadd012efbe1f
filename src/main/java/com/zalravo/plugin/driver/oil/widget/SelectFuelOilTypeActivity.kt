/*
 * Shows diesel and gas fuel types as two four-column grids, where tapping an item calls that
 * adapter's setSelect. On submit it returns the combined selection string as the "tempSelectData"
 * extra with RESULT_OK. initData fills each grid from a per-user JSON cache and falls back to
 * OilTypeUtils defaults when nothing is cached. Submit writes each adapter's whole list back to
 * that cache, so the next opening shows the saved lists.
 */
package com.zalravo.plugin.driver.oil.widget

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calvidor.lib.AppCacheManager
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.help.isLogin
import com.zalravo.plugin.driver.OilTypeUtils
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.MaintenanceBaseActivity
import com.zalravo.plugin.driver.oil.adapter.OilFuelDieselAdapter
import com.zalravo.plugin.driver.oil.adapter.OilFuelGasAdapter
import com.zalravo.plugin.driver.oil.entity.RspOilType
import com.calvidor.lib.mvvm.service.BaseViewModel

class SelectFuelOilTypeActivity : MaintenanceBaseActivity<BaseViewModel>() {

    private val dieselAdapter = OilFuelDieselAdapter()
    private val gasTaxAdapter = OilFuelGasAdapter()

    override fun getLayout(): Int {
        return R.layout.oil_fuel_dialog
    }

    override fun bindView(bundle: Bundle?) {
        (findViewById(R.id.tv_close) as TextView).setOnClickListener { finish() }
        (findViewById(R.id.tv_submit) as TextView).setOnClickListener {
            // Diesel comes first and always gets a trailing comma, then gas is appended: "A" and
            // "B" give "A,B", and "A" with no gas gives "A,".
            var tempSelectData = ""
            val dielesData = dieselAdapter.getTempData()
            val gasData = gasTaxAdapter.getTempData()
            if (!TextUtils.isEmpty(dielesData)) {
                tempSelectData = "$dielesData,"
            }
            if (!TextUtils.isEmpty(gasData)) {
                tempSelectData += gasData
            }
            // Whole adapter lists are saved, not only the chosen text. These keys must match the
            // ones initData reads.
            saveSearch("OilDieselType", dieselAdapter.data)
            saveSearch("OilGasTaxType", gasTaxAdapter.data)
            val intent = Intent()
            intent.putExtra("tempSelectData", tempSelectData)
            setResult(RESULT_OK, intent)
            finish()

        }

        val diesel = findViewById(R.id.diesel) as RecyclerView
        // Span count 4 must match the decoration's spanCount, or the column offsets will not line
        // up with the real columns.
        diesel.layoutManager = GridLayoutManager(this, 4)
        diesel.adapter = dieselAdapter
        diesel.addItemDecoration(GridSpacingItemDecoration(4, 20))
        dieselAdapter.setOnItemClickListener { adapter, view, position ->
            dieselAdapter.setSelect(position)
        }
        val gas_tax = findViewById(R.id.gas_tax) as RecyclerView
        gas_tax.layoutManager = GridLayoutManager(this, 4)
        gas_tax.adapter = gasTaxAdapter
        gas_tax.addItemDecoration(GridSpacingItemDecoration(4, 20))
        gasTaxAdapter.setOnItemClickListener { adapter, view, position ->
            gasTaxAdapter.setSelect(position)
        }
    }

    override fun initData() {
        // An empty result means the isLogin block did not run or nothing was cached; either way
        // the defaults are used.
        var gasTaxData = getSaveSearch("OilGasTaxType")
        var dieselData = getSaveSearch("OilDieselType")
        if (gasTaxData.isEmpty()) {
            gasTaxAdapter.setNewData(OilTypeUtils.creatGasTaxData())
        } else {
            gasTaxAdapter.setNewData(gasTaxData)
        }
        if (dieselData.isEmpty()) {
            dieselAdapter.setNewData(OilTypeUtils.creatDielesData())
        } else {
            dieselAdapter.setNewData(dieselData)
        }

    }

    // Spreads the spacing evenly across the columns of a grid
    inner class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

        /**
         * Gives every cell the same total horizontal inset. With 4 columns and spacing 20,
         * left/right are 0/15, 5/10, 10/5 and 15/0, so each cell gets 15.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column

            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Only rows after the first get top spacing, so the grid starts flush with its top.
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }

    private fun saveSearch(typeName: String, historyList: List<RspOilType>) {
        isLogin {
            var userServer = CommServer.getUserServer()
            val id = userServer.login.userId
            var json = Gson()
            var string = json.toJson(historyList)
            // The key is the user id concatenated with the type name, so each user keeps separate
            // diesel and gas lists.
            AppCacheManager.putCache(id + typeName, string)
        }
    }

    private fun getSaveSearch(typeName: String): List<RspOilType> {
        // This stays empty unless the isLogin block runs and finds a non-empty cache entry.
        var datas: List<RspOilType> = emptyList()
        isLogin {
            var json = Gson()
            val server = CommServer.getUserServer()
            val id = server.login.userId
            val cache = AppCacheManager.getCache(id + typeName, String::class.java)
            if (!TextUtils.isEmpty(cache)) {
                // TypeToken carries the full generic type, which is erased at runtime, so Gson can
                // build RspOilType elements instead of generic maps.
                val listType = object : TypeToken<List<RspOilType>>() {}.type
                datas = json.fromJson<List<RspOilType>>(cache, listType)
            }
        }

        return datas
    }
}
