/*
 * Lists the users invited by the current user in a paged pull-to-refresh list, with the total
 * count shown above it. bindView sets the adapter, item spacing and empty view, registers this
 * activity as the load listener, then starts an automatic refresh. The layout calls onLoadUI with
 * a page number, which sends a paged request through the view model. queryInvitedUsersSuccess
 * receives the result, updates the count and hands the page back to the layout.
 */
package com.zalravo.user.invitation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.cargo_owner.user.invitation.bean.MyInvitationBean
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.user.invitation.req.ReqInvitedUsers
import com.obnovan.minials.R

class MyInvitationActivity : BaseActivity<InvitationModel>(), OnLoadingListener2 {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MyInvitationActivity::class.java)
            context.startActivity(intent)
        }
    }

    val tvInvitationNumber by lazy { findViewById<TextView>(R.id.tv_user_invitation_number) }
    val swipeRefreshMoreLayout by lazy { findViewById<SwipeRefreshMoreLayout>(com.zalravo.comm.R.id.swipe_refresh_more_layout) }
    val invitationAdapter = MyInvitationAdapter()

    override fun initData() {
    }

    override fun getLayout(): Int {
        return R.layout.user_myinvitation_activity
    }

    override fun bindView(bundle: Bundle?) {
        swipeRefreshMoreLayout.setAdapter(invitationAdapter, true)
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7f))
        val commEmptyView = CommEmptyView.creator(
            this,
            R.drawable.evalutate_no_information,
            "没有找到相关信息"
        )
        swipeRefreshMoreLayout.emptyView = commEmptyView
        swipeRefreshMoreLayout.setOnLoadListener2(this)
        // Comes after setOnLoadListener2 so that the first automatic load already has this
        // activity registered to receive onLoadUI.
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    override fun onLoadUI(nowPage: Int) {
        val req = ReqInvitedUsers()
        req.nowPage = nowPage
        viewModel?.queryInvitedUsers(req)
    }

    @LiveDataMatch
    fun queryInvitedUsersSuccess(pageList: PageList<MyInvitationBean>?) {
        // A null result shows a count of zero, and that null is still passed on to
        // onRefreshCompale like any other page.
        if (pageList == null) {
            tvInvitationNumber.text = "会员总数：0"
        } else {
            tvInvitationNumber.text = "会员总数：${pageList.totalSize}"
        }
        swipeRefreshMoreLayout.onRefreshCompale(pageList)
    }
}
