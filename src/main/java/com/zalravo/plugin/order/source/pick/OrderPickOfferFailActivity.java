/*
 * Failure screen for a pick or offer, showing the title passed by the caller together with a
 * customer-service hotline. Four click targets are handled: the service-line entry opens the main
 * plugin's online service, the retry button either opens recharge or simply closes, the OK button
 * jumps to the order screen, and tapping the hotline dials it. The retry button's label and
 * behaviour depend on the same check of the title text.
 */
package com.zalravo.plugin.order.source.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.AWisdomServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.order.R;

public class OrderPickOfferFailActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Started for a result, but this screen never calls setResult, so the caller's
     * onActivityResult gets RESULT_CANCELED with the given requestCode.
     */
    public static void start(Activity context, String title, int requestCode) {
        Intent intent = new Intent(context, OrderPickOfferFailActivity.class);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, requestCode);
    }

    private AppToolber appToolber;
    private TextView tv_fail_agin;

    Context context;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pick_offer_fail_activity);
        appToolber = findViewById(R.id.appToolber);
        tv_fail_agin = findViewById(R.id.tv_fail_agin);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        findViewById(R.id.tv_service_line).setOnClickListener(this);
        tv_fail_agin.setOnClickListener(this);
        findViewById(R.id.tv_fail_ok).setOnClickListener(this);

        TextView tv_service_phone = findViewById(R.id.tv_service_phone);
        tv_service_phone.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_success_title);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(getIntent().getStringExtra("title"));

        // Builds "hotline label + number" with only the number coloured; the span runs from 0 to
        // the number's length, so it covers exactly the appended number.
        SpannableStringBuilder builder = new SpannableStringBuilder("客服热线 ");
        SpannableString string = new SpannableString("0000-55501234");
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#5086FC")), 0, "0000-55501234".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(string);
        tv_service_phone.setText(builder);

        // The toolbar's back arrow just closes, without the order jump that the OK button
        // performs.
        appToolber.setLeftOnClickListener(v -> finish());

        // When the title mentions the balance but not the "您关联" wording, the retry button becomes
        // a transfer-in button; onClick repeats this exact check so label and action stay in step.
        if (title.contains("蒙E通余额") && !title.contains("您关联")) {
            tv_fail_agin.setText("立即转入");
        }
    }

    @Override
    public void onClick(View v) {
        // The plugin servers may be absent; in each case below the screen still closes, so a
        // missing server only skips the jump.
        if (v.getId() == R.id.tv_service_line) {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.openLineServer(this);
            }
            finish();
        } else if (v.getId() == R.id.tv_fail_agin) {
            // Only a title matching the onCreate check opens recharge; for any other failure the
            // retry button just closes this screen so the caller can try again.
            if (title.contains("蒙E通余额") && !title.contains("您关联")) {
                AWisdomServer pluginServer = AWisdomServer.getPluginServer();
                if (pluginServer != null) {
                    pluginServer.goRecharge(this);
                }
            }
            finish();
        } else if (v.getId() == R.id.tv_fail_ok) {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.jumpToOrder(OrderPickOfferFailActivity.this);
            }
            finish();
        } else if (v.getId() == R.id.tv_service_phone) {
            // Dialing leaves this screen open, unlike the other three targets.
            PhoneUtil.callPhoneSoon(this, "0000-55501234");
        }
    }
}
