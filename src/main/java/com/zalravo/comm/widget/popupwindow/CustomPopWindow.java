/*
 * Wraps an Android PopupWindow that is configured once from a builder. The builder gathers the
 * content view, size and dismiss listener. create passes them to the private constructor, and the
 * instance can then be shown below an anchor and closed with dissmiss.
 */
package com.zalravo.comm.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built with {@link PopupWindowBuilder}: a view of the caller's, a size, a dismiss
 * listener; a touch outside closes it.
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindowBuilder builder, Context context) {
        // The last argument makes the window focusable, so it takes key events such as back while
        // it is shown.
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // With the background set on the line above, touches outside the window dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(builder.onDismissListener);
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {

        private View view;
        /**
         * These are the defaults when size is never called: the full width of the parent and the
         * height of the content.
         */
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create(Context context) {
            return new CustomPopWindow(this, context);
        }
    }
}
