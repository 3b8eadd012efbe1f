/*
 * Number-only edit box for a six-digit SMS code. The constructor sets the input type, caps the
 * length with a filter and adds a watcher. After every change, the watcher hands the whole text
 * and a full flag to the Listener set by setListener, if there is one.
 */
package com.zalravo.plugin.wisdom.scancash.authenticationdialog;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 6 位短信验证码输入框：每次输入都告诉监听者当前的码以及是否已输满。
 */
public class VerifyCodeView extends AppCompatEditText {

    public static final int LENGTH = 6;

    private Listener listener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text at LENGTH characters or fewer, so isFull is true
        // exactly when six digits are present. Longer pasted text is cut to six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including clearText, so the listener sees an empty code
                // with isFull false after a clear. When no listener is set, edits are silent.
                if (listener != null) {
                    listener.autoCommit(s.toString(), s.length() == LENGTH);
                }
            }
        });
    }

    public String getInputValue() {
        // getText can return null on an EditText, so an empty string is returned in that case.
        return getText() == null ? "" : getText().toString();
    }

    public void clearText() {
        setText("");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void autoCommit(String inputValue, boolean isFull);
    }
}
