/*
 * Draws the letters evenly down its full height and turns a touch's vertical position back into
 * the letter at that height. onDraw and onTouchEvent both divide the height by the letter count,
 * so the slot a letter is drawn in is the slot that reports it. setLetters replaces the list and
 * redraws.
 */
package com.zalravo.comm.widget.indexbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The column of index letters beside an index list; touching a letter tells the listener.
 */
public class IndexBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    private OnLetterTouchListener listener;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(ResUtil.dp2px(11));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(ResUtil.getResColor(R.color.text_66));
    }

    public void setLetters(List<String> letters) {
        this.letters.clear();
        this.letters.addAll(letters);
        invalidate();
    }

    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // Every letter gets an equal slice; a height of 260 px with 26 letters gives 10 px each.
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the middle of the glyph sits at the middle of its slice.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With no letters the touch is not consumed and goes to the views behind.
            return false;
        }
        // Example: y 35 px on a 260 px bar with 26 letters gives 3.5, cut to 3, the fourth letter.
        // A touch dragged below the bar gives an index past the end, which the next check rejects.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (index >= 0 && index < letters.size() && listener != null
                && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
            listener.onLetterTouch(letters.get(index));
        }
        // Consuming the touch even without a listener keeps the move events of the same gesture
        // coming to this view.
        return true;
    }

    public interface OnLetterTouchListener {
        void onLetterTouch(String letter);
    }
}
