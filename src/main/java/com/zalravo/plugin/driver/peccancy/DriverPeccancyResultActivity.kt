/*
 * Displays a query result as three summary counters and a list of records. The query input arrives
 * as a JSON string extra written by start, and is parsed lazily into an RViolationUI. initData and
 * each pull-to-refresh pass that same object to the view model's query. Results come back through
 * onQuerySuccess, which stops the refresh spinner, fills the counters and replaces the adapter's
 * list. A null result resets every counter to a grey placeholder and clears the list.
 */
package com.zalravo.plugin.driver.peccancy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.peccancy.adapter.DriverPeccancyResultAdapter
import com.zalravo.plugin.driver.peccancy.model.DriverPeccancyResultModel
import com.zalravo.plugin.driver.peccancy.model.JsonRecords
import com.zalravo.plugin.driver.peccancy.model.RViolationUI

class DriverPeccancyResultActivity : BaseActivity<DriverPeccancyResultModel>() {

  /**
   * Parsed on first access, once the activity has its intent; if JsonUtil.toJsonObject returns
   * null, an empty default RViolationUI is queried instead.
   */
  private val data by lazy { JsonUtil.toJsonObject(intent.getStringExtra(EXTRA_DATA), RViolationUI::class.java) ?: RViolationUI() }
  private val tvUnHandleCount by lazy { findViewById<TextView>(R.id.tv_un_handle_count) }
  private val tvFineCount by lazy { findViewById<TextView>(R.id.tv_fine_count) }
  private val tvDeductionCount by lazy { findViewById<TextView>(R.id.tv_deduction_count) }
  private val recyclerView by lazy { findViewById<RecyclerView>(R.id.swipe_target) }
  private val adapterList: DriverPeccancyResultAdapter by lazy { DriverPeccancyResultAdapter() }
  private val swipeToLoadLayout by lazy { findViewById<SwipeToLoadLayout>(R.id.swipe_to_load_layout) }

  override fun getLayout(): Int = R.layout.driver_peccancy_result_activity

  override fun bindView(bundle: Bundle?) {
    initTitle()
    initListView()
  }

  override fun initData() {
    getViewModel()?.query(data)
  }

  private fun initTitle() {

  }

  /**
   * An empty string is shown as an em dash in the grey text_33 colour, and any other string is
   * shown as is in orange; for example "3" appears as an orange 3.
   */
  private fun setCount(view: TextView, count: String) {
    val sequence: CharSequence
    if (count.isEmpty()) {
      view.setTextColor(ResUtil.getResColor(R.color.text_33))
      sequence = "—"
    } else {
      view.setTextColor(ResUtil.getResColor(R.color.text_orange))
      sequence = count
    }
    view.text = sequence
  }

  private fun initListView() {
    recyclerView.layoutManager = LinearLayoutManager(this)
    recyclerView.setHasFixedSize(true)
    recyclerView.isFocusable = false
    // Spacing between rows comes from the divider_7 dimension, converted to pixels.
    recyclerView.addItemDecoration(SpaceItemDecoration(ResUtil.getResDimensionPixelOffset(R.dimen.divider_7)))
    val commEmptyView1 = CommEmptyView.creator(this, R.drawable.base_list_empty_ic_def, R.string.driver_peccancy_result_empty_hint)
    // The adapter shows this hint view when it holds no records, for example after a null result
    // clears the list.
    adapterList.setEmptyView(commEmptyView1)
    recyclerView.adapter = adapterList
    // A refresh runs the query again with the same input object, so it reloads the same search
    // rather than changing it.
    swipeToLoadLayout.setOnRefreshListener { getViewModel()?.query(data) }
  }

  @LiveDataMatch
  open fun onQuerySuccess(data: JsonRecords.Result?) {
    // The spinner is stopped before the null check, so it ends on both the null and the non-null
    // paths.
    swipeToLoadLayout.isRefreshing = false
    if (data != null) {
      // The three fields are handled the same way: an empty string shows "--" in grey, and any
      // other value goes through setCount, which shows it in orange.
      if (data.count.isEmpty()) {
        tvUnHandleCount.setTextColor(ResUtil.getResColor(R.color.text_33))
        tvUnHandleCount.text = "--"
      } else {
        tvUnHandleCount.setTextColor(ResUtil.getResColor(R.color.text_orange))
        setCount(tvUnHandleCount, data.count)
      }
      if (data.totalprice.isEmpty()) {
        tvFineCount.setTextColor(ResUtil.getResColor(R.color.text_33))
        tvFineCount.text = "--"
      } else {
        tvFineCount.setTextColor(ResUtil.getResColor(R.color.text_orange))
        setCount(tvFineCount, data.totalprice)
      }
      if (data.totalscore.isEmpty()) {
        tvDeductionCount.setTextColor(ResUtil.getResColor(R.color.text_33))
        tvDeductionCount.text = "--"
      } else {
        tvDeductionCount.setTextColor(ResUtil.getResColor(R.color.text_orange))
        setCount(tvDeductionCount, data.totalscore)
      }

      // Replaces the whole list rather than appending to it.
      adapterList.setNewData(data.list)
    } else {
      tvUnHandleCount.setTextColor(ResUtil.getResColor(R.color.text_33))
      tvUnHandleCount.text = "--"
      tvFineCount.setTextColor(ResUtil.getResColor(R.color.text_33))
      tvFineCount.text = "--"
      tvDeductionCount.setTextColor(ResUtil.getResColor(R.color.text_33))
      tvDeductionCount.text = "--"
      adapterList.setNewData(null)
    }
  }

  companion object {
    private const val EXTRA_DATA = "extra_data"

    /**
     * The input is serialized to JSON under EXTRA_DATA, the same key the data property reads back.
     */
    @JvmStatic fun start(context: Context, data: RViolationUI) {
      val intent = Intent(context, DriverPeccancyResultActivity::class.java)
      intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
      context.startActivity(intent)
    }
  }
}
