/*
 * Group header of the menu list, at level 0 with item type 0; its children sit in subItems, which
 * data-class equality ignores.
 */
package com.zalravo.home.allmenu.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class HomeMainMenuGroupL0(var groupName: String = "") :
    AbstractExpandableItem<HomeMainMenuItemL1>(), MultiItemEntity {
    override fun getItemType() = 0

    override fun getLevel() = 0

}
