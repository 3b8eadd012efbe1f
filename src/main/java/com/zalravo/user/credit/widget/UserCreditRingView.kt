/*
 * Draws a score gauge made of two fixed 220-degree background arcs, a gradient progress arc, a
 * ring of tick marks, and text for the score, title and time. setSesameValues stores the text,
 * turns the score into a sweep angle and starts two animators, which step mCurrentAngle and the
 * displayed number mMinNum and redraw on every frame. onMeasure derives the height from the width,
 * and onSizeChanged sets the radius and arc bounds. The arcs therefore only appear once a size is
 * known.
 */
package com.zalravo.user.credit.widget

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.zalravo.comm.utils.ResUtil

/**
 * 芝麻圆环
 */
class UserCreditRingView : View {

    private var mRadius: Float = 0f
    private var mHeight: Float = 0f
    private var mWidth: Float = 0f
    private var mOutsideRect: RectF? = null
    private var mOutsideRect2: RectF? = null
    // 起始角度
    private var mStartAngle = 0f
    private var mCurrentAngle: Float = 0f
    private val mEndAngle = 220f
    private var mTotalAngle = mEndAngle
    //分数
    private var mMaxNum = 900
    /**
     * Also serves as the number currently drawn, because the number animator writes each frame
     * into it. A later call therefore counts from the last shown value rather than from zero.
     */
    private var mMinNum = 0
    // 芝麻分的说明 - 信用优秀?良好
    private var mTitle = "信用一般"

    //时间
    private var mTime = ""



