/*
 * Lets the user hand an order over to either their own side or another carrier, optionally with a
 * specific vehicle, and submit the change. A single Req3ChangeOne object gathers the order id, the
 * picked carrier and the picked vehicle as the user makes choices, and the commit handler sends it
 * through the view model. Carrier picks come back from OrderChangeCarrierPeopleListActivity
 * through onActivityResult. Vehicle lists come back through onQueryChangePageInfo, which opens
 * either a dialog or a full-screen list. The overload data loaded in initData is kept in
 * rspChangeOverLoad so each vehicle pick can show an overload badge.
 */
package com.zalravo.plugin.order.changecarrier

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.wbtech.ums.UmsAgent
import com.zalravo.comm.CommServer
import com.zalravo.comm.config.HttpURLConfig
import com.zalravo.comm.data.IUserServer
import com.zalravo.comm.data.help.getLoginInfo
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.dialog.OrderCarrierChooseCarDialog
import com.zalravo.plugin.order.changecarrier.model.OrderChangeCarrierChangeModel
import com.zalravo.plugin.order.changecarrier.req.Req3ChangeOne
import com.zalravo.plugin.order.changecarrier.req.RspChangeOverLoad
import com.zalravo.plugin.order.changecarrier.req.RspVehicleData
import com.zalravo.plugin.order.changecarrier.req.setPeople

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.math.BigDecimal

