/*
 * Hosts one fragment, chosen by class name, in a test screen set up through intent extras. start
 * packs the name and two flags into the intent. onCreate reads them through lazy properties and
 * applies the translucent status bar and bottom tab bar visibility. initView then places the
 * fragment in the frame container.
 */
package com.zalravo.comm.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.WindowManager

import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.R

class TestFragmentActivity : AbstractLifecycleActivity<BaseViewModel>() {

    /**
     * Read from the intent on first access; a missing extra becomes an empty string, so initView
     * hosts nothing.
     */
    private val fragmentName: String by lazy {
        intent.getStringExtra(EXTRA_NAME) ?: ""
    }

    private val isTranslucentStatus: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_IS_TRANSLUCENT_STATUS, false)
    }

    private val showBottomBar: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_SHOW_BOTTOM_BAR, false)
    }

    companion object {

        private const val EXTRA_IS_TRANSLUCENT_STATUS = "extra_is_translucent_status"
        private const val EXTRA_NAME = "extra_name"
        private const val EXTRA_SHOW_BOTTOM_BAR = "extra_show_bottom_bar"

        /**
         * JvmOverloads lets Java callers omit the trailing flags, which default to false.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, fragmentName: String, isTranslucentStatus: Boolean = false, showBottomBar:Boolean = false) {
            val intent = Intent(context, TestFragmentActivity::class.java)
            intent.putExtra(EXTRA_NAME, fragmentName)
            intent.putExtra(EXTRA_IS_TRANSLUCENT_STATUS, isTranslucentStatus)
            intent.putExtra(EXTRA_SHOW_BOTTOM_BAR, showBottomBar)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_main_test_fragment_activity)
        if (isTranslucentStatus) {
            // The translucent status flag is only set on KITKAT and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
        // The bottom tab group is shown only when requested; otherwise it is GONE and takes no
        // layout space.
        if(showBottomBar){
            findViewById<View>(R.id.rg_home_tab_group).visibility = View.VISIBLE
        }else{
            findViewById<View>(R.id.rg_home_tab_group).visibility = View.GONE
        }
        initView()
    }

    private fun initView() {
        if (fragmentName.isEmpty()) return
        val transaction = supportFragmentManager?.beginTransaction()
        // Fragment.instantiate creates the fragment by reflection from its class name, so the name
        // must be a fully qualified Fragment subclass with a public no-argument constructor.
        val instantiate = Fragment.instantiate(this, fragmentName)
        transaction?.replace(R.id.frame, instantiate)
        transaction?.hide(instantiate)
        transaction?.show(instantiate)
        transaction?.commit()
    }
}
