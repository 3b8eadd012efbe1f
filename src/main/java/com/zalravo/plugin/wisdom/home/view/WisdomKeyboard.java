/*
 * Builds a numeric keypad in code as four rows of three keys: 1 to 9, then a blank key, 0 and the
 * delete key. A tap on a digit sends that digit to the listener. A tap on delete sends the current
 * inputType instead, so the listener knows which password entry to clear. Taps before a listener
 * is set are dropped.
 */
package com.zalravo.plugin.wisdom.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 资金密码数字键盘：1-9、0 和删除键。删除键带上当前的 inputType（"1" 首次，"2" 再次确认）。
 */
public class WisdomKeyboard extends LinearLayout {

    private static final String DELETE = "删除";
    /**
     * The blank bottom-left cell is drawn but gets no click listener, which the isEmpty check in
     * the constructor relies on.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};

    /**
     * Starts at "1" and changes only through setInputType; the delete key reports whatever value
     * is set at the time of the tap.
     */
    private String inputType = "1";
    private OnClickKeyboardListener listener;

    public WisdomKeyboard(Context context) {
        this(context, null);
    }

    public WisdomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                TextView tvKey = new TextView(context);
                tvKey.setGravity(Gravity.CENTER);
                // setPadding takes raw pixels, so the key height varies with screen density.
                tvKey.setPadding(0, 24, 0, 24);
                tvKey.setText(key);
                if (!key.isEmpty()) {
                    tvKey.setOnClickListener(v -> onKey(key));
                }
                // A zero width with weight 1 splits each row into three equal columns.
                line.addView(tvKey, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        if (listener == null) {
            return;
        }
        // Delete is recognised by its label text, so changing DELETE changes both the shown key
        // and this check.
        if (DELETE.equals(key)) {
            listener.onKeyDeleteClick(inputType);
        } else {
            listener.onKeyClick(key);
        }
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(String number);

        void onKeyDeleteClick(String inputType);
    }
}
