/*
 * A white ConstraintLayout that fills itself with the score widget layout and forwards taps on its
 * image button to a replaceable callback. Each of the three constructors does the same inflate,
 * background and listener setup.
 */
package com.zalravo.user.credit.widget

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import com.obnovan.minials.R

class UserCreditScoreView :ConstraintLayout{
    /**
     * Looked up when a tap happens, not when the listener is attached, so assigning it any time
     * after construction takes effect; the default does nothing.
     */
    var onClickSeeIntroduction:()->Unit={}

    constructor(context: Context) : super(context) {
        // Passing this as the root attaches the inflated views as children, which the findViewById
        // call below depends on.
        LayoutInflater.from(context).inflate(R.layout.user_credit_widget_score,this)
        setBackgroundColor(Color.WHITE)

        // The view must exist in the inflated layout, since a null result here throws when the
        // listener is set.
        findViewById<ImageView>(R.id.img_score_btn).setOnClickListener {
            onClickSeeIntroduction()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.user_credit_widget_score,this)
        setBackgroundColor(Color.WHITE)

        findViewById<ImageView>(R.id.img_score_btn).setOnClickListener {
            onClickSeeIntroduction()
        }

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.user_credit_widget_score,this)
        setBackgroundColor(Color.WHITE)

        findViewById<ImageView>(R.id.img_score_btn).setOnClickListener {
            onClickSeeIntroduction()
        }

    }

}
