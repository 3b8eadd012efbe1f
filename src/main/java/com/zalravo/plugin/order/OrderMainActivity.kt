/*
 * Test menu screen for the order plugin: it lists seven labels and, when one is chosen, opens the
 * matching fragment host or activity chosen by the label string.
 */
package com.zalravo.plugin.order

import com.zalravo.comm.ui.BaseMainMenuItem
import com.zalravo.comm.ui.TestFragmentActivity
import com.zalravo.comm.ui.TestMainActivity
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierMainActivity
import com.zalravo.plugin.order.express.OrderExpressMainActivity
import com.zalravo.plugin.order.source.list.OrderSourceListFragment
import com.zalravo.plugin.order.violate.OrderViolateMainActivity
import com.zalravo.plugin.order.waybill.WaybillMainListFragment

class OrderMainActivity : TestMainActivity() {
    override fun getToolBarTitle() = "插件 Order"

    /**
     * Each label here must match a string in onClickMenu exactly, or choosing it does nothing.
     */
    override fun getMenuData() = mutableListOf(
        BaseMainMenuItem("登录"),
        BaseMainMenuItem("货源"),
        BaseMainMenuItem("运单"),
        BaseMainMenuItem("变更承运"),
        BaseMainMenuItem("违约管理"),
        BaseMainMenuItem("快递管理"),
        BaseMainMenuItem("回单押金"),
    )

    override fun onClickMenu(menu: String) {
        when(menu){
            "登录" -> {

            }
            "货源" -> {
                // Fragments are hosted by TestFragmentActivity, which receives the class name
                // rather than an instance.
                TestFragmentActivity.start(this, OrderSourceListFragment::class.java.name, true, true)
            }
            "运单" -> {
                TestFragmentActivity.start(this, WaybillMainListFragment::class.java.name, true, true)
            }
            "变更承运" -> {
                // The change-carrier screen is started with a fixed 0 argument.
                OrderChangeCarrierMainActivity.start(this, 0)
            }
            "回单押金" -> {
                OrderExpressMainActivity.start(this)
            }
            "违约管理" -> {
                OrderViolateMainActivity.start(this)
            }
        }
    }
}
