/*
 * Search screen that keeps searchKey in step with the input field and starts a refresh of the
 * swipe layout when asked. A text-change subscription made in bindView writes every edit into
 * searchKey and shows or hides the clear icon. The search button and the Enter key both read
 * searchKey, refuse an empty key with a toast, and otherwise call onAutoRefresh. Because both
 * triggers depend on that subscription, bindView must run before any search can pass the empty
 * check.
 */
package com.zalravo.certificate.vehiclemanage.carowner.sublease

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.certificate.R
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout

import io.reactivex.android.schedulers.AndroidSchedulers

class CarOwnerSubLeaseSearchActivity : BaseActivity<BaseViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Opens the screen with no extras, so the search always starts from an empty field.
            val starter = Intent(context, CarOwnerSubLeaseSearchActivity::class.java)
            context.startActivity(starter)
        }
    }
    /**
     * Each lazy lookup runs on first access, so these views may only be touched once the layout
     * from getLayout is inflated.
     */
    private val imgback by lazy {
        findViewById<ImageView>(R.id.img_back)
    }
    private val edSearch by lazy {
        findViewById<EditText>(R.id.ed_search)
    }
    private val imgSearchClear by lazy {
        findViewById<ImageView>(R.id.img_search_clear)
    }
    private val btnSearch by lazy {
        findViewById<TextView>(R.id.btn_search)
    }
    private val refreshMoreLayout by lazy {
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
    }
    /**
     * This is written only by the text-change subscription, and an empty string means nothing has
     * been typed.
     */
    private var searchKey = ""
    override fun getLayout(): Int {
        return R.layout.sublease_search_activity
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.btn_search -> {
                // The check looks at searchKey rather than the field itself, so input made only of
                // spaces is non-empty and still triggers a refresh.
                if (searchKey.isEmpty()){
                    showToast("请输入运单号搜索")
                    return
                }
                refreshMoreLayout.onAutoRefresh()
            }
            R.id.img_search_clear -> {
                edSearch.setText("")
            }
        }
    }

    override fun bindView(bundle: Bundle?) {
        bindClickEvent(imgback)
        bindClickEvent(btnSearch)
        bindClickEvent(imgSearchClear)
        // Only Enter on ACTION_UP is handled; the ACTION_DOWN half falls through to false.
        edSearch.setOnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                if (searchKey.isEmpty()) {
                    showToast("请输入搜索关键词")
                    // Returning false leaves the key event unconsumed when the key is empty.
                    return@setOnKeyListener false
                }
                // 获取InputMethodManager实例
                val imm: InputMethodManager =
               view .getContext().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // 检查软键盘是否已显示
                if (imm.isActive()) {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0)
                }
                refreshMoreLayout.onAutoRefresh()
                return@setOnKeyListener true
            }
            false
        }
        // RxBinding's textChanges emits the current text as soon as it is subscribed, so the clear
        // icon starts hidden for an empty field.
        val disposable = RxTextView.textChanges(edSearch)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toString() }
            .subscribe {
                if (it.isEmpty()) {
                    (imgSearchClear as View).visibility = View.GONE
                } else {
                    (imgSearchClear as View).visibility = View.VISIBLE
                }
                searchKey = it
            }
        // The subscription is handed to putDisposable instead of being kept in a field of this
        // class.
        putDisposable(disposable)
    }

    override fun initData() {
    }

}