    // 外侧弧形画笔
    private val mOutsideArcPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            val mColors = intArrayOf(Color.parseColor("#a4d7df"), Color.parseColor("#62c1fb"))
            // The gradient is centred on the origin of the translated and rotated canvas. 0.61111
            // of a full turn is 220 degrees, so the two colours span exactly the arc's sweep.
            this.shader = SweepGradient(0f, 0f, mColors, floatArrayOf(0.0f, 0.61111f))
            this.strokeWidth = ResUtil.dp2px(2f).toFloat()
            this.style = Paint.Style.STROKE
        }
    }
    // 第二层外侧弧形画笔
    private val mOutsideArcPaint2: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.strokeWidth = ResUtil.dp2px(9f).toFloat()
            this.color = Color.parseColor("#5e99e5")
            this.style = Paint.Style.STROKE
        }
    }

    // 中心文字画笔
    private val mCenterTextPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textAlign = Paint.Align.CENTER
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mPaintFlagsDrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawFilter = mPaintFlagsDrawFilter
        drawOutsideArc(canvas)
        drawOutsideArc2(canvas)
        drawOutsideArc3(canvas)
        drawSmallCalibration(canvas)
        drawCenterText(canvas)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val with = View.MeasureSpec.getSize(widthMeasureSpec)
        // Height depends only on width. For a 1000 px width, Math.tan(20.0) takes radians and
        // gives about 2.237, so 500 / 2.237 ≈ 223.5 and the measured height is int(500 + 223.5) =
        // 723.
        val newHeight = with / 2 / Math.tan(20.0)
        val newWith = with / 2 + newHeight
        setMeasuredDimension(with, newWith.toInt())
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mHeight = h.toFloat()
        // 芝麻有一段长度的圆环,所以半径比控件宽度的1/2要小
        mRadius = width / 2f - ResUtil.dp2px(2f)
        mOutsideRect = RectF(-mRadius, -mRadius, mRadius, mRadius)
        mOutsideRect2 = RectF(-mRadius + ResUtil.dp2px(16f), -mRadius + ResUtil.dp2px(16f), mRadius - ResUtil.dp2px(16f), mRadius - ResUtil.dp2px(16f))
    }

    /*
     * 绘制外侧大弧
     */
    private fun drawOutsideArc(canvas: Canvas) {
        if (mOutsideRect != null) {
            canvas.save()
            canvas.translate(width / 2f, width / 2f)
            // After this rotation, sweep angle 0 points at 160 degrees, so a 220-degree sweep ends
            // at 380, which is 20 degrees. The arc is symmetric about the vertical axis, with its
            // gap at the bottom.
            canvas.rotate(160f)
            canvas.drawArc(mOutsideRect!!, mStartAngle, mEndAngle, false, mOutsideArcPaint)
            canvas.restore()
        }
    }
    private fun drawOutsideArc2(canvas: Canvas) {
        if (mOutsideRect2 != null) {
            canvas.save()
            canvas.translate(width / 2f, width / 2f)
            canvas.rotate(160f)
            canvas.drawArc(mOutsideRect2!!, mStartAngle, mEndAngle, false, mOutsideArcPaint2)
            canvas.restore()
        }
    }
    private fun drawOutsideArc3(canvas: Canvas) {
        if (mOutsideRect2 != null) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                val mColors = intArrayOf( Color.parseColor("#a8d2fa"),Color.parseColor("#7bc0fb"),Color.parseColor("#edf5fd"))
                this.shader = SweepGradient(0f, 0f, mColors, floatArrayOf(0f, 2f / 9f,4f / 9f))
                this.strokeWidth = ResUtil.dp2px(10f).toFloat()
                this.style = Paint.Style.STROKE
            }
            canvas.save()
            canvas.translate(width/ 2f, width / 2f)
            canvas.rotate(160f)
            // Sweeps mCurrentAngle from the same start, so 0 draws nothing. 216 degrees, a score
            // of 900, stops 4 degrees short of the background arc's end.
            canvas.drawArc(mOutsideRect2!!, mStartAngle, mCurrentAngle, false, paint)
            paint.setStrokeCap(Paint.Cap.ROUND)
            // The cap is switched to round, then a 1-degree piece at the tip is redrawn so that
            // only the leading end is rounded. This is skipped for sweeps of 4 degrees or less.
            if (mCurrentAngle>4) {
                canvas.drawArc(mOutsideRect2!!, mCurrentAngle-1, 1f, false, paint)
            }

            canvas.restore()
        }
    }
    /*
     * 绘制小刻度
     */
    private fun drawSmallCalibration(canvas: Canvas) {
        val mSmallCalibrationPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val mColors = intArrayOf(Color.parseColor("#9fcff5"), Color.parseColor("#64c3ff"))
        var s = SweepGradient(0f, 0f, mColors, null)
        mSmallCalibrationPaint.shader = s
        mSmallCalibrationPaint.strokeWidth = ResUtil.dp2px(1.5f).toFloat()
        mSmallCalibrationPaint.style = Paint.Style.STROKE
        canvas.save()
        canvas.translate(width / 2f, width / 2f)
        canvas.rotate(162f)
        // 0..36 is inclusive, which gives 37 ticks 6 degrees apart, spanning 162 to 378 degrees.
        // The rotation accumulates inside the loop, and restore undoes it.
        for (i in 0..36) {
            canvas.drawLine(
                    mRadius - ResUtil.dp2px(35f),
                    0f,
                    mRadius - ResUtil.dp2px(26f),
                    0f,
                    mSmallCalibrationPaint
            )
            canvas.rotate(6f)
        }
        canvas.restore()
    }

    fun setSesameValues(score: Int,title: String,time: String) {
        mTime = time
        mTitle = title
        if (score <= 900) {
            mMaxNum = score
            // Each point is worth 0.24 degrees, so 600 gives 144 degrees and 900 gives 216. Higher
            // scores are capped at 216 degrees, while the number still counts up to the real
            // score.
            mTotalAngle = 0.24f * score
        } else {
            mMaxNum = score
            mTotalAngle = 216f
        }
        startRotateAnim()
    }

    private fun startRotateAnim() {
        // Starts from the current angle, so a repeated call continues from where the arc stands.
        // Both animators run for 2000 ms but use different interpolators, so the arc and the
        // number are out of step part-way through.
        val mAngleAnim = ValueAnimator.ofFloat(mCurrentAngle, mTotalAngle)
        mAngleAnim.interpolator = AccelerateDecelerateInterpolator()
        mAngleAnim.duration = 2000
        mAngleAnim.addUpdateListener { animation ->
            mCurrentAngle = animation.animatedValue as Float
            postInvalidate()
        }
        mAngleAnim.start()
        val mNumAnim = ValueAnimator.ofInt(mMinNum, mMaxNum)
        mNumAnim.duration = 2000
        mNumAnim.interpolator = LinearInterpolator()
        mNumAnim.addUpdateListener { animation ->
            mMinNum = animation.animatedValue as Int
            postInvalidate()
        }
        mNumAnim.start()
    }



    private fun drawCenterText(canvas: Canvas) {
        // 绘制数字
        mCenterTextPaint.color = Color.WHITE
        mCenterTextPaint.textSize = ResUtil.dp2px(55f).toFloat()
        mCenterTextPaint.style = Paint.Style.FILL
        // Positions are measured from the untranslated canvas at x = mRadius. The score sits 8 dp
        // above y = mRadius, and the title sits 26 dp below it.
        canvas.drawText(mMinNum.toString(), mRadius, mRadius - ResUtil.dp2px(8f), mCenterTextPaint)
        // 绘制芝麻分的描述信息
        mCenterTextPaint.color = Color.WHITE
        mCenterTextPaint.textSize = ResUtil.dp2px(22f).toFloat()
        canvas.drawText(mTitle, mRadius, mRadius + ResUtil.dp2px(26f), mCenterTextPaint)
        // 评估时间
        mCenterTextPaint.color = Color.parseColor("#7FB8F7")
        mCenterTextPaint.textSize = ResUtil.dp2px(12f).toFloat()
        // An empty time draws an empty string, which leaves no label. The offset of 150 is in raw
        // pixels, not dp.
        val str = if (mTime.length > 0) "评估时间：${mTime}" else ""
        canvas.drawText(str, mRadius, mRadius + 150, mCenterTextPaint)
    }


}
