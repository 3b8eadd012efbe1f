/*
 * Holds one main menu entry's label, icon, link, count and red-title flag.
 */
package com.zalravo.home.main.model.entity

data class HomeMainMenuData(
    var nameResId: Int = 0,
    var iconResId: Int = 0,

    var count: Int = 0,
    var showRedTitle: Boolean = false,

    var name: String = "",
    var url: String = "",
    var isGif: String = ""
)
