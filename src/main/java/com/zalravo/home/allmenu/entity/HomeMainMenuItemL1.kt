/*
 * A single menu entry of item type 1: a label plus a drawable resource id.
 */
package com.zalravo.home.allmenu.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class HomeMainMenuItemL1(var name: String = "", var iconResId: Int = 0) :
    MultiItemEntity {
    override fun getItemType() = 1
}
