/*
 * Shows one list of car-owner relations for the fromTag stored in its arguments, in a
 * pull-to-refresh list backed by CarOwnerListAdapter. Loading goes through onLoadUI to the view
 * model's queryCarrierBossRelationList, and the result comes back to
 * OnQueryCarrierBossRelationListSuccess, which completes the refresh. Row buttons open confirm
 * dialogs: release calls releaseCteRelation and reloads on its success, while agree and reject
 * open CarownerRelationReqActivitiy with request code 1. A RESULT_OK under that code reloads the
 * list.
 */
package com.zalravo.user.carownerlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.liblease.R
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleFragment
import com.calvidor.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.user.carownerlist.bean.CarOwnerBean
import com.zalravo.user.carownerlist.model.CarOwnerModel
import com.zalravo.user.carownerlist.req.ReqQueryCarrierBossRelationList
import com.zalravo.user.drivermanager.carowner.CarownerRelationReqActivitiy
import com.zalravo.user.drivermanager.carowner.req.ReqRelieveDriver

class CarOwnerListFragment : AbstractLifecycleFragment<CarOwnerModel>(), OnLoadingListener2 {
    var swipeRefreshMoreLayout: SwipeRefreshMoreLayout? = null
    /**
     * Relation filter sent with every query; it stays empty until initData reads it from the
     * arguments.
     */
    var fromTag = ""
    override fun getLayout(): Int {
        return R.layout.carowner_list_fragment
    }

    override fun initData(view: View?) {
        // Falls back to an empty string when the fragment has no arguments or no fromTag entry,
        // for example when it was not built through newInstance.
        fromTag = arguments?.getString("fromTag")?: ""
        swipeRefreshMoreLayout = view?.findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout)
        val carOwnerListAdapter = CarOwnerListAdapter(arguments?.getString("fromTag"))

        // Inside apply, this is the layout, so the fragment is passed as the load listener through
        // this@CarOwnerListFragment; onAutoRefresh comes last, after the adapter, empty view and
        // listener are in place.
        swipeRefreshMoreLayout?.apply {
            setAdapter(carOwnerListAdapter, true)
            addItemDecorationSize(ResUtil.dp2px(7f))
            val emptyView = CommEmptyView.creator(context, R.drawable.management_novehicle, R.string.driver_management_novehicle)
            setEmptyView(emptyView)
            setOnLoadListener2(this@CarOwnerListFragment)
            onAutoRefresh()
        }

        carOwnerListAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The clicked row's bean is looked up by adapter position, and the branches below
                // tell the buttons apart by view id.
                val item = adapter.getItem(position) as CarOwnerBean
                if (view.id == com.obnovan.minials.R.id.tv_relieve) {//解除
                    val dialogBuilder = DialogBuilder()
                    dialogBuilder.setMessage("确定和该车老板解除绑定吗？")
                    dialogBuilder.setOKText("确认")
                    dialogBuilder.setCancelText("取消")
                    dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                            // The request carries only the row's relationId, and
                            // releaseCteRelationSuccess reloads the list once it succeeds.
                            val req = ReqRelieveDriver()
                            req.relationId = item.relationId
                            viewModel?.releaseCteRelation(req)
                            dialogInterface.dismiss()
                        }
                    })
                    showDialog(dialogBuilder)
                }else if (view.id == R.id.tv_agree) {//同意
                    val dialogBuilder = DialogBuilder()
                    dialogBuilder.setTitle("温馨提示")
                    // The message is HTML: br tags give line breaks, and the font tag colours the
                    // warning that freight is settled to the car owner's account instead of the
                    // member's own. The text is left-aligned.
                    dialogBuilder.setMessageGravity(Html.fromHtml("尊敬的会员：<br>您即将与车老板进行关联。" +
                            "如果您<font color =\"#FB6B40\">关联后以车老板模式承运，运费" +
                            "将结算到车老板的账户，而非你本人的账户！若您与车老板之间有任何纠纷，" +
                            "请您与车老板自行协商解决，平台不承担任何责任。</font><br><br>请谨慎确认是否继续关联！")
                            , Gravity.LEFT)
                    dialogBuilder.setOKText("继续关联")
                    dialogBuilder.setCancelText("取消")
                    dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                            dialogInterface.dismiss()
                            // Request code 1 is the one onActivityResult checks, so a RESULT_OK
                            // from that screen reloads the list.
                            CarownerRelationReqActivitiy.start(this@CarOwnerListFragment, item.relationId,1)
                        }
                    })
                    showDialog(dialogBuilder)
                }else if (view.id == R.id.tv_reject) {//拒绝
                    val dialogBuilder = DialogBuilder()
                    dialogBuilder.setMessage("确定拒绝吗？")
                    dialogBuilder.setTitle("温馨提示")
                    dialogBuilder.setGravity(Gravity.CENTER)
                    dialogBuilder.setCancelText("取消")
                    dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogBuilder.DialogInterface?, which: Int) {
                            // Opens the same relation screen as agree, with the same request code
                            // 1, and only then dismisses the dialog.
                            CarownerRelationReqActivitiy.start(this@CarOwnerListFragment, item.relationId,1)
                            dialogInterface?.dismiss()
                        }
                    })
                    showDialog(dialogBuilder)
                }
            }
        }
    }

    override fun onLoadUI(nowPage: Int) {
        // The query is built from fromTag alone, so every load sends the same filter.
        viewModel?.queryCarrierBossRelationList(ReqQueryCarrierBossRelationList(fromTag))
    }

    /**
     * Receives the relation list result and passes it to the refresh layout.
     */
    @LiveDataMatch
    fun OnQueryCarrierBossRelationListSuccess(data: PageList<ResultData>) {
        swipeRefreshMoreLayout?.onRefreshCompale(data)
    }

    @LiveDataMatch
    fun releaseCteRelationSuccess(baseRsp: BaseRsp<ResultData>){
        swipeRefreshMoreLayout?.onAutoRefresh()
    }


    companion object {
        fun newInstance(fromTag: String): CarOwnerListFragment {
            val carOwnerListFragment = CarOwnerListFragment()
            val args = Bundle()
            // Stored under the same key that initData reads; the framework keeps arguments when it
            // recreates the fragment.
            args.putString("fromTag", fromTag)
            carOwnerListFragment.arguments = args
            return carOwnerListFragment
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result from the screen started with request code 1 that finished with RESULT_OK
        // triggers a reload; a cancel leaves the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            swipeRefreshMoreLayout?.onAutoRefresh()
        }
    }
}
