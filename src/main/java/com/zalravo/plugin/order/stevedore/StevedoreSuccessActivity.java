/*
 * Confirmation screen shown after a loading fee is saved. Its only action is an OK button that
 * closes the screen. It extends FragmentActivity directly rather than the view-model base the
 * other screens use, because it loads no data.
 */
package com.zalravo.plugin.order.stevedore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.plugin.order.R;

public class StevedoreSuccessActivity  extends FragmentActivity {
    public static void startContentUI(Context context){
        Intent intent = new Intent(context, StevedoreSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_stevedore_success_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        findViewById(R.id.tv_success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry screen has already finished, so closing here returns to whatever
                // screen was open before it.
                finish();
            }
        });
    }
}
