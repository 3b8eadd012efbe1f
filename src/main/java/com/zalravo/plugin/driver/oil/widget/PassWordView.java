/*
 * Draws a six-cell PIN box. onMeasure makes square cells from the width, onDraw draws the frame,
 * the dividers and one dot per character, and setDatas stores the text and asks for a redraw. The
 * digits themselves are never drawn.
 */
package com.zalravo.plugin.driver.oil.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支付密码框：一行六格，每输入一位在对应格中画一个实心圆点，不显示数字
 */
public class PassWordView extends View {

    /**
     * Sets both the number of cells across the width and the most dots that can be drawn.
     */
    private static final int COUNT = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String datas = "";

    public PassWordView(Context context) {
        this(context, null);
    }

    public PassWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is one density-independent pixel wide, so a density of 3.0 gives a 3 px
        // border.
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#c4cad0"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * Shows one dot per character entered so far; at most six are drawn.
     */
    public void setDatas(String datas) {
        // Null becomes an empty string, so onDraw can always read its length.
        this.datas = datas == null ? "" : datas;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Square cells: the height follows the width unless the layout fixes it.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / COUNT;
        // Example: at 605 px wide with a height the layout does not fix, the height is 605 / 6 =
        // 100 px, by integer division.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getWidth() / COUNT;
        float height = getHeight();
        // The frame is drawn inside by half the stroke width, so its outer edge isn't cut off at
        // the view's bounds.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, height - half, borderPaint);
        // Draws only the inner dividers, for i = 1 to 5; the frame supplies the two outer edges.
        for (int i = 1; i < COUNT; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }
        // The dot size follows the smaller side: at 600 × 100 px a cell is 100 px, so the radius
        // is 12.5.
        float radius = Math.min(cell, height) / 8;
        int shown = Math.min(datas.length(), COUNT);
        for (int i = 0; i < shown; i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2, radius, dotPaint);
        }
    }
}
