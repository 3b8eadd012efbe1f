/*
 * Chained setters collect the title, the message or a custom view, the button labels, colours and
 * listeners, and the cancel behaviour; create builds an AlertDialog from them. Button handlers are
 * attached in the dialog's show listener, because the buttons exist only once the dialog is shown.
 * These handlers replace AlertDialog's own click handling, so a button without a listener
 * dismisses the dialog explicitly. Each show wraps dismiss in a fresh DialogInterface, which both
 * buttons share.
 */
package com.calvidor.lib.ui.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Describes a message dialog with an OK and a cancel button; screens show it with
 * showDialog(builder). A button without a listener closes the dialog; a listener decides itself
 * whether to call dismiss().
 */
public class DialogBuilder {

    /** The shown dialog as its listeners see it. */
    public interface DialogInterface {

        void dismiss();

        interface OnClickListener {
            /**
             * which is AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE, depending on the button
             * pressed.
             */
            void onClick(DialogInterface dialog, int which);
        }
    }

    private CharSequence title;
    /**
     * Colour resource id; 0 keeps the default colour. The same rule holds for okTextColor and
     * cancelTextColor.
     */
    private int titleColor;
    private CharSequence message;
    /**
     * -1 leaves the message view's gravity unchanged.
     */
    private int gravity = -1;
    /**
     * When set, the message is not shown at all.
     */
    private View view;
    /**
     * Default label; setOKText and the two-argument OK setters replace it.
     */
    private CharSequence okText = "确定";
    private int okTextColor;
    private DialogInterface.OnClickListener okListener;
    private CharSequence cancelText = "取消";
    private int cancelTextColor;
    private DialogInterface.OnClickListener cancelListener;
    private boolean hideCancel;
    private boolean cancelable = true;

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /** colorRes: a colour resource id. */
    public DialogBuilder setTitleColor(String title, int colorRes) {
        this.title = title;
        this.titleColor = colorRes;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /** gravity: android.view.Gravity of the message text. */
    public DialogBuilder setMessageGravity(CharSequence message, int gravity) {
        this.message = message;
        this.gravity = gravity;
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Shown instead of the message. */
    public DialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public DialogBuilder setOKText(String okText) {
        this.okText = okText;
        return this;
    }

    /**
     * Replaces the OK label as well as its colour.
     */
    public DialogBuilder setOKTextColor(String okText, int colorRes) {
        this.okText = okText;
        this.okTextColor = colorRes;
        return this;
    }

    public DialogBuilder setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public DialogBuilder setOKTextListener(String okText, DialogInterface.OnClickListener okListener) {
        this.okText = okText;
        this.okListener = okListener;
        return this;
    }

    public DialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogBuilder setCancelTextColor(String cancelText, int colorRes) {
        this.cancelText = cancelText;
        this.cancelTextColor = colorRes;
        return this;
    }

    public DialogBuilder setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogBuilder setCancelTextListener(String cancelText, DialogInterface.OnClickListener cancelListener) {
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        return this;
    }

    /** true: only the OK button. */
    public DialogBuilder setHideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
        return this;
    }

    /** false: back and taps outside do not close the dialog. */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getMessage() {
        return message;
    }

    public boolean isHideCancel() {
        return hideCancel;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /** The dialog this describes, not yet shown. */
    public AlertDialog create(Context context) {
        CharSequence shownTitle = title;
        // The span covers every character: a 4-character title is coloured over 0..4. With colour
        // 0 the plain title is used.
        if (title != null && titleColor != 0) {
            SpannableString colored = new SpannableString(title);
            colored.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, titleColor)), 0, title.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shownTitle = colored;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(shownTitle)
                .setCancelable(cancelable)
                .setPositiveButton(okText, null);
        if (view != null) {
            builder.setView(view);
        } else {
            builder.setMessage(message);
        }
        // With hideCancel the negative button is neither added nor bound below.
        if (!hideCancel) {
            builder.setNegativeButton(cancelText, null);
        }
        AlertDialog dialog = builder.create();
        // Touch-outside follows cancelable too, matching the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        // Runs on every show, so each show binds the buttons and applies the gravity again.
        dialog.setOnShowListener(d -> {
            DialogInterface face = dialog::dismiss;
            bind(context, dialog.getButton(AlertDialog.BUTTON_POSITIVE), okTextColor, okListener, face, AlertDialog.BUTTON_POSITIVE);
            if (!hideCancel) {
                bind(context, dialog.getButton(AlertDialog.BUTTON_NEGATIVE), cancelTextColor, cancelListener, face, AlertDialog.BUTTON_NEGATIVE);
            }
            TextView messageView = dialog.findViewById(android.R.id.message);
            // If no message view is found, the gravity is not applied.
            if (messageView != null && gravity != -1) {
                messageView.setGravity(gravity);
            }
        });
        return dialog;
    }

    private static void bind(Context context, Button button, int colorRes, DialogInterface.OnClickListener listener,
                             DialogInterface face, int which) {
        // Returns silently when the dialog has no such button.
        if (button == null) return;
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorRes));
        }
        // With no listener the dialog closes; otherwise it stays open unless the listener calls
        // dismiss.
        button.setOnClickListener(v -> {
            if (listener == null) {
                face.dismiss();
            } else {
                listener.onClick(face, which);
            }
        });
    }
}
