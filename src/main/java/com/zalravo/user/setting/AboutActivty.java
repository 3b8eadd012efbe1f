/*
 * Shows the about screen. Two links open the user authorization agreement and the privacy policy
 * in the in-app web screen, each with its own title. A hotline label shows the service number in
 * blue. onClickPhone is public and takes a View, the signature Android requires for a layout
 * onClick attribute, and it dials the same number.
 */
package com.zalravo.user.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.x5.X5WebActivity;
import com.obnovan.minials.R;

/**
 * 版本信息
 *
 */
public class AboutActivty extends FragmentActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivty.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activty);
        UtilStatus.initStatus(this,-1);
        TextView tvPhone = findViewById(R.id.tvPhone);
        TextView servillse = (TextView) findViewById(R.id.servillse);
        TextView contascte = (TextView) findViewById(R.id.contascte);
        servillse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The relative page path is handed to getWebUrl, which builds the full address.
                // The second argument is the title shown above the page.
                String url = HttpURLConfig.getWebUrl("form_h5/documents/authorize.html");
                X5WebActivity.start(AboutActivty.this, url, "用户授权协议");
            }
        });
        contascte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = HttpURLConfig.getWebUrl("form_h5/documents/privacy_cyr.html");
                X5WebActivity.start(AboutActivty.this, url, "隐私政策");
            }
        });
        // Only the appended number gets a color span, so the prefix keeps the TextView's default
        // color.
        SpannableStringBuilder s = new SpannableStringBuilder("客服热线 ");
        SpannableString text = new SpannableString("0000-12345678");
        // The span runs from index 0 to the full length of the number string. EXCLUSIVE_EXCLUSIVE
        // keeps any text later inserted at either edge from taking the blue.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#4492F4")), 0, "0000-12345678".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.append(text);
        tvPhone.setText(s);
    }

    public void onClickPhone(View view) {
        PhoneUtil.callPhone(this, "0000-12345678");
    }
}
