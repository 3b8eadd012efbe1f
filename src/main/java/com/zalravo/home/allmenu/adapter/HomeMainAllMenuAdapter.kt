/*
 * Binds a two-level menu list in which group headers and menu entries share one adapter, each
 * drawn with its own layout. init ties each view type to a layout, and convert picks the binder by
 * the holder's view type and casts the item to the matching entity class.
 */
package com.zalravo.home.allmenu.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.home.allmenu.entity.HomeMainMenuGroupL0
import com.zalravo.home.allmenu.entity.HomeMainMenuItemL1
import com.obnovan.minials.R

class HomeMainAllMenuAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {


    companion object TYPE {
        const val MENU_GROUP = 0
        const val MENU_ITEM = 1
    }

    init {
        addItemType(MENU_GROUP, R.layout.home_main_all_menu_recycle_group_item)
        addItemType(MENU_ITEM, R.layout.home_main_all_menu_recycle_item)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // The view type comes from each entity's getItemType, so MENU_GROUP and MENU_ITEM must
        // stay equal to the 0 and 1 those classes return, or these casts fail.
        when (helper.itemViewType) {
            MENU_GROUP -> convertGroup(helper, item as HomeMainMenuGroupL0)
            MENU_ITEM -> convertItem(helper, item as HomeMainMenuItemL1)
        }
    }

    private fun convertGroup(helper: BaseViewHolder, item: HomeMainMenuGroupL0) {
        helper.setText(R.id.name_menu, item.groupName)
    }


    private fun convertItem(helper: BaseViewHolder, item: HomeMainMenuItemL1) {
        helper.setImageDrawable(R.id.ic_menu, ResUtil.getResDrawable(item.iconResId))
            .setText(R.id.name_menu, item.name)
    }
}
