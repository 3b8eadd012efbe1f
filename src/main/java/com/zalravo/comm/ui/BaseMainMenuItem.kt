package com.zalravo.comm.ui

import android.support.annotation.DrawableRes
import com.zalravo.comm.widget.R

/**
 * 主菜单实体
 * @param name 菜单名字。
 * @param iconResId 图标资源ID。
 */
data class BaseMainMenuItem @JvmOverloads constructor(
        var name: String = "",
        @DrawableRes
        var iconResId: Int = R.drawable.base_car_ic_def
)
