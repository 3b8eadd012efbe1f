/*
 * A credit-page toolbar that inflates its layout into itself, sets a drawable background and
 * routes taps on three child views to replaceable callbacks. The back tap passes nothing, while
 * the menu and record taps pass the tapped view. Each constructor repeats the same setup, and the
 * two read-only properties look up child views from the inflated layout.
 */
package com.zalravo.user.credit.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.obnovan.minials.R

class UserCreditToolbar :ConstraintLayout{

    var onClickBack:()->Unit={}

    /**
     * Receives the tapped menu view itself. Like the other callbacks, it is read at tap time, so
     * later assignment works.
     */
    var onClickMenu:(View)->Unit={}

    var onClickRecord:(View)->Unit={}

    constructor(context: Context) : super(context) {

        LayoutInflater.from(context).inflate(R.layout.user_credit_widget_toolbar,this)
        setBackgroundResource(R.drawable.user_cerdit_bg)

        // The back button's id comes from the com.example.liblease R class, while the layout comes
        // from com.obnovan.minials.R. The inflated layout must still contain a view with that id,
        // or setting the listener throws.
        findViewById<View>(com.example.liblease.R.id.img_back).setOnClickListener {
            onClickBack()
        }

        findViewById<View>(R.id.img_menu).setOnClickListener {
            onClickMenu(it)
        }
        findViewById<View>(R.id.tv_score_record).setOnClickListener {
            onClickRecord(it)
        }

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        LayoutInflater.from(context).inflate(R.layout.user_credit_widget_toolbar,this)
        setBackgroundResource(R.drawable.user_cerdit_bg)

        findViewById<View>(com.example.liblease.R.id.img_back).setOnClickListener {
            onClickBack()
        }

        findViewById<View>(R.id.img_menu).setOnClickListener {
            onClickMenu(it)
        }
        findViewById<View>(R.id.tv_score_record).setOnClickListener {
            onClickRecord(it)
        }

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.user_credit_widget_toolbar,this)
        setBackgroundResource(R.drawable.user_cerdit_bg)

        findViewById<View>(com.example.liblease.R.id.img_back).setOnClickListener {
            onClickBack()
        }

        findViewById<View>(R.id.img_menu).setOnClickListener {
            onClickMenu(it)
        }
        findViewById<View>(R.id.tv_score_record).setOnClickListener {
            onClickRecord(it)
        }

    }

    /**
     * Runs findViewById on every access instead of caching. The generic type is inferred from the
     * property's declared type.
     */
    val userCreditRingView: UserCreditRingView
        get() = findViewById(R.id.user_credit_ring_view)

    /**
     * Returns the view with id toolbar_content from the inflated layout, looked up again each time
     * it is read.
     */
    val contentView: View
        get() = findViewById(R.id.toolbar_content)
}
