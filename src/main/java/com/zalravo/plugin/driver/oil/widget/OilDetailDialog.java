/*
 * Shows a confirmation dialog containing the station name from the passed detail, plus a one-time
 * guide image that must be hidden before the dialog itself can close. Both buttons and the guide
 * image route to onClick. onClick calls the overridden dismiss first, then forwards only
 * right-button clicks to the caller's listener.
 */
package com.zalravo.plugin.driver.oil.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilStationDetail;

public class OilDetailDialog extends AlertDialog implements View.OnClickListener {

    View.OnClickListener onClickListener;

    EOilStationDetail mDetail;

    View iv_lead;

    public OilDetailDialog(Context context, EOilStationDetail mDetail,
                           View.OnClickListener onClickListener) {
        super(context, R.style.CommDialog);
        this.onClickListener = onClickListener;
        this.mDetail = mDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_deatil_dialog);
        findViewById(R.id.tvLeftClick).setOnClickListener(this);
        findViewById(R.id.tvRightClick).setOnClickListener(this);

        iv_lead = findViewById(R.id.iv_lead);
        iv_lead.setOnClickListener(this);



        if(mDetail!=null){
            TextView tvContent = findViewById(R.id.tvContent);
            tvContent.setText("请与工作人员核对是否有误：\n "+mDetail.getStationName());
        }




        // The cached value is empty only until this block first runs. Writing the key before
        // making the guide visible means only the first dialog shown makes the guide visible here.
        if(TextUtils.isEmpty(AppCacheManager.getCache("lead_oil_station2",String.class,""))){
            AppCacheManager.putCache("lead_oil_station2","lead_oil_station2");
            findViewById(R.id.iv_lead).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Because dismiss runs first, a click while the guide is visible only hides the guide and
        // leaves the dialog open. A right-button click is still forwarded below.
        dismiss();

        if(R.id.tvRightClick == v.getId()){
            onClickListener.onClick(v);
        }
    }

    @Override
    public void dismiss() {
        // While the guide is on screen, a dismiss call is spent hiding it, and the next call
        // closes the dialog. iv_lead is assigned in onCreate, so this relies on the dialog having
        // been created.
        if (iv_lead.isShown()) {
            iv_lead.setVisibility(View.INVISIBLE);
            return;
        }
        super.dismiss();
    }
}
