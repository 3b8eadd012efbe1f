/*
 * Shows a waybill's route and cargo and vehicle text next to the original and adjusted settlement
 * amounts and the adjustment reason, then reports the user's agree or reject choice through
 * ICallback. The constructor only stores the waybill, the reconsider info and the callback.
 * onCreate inflates the layout, wires the clicks and fills every view from data and info, so both
 * must be non-null by the time the dialog is shown. info.isHZ() picks one of two variants of title
 * and buttons. Agree and reject hand the dialog itself to the callback, so the caller decides
 * whether and when to dismiss it.
 */
package com.zalravo.plugin.order.waybill.cyr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.entity.EReconsiderInfo;
import com.zalravo.plugin.order.waybill.entity.EWaybill;

public class BargainMoneyDialog extends AlertDialog implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivColse;
    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvVehicleInfo;
    private TextView tvYuanMoney;
    private TextView tvTiaozMoney;
    private TextView tvYuanyin;
    private TextView tvNo;
    private TextView tvOk;

    /**
     * Set once in the constructor and read only in onCreate and onClick.
     */
    EWaybill data;
    EReconsiderInfo info;
    ICallback callback;

    public BargainMoneyDialog(Context context, EWaybill data, EReconsiderInfo info,ICallback callback) {
        super(context, R.style.UserBossDialog);
        this.data = data;
        this.info = info;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_bargain_money_dialog);
        tvTitle = findViewById(R.id.tv_title);
        ivColse = findViewById(R.id.ivColse);
        ivColse.setOnClickListener(this);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);
        tvVehicleInfo = findViewById(R.id.tv_vehicle_info);
        tvYuanMoney = findViewById(R.id.tv_yuan_money);
        tvTiaozMoney = findViewById(R.id.tv_tiaoz_money);
        tvYuanyin = findViewById(R.id.tv_yuanyin);
        tvNo = findViewById(R.id.tv_no);
        tvNo.setOnClickListener(this);
        // The OK view is not kept in a field because onClick tells it apart only by its id.
        findViewById(R.id.tv_ok).setOnClickListener(this);
        tvStart.setText(data.getAddressSatrt());
        tvEnd.setText(data.getAddressEnd());
        tvVehicleInfo.setText(data.getAllCargoNameCarType());
        // When isHZ() is true, the reject button is shown and the close icon is hidden; otherwise
        // the close icon is shown and the reject button is hidden.
        ivColse.setVisibility(info.isHZ() ? View.GONE : View.VISIBLE);
        tvNo.setVisibility(info.isHZ() ? View.VISIBLE : View.GONE);
        tvTitle.setText(info.isHZ() ? "是否同意货主调整结算运费?" : "是否同意平台调整结算运费?");
        // An empty or null original amount leaves just the label, with no value after it.
        tvYuanMoney.setText("原计划金额：" + (TextUtils.isEmpty(info.getOrgBackMoney()) ? "" : info.getOrgBackMoney()));

        // With no adjusted amount, the label and the unit are shown without a number between them.
        if (TextUtils.isEmpty(info.getConsignorCheckMoney())) {
            tvTiaozMoney.setText("调整后金额：元");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("调整后金额：");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color
                    .parseColor("#FF602E"));
            SpannableString moneyStr = new SpannableString(info.getConsignorCheckMoney());
            // With SPAN_INCLUSIVE_EXCLUSIVE, the "元" appended after the span stays in the default
            // colour; for an amount of "1200", only "1200" is drawn in #FF602E.
            moneyStr.setSpan(foregroundColorSpan, 0, moneyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(moneyStr);
            builder.append("元");
            tvTiaozMoney.setText(builder);
        }
        tvYuanyin.setText("调整原因：" + (TextUtils.isEmpty(info.getAdjustReason()) ? "" : info.getAdjustReason()));
    }
    @Override
    public void onClick(View v) {
        // Close only dismisses and never reaches the callback; OK passes true and reject passes
        // false, and neither dismisses here.
        if(v.getId()==R.id.ivColse){
            dismiss();
        }else if(v.getId()==R.id.tv_ok){
            callback.onClick(this,true);
        }else if(v.getId()==R.id.tv_no){
            callback.onClick(this,false);
        }
    }

    /**
     * Gives the dialog as a DialogInterface, so the receiver can dismiss it without holding a
     * reference to the class.
     */
    public interface ICallback{
        void onClick(DialogInterface dialog,boolean isAgree);
    }
}
