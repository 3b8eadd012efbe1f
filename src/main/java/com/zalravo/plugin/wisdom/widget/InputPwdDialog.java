/*
 * Bottom popup for entering the fund password. Digits tapped on the WisdomKeyboard are added to a
 * WisdomPayEditText. When that field reports that input is finished, the popup closes and the text
 * goes to the OnClickSubmitListener. The close button only dismisses the popup and never calls the
 * listener.
 */
package com.zalravo.plugin.wisdom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomKeyboard;
import com.zalravo.plugin.wisdom.home.view.WisdomPayEditText;

/**
 * 输入资金密码：6 位数字输满后交给监听者并关闭
 */
public class InputPwdDialog extends PopupWindow {

    public InputPwdDialog(Context context, OnClickSubmitListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.wisdom_input_pwd_dialog, null, false);
        setContentView(view);
        // The background drawable is set together with focusable and outside-touchable, so a tap
        // outside closes the popup.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.take_photo_anim);
        WisdomPayEditText payEditText = view.findViewById(R.id.pay_edit_text);
        WisdomKeyboard keyboard = view.findViewById(R.id.keyboard);
        view.findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
        keyboard.setOnClickKeyboardListener(new WisdomKeyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(String number) {
                payEditText.add(number);
            }

            @Override
            public void onKeyDeleteClick(String inputType) {
                // The delete key clears the whole entry rather than one digit, whatever input type
                // it reports.
                payEditText.removeAll();
            }
        });
        payEditText.setOnInputFinishedListener((text, inputType) -> {
            // The popup closes first and then submits, so it is already gone when the listener
            // runs.
            dismiss();
            listener.onClickSubmitListener(text);
        });
    }

    /**
     * Shown full width at the bottom of the window that holds parent.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface OnClickSubmitListener {
        void onClickSubmitListener(String pwd);
    }
}
