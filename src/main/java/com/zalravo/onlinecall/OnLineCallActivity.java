package com.zalravo.onlinecall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.x5.X5WebActivity;

/**
 * Online customer service: the platform's chat page, under the title bar of the web screen.
 */
public class OnLineCallActivity extends X5WebActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, OnLineCallActivity.class);
        // The extras X5WebActivity reads.
        intent.putExtra("extra_url", HttpURLConfig.getWebUrl("form_h5/h5_inner/index.html#/onlineService"));
        intent.putExtra("extra_title", "在线客服");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
