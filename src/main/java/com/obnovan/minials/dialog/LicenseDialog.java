/*
 * Shows a full-screen consent dialog whose text links to two web documents and whose reject and
 * agree buttons report to a listener set by the caller. bindView builds the styled text from fixed
 * character offsets into the literal string, so the text and the offsets must change together.
 * Each link opens LicenseX5WebActivity with a URL from HttpURLConfig and a page title.
 */
package com.obnovan.minials.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.ui.BaseDialog;
import com.obnovan.minials.R;

public class LicenseDialog extends BaseDialog {

    /**
     * May stay null, in which case neither button does anything and agree does not close the
     * dialog.
     */
    private LicenseOnClickListener onClickListener;

    /**
     * Returns this so the call can be chained; the click handlers read the field when tapped, not
     * when bound.
     */
    public LicenseDialog setOnClickListener(LicenseOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    protected void bindView(View v, Bundle savedInstanceState) {
        TextView tvDesc = (TextView) v.findViewById(R.id.tvDesc);
        TextView btnReject = (TextView) v.findViewById(R.id.btn_reject);
        // Reject only notifies the listener and leaves the dialog open, so closing it after a
        // reject is up to the listener.
        btnReject.setOnClickListener(v1 -> {
            if (null != onClickListener) {
                onClickListener.reject();
            }
        });
        TextView btnAgree = (TextView) v.findViewById(R.id.btn_agree);
        // Dismisses only after the listener has run, and only when a listener is set.
        btnAgree.setOnClickListener(v12 -> {
            if (null != onClickListener) {
                onClickListener.agree();
                dismiss();
            }
        });
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请注意 您点击同意即表示您已阅读并同意我们的《隐私政策》《用户授权协议》。我们将尽全力保护您的个人信息及合法权益，再次感谢您的信任!");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = HttpURLConfig.getWebUrl("form_h5/documents/privacy_cyr.html");
                LicenseX5WebActivity.start(getContext(), url, "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the color from the ForegroundColorSpan but drops the default link
                // underline.
                ds.setUnderlineText(false);
            }
        };
        // Offsets are end-exclusive char indexes into the literal: [0,3) is the three-character
        // opening warning and index 3 is a space. [22,28) spans the six characters of the
        // bracketed privacy-policy title, and [28,36) spans the eight characters of the bracketed
        // user authorization agreement title.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Same range as the first blue color span below, so the privacy title is both tappable and
        // colored.
        spannableString.setSpan(clickableSpan, 22, 28, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = HttpURLConfig.getWebUrl("form_h5/documents/authorize.html");
                LicenseX5WebActivity.start(getContext(), url, "用户授权协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 28, 36, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5086FC")), 22, 28, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5086FC")), 28, 36, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvDesc.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getDialogStyle() {
        return android.R.style.Theme_Light_NoTitleBar_Fullscreen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        // Clearing decor padding and setting MATCH_PARENT in both the layout params and setLayout
        // makes the window cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        ColorDrawable colorDrawable = new ColorDrawable();
        // Alpha runs from 0 to 255, so 125 is about half.
        colorDrawable.setAlpha(125);
        window.setBackgroundDrawable(colorDrawable);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Returns false here and in isCancelable; the only dismiss call in this class is in the
        // agree handler.
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return "LicenseDialog";
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.dialog_license;
    }

    public interface LicenseOnClickListener {
        void reject();

        void agree();
    }
}
