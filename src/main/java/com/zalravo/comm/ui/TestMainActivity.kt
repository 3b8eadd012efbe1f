/*
 * Abstract base screen that shows a four-column grid of menu items, each an icon with a name, and
 * reports taps by item name. Subclasses supply the toolbar title, the menu list and the click
 * handler. onCreate sets the layout, then initView configures the grid and attaches the adapter,
 * then initData fills the title and the items. The lazy view lookups need setContentView to have
 * run, so both init calls must stay after it.
 */
package com.zalravo.comm.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calvidor.lib.mvvm.service.BaseViewModel
import com.calvidor.lib.ui.AbstractLifecycleActivity
import com.zalravo.comm.R
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration

abstract class TestMainActivity : AbstractLifecycleActivity<BaseViewModel>() {

    /**
     * One adapter instance is attached in initView and filled in initData, so both steps work on
     * the same list.
     */
    private val mAdapter = MyAdapter()

    /**
     * The lookup runs on first access, which is in initData, once the layout has been set.
     */
    private val toolbar: AppToolber by lazy {
        findViewById<AppToolber>(R.id.appToolber)
    }

    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycler_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_main_test_activity)
        initView()
        initData()
    }

    private fun initView(){
        // The span count of 4 puts four menu entries in each row.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.addItemDecoration(CommItemGirdDecoration(ResUtil.dp2px(5f)))
        // Taps are caught by a touch listener on the RecyclerView, which resolves the adapter and
        // position itself.
        recyclerView.addOnItemTouchListener(menuTouchListener)
        recyclerView.adapter = mAdapter
    }

    private fun initData() {
        toolbar.setTitle(getToolBarTitle())
        // setNewData replaces any earlier list with the subclass's items.
        mAdapter.setNewData(getMenuData())
    }

    protected abstract fun getToolBarTitle():String
    protected abstract fun onClickMenu(menu:String)
    protected abstract fun getMenuData():List<BaseMainMenuItem>

    private inner class MyAdapter : BaseQuickAdapter<BaseMainMenuItem, BaseViewHolder>(R.layout.base_main_test_item){

        // Binds each cell's icon from the item's drawable resource id and its label from the
        // item's name.
        override fun convert(helper: BaseViewHolder, item: BaseMainMenuItem) {
            helper.setImageDrawable(R.id.ic_menu, ResUtil.getResDrawable(item.iconResId))
                .setText(R.id.name_menu, item.name)
        }

    }

    private val menuTouchListener = object :OnItemClickListener(){
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            // The type check skips null or foreign items, and only the name is passed on, so
            // entries that share a name look the same to onClickMenu.
            if(item is BaseMainMenuItem){
                onClickMenu(item.name)
            }
        }
    }

}
