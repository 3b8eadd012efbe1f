/*
 * TextView that can draw a red line across part of its text. setShowText stores a character range
 * and turns the line on, onDraw draws it on top of the already rendered text, and setNoText turns
 * it off again.
 */
package com.zalravo.plugin.order.shipments.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class RedTextView extends TextView {

    /**
     * Drawing switch. onDraw uses linePaint only while this is true, and only setShowText sets it
     * to true, after the paint has been created.
     */
    boolean show = false;


    Paint linePaint;

    int startPosition;

    int endPosition;

    public RedTextView(Context context) {
        super(context);
    }

    public RedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (show) {
            Rect satrtRect = new Rect();
            // The vertical position comes from the line that holds startPosition, so a range that
            // wraps onto a second line is struck only at the first line's centre.
            int start = getLayout().getLineForOffset(startPosition);
            getLayout().getLineBounds(start, satrtRect);

            // Left x is the start offset's primary position and right x is the end offset's
            // secondary position; with start 8 and end 13, the line covers characters 8 to 12.
            float xAxisLeft = getLayout().getPrimaryHorizontal(startPosition);
            float xAxisRight = getLayout().getSecondaryHorizontal(endPosition);
            canvas.drawLine(xAxisLeft, satrtRect.centerY(), xAxisRight, satrtRect.centerY(), linePaint);
        }
    }

    public void setShowText(String text, int startPosition, int endPosition) {
        setText(text);
        show = true;
        this.startPosition = startPosition;
        this.endPosition = endPosition;

        // The paint is created on the first call and reused on later calls.
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(Color.RED);
        }
        invalidate();
    }

    public void setNoText(String text) {
        show = false;
        setText(text);
    }

}
