/*
 * Edit field that keeps the card number grouped in blocks of four, separated by single spaces,
 * while the user types. After each change the watcher strips every space, regroups the remaining
 * characters and writes them back only if the result differs. The formatting flag stops that
 * write-back from triggering another round.
 */
package com.zalravo.plugin.wisdom.home.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 银行卡号输入框：数字每 4 位用一个空格隔开，例如 "6222 0000 1234"
 */
public class WisdomBankSpaceEditText extends AppCompatEditText {

    private boolean formatting;

    public WisdomBankSpaceEditText(Context context) {
        this(context, null);
    }

    public WisdomBankSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace below fires this watcher again; without this guard the rewrite would
                // recurse.
                if (formatting) {
                    return;
                }
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before every fourth character after the first block. For
                    // example, "12345" becomes "1234 5" and "12345678" becomes "1234 5678".
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Skipping equal text ends the cycle and avoids a needless edit when the grouping
                // is already right.
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }
}
