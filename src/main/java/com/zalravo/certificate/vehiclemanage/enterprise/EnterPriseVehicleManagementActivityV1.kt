/*
 * Shows an enterprise's vehicles in three tabs (audited, in audit and rejected), each backed by an
 * EnterPriseManagementFragmentV1 created with a status code. onCreate builds the pager, puts an
 * add-vehicle button in the toolbar and asks the view model for per-status counts.
 * queryTypeCountSuccess, marked @LiveDataMatch, turns a count response into new tab titles and
 * refreshes the tab layout. RxBus handlers for vehicle deletion, addition and refresh repeat the
 * count request when their event's isRefresh is true.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.Html
import android.view.LayoutInflater
import android.view.View

import com.flyco.tablayout.SlidingTabLayout
import com.calvidor.lib.AppCacheManager
import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.certificate.R
import com.zalravo.certificate.vehiclemanage.bean.VehicleExamineTypeCount
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerAddVehicleEvent
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerDeleteVehicleEvent
import com.zalravo.certificate.vehiclemanage.carowner.rxevent.CarOwnerRefreshVehicleEvent
import com.zalravo.certificate.vehiclemanage.enterprise.fragment.EnterPriseManagementFragmentV1
import com.zalravo.certificate.vehiclemanage.enterprise.model.EnterPriseVehicleModelV1
import com.zalravo.certificate.vehiclemanage.wight.EnterPriseRemindDialogV1
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.AppToolber

import java.util.ArrayList

/**
 * 车辆管理
 */
class EnterPriseVehicleManagementActivityV1 : AbstractLifecycleActivity<EnterPriseVehicleModelV1>() {


    private val appToolbar by lazy {
        findViewById<AppToolber>(R.id.appToolber)
    }
    private val tabLayout: SlidingTabLayout by lazy {
        findViewById<SlidingTabLayout>(R.id.tab_layout)
    }
    private val viewpager: ViewPager by lazy {
        findViewById<ViewPager>(R.id.viwepager)
    }

    /**
     * Tab titles by position: 0 audited, 1 in audit, 2 rejected, the same order as the fragments
     * in initFragment. They start without counts, and queryTypeCountSuccess overwrites the
     * entries.
     */
    private val mTitles = arrayOf("已审核", "审核中", "未通过")

