/*
 * Keeps a clear icon in the end compound-drawable slot in step with focus, the enabled state and
 * the text. updateCloseIcon runs after every text change, on each focus change and once in init.
 * onTouchEvent treats an ACTION_UP on the icon's strip as a tap and empties the text, which then
 * hides the icon through the text watcher.
 */
package com.zalravo.comm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An input field with a clear button at its end, shown while the field has focus and text; a tap
 * on it empties the field.
 */
public class EditTextCloseView extends AppCompatEditText {

    private Drawable closeDrawable;

    public EditTextCloseView(Context context) {
        super(context);
        init();
    }

    public EditTextCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        closeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.base_close_x_black2);
        // The icon is sized from the text size: text of 42px gives a 50px square. The bounds must
        // be set here because setCompoundDrawables draws with the bounds as they are.
        int size = (int) (getTextSize() * 1.2f);
        closeDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCloseIcon();
            }
        });
        updateCloseIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateCloseIcon();
    }

    private void updateCloseIcon() {
        if (closeDrawable == null) {
            return;
        }
        boolean show = hasFocus() && isEnabled() && !TextUtils.isEmpty(getText());
        Drawable[] drawables = getCompoundDrawables();
        // The other three drawables are carried over, so only the end slot changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? closeDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Comparing the right slot with closeDrawable checks that the icon is shown at this
        // moment.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == closeDrawable && closeDrawable != null) {
            // The hit strip runs from the icon's left edge to the right edge of the view over its
            // full height; a width of 600, right padding of 20 and an icon of 50 give a start of
            // 530.
            int start = getWidth() - getPaddingRight() - closeDrawable.getBounds().width();
            if (event.getX() >= start) {
                setText("");
                // super never sees this ACTION_UP, so the tap only clears the text.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
