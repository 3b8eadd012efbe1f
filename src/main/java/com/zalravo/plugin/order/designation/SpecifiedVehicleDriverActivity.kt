/*
 * Assigns a vehicle and a driver to an order, with optional prepaid freight service. initData
 * reads the order extras and asks the view model for the prepay status. The reply arrives through
 * the LiveDataMatch handler, which sets up the prepay sections and the checkbox. The driver comes
 * back from OrderDriverListActivity as an RxBus event, and the vehicle comes from the embedded
 * fragment. commitData checks all three inputs before sending the request, and the success tag
 * shows a toast and closes the screen.
 */
package com.zalravo.plugin.order.designation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import com.calvidor.lib.event.RxBusEvent
import com.calvidor.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.designation.model.DesignationVehicleDriverModel
import com.zalravo.plugin.order.designation.req.ReqSpecidiedVehichleDriver
import com.zalravo.plugin.order.source.pick.OrderDriverListActivity
import com.zalravo.plugin.order.source.pick.entity.DelistPrePayStatus
import com.zalravo.plugin.order.source.pick.entity.EDriverUser
import com.zalravo.plugin.order.source.pick.fragment.OrderPickOfferCarFragmnet
import com.zalravo.plugin.order.source.pick.model.request.ReqBossDelistPrePayStatus
import com.zalravo.plugin.order.source.pick.wight.PrePaidDiaolog
import com.calvidor.lib.ui.dialog.DialogBuilder

