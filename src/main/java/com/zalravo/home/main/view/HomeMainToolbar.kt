/*
 * Builds a toolbar with a message button, a search field background and a customer service button,
 * and passes their clicks to an optional ToolBarClickListener. startDeformation fades both buttons
 * out and animates the search view's left and right margins from 60dp down to 15dp, widening it;
 * stopDeformation plays the reverse. The isDeformationState flag makes each call a no-op when
 * already in that state and decides whether the message badge shows the stored count or zero. The
 * animators are created lazily on first use, and each transition first cancels the opposite set so
 * two animators never drive the same property at once.
 */
package com.zalravo.home.main.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.zalravo.comm.utils.ResUtil
import com.obnovan.minials.R

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class HomeMainToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val TAG: String = "HomeMainToolbar"


    /**
     * Converted to pixels once at construction; the lazy animators read startMargin,
     * rightStartMargin and endMargin only when first built.
     */
    private val dp60 = ResUtil.dp2px(60f)
    private val dp105 = ResUtil.dp2px(105f)
    private val dp15 = ResUtil.dp2px(15f)
    private var startMargin = dp60
    private var rightStartMargin = dp60
    private var endMargin = dp15

    /**
     * Shared by all eight animators, so every fade and margin change runs in step.
     */
    private val durationTime = 200L
    /**
     * Last count passed to setMessageNum, kept so stopDeformation can show it again after
     * startDeformation set the badge to zero.
     */
    private var badgeNumber = 0
    private val badge:Badge



    interface ToolBarClickListener {
        fun onClickSearch()
        fun onClickMessage()
        fun onClickCustomScan()
        fun onClickCustomService()
    }

    /**
     * Read at click time through a safe call, so clicks before it is set, or while it is null, are
     * ignored.
     */
    var toolBarClickListener: ToolBarClickListener? = null
    private val btnMessage: ImageView
    private val viewSearch: View
    private val btnCustomService: ImageView
    /**
     * While deformed only the stored count changes. For example, setMessageNum(5) in that state
     * leaves the badge at 0, and the later stopDeformation shows 5.
     */
    fun setMessageNum(num: Int) {
        badgeNumber = num
        if (!isDeformationState) badge.setBadgeNumber(num)

    }

    /**
     * One listener for all three buttons, dispatched by view id; ids not listed fall through with
     * no effect.
     */
    private val onClickListener = object : OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.img_message -> {
                    toolBarClickListener?.onClickMessage()
                }
                R.id.ed_search_bg -> {
                    toolBarClickListener?.onClickSearch()
                }
                R.id.img_custom_service -> {
                    toolBarClickListener?.onClickCustomService()
                }
            }
        }
    }

    init {
        // Inflates the layout into this ConstraintLayout, so the findViewById lookups below must
        // run after it.
        View.inflate(context, R.layout.home_main_toolbar_include, this)
        btnMessage = findViewById(R.id.img_message)
        viewSearch = findViewById(R.id.ed_search_bg)
        btnCustomService = findViewById(R.id.img_custom_service)

        // The badge is drawn on btnMessage and styled once here; its number is changed later by
        // setMessageNum and the deformation methods.
        badge = QBadgeView(context)
                .bindTarget(btnMessage)
                .apply {
                    setBadgeBackground(ResUtil.getResDrawable(R.drawable.home_shape_badge_bg))
                    setBadgeTextSize(10f, true)
                    setShowShadow(true)
                    setGravityOffset(4f,6f,true)
                }

        btnMessage.setOnClickListener(onClickListener)
        viewSearch.setOnClickListener(onClickListener)
        btnCustomService.setOnClickListener(onClickListener)
    }

    // 隐藏消息按钮，在搜索框展开时
    private val messageAnimator by lazy {
        // Fades the message button out and then sets it to GONE. A cancel sets it back to VISIBLE
        // because stopDeformation cancels this animator before fading the button back in.
        ObjectAnimator.ofFloat(btnMessage, "alpha", 1F, 0F).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    btnMessage.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    btnMessage.visibility = View.VISIBLE
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }
    }
    // 隐藏客服按钮，在搜索框展开时
    private val customServiceAnimator by lazy {
        ObjectAnimator.ofFloat(btnCustomService, "alpha", 1F, 0F).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    btnCustomService.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    btnCustomService.visibility = View.VISIBLE
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }
    }

    // 显示消息按钮
    private val messageAnimatorStop by lazy {
        // Sets VISIBLE at start because the fade-out left the button GONE, and an alpha change
        // alone would not show it.
        ObjectAnimator.ofFloat(btnMessage, "alpha", 0F, 1F).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                    btnMessage.visibility = View.VISIBLE
                }

                override fun onAnimationStart(animation: Animator?) {
                    btnMessage.visibility = View.VISIBLE
                }
            })
        }
    }

    // 显示客服按钮
    private val customServiceAnimatorStop by lazy {
        // Same fade-in for the service button; its cancel callback leaves visibility unchanged.
        ObjectAnimator.ofFloat(btnCustomService, "alpha", 0F, 1F).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    btnCustomService.visibility = View.VISIBLE
                }
            })
        }
    }

    // 搜索框动画
    private val viewWrapper = ViewWrapper(viewSearch)
    /**
     * ObjectAnimator looks up setters by property name, so "marginWrapper" drives setMarginWrapper
     * and "rightMarginWrapper" drives setRightMarginWrapper; renaming either setter breaks the
     * animators at runtime. The viewWrapper instance is declared after init so that viewSearch is
     * already assigned when it is built.
     */
    class ViewWrapper(var target: View){
        val layoutParams : ConstraintLayout.LayoutParams

        init {
            // The as-cast throws if the search view's params are not
            // ConstraintLayout.LayoutParams. Both setters then edit this single params object, so
            // each keeps the other's margin.
            layoutParams = target?.layoutParams as ConstraintLayout.LayoutParams
        }

        fun setMarginWrapper(leftMargin:Int) {
            // Sets the left margin, keeps the current right margin and forces top and bottom to 0,
            // then re-applies the params and requests layout so the change shows on each frame.
            layoutParams?.setMargins(leftMargin,0,layoutParams.rightMargin, 0)
            target?.setLayoutParams(layoutParams)
            target?.requestLayout()
        }

        fun setRightMarginWrapper(rightMargin:Int) {
            layoutParams?.setMargins(layoutParams.leftMargin,0,rightMargin, 0)
            target?.setLayoutParams(layoutParams)
            target?.requestLayout()
        }
    }

    private val searchAnimator by lazy {
        // Steps the left margin from 60dp to 15dp; at 3x density that is 180px to 45px. Both end
        // and cancel snap to endMargin, which is also where searchAnimatorStop starts, so a cancel
        // mid-way lands on the reverse animation's start value.
        ObjectAnimator.ofInt(viewWrapper, "marginWrapper", startMargin, endMargin).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    viewWrapper.setMarginWrapper(endMargin)

                }

                override fun onAnimationCancel(animation: Animator?) {
                    viewWrapper.setMarginWrapper(endMargin)
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }
    }

    private val searchRightAnimator by lazy {
        // Same as searchAnimator but for the right margin, starting from rightStartMargin.
        ObjectAnimator.ofInt(viewWrapper, "rightMarginWrapper", rightStartMargin, endMargin).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    viewWrapper.setRightMarginWrapper(endMargin)

                }

                override fun onAnimationCancel(animation: Animator?) {
                    viewWrapper.setRightMarginWrapper(endMargin)
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }
    }


    private val searchAnimatorStop by lazy {
        // Reverse of searchAnimator. Ending or cancelling snaps the left margin back to
        // startMargin, so the resting layout matches the collapsed state.
        ObjectAnimator.ofInt(viewWrapper, "marginWrapper", endMargin, startMargin).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    viewWrapper.setMarginWrapper(startMargin)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    viewWrapper.setMarginWrapper(startMargin)

                }

                override fun onAnimationStart(animation: Animator?) {

                }
            })
        }
    }
    /**
     * Reverse of searchRightAnimator, snapping the right margin to rightStartMargin on end or
     * cancel.
     */
    private val searchRightAnimatorStop by lazy {
        ObjectAnimator.ofInt(viewWrapper, "rightMarginWrapper", endMargin, rightStartMargin).apply {
            duration = durationTime
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    viewWrapper.setRightMarginWrapper(rightStartMargin)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    viewWrapper.setRightMarginWrapper(rightStartMargin)
                }

                override fun onAnimationStart(animation: Animator?) {

                }
            })
        }
    }
    /**
     * True between startDeformation and stopDeformation; it also tells setMessageNum whether it
     * may update the badge.
     */
    private var isDeformationState = false
    /**
     * Repeated calls return at the guard. The badge is set to 0, and the collapse animators are
     * cancelled before the expand ones start so none is left writing the same alpha or margins.
     * Those cancels snap the margins to their collapsed values before the expand animators begin.
     */
    fun startDeformation(){
        if (isDeformationState) return
        badge.setBadgeNumber(0)
        searchRightAnimatorStop.cancel()
        searchAnimatorStop.cancel()
        customServiceAnimatorStop.cancel()
        messageAnimatorStop.cancel()

        messageAnimator.start()
        customServiceAnimator.start()
        searchAnimator.start()

        searchRightAnimator.start()


        isDeformationState = true
    }

    /**
     * Mirror of startDeformation. It restores the stored badge count, cancels the expand animators
     * (snapping margins to 15dp), then starts the collapse and fade-in animators from those
     * values.
     */
    fun stopDeformation(){
        if (!isDeformationState) return

        badge.setBadgeNumber(badgeNumber)

        searchAnimator.cancel()
        searchRightAnimator.cancel()
        customServiceAnimator.cancel()
        messageAnimator.cancel()

        searchAnimatorStop.start()
        customServiceAnimatorStop.start()
        searchRightAnimatorStop.start()
        messageAnimatorStop.start()

        isDeformationState = false
    }
}
