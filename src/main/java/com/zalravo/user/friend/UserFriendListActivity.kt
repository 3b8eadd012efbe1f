/*
 * Shows the user's friend list in an index list and lets the user search it, add a friend, open a
 * friend's details or delete a friend. onCreate wires the toolbar and search buttons, attaches the
 * adapter and item listener, then asks the view model for data. Results come back through the
 * @LiveDataMatch methods, which refill the list and show or hide the search bar and index bar. The
 * list reloads after the detail screen returns RESULT_OK. Deletions are applied locally to the
 * adapter's current data.
 */
package com.zalravo.user.friend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.dialog.MenuDialogV2
import com.zalravo.comm.widget.indexlistview.IndexListView
import com.zalravo.user.friend.adapter.UserFriendListAdapter
import com.zalravo.user.friend.entity.EUserSimpleInfoWrapper
import com.zalravo.user.friend.model.UserFriendListModel

/**
 * The view model type comes from the generic argument; `viewModel` may be null, and each call on
 * it is skipped when it is.
 */
class UserFriendListActivity : AbstractLifecycleActivity<UserFriendListModel>(), View.OnClickListener {

    private val appToolber by lazy<AppToolber> { findViewById(com.zalravo.comm.widget.R.id.appToolber) }
    private val indexListView by lazy<IndexListView<EUserSimpleInfoWrapper>> { this.findViewById(com.obnovan.minials.R.id.index_list_view) }
    private val viewSearch by lazy<FrameLayout> { this.findViewById(com.example.liblease.R.id.view_search) }
    private val btnSearch by lazy<LinearLayout> { findViewById(com.example.liblease.R.id.btn_search) }

    /**
     * One adapter instance is shared: initList attaches it to the index list, and
     * onDeleteFriendSuccess reads its current data.
     */
    private val adapter = UserFriendListAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.obnovan.minials.R.layout.user_friend_list_activity)
        UtilStatus.initStatus(this, -1)
        btnSearch.setOnClickListener(this)
        appToolber.setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
               UserFriendAddActivity.start(this@UserFriendListActivity)
            }
        })
        initList()
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold, so a cancelled detail screen, or another request code, leaves
        // the list untouched.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL){
            initData()
        }
    }

    private fun initList() {
        indexListView.adapter = adapter
        indexListView.addOnItemTouchListener(onItemListener)
    }

    private fun initData() {
        viewModel?.goodFriends()
    }

    override fun onClick(view: View) {
        if (view.id == com.example.liblease.R.id.btn_search) {
            // A null or empty list makes the tap do nothing. Otherwise the unwrapped `data` of
            // every item is cached as JSON under a fixed key, which the search screen must read
            // back, before it is started.
            indexListView.data?.let {
                if(!it.isNullOrEmpty()){
                    AppCacheManager.putCache("MEMORY_EXTRA_SEARCH_FRIEND",JsonUtil.toJson(it.map { it.data }),false)
                    UserFriendSearchActivity.start(this)
                }
            }
        }
    }

    @LiveDataMatch
    fun onGoodFriendsSuccess(data: List<EUserSimpleInfoWrapper>?) {
        // The search bar and index bar are hidden for a null or empty result, so there is nothing
        // to search, and shown otherwise.
        if (data.isNullOrEmpty()) {
            viewSearch.visibility = View.GONE
            indexListView.indexBar.visibility = View.GONE
        } else {
            viewSearch.visibility = View.VISIBLE
            indexListView.indexBar.visibility = View.VISIBLE
        }
        data?.map { }
        indexListView.setNewData(data)
    }

    @LiveDataMatch
    fun onDeleteFriendSuccess(data: EUserSimpleInfoWrapper) {
        // Copies the adapter's data and removes the item by equality, then reuses
        // onGoodFriendsSuccess so the visibility rules still apply. For example, deleting the only
        // friend leaves an empty list and hides both bars. If no element equals `data`, the list
        // is redrawn unchanged.
        val adapterData = adapter.data.toMutableList()
        adapterData.remove(data)
        onGoodFriendsSuccess(adapterData)
    }

    private val onItemListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The cast assumes every adapter item is an EUserSimpleInfoWrapper.
            val aFriend  = adapter.getItem(position) as EUserSimpleInfoWrapper
            // Passes REQUEST_DETAIL so onActivityResult can recognise this screen's result and
            // reload.
            UserFriendDetailActivity.start(this@UserFriendListActivity, aFriend.data, false,true, REQUEST_DETAIL)
        }

        override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemLongClick(adapter, view, position)
            val aFriend = adapter.getItem(position) as EUserSimpleInfoWrapper
            // Deletion takes two steps, a one-item menu and then a confirm dialog. Only the
            // dialog's OK button asks the model to delete, and success arrives in
            // onDeleteFriendSuccess.
            MenuDialogV2
                    .instance(listOf("删除"))
                    .setTitle("确定要删除这好友吗？")
                    .setClick { _, _ ->
                        val dialogBuilder = DialogBuilder()
                                .setTitle("温馨提示")
                                .setMessageGravity("确认删除该好友吗?", Gravity.CENTER)
                                .setOKTextColor("确定", com.obnovan.minials.R.color.color_5086fc)
                                .setCancelText("取消")
                                .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                                        dialog.dismiss()
                                        viewModel?.deleteFriend(aFriend)
                                    }
                                })
                        showDialog(dialogBuilder)
                    }.setMenuTvColor {
                        ResUtil.getResColor(com.zalravo.comm.R.color.text_red)
                    }
                    .show(this@UserFriendListActivity)
        }
    }

    companion object {
        /**
         * Only compared in onActivityResult and passed when opening details.
         */
        private const val REQUEST_DETAIL = 0x55
        @JvmStatic
        fun start(fragment: Fragment) {
            val intent = Intent(fragment.context, UserFriendListActivity::class.java)
            fragment.startActivity(intent)
        }
    }
}
