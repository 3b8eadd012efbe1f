/*
 * Shows two figures, weight and money, formatted from an UnderstandUsData, and reports a click
 * anywhere on the view through onClickUnderstandUs.
 */
package com.zalravo.home.main.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.zalravo.home.main.model.entity.UnderstandUsData
import com.zalravo.home.main.model.entity.help.getMoneyStr
import com.zalravo.home.main.model.entity.help.getWeightStr
import com.obnovan.minials.R

class HomeMainUnderstandUsView : ConstraintLayout {
    /**
     * Built-in values shown at construction; setUnderstandUsData can replace them later.
     */
    private val data=UnderstandUsData(
        "328",
        "个",
        "12",
        "亿元+"
    )
    private val tvWeight: TextView
    private val tvMoney: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    var onClickUnderstandUs: () -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.home_main_understand_us_include, this, true)
        tvWeight = findViewById(R.id.weight_value)
        tvMoney = findViewById(R.id.money_value)
        setUnderstandUsData(data)
        // The listener calls the current onClickUnderstandUs at click time, so it can be assigned
        // after construction; until then a click does nothing.
        setOnClickListener { onClickUnderstandUs() }
    }

    /**
     * Needs tvWeight and tvMoney, which init sets before its first call; the text comes from
     * getWeightStr and getMoneyStr.
     */
    fun setUnderstandUsData(data: UnderstandUsData) {
        tvWeight.text = data.getWeightStr()
        tvMoney.text = data.getMoneyStr()
    }
}
