/*
 * Inflates the credit-power layout into this white ConstraintLayout and keeps its two title
 * TextViews for later text updates. It also wires two child containers so that a tap on either one
 * passes that container's view id to onClickSee. Each of the three constructors repeats the same
 * setup, so a change to the wiring must be made in all three. onClickSee starts as a no-op, so
 * taps before a caller assigns it do nothing.
 */
package com.zalravo.user.credit.widget

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.obnovan.minials.R

/**
 * 信用等级权益视图，点击查看时回调被点击视图的 id
 */
class UserCreditPowerView : ConstraintLayout {

    private var tvTitle4: TextView? = null
    private var tvTitle5: TextView? = null
    /**
     * Receives R.id.view6 or R.id.view7, whichever was tapped. The listeners read this property on
     * every tap, so a reassignment applies from the next tap onward.
     */
    var onClickSee:(Int) -> Unit = {}

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.user_credit_widget_power, this)
        setBackgroundColor(Color.WHITE)
        tvTitle4 = findViewById(R.id.tv_title_4)
        tvTitle5 = findViewById(R.id.tv_title_5)
        findViewById<ConstraintLayout>(R.id.view6).setOnClickListener {
            onClickSee(it.id)
        }
        findViewById<ConstraintLayout>(R.id.view7).setOnClickListener{
            onClickSee(it.id)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.user_credit_widget_power, this)
        setBackgroundColor(Color.WHITE)
        tvTitle4 = findViewById(R.id.tv_title_4)
        tvTitle5 = findViewById(R.id.tv_title_5)
        findViewById<ConstraintLayout>(R.id.view6).setOnClickListener {
            onClickSee(it.id)
        }
        findViewById<ConstraintLayout>(R.id.view7).setOnClickListener{
            onClickSee(it.id)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.user_credit_widget_power,this)
        setBackgroundColor(Color.WHITE)
        tvTitle4 = findViewById(R.id.tv_title_4)
        tvTitle5 = findViewById(R.id.tv_title_5)
        findViewById<ConstraintLayout>(R.id.view6).setOnClickListener {
            onClickSee(it.id)
        }
        findViewById<ConstraintLayout>(R.id.view7).setOnClickListener{
            onClickSee(it.id)
        }
    }

    fun setTitleV4(score:String) {
        tvTitle4?.text = "≥$score"+"分有机会尊享"
    }
    fun setTitleV5(score:String) {
        tvTitle5?.text = "≥$score"+"分有机会尊享"
    }
}
