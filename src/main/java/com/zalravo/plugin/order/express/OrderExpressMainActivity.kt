/*
 * Hosts the express-order screen, where four tab titles are paired by position with four fragment
 * instances. When a tab is picked, the tab layout swaps the matching fragment into the frame
 * layout. The first two tabs use OrderExpressMainFragment and the last two use
 * OrderExpressMainFragmentV1. Each class is created twice, and the two copies differ only in the
 * value passed to setType, 0 or 1. The companion start helpers open the screen from either a
 * Fragment or an Activity.
 */
package com.zalravo.plugin.order.express

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.express.fragment.OrderExpressMainFragment
import com.zalravo.plugin.order.express.fragment.OrderExpressMainFragmentV1

class OrderExpressMainActivity : BaseActivity<BaseViewModel>() {
    override fun getLayout(): Int {
        return R.layout.order_express_main_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        val commonTabLayout = findViewById<CommonTabLayout>(R.id.common_tab_layout)
        // The order of these titles must match fragmentList below, because the tab layout pairs
        // each title with the fragment at the same index.
        val entityList = ArrayList<CustomTabEntity>()
        entityList.add(CommonTabEntity().apply {
            title = "待送达"
        })
        entityList.add(CommonTabEntity().apply {
            title = "已送达"
        })
        entityList.add(CommonTabEntity().apply {
            title = "货主待追回"
        })
        entityList.add(CommonTabEntity().apply {
            title = "货主已追回"
        })

        val fragmentList = ArrayList<Fragment>()
        // Fragment.instantiate returns a plain Fragment, so the result is cast before setType can
        // be called. Type 0 backs the first tab and type 1 the second.
        fragmentList.add(Fragment.instantiate(this, OrderExpressMainFragment::class.java.name)
                .let { it as OrderExpressMainFragment }
                .apply {
                    setType(0)
                })
        fragmentList.add(Fragment.instantiate(this, OrderExpressMainFragment::class.java.name)
                .let { it as OrderExpressMainFragment }
                .apply {
                    setType(1)
                })
        fragmentList.add(Fragment.instantiate(this, OrderExpressMainFragmentV1::class.java.name)
                .let { it as OrderExpressMainFragmentV1 }
                .apply { setType(0) })

        fragmentList.add(Fragment.instantiate(this, OrderExpressMainFragmentV1::class.java.name)
                .let { it as OrderExpressMainFragmentV1 }
                .apply { setType(1) })

        commonTabLayout.setTabData(entityList
                , this
                , R.id.frame_layout
                , fragmentList
        )
        // Selects the first tab so its fragment is shown as soon as the screen opens.
        commonTabLayout.currentTab = 0
    }

    override fun initData() {
    }


    companion object {
        @JvmStatic
        fun start(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, OrderExpressMainActivity::class.java))
        }

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, OrderExpressMainActivity::class.java))
        }
    }
}