    /**
     * Logged-in user's id, empty until the end of onCreate; used as the cache key when the
     * add-vehicle button is clicked.
     */
    private var userId = ""

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, EnterPriseVehicleManagementActivityV1::class.java)
            activity.startActivity(intent)
        }

        /**
         * Opens the screen on a given tab; initFragment reads the index extra, so for example 2
         * selects the rejected tab.
         */
        @JvmStatic
        fun start(activity: Activity, index: Int) {
            val intent = Intent(activity, EnterPriseVehicleManagementActivityV1::class.java)
            intent.putExtra("index", index)
            activity.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_prise_vehicle_management_activity)
        UtilStatus.initStatus(this, android.graphics.Color.WHITE)
        initFragment()
        initListener()
        queryVehicleExamineType()
        val userServer = CommServer.getUserServer()
        val login = userServer.login
        val userId = login.userId
        this.userId = userId
    }


    /**
     * Skipped when viewModel is null, which leaves the titles unchanged.
     */
    private fun queryVehicleExamineType() {
        viewModel?.queryVehicleExamineTypeCount()
    }

    @RxBusEvent(from = "删除车辆发送消息成功")
    fun onDeleteVehicleInfoEventSuccess(data: CarOwnerDeleteVehicleEvent) {
        if (data.isRefresh) {
            queryVehicleExamineType()
        }
    }

    @RxBusEvent(from = "车老板新增车辆消息发送成功")

    fun addVehicleEventSuccess(addVehicleEvent: CarOwnerAddVehicleEvent) {
        if (addVehicleEvent.isRefresh) {
            //添加车辆后 刷新数据
            queryVehicleExamineType()
        }
    }

    /**
     * Second overload of addVehicleEventSuccess, told apart from the add handler only by its
     * CarOwnerRefreshVehicleEvent parameter.
     */
    @RxBusEvent(from = "车老板刷新车辆消息发送成功")

    fun addVehicleEventSuccess(refreshVehicleEvent: CarOwnerRefreshVehicleEvent) {
        if (refreshVehicleEvent.isRefresh) {
            //收到刷新车辆消息后 刷新数据
            queryVehicleExamineType()
        }
    }


    private fun initListener() {
        // Custom toolbar view: the help icon is hidden, and the add icon gets a click handler that
        // checks a per-user cached flag.
        val rightView = LayoutInflater.from(this).inflate(R.layout.carowner_vehicle_management_rihgt_view, null)
        //隐藏帮助按钮
        val iv_help = rightView.findViewById<View>(R.id.iv_help)
        iv_help.visibility = View.GONE
        rightView.findViewById<View>(R.id.iv_addvehicle).setOnClickListener {


            // Cached boolean keyed by userId, false when absent; true opens
            // EnterPriseNewVehicleActivityV1 directly, otherwise the reminder dialog with the HTML
            // message below is shown.
            val show = AppCacheManager.getCache(userId, Boolean::class.java, false)

            if (show){
                EnterPriseNewVehicleActivityV1.start(this)

            }else{
                // HTML text: br tags give line breaks and font tags colour two passages, rendered
                // by Html.fromHtml.
                val msg = "所有车辆需由物流企业添加注册认证，除标准认证信息外，物流企业还需要提供相关材料，证明其与车辆之间的从属关系，材料如下:<br><br>" +
                        "<font color =\"#ff602e\">1.购车证明、贷款买车证明、租车证明、挂靠证明;</font><br>" +
                        "<br>2.以上四种里面任意一种可以证明车辆权属的材料，<font color =\"#ff602e\">该证明中必须包括车辆的\n车架号或车牌号，以及物流企业名称。</font>"

                EnterPriseRemindDialogV1(this, Html.fromHtml(msg),"PRISE_ADD_VEHICLE").show()

            }
        }

        // Safe call, so no button is added when appToolbar is null.
        appToolbar?.addRightCustomizeLayout(rightView)
    }

    @LiveDataMatch
    fun queryTypeCountSuccess(baseRsp: BaseRsp<VehicleExamineTypeCount>?) {
        val vehicleExamineTypeCount = baseRsp?.data
        mTitles[0] = ResUtil.getResString(R.string.vehicle_audited, vehicleExamineTypeCount?.vehicleExamineAccess ?: "")
        mTitles[1] = ResUtil.getResString(R.string.vehicle_inaudit, vehicleExamineTypeCount?.vehicleExamining
                ?: "")
        mTitles[2] = ResUtil.getResString(R.string.vehicle_notpass, vehicleExamineTypeCount?.vehicleExamineReject
                ?: "")

        //通知tablayout刷新数据
        tabLayout.notifyDataSetChanged()
    }

    /**
     * Creates the three fragments with status codes "1", "0" and "2", in the same order as
     * mTitles, and binds them to the pager.
     */
    private fun initFragment() {

        //存放所有的fragment对象
        val mFragmentList = ArrayList<Fragment>()

        //已审核
        val enterPriseManagementFragment = EnterPriseManagementFragmentV1.newInstance("1")
        //审核中
        val enterPriseManagementFragment1 = EnterPriseManagementFragmentV1.newInstance("0")
        //未通过
        val enterPriseManagementFragment2 = EnterPriseManagementFragmentV1.newInstance("2")

        //将fragment对象添加到数组中
        mFragmentList.add(enterPriseManagementFragment)
        mFragmentList.add(enterPriseManagementFragment1)
        mFragmentList.add(enterPriseManagementFragment2)


        tabLayout.setViewPager(viewpager, mTitles, this, mFragmentList)
        // Selected tab from the start extra; it defaults to 0, the audited tab, when the screen is
        // started without an index.
        val index = intent.getIntExtra("index", 0)

        viewpager.setCurrentItem(index)
    }

}
