/*
 * Hosts two tab pages of offline-area goods on one screen: the tab layout swaps the two fragments
 * into frame_layout as tabs are chosen, and the back image closes the screen.
 */
package com.zalravo.plugin.order.source.prefecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.plugin.order.R

class OrderPrefectureOfflineActivity : BaseActivity<BaseViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Context?) {
            // A null context makes this a no-op.
            context?.startActivity(Intent(context, OrderPrefectureOfflineActivity::class.java))
        }
    }

    private val tabLayout by lazy { findViewById<CommonTabLayout>(R.id.common_tab_layout) }

    /**
     * Titles pair by index with the fragments list in bindView: the first title shows
     * OrderPrefectureOfflineFragment1 and the second shows OrderPrefectureOfflineFragment2, so
     * both lists must keep the same order and length.
     */
    private val tabEntities: ArrayList<CustomTabEntity> by lazy {
        ArrayList<CustomTabEntity>().apply {
            add(CommonTabEntity().apply { title="线下专区货源" })
            add(CommonTabEntity().apply { title="待摘牌" })
        }
    }

    override fun getLayout(): Int = R.layout.order_prefecture_offline_activity

    override fun initData() {

    }

    override fun bindView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        val fragments = ArrayList<Fragment>().apply {
            add(OrderPrefectureOfflineFragment1.instance(this@OrderPrefectureOfflineActivity))
            add(OrderPrefectureOfflineFragment2.instance(this@OrderPrefectureOfflineActivity))
        }
        // Passing this activity lets the tab layout manage the fragments and place them in
        // frame_layout.
        tabLayout.setTabData(tabEntities, this, R.id.frame_layout, fragments)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {

            }

        })
    }

}
