/*
 * Shows a check box beside one line of text made of a fixed consent prefix followed by a
 * bracketed, clickable title for each visible agreement. Agreements are held in a SparseArray
 * keyed by caller-chosen ints. Every public mutator changes that map, or an entry's visibility
 * flag, and then rebuilds the whole line through showUI. Tapping the prefix toggles the check box,
 * and tapping a title opens its url in X5WebActivity. Callers read the user's consent through
 * getCheckBox.
 */
package com.zalravo.user.login;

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

import com.zalravo.comm.R;
import com.zalravo.comm.x5.X5WebActivity;

public class AgreementView extends LinearLayout {

    CheckBox checkBox;
    TextView tvAgreement;

    public AgreementView(Context context) {
        this(context, null);
    }

    /**
     * Used when inflating from XML. Both constructors end in init, so the child views exist before
     * any data method can reach showUI.
     */
    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The check box is added first so it sits left of the text, and tvAgreement must exist before
     * showUI runs.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        checkBox = new CheckBox(getContext());
        checkBox.setButtonDrawable(R.drawable.base_ui_selector_check_blue);

        tvAgreement = new TextView(getContext());
        tvAgreement.setTextSize(12);
        tvAgreement.setTextColor(Color.parseColor("#999999"));
        // setPadding takes raw pixels, so this gap is not scaled by screen density.
        tvAgreement.setPadding(10, 0, 0, 0);
        addView(checkBox);
        addView(tvAgreement);
    }

    /**
     * Stays null until newData, putAgreement or notifyAgreementView runs, and until then
     * hiderAgreement, showAgreement and moveAgreement return without doing anything.
     * SparseArray.valueAt walks keys in ascending order, so titles appear in key order, not
     * insertion order.
     */
    SparseArray<AgreementTxt> agreementTxts;

    /**
     * Keeps the caller's array itself, so changes the caller makes to it later show after the next
     * rebuild. A null argument becomes an empty map, which leaves only the prefix on screen.
     */
    public void newData(SparseArray<AgreementTxt> data) {
        this.agreementTxts = data;
        if (agreementTxts == null) {
            this.agreementTxts = new SparseArray<>(0);
        }
        showUI(this.agreementTxts);
    }

    /**
     * Only clears the visibility flag, so the entry stays in the map and showAgreement can bring
     * it back. An unknown key returns without rebuilding.
     */
    public void hiderAgreement(int key) {
        if (agreementTxts == null) {
            return;
        }
        AgreementTxt agreementTxt = agreementTxts.get(key);
        if (agreementTxt == null) {
            return;
        }
        agreementTxt.user = false;
        showUI(this.agreementTxts);
    }

    public void showAgreement(int key) {
        if (agreementTxts == null) {
            return;
        }
        AgreementTxt agreementTxt = agreementTxts.get(key);
        if (agreementTxt == null) {
            return;
        }
        agreementTxt.user = true;
        showUI(this.agreementTxts);
    }

    /**
     * A key that is already present has its entry replaced. The new entry gets its click span
     * later, in showUI.
     */
    public void putAgreement(int key, AgreementTxt agreementTxt) {
        if (agreementTxts == null) {
            agreementTxts = new SparseArray<>();
        }
        agreementTxts.put(key, agreementTxt);
        showUI(agreementTxts);
    }

    /**
     * Unlike hiderAgreement, this removes the entry, so it cannot be shown again without another
     * putAgreement.
     */
    public void moveAgreement(int key) {
        if (agreementTxts == null) {
            return;
        }
        if (agreementTxts.get(key) == null) {
            return;
        }
        agreementTxts.delete(key);
        showUI(agreementTxts);
    }

    /**
     * Returns the live map, not a copy, and may be null before any data is set.
     */
    public SparseArray<AgreementTxt> getData() {
        return agreementTxts;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Rebuilds after a caller has edited entries directly, for example through getData.
     */
    public void notifyAgreementView() {
        if (agreementTxts == null) {
            agreementTxts = new SparseArray<>(0);
        }
        showUI(agreementTxts);
    }

    /**
     * Rebuilds the text from scratch on each call. For example, with key 7 mapped to A and key 3
     * mapped to B, both visible, the result is the prefix then 《B》《A》. If B is hidden, the result
     * is the prefix then 《A》.
     */
    private void showUI(SparseArray<AgreementTxt> showData) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String myName = "我已阅读并同意";
        SpannableString ss = new SpannableString(myName);
        // A fresh TextCheckClick is made on each rebuild. EXCLUSIVE_EXCLUSIVE keeps the span from
        // growing onto text appended next to it.
        ss.setSpan(new TextCheckClick(), 0, myName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(ss);
        int size = showData.size();
        for (int i = 0; i < size; i++) {
            AgreementTxt agreementTxt = showData.valueAt(i);
            // hidden agreements are skipped
            if (!agreementTxt.user) {
                continue;
            }
            String name = "《" + agreementTxt.title + "》";
            SpannableString spannableString = new SpannableString(name);
            // The span is cached on the entry and reused across rebuilds. It captures title and
            // url when it is created, so editing an entry's url or title afterwards changes only
            // the displayed text, not what a tap opens.
            if (agreementTxt.click == null) {
                agreementTxt.click = new TextClick(getContext(), agreementTxt.title, agreementTxt.url);
            }
            spannableString.setSpan(agreementTxt.click, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
        }
        // Without LinkMovementMethod, taps never reach the ClickableSpan onClick methods.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableStringBuilder);
    }

    /**
     * One agreement entry: user is its visibility flag and is true by default, so new entries
     * show.
     */
    public static class AgreementTxt {
        public String title;
        public String url;

        public boolean user = true;

        public AgreementTxt(String title, String url) {
            this.title = title;
            this.url = url;
        }

        /**
         * Filled lazily by showUI the first time the entry is visible.
         */
        public TextClick click;

    }

    /**
     * 链接协议
     */
    public static class TextClick extends ClickableSpan {
        String url;
        Context context;
        String title;

        public TextClick(Context context, String title, String url) {
            this.url = url;
            this.context = context;
            this.title = title;
        }

        @Override
        public void onClick(View widget) {
            X5WebActivity.startContentUI(context, title, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Gives the link text its own color and removes the underline ClickableSpan draws by
            // default.
            ds.setColor(Color.parseColor("#5086FC"));
            //设置是否显示下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * 点击checkBox
     */
    public class TextCheckClick extends ClickableSpan {
        /**
         * This span is an inner class so that it can reach the enclosing view's checkBox. Tapping
         * the prefix text flips the box just as tapping the box does.
         */
        @Override
        public void onClick(View widget) {
            checkBox.setChecked(!checkBox.isChecked());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#999999"));
            //设置是否显示下划线
            ds.setUnderlineText(false);
        }
    }

}
