/*
 * Screen for searching users to add as friends, with a search box, a clear icon, a cancel button
 * and a result list. Typing only shows or hides the clear icon. A query goes to the view model's
 * queryFriendSearch only when Enter is released with non-empty text. Results come back through
 * onQueryFriendSearchSuccess, which fills the adapter, and tapping a row opens
 * UserFriendDetailActivity for that user.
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
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.data.entity.EUserSimpleInfo
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.user.friend.adapter.UserFriendAddAdapter
import com.zalravo.user.friend.model.UserFriendAddModel
import com.obnovan.minials.R
import io.reactivex.android.schedulers.AndroidSchedulers

class UserFriendAddActivity : AbstractLifecycleActivity<UserFriendAddModel>(), View.OnClickListener {

    companion object {
        /**
         * No extras are passed, so the screen starts with no state from the caller.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, UserFriendAddActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * These views are looked up lazily on first use, so they must not be touched before
     * setContentView runs in onCreate.
     */
    private val edSearch by lazy { findViewById<EditText>(com.example.liblease.R.id.ed_search) }
    private val imgSearchClear by lazy { findViewById<ImageView>(com.example.liblease.R.id.img_search_clear) }
    private val btnCancel by lazy { findViewById<TextView>(com.example.liblease.R.id.btn_cancel) }
    private val recyclerResult by lazy { findViewById<RecyclerView>(R.id.recycler_result) }
    private val resultAdapter = UserFriendAddAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_friend_add_activity)
        // initView must come after setContentView, because it makes the first use of the lazy view
        // properties.
        initView()
        initData()
    }

    private fun initView() {
        initSearchView()
        initResultView()
    }

    private fun initSearchView() {
        imgSearchClear.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        //搜索
        edSearch.setOnKeyListener(onKey)

        // textChanges also emits the current text when subscribed, so an empty box starts with the
        // clear icon hidden.
        val disposable =
            RxTextView.textChanges(edSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.toString() }
                .subscribe {
                    if (it.isEmpty()) imgSearchClear.visibility = View.GONE else imgSearchClear.visibility = View.VISIBLE
                }

        putDisposable(disposable)
    }

    private fun initResultView() {
        recyclerResult.layoutManager = LinearLayoutManager(this)
        // 0.5 dp is converted to pixels and passed as the row spacing.
        recyclerResult.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(0.5F)))
        // Row clicks come from an item touch listener on the RecyclerView rather than from the
        // adapter.
        recyclerResult.addOnItemTouchListener(onResultItemClickListener)
        recyclerResult.adapter = resultAdapter
    }

    private fun initData() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            com.example.liblease.R.id.btn_cancel -> finish()
            com.example.liblease.R.id.img_search_clear -> {
                // Emptying the text hides the clear icon through the textChanges subscription, but
                // the current results stay in the list.
                edSearch.setText("")
            }
        }
    }

    private var onKey = object : View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Enter produces both a DOWN and an UP event; only UP searches, and DOWN falls through
            // to return false.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    val key = edSearch.text.toString()
                    // An empty keyword shows a prompt and leaves the key event unconsumed.
                    if (key.isEmpty()) {
                        showToast("请输入搜索关键词")
                        return false
                    }

                    // The soft keyboard is hidden before the query is sent.
                    val inputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (inputMethodManager.isActive) {
                        inputMethodManager.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                    }

                    // If viewModel is null, no query is sent, but the event is still consumed.
                    viewModel?.queryFriendSearch(key)

                    return true
                }
            }
            return false
        }
    }


    private val onResultItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The tapped row's item is cast to EUserSimpleInfo and passed with true as the third
            // argument to start.
            val item = adapter.getItem(position) as EUserSimpleInfo
            UserFriendDetailActivity.start(this@UserFriendAddActivity, item, true)
        }
    }

    @LiveDataMatch
    fun onQueryFriendSearchSuccess(data: List<EUserSimpleInfo>) {
        resultAdapter.setNewData(data)
        // The empty view is set after the new data on every search, so a search with no results
        // shows the user_friend_add_empty_view layout.
        resultAdapter.setEmptyView(R.layout.user_friend_add_empty_view, recyclerResult)
    }
}
