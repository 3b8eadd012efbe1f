/*
 * Shows a six-digit password entry as six boxes, with filled and hollow dots, and collects the
 * digits in a buffer. add appends one digit and fills the next box. When the sixth digit arrives,
 * add hands the whole text and the current inputType to the listener. removeAll empties the buffer
 * and resets every box, and it is the only way to accept input again after six digits.
 */
package com.zalravo.plugin.wisdom.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位资金密码的显示框：每输入一位显示一个圆点，输满 6 位时交给监听者。
 * inputType 标明第几次输入（"1" 首次，"2" 再次确认），随结果一起交回。
 */
public class WisdomPayEditText extends LinearLayout {

    public static final int LENGTH = 6;

    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder text = new StringBuilder();
    private String inputType = "1";
    private OnInputFinishedListener listener;

    public WisdomPayEditText(Context context) {
        this(context, null);
    }

    public WisdomPayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setText("○");
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            boxes[i] = box;
        }
    }

    /**
     * Adds one digit; the sixth calls the listener with the whole password.
     */
    public void add(String number) {
        // Once six digits are held, further digits are ignored until removeAll is called.
        if (text.length() >= LENGTH) {
            return;
        }
        text.append(number);
        // The box to fill follows the new length; for example, the third digit makes the length 3
        // and fills boxes[2].
        boxes[text.length() - 1].setText("●");
        // Fires only when the length reaches exactly six. If no listener is set then, the full
        // text stays and input remains blocked.
        if (text.length() == LENGTH && listener != null) {
            listener.onInputFinished(text.toString(), inputType);
        }
    }

    public void removeAll() {
        text.setLength(0);
        for (TextView box : boxes) {
            box.setText("○");
        }
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.listener = listener;
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String text, String inputType);
    }
}
