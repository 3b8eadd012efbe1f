/*
 * Shows how much risk deposit will be frozen before a carrier picks an offer, and reports the
 * user's choice through OnBoundMoneyListener. Callers build it with the constructor and the
 * chained setters, which only store values. onCreate reads those values, so the setters must run
 * before the first show. If the EBondMoney has both a title and a link, the content is a clickable
 * title followed by the result message. Otherwise the deposit minus the coupon amount, floored at
 * zero, is shown as an HTML message, and each click target dismisses the dialog before any
 * listener call.
 */
package com.zalravo.plugin.order.source.pick.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.entity.EBondMoney;

public class DeslistOfferQueryMoneyDialog extends AlertDialog implements View.OnClickListener {
    private EBondMoney bondMoney;
    /**
     * Coupon amount subtracted from the deposit in onCreate; stays 0 when never set.
     */
    private double mCouponMoney = 0;
    private String mBoundValue = "";
    private OnBoundMoneyListener listener;
    private boolean relevanceBoss;

    public DeslistOfferQueryMoneyDialog(Context context, EBondMoney bondMoney) {
        super(context);
        this.bondMoney = bondMoney;
    }

    public DeslistOfferQueryMoneyDialog setOnBoundMoneyListener(OnBoundMoneyListener listener) {
        this.listener = listener;
        return this;
    }

    public DeslistOfferQueryMoneyDialog setBoundValue(String boundValue) {
        this.mBoundValue = boundValue;
        return this;
    }

    /**
     * Any parse failure, such as a null or a non-numeric string like "abc", sets the coupon amount
     * to 0 instead of throwing.
     */
    public DeslistOfferQueryMoneyDialog setBoundCouponMoney(String boundValue) {
        try {
            mCouponMoney = Double.parseDouble(boundValue);
        } catch (Exception e) {
            mCouponMoney = 0;
        }
        return this;
    }

    /**
     * When true, onCreate hides the deposit selector row even if a deposit is due.
     */
    public DeslistOfferQueryMoneyDialog setRelevanceBoss(boolean relevanceBoss) {
        this.relevanceBoss = relevanceBoss;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        setContentView(R.layout.order_pick_offer_money_dialog);
        findViewById(R.id.tvLeftClick).setOnClickListener(this);
        findViewById(R.id.tvRightClick).setOnClickListener(this);
        TextView tvBoundValue = findViewById(R.id.tv_bound_value);
        TextView tvDesTwo = findViewById(R.id.tv_des_two);
        RelativeLayout rlSelectBoundMoney = findViewById(R.id.rlSelectBoundMoney);
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvTitle = findViewById(R.id.tvTitle);
        // An empty value keeps whatever text the layout already gives tv_bound_value.
        if (!TextUtils.isEmpty(mBoundValue)) {
            tvBoundValue.setText(mBoundValue);
        }
        tvBoundValue.setOnClickListener(this);
        // Link mode needs both title and link; if either is empty, the computed deposit message is
        // shown instead.
        if (!TextUtils.isEmpty(bondMoney.getTitle()) && !TextUtils.isEmpty(bondMoney.getLink())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder spannable = new SpannableStringBuilder(bondMoney.getTitle());
            // Both spans end at the title length and are exclusive, so the result message appended
            // after them stays plain, unclickable text.
            spannable.setSpan(new TextClickCall(), 0, bondMoney.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3c75ed")), 0, bondMoney.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(bondMoney.getTitle());
            spannable.append(bondMoney.getResultMsg());
            // A transparent highlight keeps a tap on the link from painting a pressed background.
            tvContent.setHighlightColor(Color.parseColor("#00000000"));
            tvContent.setText(spannable);
        } else {
            tvTitle.setText("提示");
            String policyFlag = bondMoney.getPolicyFlag();
            String isCreditScore = bondMoney.getIsCreditScore();
            // This local shadows the field, hence this.bondMoney on the right.
            String bondMoney = this.bondMoney.getBondMoney();
            double dBondMoney= 0;
            // A null or unparsable deposit leaves 0, which also hides the selector row below.
            try {
                dBondMoney = Double.parseDouble(bondMoney);
            } catch (Exception e) {
            }
            if (dBondMoney == 0 || relevanceBoss) {
                rlSelectBoundMoney.setVisibility(View.GONE);
            }
            // Example: a deposit of 500 and a coupon of 120 give 380.0; a coupon of 600 gives
            // -100, which is clamped to 0.
            double tempValue = dBondMoney - mCouponMoney;
            if (tempValue <= 0) {
                tempValue = 0;
            }
            // Concatenating a double yields text like "380.0" or "0.0".
            bondMoney = "" + tempValue;
            String msg;
            // policyFlag only toggles tv_des_two; the message text depends on isCreditScore alone
            // and is identical in both branches.
            if (TextUtils.equals(policyFlag, "1")) {
                if (TextUtils.equals(isCreditScore, "1")) {
                    msg = "<font color =\"#ff602e\">1.核桃信用为您减免" + bondMoney + "元保证金</font>,本次摘单风险保证金0元，确认继续吗？";
                } else {
                    msg = "1.根据交易规则系统需要冻结您风险保证金<font color =\"#ff602e\">" + bondMoney + "元；</font>";
                }
                tvDesTwo.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.equals(isCreditScore, "1")) {
                    msg = "<font color =\"#ff602e\">1.核桃信用为您减免" + bondMoney + "元保证金</font>,本次摘单风险保证金0元，确认继续吗？";
                } else {
                    msg = "1.根据交易规则系统需要冻结您风险保证金<font color =\"#ff602e\">" + bondMoney + "元；</font>";
                }
                tvDesTwo.setVisibility(View.GONE);
            }
            tvContent.setText(Html.fromHtml(msg));
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch dismisses first; with a null listener the dialog simply closes.
        if (v.getId() == R.id.tvLeftClick) {
            dismiss();
        } else if (v.getId() == R.id.tvRightClick) {
            dismiss();
            if (listener != null) {
                listener.agree();
            }
        } else if (v.getId() == R.id.tv_bound_value) {
            dismiss();
            if (listener != null) {
                listener.jumpCoupon();
            }
        }
    }

    public interface OnBoundMoneyListener {
        void agree();

        void jumpCoupon();
    }

    /**
     * Span on the title that opens the bond link in the web activity, using the title as page
     * title and passing the link through HttpURLConfig.getWebUrl.
     */
    private class TextClickCall extends ClickableSpan {
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(bondMoney.getLink())) {
                X5WebActivity.startContentUI(getContext(), bondMoney.getTitle(), HttpURLConfig.getWebUrl(bondMoney.getLink()));
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Takes the paint's link colour and drops the underline for the title span.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);

        }
    }
}
