/*
 * Shows a four-column grid of home menu entries grouped under full-width headers, and opens the
 * matching screen, plugin page or permission flow when an entry is tapped. onCreate builds the
 * grid first and then loads the data, whose menu set depends on the logged-in user's relation, and
 * starts a share-link query. The share-link handler fills linkAddress, which the tap listener
 * reads later to choose between the web and native invitation screens. Until that result arrives,
 * the native screen is used. A separate credit result handler uses two flag strings to choose
 * between a credit page, a credit dialog and a toast.
 */
package com.zalravo.home.allmenu

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jaeger.library.StatusBarUtil
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.data.UserServer
import com.zalravo.comm.data.help.isLogin
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.pluginserver.ADriverServer
import com.zalravo.comm.pluginserver.AOrderServer
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.home.allmenu.adapter.HomeMainAllMenuAdapter
import com.zalravo.home.allmenu.entity.HomeMainMenuItemL1
import com.zalravo.home.allmenu.model.HomeMenuAllModel
import com.zalravo.home.allmenu.widget.HomeAllMainToolbar
import com.zalravo.home.main.model.rsp.RspActivityCredit
import com.zalravo.home.main.model.rsp.ShareLink
import com.zalravo.mileage.MileageCalculationActivity
import com.zalravo.tender.list.TenderHomeActivity
import com.zalravo.user.credit.UserCreditActivity
import com.zalravo.user.credit.UserCreditDialogActivity
import com.zalravo.user.invitation.InvitationRegistaionActivityH5
import com.zalravo.user.invitation.InvitationRegistrationActivity
import com.zalravo.user.questionnaire.QuestionnaireSurveyActivity
import com.obnovan.minials.R
import com.example.liblease.LeaseHomeActivity

/**
 * Every viewModel call in this activity goes through ?., so each model call is skipped when the
 * model is null.
 */
class HomeMenuAllActivity : AbstractLifecycleActivity<HomeMenuAllModel>() {

