/*
 * Shows a four-column grid of message menu entries taken from the view model's listData and
 * reloads their counts through a pull-to-refresh layout. Setting isRefreshing to true, whether at
 * start, by a swipe or on an EventRefreshMessageList bus event, leads the layout to call the
 * refresh listener, which is the only caller of getAllMsgCount; onGetAllMsgCountSuccess then stops
 * the spinner and redraws the grid. Tapping an entry opens the list for its informType, and the
 * toolbar's right button asks for confirmation before calling readTipsByType.
 */
package com.zalravo.user.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.wbtech.ums.UmsAgent
import com.zalravo.comm.CommServer
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.user.message.adapter.UserMessageMainAdapterV3
import com.zalravo.user.message.entity.MessageMenuItem
import com.zalravo.user.message.model.UserMessageMainModelV3
import com.zalravo.user.message.model.UserMessageType
import com.zalravo.user.message.model.entity.EventRefreshMessageList

class UserMessageMainActivityV3 : BaseActivity<UserMessageMainModelV3>() {
    private val appToolber by lazy { findViewById<AppToolber>(com.zalravo.comm.widget.R.id.appToolber) }
    private val recyclerMessageMain by lazy { findViewById<RecyclerView>(com.zalravo.comm.R.id.swipe_target) }
    private val swipeToLoadLayout by lazy { findViewById<SwipeToLoadLayout>(com.obnovan.minials.R.id.swipe_to_load_layout) }
    override fun getLayout(): Int = com.obnovan.minials.R.layout.user_message_main_activity_v3

    override fun bindView(savedInstanceState: Bundle?) {
        initToolBar()
        initRecycler()
    }

    override fun initData() {
        // The adapter gets the view model's list here and nowhere else; onGetAllMsgCountSuccess
        // only calls notifyDataSetChanged, so later counts appear only through this list. Turning
        // refreshing on below starts the first count load.
        mAdapter.setNewData(viewModel?.listData)
        // 刷新消息栏目
        swipeToLoadLayout.isRefreshing = true
    }

    private fun initToolBar() {
        appToolber.setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val dialogBuilder = DialogBuilder()
                dialogBuilder.setMessage("确认标记全部消息为已读吗？")
                dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        dialog.dismiss()
                        // The dialog is dismissed first, and then the view model marks messages
                        // read; no argument is passed, so no type is chosen here.
                        viewModel?.readTipsByType()
                        // The user id is null when no one is logged in, and the event is still
                        // sent.
                        UmsAgent.onEvent(
                            this@UserMessageMainActivityV3,
                            "message&allreaded",
                            CommServer.getUserServer().getLogin()?.userId
                        )
                    }
                })
                showDialog(dialogBuilder)
            }

        })
    }

    private val mAdapter by lazy { UserMessageMainAdapterV3() }

    private fun initRecycler() {
        swipeToLoadLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                viewModel?.getAllMsgCount()
            }
        })

        // Four spans per row, which the span size lookup below divides between items.
        recyclerMessageMain.layoutManager = GridLayoutManager(this, 4)
        recyclerMessageMain.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Positions with no item, or with an item that is not a MessageMenuItem, are
                // ignored.
                adapter.getItem(position)?.let {
                    if (it is MessageMenuItem) {
                        // The list screen opens for every MessageMenuItem; only the 活动奖励 and 系统消息
                        // types also log an event.
                        UserMessageListActivityV3.start(
                            this@UserMessageMainActivityV3,
                            it.name,
                            it.informType
                        )
                        if (it.informType == UserMessageType.活动奖励) {
                            UmsAgent.onEvent(
                                this@UserMessageMainActivityV3,
                                "message&activity",
                                CommServer.getUserServer().login?.userId
                            )
                        } else if (it.informType == UserMessageType.系统消息) {
                            UmsAgent.onEvent(
                                this@UserMessageMainActivityV3,
                                "message&system",
                                CommServer.getUserServer().login?.userId
                            )
                        }
                    }
                }
            }
        })

        mAdapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                // View type 0 takes one span, so four such entries share a row; any other type
                // takes all four spans and fills its own row.
                return if (mAdapter.getItemViewType(position) == 0) 1 else 4
            }
        })

        // The adapter is attached only after the span lookup is set, so the first layout already
        // uses it.
        recyclerMessageMain.adapter = mAdapter
    }

    @LiveDataMatch
    fun onGetAllMsgCountSuccess() {
        // Ends the refresh state started through onRefresh, so the next pull or event can start a
        // new load.
        swipeToLoadLayout.isRefreshing = false
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context opens nothing.
            context?.let {
                it.startActivity(
                    Intent(
                        it, UserMessageMainActivityV3::class.java
                    )
                )
            }
        }
    }

    @RxBusEvent(from = "刷新 消息 主页面 数据啊")
    fun onEventRefreshMessageList(event: EventRefreshMessageList) {
        // Reuses the pull-to-refresh path, so a bus event reloads counts the same way a swipe
        // does.
        swipeToLoadLayout.isRefreshing = true
    }


}
