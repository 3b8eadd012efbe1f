/*
 * Builds a screen in code with two buttons and a text view stacked vertically. The first button
 * opens a MenuDialogV1 offering 是 and 否, shows the chosen option in its label and passes the
 * choice to the static BaseNewRequest.setEncryption. The second button has a listener with an
 * empty body.
 */
package com.zalravo.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.widget.dialog.MenuDialogV1;

import java.util.ArrayList;
import java.util.List;

public class TextConfigActivity extends FragmentActivity {

    /**
     * Starts the screen with no extras.
     */
    public static void startUI(Context context) {
        Intent intent = new Intent(context, TextConfigActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No XML layout is used, so initView must add every child to this container itself.
        LinearLayout ly = new LinearLayout(this);
        ly.setOrientation(LinearLayout.VERTICAL);
        setContentView(ly);
        initView(ly);
    }

    private Button btJm;
    private Button btHttp;
    private TextView tvHttp;

    private void initView(LinearLayout ly) {
        btJm = new Button(this);
        btJm.setText("通讯协议是否加密");
        ly.addView(btJm);

        btHttp = new Button(this);
        btHttp.setText("选择服务环境");
        ly.addView(btHttp);

        tvHttp = new TextView(this);
        ly.addView(tvHttp);
        // The list order sets the order of the menu rows. The list is captured by the click
        // listener.
        List<String> jmList = new ArrayList<>(2);
        jmList.add("是");
        jmList.add("否");
        btJm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialogV1
                        .instance(jmList)
                        .setClick((item, integer) -> {
                            btJm.setText("通讯协议是否加密" + "(" + item + ")");
                            // The choice is compared by its text, so any item other than 是 turns
                            // encryption off.
                            if (TextUtils.equals("是", item)) {
                                BaseNewRequest.setEncryption(true);
                            } else {
                                BaseNewRequest.setEncryption(false);
                            }
                            return null;
                        })
                        .show(TextConfigActivity.this);
            }

        });

        btHttp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