class OrderChangeCarrierChangeActivity : BaseActivity<OrderChangeCarrierChangeModel>() {
    companion object {
        private const val EXTRA_ORDER_ID = "extra_order_id"
        /**
         * Request codes that tell onActivityResult whether a carrier pick or a vehicle pick came
         * back.
         */
        private const val REQUEST_CARRIER = 50
        private const val REQUEST_CAR = 51

        @JvmStatic
        @JvmOverloads
        fun start(fragment: Fragment, orderId: String, consignorUserId:String, requestCode: Int = -1) {
            val intent = Intent(fragment.context, OrderChangeCarrierChangeActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            intent.putExtra("consignorUserId", consignorUserId)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private val mOrderId: String by lazy { intent.getStringExtra(EXTRA_ORDER_ID) ?: "" }
    private val consignorUserId:String by lazy { intent.getStringExtra("consignorUserId") ?: "" }
    /**
     * Accumulates the carrier and vehicle picks made on this screen and is what changeOne receives
     * on commit.
     */
    private val req = Req3ChangeOne()
    private val mAppToolber: AppToolber by lazy { findViewById<AppToolber>(R.id.appToolber) }
    private val viewHelp: View by lazy { findViewById<View>(R.id.view_help) }
    private val chooseCarrier: InputViewClick by lazy {
        findViewById<InputViewClick>(R.id.choose_carrier)
    }
    private val chooseCar: InputViewClick by lazy {
        findViewById<InputViewClick>(R.id.choose_car)
    }
    private val btnCommit: TextView by lazy { findViewById<TextView>(R.id.btn_commit) }
    private val tvOverLoad: TextView by lazy { findViewById<TextView>(R.id.tv_over_load) }
    private val viewHInt: View by lazy { findViewById<View>(R.id.view_hint) }


    override fun getLayout(): Int = R.layout.order_change_carrier_change_activity

    /**
     * Starts in the "mine" mode with the carrier picker hidden, so only a vehicle can be chosen
     * until the user switches to the other mode.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        //初始化changemine为选择状态
        findViewById<TextView>(R.id.changemine).isSelected = true
        findViewById<TextView>(R.id.changother).isSelected = false
        //初始化选择框状态
        findViewById<InputViewClick>(R.id.choose_carrier).visibility = View.GONE
        //承运商--托运商信息
        val relationData = CommServer.getUserServer()?.login?.relation
        // The hint view shows only for a logged-in user whose relation marks them as a carrier,
        // and stays hidden when no relation data exists.
        if (relationData != null) {
            viewHInt.setVisible(relationData.isCarrier)
        } else {
            viewHInt.setVisible(false)
        }

        chooseCarrier.setListener(listener)
        chooseCar.setListener(listener)

        //选择自己转单
        findViewById<TextView>(R.id.changemine).setOnClickListener {
            // Tapping the mode that is already selected does nothing, so the current picks survive
            // a repeated tap.
            if (findViewById<TextView>(R.id.changemine).isSelected) {
                return@setOnClickListener
            }
            findViewById<TextView>(R.id.changemine).isSelected = true
            findViewById<TextView>(R.id.changother).isSelected = false
            findViewById<InputViewClick>(R.id.choose_carrier).visibility = View.GONE
            // Switching mode drops both picks and the vehicle fields in req, so a vehicle chosen
            // for one carrier is never sent under the other mode.
            chooseCar.content = ""
            chooseCarrier.content = ""
            req.plateNumber = ""
            req.vehicleId = ""
        }
        //选择转给其他人
        findViewById<TextView>(R.id.changother).setOnClickListener {
            if (findViewById<TextView>(R.id.changother).isSelected) {
                return@setOnClickListener
            }
            findViewById<TextView>(R.id.changemine).isSelected = false
            findViewById<TextView>(R.id.changother).isSelected = true
            findViewById<InputViewClick>(R.id.choose_carrier).visibility = View.VISIBLE
            chooseCar.content = ""
            chooseCarrier.content = ""
            req.plateNumber = ""
            req.vehicleId = ""
        }
        mAppToolber.setRightOnClickListener(View.OnClickListener {
            AMainServer.getPluginServer()?.showLineServerPhone(this)
            UmsAgent.onEvent(this, "ChangeTransfer_service",userId)
        })

        mAppToolber.setLeftOnClickListener(View.OnClickListener {
            UmsAgent.onEvent(this@OrderChangeCarrierChangeActivity, "ChangeTransfer_back",userId)
            finish()
        })

        bindClickEvent(btnCommit)
        bindClickEvent(viewHelp)

        //确定按钮事件处理
        val disposable = Observable.combineLatest(
            RxTextView.textChanges(chooseCarrier.contentView),
            RxTextView.textChanges(chooseCar.contentView),
            BiFunction<CharSequence, CharSequence, Boolean> { t1, t2 ->
                return@BiFunction if (findViewById<TextView>(R.id.changother).isSelected) {
                    // In "other" mode both a carrier and a vehicle are required. In "mine" mode
                    // either field alone enables the button. RxTextView emits the current text on
                    // subscribe, so the button state is set right away.
                    t1.isNotEmpty() && t2.isNotEmpty()
                } else {
                    t1.isNotEmpty() || t2.isNotEmpty()
                }
            }
        ).subscribe { enable ->
            btnCommit.isEnabled = enable
        }
        // Registered with the base activity so the text subscription is disposed with the screen
        // rather than leaking the views.
        putDisposable(disposable)
    }

    private val listener = object : InputViewClick.Listener() {

        override fun onClick(viewId: Int, view: InputViewClick, content: String) {
            when (viewId) {
                R.id.choose_carrier -> {
                    OrderChangeCarrierPeopleListActivity.start(this@OrderChangeCarrierChangeActivity, mOrderId, REQUEST_CARRIER)
                    UmsAgent.onEvent(this@OrderChangeCarrierChangeActivity, "ChangeTransfer_change1",userId)
                }
                R.id.choose_car -> {
                    // With no carrier picked, the vehicle list is queried for the logged-in user's
                    // own id; otherwise it uses req.friendId. The last argument is always 1.
                    if (chooseCarrier.content.isEmpty()) {
                        val loginInfo = getLoginInfo()
                        viewModel?.queryChangePageInfo(mOrderId, loginInfo?.userId ?: "", 1)
                    } else {
                        viewModel?.queryChangePageInfo(mOrderId, req.friendId, 1)
                    }
                    UmsAgent.onEvent(this@OrderChangeCarrierChangeActivity, "ChangeTransfer_change2",userId)
                }
            }
        }
    }

    /**
     * Stays empty until initData finds a login, and is attached to every UmsAgent event sent from
     * this screen.
     */
    private var userId = ""
    override fun initData() {
        req.orderId = mOrderId
        // Loads the overload reference data early so it is ready when setTvOverLoad runs after a
        // vehicle pick.
        viewModel?.onChangeOverLoad(mOrderId)
        val userServer: IUserServer = CommServer.getUserServer()
        val login = userServer.login
        if (login != null) {
            userId = login.userId
        }
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.view_help -> {
                gotoHelp()
            }
            R.id.btn_commit -> {
                req.consignorUserId=consignorUserId
                // The change type depends on which fields are filled: carrier empty gives "2",
                // vehicle empty gives "1", and both filled gives "3". Both empty is rejected with
                // a toast before any request is made.
                if (chooseCarrier.content.isEmpty() && chooseCar.content.isEmpty()) {
                    showToast("必须输入一项")
                    return
                }
                when {
                    chooseCarrier.content.isEmpty() -> req.changeType = "2"//转自己人,
                    chooseCar.content.isEmpty() -> req.changeType = "1"//转其他承运商,
                    else -> req.changeType = "3"//转其他车
                }
                viewModel?.changeOne(req)
                UmsAgent.onEvent(this@OrderChangeCarrierChangeActivity, "ChangeTransfer_confirm",userId)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CARRIER -> {
                    val obtainData = OrderChangeCarrierPeopleListActivity.obtainData(data)

                    req.setPeople(obtainData)
                    // The vehicle list depends on the carrier id, so picking a different carrier
                    // clears the earlier vehicle. Re-picking the same name keeps it.
                    if (!TextUtils.equals(chooseCarrier.content, obtainData.customerName)) {
                        chooseCar.content = ""
                        req.plateNumber = ""
                        req.vehicleId = ""
                    }
                    chooseCarrier.content = obtainData.customerName
                }
                REQUEST_CAR -> {
                    val obtainData = OrderChangeCarrierChooseAllCarActivity.obtainData(data)
                    // A null result clears the vehicle field and both vehicle values in req, and
                    // it skips the overload update.
                    chooseCar.content = obtainData?.plateNumber ?: ""
                    req.plateNumber = obtainData?.plateNumber ?: ""
                    req.vehicleId = obtainData?.vehicleId ?: ""
                    obtainData?.let { setTvOverLoad(it.vehicleLoad) }
                }
            }
        }
    }

    //使用帮助
    private fun gotoHelp() {
        val url =
            "${HttpURLConfig.getWebUrl()}form_h5/order/index.html?_t=${System.currentTimeMillis()}#/changeCarrierHelp"
        X5WebActivity.start(this, url, "使用帮助")
    }

    @LiveDataMatch
    fun onQueryChangePageInfo(t: PageList<RspVehicleData>?) {
        t?.run {
            // Looks for the vehicle already in req so the picker can show it as selected. If none
            // matches, data stays null.
            if (rootArray==null) return
            var data: RspVehicleData? = null
            for (item in rootArray) {
                if (item.vehicleId == req.vehicleId) {
                    data = item
                    break
                }
            }
            // The decision uses the server's totalSize, not the size of rootArray. More than 9
            // vehicles opens the full-screen list, whose answer comes back as REQUEST_CAR; 9 or
            // fewer opens an inline dialog that writes the pick straight into the field and req.
            if (t.totalSize > 9) {
                OrderChangeCarrierChooseAllCarActivity.start(
                    this@OrderChangeCarrierChangeActivity,
                    rootArray,
                    data,
                    REQUEST_CAR
                )
            } else {
                OrderCarrierChooseCarDialog
                    .instance(rootArray)
                    .setSelectItem(data)
                    .setFlatMap {
                        it.plateNumber
                    }
                    .setChooseListener { rspVehicleData, dialog ->
                        dialog.dismiss()
                        chooseCar.content = rspVehicleData.plateNumber
                        req.plateNumber = rspVehicleData.plateNumber
                        req.vehicleId = rspVehicleData.vehicleId
                        setTvOverLoad(rspVehicleData.vehicleLoad)
                    }
                    .show(this@OrderChangeCarrierChangeActivity)
            }
        }
    }




    @LiveDataMatch
    fun onChangeOne() {
        // Reports success to the caller's startActivityForResult and closes the screen.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Until onChangeOverLoad replaces it, setTvOverLoad checks this default instance.
     */
    private var rspChangeOverLoad = RspChangeOverLoad()

    @LiveDataMatch
    fun onChangeOverLoad(data: RspChangeOverLoad) {
        this@OrderChangeCarrierChangeActivity.rspChangeOverLoad = data
    }


    fun setTvOverLoad(vehicleLoad: String) {
        if (TextUtils.isEmpty(rspChangeOverLoad.cargoCategory)) {
            return
        }
        if (!TextUtils.equals("1", rspChangeOverLoad.cargoCategory)) {
            return
        }
        if (TextUtils.isEmpty(rspChangeOverLoad.weight)) {
            return
        }
        if (TextUtils.isEmpty(rspChangeOverLoad.weight)) {
            return
        }

        if (TextUtils.isEmpty(vehicleLoad)) {
            return
        }

        // Example: with weight 40 and load 30, overWeight is 10 and divide gives 33, so the badge
        // shows "超载33%" in the red style. With weight 35 and load 30 it gives 17 and uses the
        // orange style.
        val overWeight = rspChangeOverLoad.weight.toDouble() - vehicleLoad.toDouble()
        // The zero-load check keeps BigDecimal.divide from being called with a zero divisor. A
        // vehicle at or above the cargo weight hides the badge.
        if (overWeight > 0 && vehicleLoad.toDouble() != 0.0) {
            //超载
            tvOverLoad.visibility = View.VISIBLE
            val divide = divide(overWeight, vehicleLoad.toDouble(), 2)
            // Only loads more than 30% over capacity get the stronger red colour and background; a
            // value of exactly 30 still uses the orange style.
            if (divide > 30) {
                tvOverLoad.text = "超载${divide}%"
                tvOverLoad.setTextColor(ResUtil.getResColor(R.color.color_fb4040))
                tvOverLoad.setBackgroundResource(R.drawable.file_over_load_fff4f8_rtg)
            } else {
                tvOverLoad.text = "超载${divide}%"
                tvOverLoad.setTextColor(ResUtil.getResColor(R.color.color_fb6b40))
                tvOverLoad.setBackgroundResource(R.drawable.file_over_load_fff3f1_rtg)
            }

        } else {
            //不超载
            tvOverLoad.visibility = View.GONE
        }


    }

    /**
     * 除法运算，结果换算为百分数
     * @param a     被除数
     * @param b     除数
     * @param scale 保留的小数位数
     *
     */
    fun divide(a: Double, b: Double, scale: Int): Long {
        // Building the BigDecimal from the string form keeps the printed decimal value, such as
        // 0.1, and avoids the long binary expansion of the double.
        var bd1 = BigDecimal(a.toString())
        var bd2 = BigDecimal(b.toString())
        // Rounds the quotient half-up to scale places before converting to a percent. With scale 2
        // the result is a whole percent: 10/30 gives 0.33, and Math.round(33.0) gives 33.
        var bd3 = bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
        return Math.round(100 * bd3)
    }

}