class SpecifiedVehicleDriverActivity : BaseActivity<DesignationVehicleDriverModel>(),
    View.OnClickListener {

    private val tvMoney by lazy<TextView> { findViewById<TextView>(R.id.tv_money) }//服务费预估金额

    private val rbOpen by lazy<CheckBox> { findViewById<CheckBox>(R.id.rb_open) }//是否开始预付费服务

    private val cbXieYi by lazy<CheckBox> { findViewById<CheckBox>(R.id.cb_xieyi) }//预付费服务说明

    private val tvSelectDriver by lazy<TextView> { findViewById<TextView>(R.id.tv_select_driver) }//选择司机

    private val tvCommit by lazy<TextView> { findViewById<TextView>(R.id.tv_commit) }//提交

    private val tvRead by lazy<TextView> { findViewById<TextView>(R.id.tv_read) }//查看《预付费服务说明》

    private val clMoney by lazy<ConstraintLayout> { findViewById<ConstraintLayout>(R.id.cl_money) }//是否支持预付费服务

    private val clXieYi by lazy<ConstraintLayout> { findViewById<ConstraintLayout>(R.id.cl_xieyi) }//预付费功能协议

    private lateinit var pickCarFragment: OrderPickOfferCarFragmnet

    /**
     * Holds a default object until the status query returns, so the explanation dialog can open
     * before any data has loaded.
     */
    private var mData: DelistPrePayStatus = DelistPrePayStatus()//服务展示

    /**
     * Replaced only by onSelectDriverSuccess; commitData reads its id once the driver label is
     * non-empty.
     */
    private var driverUser: EDriverUser = EDriverUser()//司机

    private var m_orderId: String = ""

    override fun getLayout(): Int {
        return R.layout.specified_vehicle_driver_activity
    }

    override fun initData() {
        this.m_orderId = intent.getStringExtra("orderId")
        val orderTypeExtra = intent.getStringExtra("orderType")


        getViewModel()?.queryBossDelistPrePayStatus(ReqBossDelistPrePayStatus().apply {
            orderId = m_orderId
            // Any non-empty extra maps to "2", and a missing or empty one maps to "1"; for
            // example, "5" becomes "2" and "" becomes "1".
            orderType = if (TextUtils.isEmpty(orderTypeExtra)) "1" else "2"
        })
    }

    override fun bindView(savedInstanceState: Bundle?) {
        tvCommit.setOnClickListener(this)
        tvSelectDriver.setOnClickListener(this)
        tvRead.setOnClickListener(this)
        //接车人
        pickCarFragment = supportFragmentManager.findFragmentById(R.id.select_car) as OrderPickOfferCarFragmnet
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_commit -> commitData()
            R.id.tv_select_driver -> OrderDriverListActivity.startContentUI(this)
            R.id.tv_read -> {
                // mData is non-null by type, so the dialog shows the last loaded status or the
                // default object.
                if (mData != null) PrePaidDiaolog().setData(mData).show(this)
            }
        }
    }

    /**
     * Used only for prepay status "2". Checking the box shows the agreement section. Unchecking it
     * opens a confirmation that cannot be dismissed: "give up" hides the agreement and keeps the
     * box unchecked, while "keep using" checks it again.
     */
    val listener=object :CompoundButton.OnCheckedChangeListener{
        override fun onCheckedChanged(compoundButton: CompoundButton?, checked: Boolean) {
            if (checked) {
                clXieYi.visibility = View.VISIBLE
            } else {
                DialogBuilder().apply {
                    setCancelable(false)
                    setTitle("提示")
                    setMessage("放弃使用运费预付服务,将无法收到预付运费")
                    setCancelText("放弃使用")
                    setOKText("继续使用")
                    setCancelListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                            clXieYi.visibility = View.GONE
                            dialog?.dismiss()
                        }
                    })
                    setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                            // Setting isChecked runs onCheckedChanged again with true, which makes
                            // the agreement section visible again.
                            rbOpen.isChecked = true
                            dialog?.dismiss()
                        }
                    })
                    showDialog(this)
                }
            }
        }

    }

    fun commitData() {
        val req = ReqSpecidiedVehichleDriver()
        req.orderId = m_orderId
        //选择车辆
        val carId = pickCarFragment.check()
        if (TextUtils.isEmpty(carId)) {
            return
        }
        req.vehicleId = carId

        // Driver presence is judged from the label text, which onSelectDriverSuccess fills, not
        // from driverUser.
        if (TextUtils.isEmpty(tvSelectDriver.text)) {
            showDialogToast("请选择司机!")
            return
        } else {
            req.driverUserId = driverUser.getDriverId()
        }
        //判断是否开启预付费功能

        if (rbOpen.isChecked && !cbXieYi.isChecked) {
            showDialogToast("请勾选《预付服务说明》")
            return
        }
        // When preStatus "0" hides the section, this still follows whatever state the checkbox
        // has.
        if (rbOpen.isChecked) {
            req.isAdvance = "1"
        } else {
            req.isAdvance = "2"
        }

        getViewModel()?.getNetInfo(req)
    }

    @RxBusEvent(from = "来自司机选择")
    fun onSelectDriverSuccess(data: EDriverUser) {
        driverUser = data
        // The label text is what commitData later tests to decide whether a driver was chosen.
        tvSelectDriver.text = data.getDriverName()
    }

    @LiveDataMatch(tag = "派单成功")
    fun specifiedSuccess(msg: String) {
        showToast(msg)
        finish()

    }

    ////服务预估金额
    @LiveDataMatch(tag = "查询是否支持预付款服务")
    fun onBossDelistPrePayStatus(data: DelistPrePayStatus) {
        this.mData = data
        // For example, serviceMoney 12.5 shows as the prefix, then 12.5, then the yuan suffix.
        tvMoney.text = "服务费预估金额" + mData.serviceMoney + "元"

        // "0" hides both sections; "2" and "1" show them with the box checked; any other value
        // leaves the visibility unchanged.
        if (TextUtils.equals(data.preStatus, "0")) {
            clMoney.visibility = View.GONE
            clXieYi.visibility = View.GONE
        } else if (TextUtils.equals(data.preStatus, "2")) {
            clMoney.visibility = View.VISIBLE
            // The listener is detached so that checking the box here does not run it, then
            // attached again afterwards.
            rbOpen.setOnCheckedChangeListener(null)
            rbOpen.isChecked = true
            clXieYi.visibility = View.VISIBLE
            rbOpen.setOnCheckedChangeListener(listener)
        } else if (TextUtils.equals(mData.preStatus, "1")) {
            clMoney.visibility = View.VISIBLE
            clXieYi.visibility = View.VISIBLE
            // No listener is attached in this branch, so unchecking the box here changes nothing
            // unless an earlier "2" reply attached one.
            rbOpen.isChecked = true
        }

    }

    companion object {
        @JvmStatic
        fun startContentUI(context: Context, orderId: String, orderType: String) {
            val i = Intent(context, SpecifiedVehicleDriverActivity::class.java)
            i.putExtra("orderId", orderId)
            i.putExtra("orderType", orderType)
            context.startActivity(i)
        }
    }

}
