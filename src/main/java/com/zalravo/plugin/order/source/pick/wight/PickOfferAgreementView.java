/*
 * Shows a checkbox beside a line of agreement titles, each drawn as a blue, non-underlined link in
 * 《》 brackets that opens the agreement's url in X5WebActivity unless a registered listener
 * intercepts the tap. Agreements go in through addDataAll, which fills a full set and a visible
 * set, both keyed by the agreement key. showKey and remoKey move keys into or out of the visible
 * set, and notifyUI rebuilds the text after each change. getAgreementText returns the same
 * bracketed titles as plain text.
 */
package com.zalravo.plugin.order.source.pick.wight;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.order.R;

import java.util.List;

public class PickOfferAgreementView extends LinearLayout {

    /**
     * Every agreement ever added, by key; remoKey leaves it here so showKey can bring it back
     * later.
     */
    SparseArray<Agreement> agreementAll = new SparseArray<>();
    /**
     * The agreements currently shown; SparseArray keeps keys in ascending order, so titles appear
     * sorted by key, not by insertion order.
     */
    SparseArray<Agreement> showData = new SparseArray<>();
    private TextView tv_agreement;
    private CheckBox checkBox;
    int color;
    private OnClickListener listener;

    public PickOfferAgreementView(Context context) {
        super(context);
        color = Color.parseColor("#5086FC");
        init();
    }

    public PickOfferAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = Color.parseColor("#5086FC");
        init();
    }

    public PickOfferAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = Color.parseColor("#5086FC");
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.order_pick_offer_agreement_view, this);
        tv_agreement = findViewById(R.id.tv_agreement);
        checkBox = findViewById(R.id.cb_xieyi);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getTvAgreement() {
        return tv_agreement;
    }

    /**
     * Adds to earlier data rather than replacing it: a repeated key overwrites the older entry in
     * the full set, and agreements with show false are stored but hidden until showKey names them.
     */
    public void addDataAll(List<Agreement> dataAll) {
        for (Agreement agreement : dataAll) {
            agreementAll.append(agreement.key, agreement);
            if (agreement.show) {
                showData.put(agreement.key, agreement);
            }
        }
        notifyUI();
    }

    /**
     * Only keys already passed to addDataAll can be shown; unknown or already visible keys are
     * ignored, and the text is rebuilt only when something was actually added.
     */
    public void showKey(int... keys) {
        boolean isNotify = false;
        for (int key : keys) {
            Agreement agreement = showData.get(key);
            if (agreement == null) {
                agreement = agreementAll.get(key);
                if (agreement != null) {
                    showData.put(agreement.key, agreement);
                    isNotify = true;
                }
            }
        }
        if (isNotify) {
            notifyUI();
        }
    }

    public void remoKey(int... keys) {
        boolean isNotify = false;
        for (int key : keys) {
            Agreement agreement = showData.get(key);
            if (agreement != null) {
                showData.remove(key);
                isNotify = true;
            }
        }
        if (isNotify) {
            notifyUI();
        }
    }

    /**
     * Rebuilds the text from scratch; for shown keys 2 and 5 with titles A and B it yields 《A》《B》
     * with no separator, and an empty visible set leaves the text empty.
     */
    private void notifyUI() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int size = showData.size();

        for (int i = 0; i < size; i++) {
            Agreement agreement = showData.valueAt(i);
            String text = "《" + agreement.title + "》";
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new TextClick(agreement), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss);
        }
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it the
        // links would not respond.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setText(ssb);
    }


    private class TextClick extends ClickableSpan {

        Agreement agreement;

        public TextClick(Agreement agreement) {
            this.agreement = agreement;
        }

        @Override
        public void onClick(View widget) {
            // A listener returning true takes over the tap, and the web page is not opened.
            if (listener != null) {
                if (listener.intercept(agreement)) {
                    return;
                }
            }
            X5WebActivity.start(getContext(), agreement.url, agreement.title);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    public static class Agreement {
        public int key;
        public String title;
        public String url;
        public boolean show;

        public Agreement(int key, boolean show, String title, String url) {
            this.key = key;
            this.title = title;
            this.show = show;
            this.url = url;
        }
    }


    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        /**
         * @return true 拦截  false不拦截
         */
        boolean intercept(Agreement agreement);

    }

    public String getAgreementText() {
        StringBuilder text = new StringBuilder();
        int size = showData.size();
        for (int i = 0; i < size; i++) {
            Agreement agreement = showData.valueAt(i);
            text.append("《" + agreement.title + "》");
        }
        return text.toString();
    }

}
