/*
 * A friend-search screen in which a search bar drives one of three panels: the search history, a
 * result list, or a "no result" view. An Enter key release or a tap on a history entry stores the
 * keyword in lastSearchKey and calls viewModel.filterPeople. Results come back through
 * onSearchPeopleSuccess, which shows either the list or the empty view. Text changes are only
 * watched to toggle the clear icon and to fall back to history once the box is emptied.
 * showViewHistory hides the result panels and reloads the history from the view model.
 */
package com.zalravo.user.friend

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.data.entity.EUserSimpleInfo
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.user.friend.adapter.UserFriendSearchHistoryAdapter
import com.zalravo.user.friend.adapter.UserFriendSearchResultAdapter
import com.zalravo.user.friend.model.UserFriendSearchModel
import com.obnovan.minials.R

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class UserFriendSearchActivity : AbstractLifecycleActivity<UserFriendSearchModel>(), View.OnClickListener {

    companion object {
        /**
         * Opens the screen with no extras, so every search starts from the history panel.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, UserFriendSearchActivity::class.java)
            activity.startActivity(intent)
        }
    }

    // 搜索栏部分
    private val edSearch: EditText by lazy { findViewById<EditText>(com.example.liblease.R.id.ed_search) }
    /**
     * These views are looked up lazily on first access, so none may be touched before
     * setContentView runs in onCreate.
     */
    private val imgSearchClear: ImageView by lazy { findViewById<ImageView>(com.example.liblease.R.id.img_search_clear) }
    private val btnCancel: TextView by lazy { findViewById<TextView>(com.example.liblease.R.id.btn_cancel) }

    // 历史搜索部分
    private val viewHistory: LinearLayout by lazy { findViewById<LinearLayout>(R.id.view_history) } //历史搜索容器
    private val tvHistoryClear: TextView by lazy { findViewById<TextView>(R.id.tv_history_clear) } // 清空
    private val recyclerHistory: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_history) }
    /**
     * The adapters are built when the activity is constructed, while the views are looked up
     * later.
     */
    private val historyAdapter = UserFriendSearchHistoryAdapter()

    // 搜索结果部分
    private val viewListResult: LinearLayout by lazy { findViewById<LinearLayout>(R.id.view_list_result) }
    private val recyclerResult: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_result) }
    private val resultAdapter = UserFriendSearchResultAdapter()
    // 没有搜索到结果
    private val viewNoneResult: FrameLayout by lazy { findViewById<FrameLayout>(R.id.view_none_result) }


    // 最后被搜索的关键字
    private var lastSearchKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView triggers the first lazy
        // findViewById calls.
        setContentView(R.layout.user_friend_search_activity)
        initView()
        initData()
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        initSearchView()
        initHistoryView()
        initResultView()
    }

    /**
     * 初始化搜索栏
     */
    private fun initSearchView() {
        imgSearchClear.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        edSearch.setOnKeyListener(onKey)
        // debounce emits on a background scheduler, so observeOn moves work to the main thread
        // before the filter touches views. skip(1) drops the current text that textChanges emits
        // on subscribe. The filter only runs side effects and nothing consumes its output, so no
        // search starts from typing.
        val subscribe = RxTextView
                .textChanges(edSearch)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.toString() }
                .skip(1)
                .filter { t ->
                    if (t.isEmpty()) {
                        //过滤空字符串时,更新界面--显示清空按钮(隐藏), 显示历史记录(刷新历史数据)
                        imgSearchClear.visibility = View.GONE
                        showViewHistory()
                        return@filter false
                    } else {
                        imgSearchClear.visibility = View.VISIBLE
                    }
                    return@filter true
                }.subscribe()
        // The subscription is handed to the base class through putDisposable.
        putDisposable(subscribe)
    }

    /**
     * 搜索框键盘事件监听
     */
    private var onKey = View.OnKeyListener { v, keyCode, event ->
        //判断按下的是否为回车键
        //监听enter键
        //获取键盘事件，在down事件和up事件里都可以获取----连续按下KEYCODE_ENTER不断触发，如果处理不当，可能会造成无限循环
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            //处理自己的逻辑，完成其动作
            if (event.action == KeyEvent.ACTION_UP) {
                // 非空校验
                // 键盘弹起, 开始搜索有关结果
                if (edSearch.text.toString().isEmpty()) {
                    // Returning false leaves an empty Enter unconsumed after the toast.
                    showToast("请输入搜索关键词")
                    return@OnKeyListener false
                }
                //隐藏键盘
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Acting only on ACTION_UP means one Enter press gives one search, not one for
                // down and one for up.
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                }
                // The key is saved before the request so onSearchPeopleSuccess can give it to the
                // result adapter.
                lastSearchKey = edSearch.text.toString()
                viewModel?.filterPeople(lastSearchKey)
                return@OnKeyListener true
            }
        }
        // Other keys, and the Enter down event, are passed on unhandled.
        return@OnKeyListener false
    }

    /**
     * 初始化搜索历史面板
     */
    private fun initHistoryView() {
        // 清空按钮
        tvHistoryClear.setOnClickListener(this@UserFriendSearchActivity)
        // 历史列表
        recyclerHistory.setHasFixedSize(true)
        recyclerHistory.layoutManager = LinearLayoutManager(this)
        // A 0.5dp gap, converted to pixels, separates history rows.
        recyclerHistory.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(0.5f)))
        recyclerHistory.addOnItemTouchListener(onHistoryItemClickListener)
        recyclerHistory.adapter = historyAdapter
    }

    private val onHistoryItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // History items are plain strings.
            val str = adapter.getItem(position) as String
            lastSearchKey = str
            // 切换搜索关键字
            edSearch.setText(str)
            edSearch.setSelection(str.length)
            // 搜索关键字
            viewModel?.filterPeople(str)
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val str = adapter.getItem(position) as String
            when (view.id) {
                // After the entry is removed, showViewHistory reloads the list and hides the panel
                // if it is now empty; it also hides any shown results.
                com.zalravo.comm.R.id.img_delete -> {
                    // 移除历史数据
                    viewModel?.removeHistory(str)
                    showViewHistory()
                }
            }
        }
    }

    /**
     * 初始化搜索结果面板
     */
    private fun initResultView() {
        // Both result panels start hidden; initData then decides whether history shows.
        viewListResult.visibility = View.GONE
        viewNoneResult.visibility = View.GONE
        recyclerResult.layoutManager = LinearLayoutManager(this)
        recyclerResult.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(0.5f)))
        recyclerResult.addOnItemTouchListener(onResultItemClickListener)
        recyclerResult.adapter = resultAdapter
    }

    private val onResultItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Result rows hold EUserSimpleInfo, which is passed to the detail screen.
            UserFriendDetailActivity.start(this@UserFriendSearchActivity, adapter.getItem(position) as EUserSimpleInfo)
        }
    }

    /**
     * 初始化参数
     */
    private fun initData() {
        // 加载搜索历史数据
        showViewHistory()
    }

    /**
     * 显示历史面板,加载历史数据
     */
    private fun showViewHistory() {
        // 搜索历史
        viewHistory.visibility = View.GONE
        // All three panels are hidden first, so only the one chosen below becomes visible.
        viewListResult.visibility = View.GONE
        viewNoneResult.visibility = View.GONE
        // 加载历史数据: 搜索历史数据不为空集合
        val list = viewModel?.getHistoryData()
        // Only a non-null empty list hides the panel; a null list, when viewModel is null, falls
        // to the else branch.
        if (list?.isEmpty() == true) {
            //空集合, 隐藏历史搜索面板
            viewHistory.visibility = View.GONE
        } else {
            //历史搜索面板, 刷新历史数据
            historyAdapter.setNewData(list)
            viewHistory.visibility = View.VISIBLE
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 取消
            com.example.liblease.R.id.btn_cancel -> finish()
            // 清除关键字
            com.example.liblease.R.id.img_search_clear -> {
                // Clearing the text reaches the watcher, which after the 100ms debounce hides the
                // clear icon and shows history.
                edSearch.setText("")
            }
            // 删除所有历史搜索记录
            R.id.tv_history_clear -> {
                viewModel?.clearHistory()
                // The panel is hidden directly without reloading, since the history was just
                // cleared.
                viewHistory.visibility = View.GONE
            }
        }
    }

    /**
     * 搜索结果显示
     */
    @LiveDataMatch
    fun onSearchPeopleSuccess(data: List<EUserSimpleInfo>?) {
        viewHistory.visibility = View.GONE
        viewListResult.visibility = View.GONE
        viewNoneResult.visibility = View.GONE
        // For example, a null result or zero hits shows the "no result" view, while three hits
        // show the list.
        if (data.isNullOrEmpty()) {
            viewNoneResult.visibility = View.VISIBLE
        } else {
            viewListResult.visibility = View.VISIBLE
            // searchKey is set before setNewData, so the rows bind with the keyword of the current
            // search.
            resultAdapter.searchKey = lastSearchKey
        }
        // The adapter is updated even on empty data, so rows from an earlier search are replaced.
        resultAdapter.setNewData(data)
    }
}