    /**
     * Resolved lazily on first access in initView, which runs after setContentView, so the lookup
     * searches the inflated layout.
     */
    private val mRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(com.example.liblease.R.id.recycler_view) }
    /**
     * One adapter instance is shared by the recycler, the span lookup and initData. The span
     * lookup asks it for view types, so they must stay the same object.
     */
    private val mAdapter = HomeMainAllMenuAdapter()

    /**
     * Stays empty until the share-link result arrives, and an empty value sends the invitation
     * entry to the native screen.
     */
    private var linkAddress = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_main_all_menu_activity)
        // The translucent status flag is only applied from API 19, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }

        initView()
        initData()
    }

    private fun initView() {
        val tvToolbar = findViewById<HomeAllMainToolbar>(R.id.home_all_main_toolbar)
        // Called after setContentView so the toolbar view already exists when it is passed in.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, tvToolbar)
        mRecyclerView.setHasFixedSize(true)
        // The grid has four columns, so every span size returned below must be between 1 and 4. A
        // header returning 4 takes a row alone, while items fill four per row; for example, nine
        // items after a header occupy three rows (4 + 4 + 1).
        val gridLayoutManager = GridLayoutManager(this, 4)
        mRecyclerView.layoutManager = gridLayoutManager
        mAdapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                // Unknown view types also get 4, so any new row type defaults to a full row rather
                // than a single cell.
                val itemViewType = mAdapter.getItemViewType(position)
                // group headers span the whole row, menu items take one column
                when (itemViewType) {
                    0 -> return 4
                    1 -> return 1
                    else -> return 4
                }
            }
        })
        mRecyclerView.addOnItemTouchListener(menuTouchListener)
        mRecyclerView.adapter = mAdapter
    }

    private fun initData() {
        // Branch order matters. The carrier check comes before isCys, so a user with both flags
        // gets getData. Only a non-carrier isCys user gets getCYSData, and a logged-out user gets
        // getData.
        val data: List<MultiItemEntity>? = if (UserServer.build().login == null) {
            viewModel?.getData()
        } else if (UserServer.build().login.relation.isCarrier) {
            viewModel?.getData()
        } else if (UserServer.build().login.relation.isCys) {
            viewModel?.getCYSData()
        } else {
            viewModel?.getData()
        }
        mAdapter.setNewData(data)
        // Runs after setNewData so it acts on the new groups, showing their child entries as grid
        // cells without a tap on the header.
        mAdapter.expandAll()

        // Fired after the grid is filled, so the menu is usable before the link returns. Taps made
        // before the result arrives see an empty linkAddress.
        viewModel?.queryActivityShareLink()
    }

    @LiveDataMatch(tag = "查询邀请有奖地址")
    fun onQueryActivityShareLinkSuccess(data: ShareLink?) {
        // A null result or a null address gives "", which keeps the invitation entry on the native
        // path.
        linkAddress = data?.address?.toString() ?: ""
    }

    /**
     * Only HomeMainMenuItemL1 rows react to taps; header rows and names that match no branch do
     * nothing. Actions are chosen by the item's display name, so changing a label in the data
     * requires the same change to the matching branch here.
     */
    private val menuTouchListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val any = adapter.getItem(position)
            if (any is HomeMainMenuItemL1) {
                when (any.name) {
                    //首页-->邀请有奖
                    "邀请有奖" -> {
                        if (TextUtils.isEmpty(linkAddress)) {
                            InvitationRegistrationActivity.start(this@HomeMenuAllActivity)
                        } else {
                            InvitationRegistaionActivityH5.startContentUI(
                                this@HomeMenuAllActivity,
                                linkAddress
                            )
                        }
                    }
                    //首页-->车辆报废
                    "车辆报废" -> {
                        X5WebActivity.startContentUI(this@HomeMenuAllActivity,
                            "车辆报废",
                            "http://mobile.vehicle-scrap.example")
                    }
                    //首页-->核桃信用
                    "核桃信用" -> {
                        isLogin(this@HomeMenuAllActivity) {
                        }
                    }
                    //首页-->商城
                    "商城" -> {
                        showToast("敬请期待")
                    }
                    //首页-->贷款
                    "贷款" -> {
                        showToast("敬请期待")
                    }
                    //首页-->维修保养
                    "维修保养" -> {
                        isLogin(this@HomeMenuAllActivity) {
                            // If getPluginServer returns null, the ?. chain skips the call and the
                            // tap opens nothing; the same holds for every plugin entry below.
                            ADriverServer.getPluginServer()
                                ?.openLoanUI(this@HomeMenuAllActivity)
                        }
                    }
                    //首页-->打卡
                    "打卡" -> {
                        // Location is requested only from onHasPermission, so a single fix is
                        // fetched only once the permission is held.
                        PermissionUtil.location(
                            this@HomeMenuAllActivity,
                            object : PermissionCallBack() {
                                override fun onHasPermission() {
                                    LocationUtil.getSingleLocationClient(this@HomeMenuAllActivity,
                                        object : AMapLocationListener {
                                            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                                                // An errorCode of 0 is treated as success; a null
                                                // result or any nonzero code shows the failure
                                                // dialog instead of saving.
                                                if (aMapLocation != null && aMapLocation.errorCode == 0) {
                                                    // Coordinates are passed to saveCoordinate as
                                                    // strings built by concatenation, so a latitude of
                                                    // 30.25 becomes "30.25".
                                                    val latitude =
                                                        "" + aMapLocation.latitude//获取纬度
                                                    val longitude =
                                                        "" + aMapLocation.longitude//获取经度
                                                    val address =
                                                        aMapLocation.address//获取地址
                                                    viewModel?.saveCoordinate(latitude,
                                                        longitude,
                                                        address)
                                                } else {
                                                    showDialogToast("打卡失败\n请检查网络或GPS是否开启，重新打卡")
                                                }
                                            }
                                        })
                                }
                            })
                    }
                    //首页-->应急物流
                    "应急物流" -> {
                        AOrderServer.getPluginServer()
                            ?.openEmergencyLogisticsListActivity(this@HomeMenuAllActivity)
                    }
                    //首页-->司机之家
                    "司机之家" -> {
                        isLogin(this@HomeMenuAllActivity) {
                            ADriverServer.getPluginServer()
                                ?.openDriverHomeWebActivity(this@HomeMenuAllActivity)
                        }
                    }
                    //首页-->违章查询
                    "违章查询" -> {
                        isLogin(this@HomeMenuAllActivity) {
                            ADriverServer.getPluginServer()
                                ?.openViolationUI(this@HomeMenuAllActivity)
                        }
                    }
                    //首页-->优惠加油
                    "优惠加油" -> {
                        isLogin(this@HomeMenuAllActivity) {
                            ADriverServer.getPluginServer()
                                ?.openOilsUI(this@HomeMenuAllActivity)
                        }
                    }
                    //首页-->里程计算
                    "里程计算" -> {
                        MileageCalculationActivity.start(this@HomeMenuAllActivity)
                    }
                    //首页-->招投标
                    "招投标" -> {
                        TenderHomeActivity.start(this@HomeMenuAllActivity)
                    }
                    //首页-->问卷调查
                    "问卷调查" -> {
                        QuestionnaireSurveyActivity.start(this@HomeMenuAllActivity)
                    }
                    //首页-->租车
                    "租车" -> {
                        isLogin(this@HomeMenuAllActivity) {
                            LeaseHomeActivity.startContentUI(this@HomeMenuAllActivity)
                        }
                    }
                    //首页-->社区
                    "社区" -> {
                        isLogin(this@HomeMenuAllActivity) {
                            ADriverServer.getPluginServer()
                                ?.openCommunityUI(this@HomeMenuAllActivity)
                        }
                    }
                }
            }
        }
    }

    @LiveDataMatch
    fun onQueryActivityCreditSuccess(data: RspActivityCredit) {
        // The decision checks localFlag first. When localFlag is "1", the result depends on
        // tipsNum; otherwise flag and localFlag must together match one of three pairs.
        val flag = data.flag
        val localFlag = data.localFlag
        if (TextUtils.equals(localFlag, "1")) {
            val tipsNum = data.tipsNum
            if (!TextUtils.isEmpty(tipsNum)) {
                val iTipsInt = Integer.parseInt(tipsNum)
                // With localFlag "1", flag "1" and tipsNum "2", the dialog opens. A tipsNum of
                // "3", or a flag of "2", does nothing.
                if (iTipsInt in 0..2 && TextUtils.equals(flag, "1")) {
                    UserCreditDialogActivity.start(this@HomeMenuAllActivity)
                }
            }
        } else {
            // Each of these pairs requires localFlag "2": flag "2" opens the credit page, "1"
            // opens the dialog and "0" shows a toast. TextUtils.equals is false when only one side
            // is null, so null flags and all other combinations do nothing.
            if (TextUtils.equals(flag, "2") && TextUtils.equals(localFlag, "2")) {
                UserCreditActivity.start(this@HomeMenuAllActivity)
            } else if (TextUtils.equals(flag, "1") && TextUtils.equals(localFlag, "2")) {
                UserCreditDialogActivity.start(this@HomeMenuAllActivity)
            } else if (TextUtils.equals(flag, "0") && TextUtils.equals(localFlag, "2")) {
                showDialogToast("暂无内测资格!")
            }
        }
    }

    companion object {

        /**
         * JvmStatic lets Java callers use HomeMenuAllActivity.start(context) without going through
         * Companion. A null context returns without starting anything.
         */
        @JvmStatic
        fun start(context: Context?) {
            if (context == null) return
            val intent = Intent(context, HomeMenuAllActivity::class.java)
            context.startActivity(intent)
        }
    }
}
