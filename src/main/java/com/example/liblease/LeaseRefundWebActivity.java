/*
 * Loads a payment web page from a given URL in an X5 web view, keeps every navigation inside that
 * view, and shows each loaded page's title in the toolbar. The toolbar's back button asks for
 * confirmation. Confirming asks the view model for the payment result, and the activity closes on
 * either outcome through onSuccess or onError.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.example.liblease.modle.LeaseRefnudWebModle;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.tencent.smtt.sdk.WebView;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.comm.x5.X5WebViewClient;

/**
 * 网页支付界面
 */
public class LeaseRefundWebActivity extends AbstractLifecycleActivity<LeaseRefnudWebModle> {

    private AppToolber appToolber;
    private X5WebView wisdomRechargeWb;

    public static void startContentUI(Context context,String url){
        Intent intent =new Intent(context,LeaseRefundWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    /**
     * Read from the Intent in onCreate and used only for the first load.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_recharge_choice_bank_card_activity);
        initView();
        // Keeps long page titles on a single line in the toolbar.
        appToolber.getTvTitle().setSingleLine();
        appToolber.setLeftOnClickListener(v -> alertDialog());
        url = getIntent().getStringExtra("url");
        // The client is set before loadUrl so that the first page's redirects and title updates go
        // through it.
        wisdomRechargeWb.setWebViewClient(new MyWebViewClient());
        wisdomRechargeWb.loadUrl(url);
    }

    @LiveDataMatch
    public void onSuccess() {
        finish();

    }

    @LiveDataMatch
    public void onError() {
        finish();

    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        wisdomRechargeWb = (X5WebView) findViewById(R.id.wisdom_recharge_wb);
    }

    public void alertDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("温馨提示")
                .setMessageGravity("是否返回", Gravity.CENTER)
                .setOKTextColor("确定", R.color.color_5086fc)
                .setCancelText("取消")
                .setOkListener((dialog, which) -> {
                            dialog.dismiss();
                            // Closing is left to onSuccess or onError, and both finish once the
                            // result query returns.
                            getViewModel().queryResult();
                        }
                );
        showDialog(dialogBuilder);
    }

    class MyWebViewClient extends X5WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link or redirect is loaded in this same view. Returning true tells the web
            // view that the app handled the navigation itself.
            wisdomRechargeWb.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            appToolber.setTitle(view.getTitle());
        }
    }

}
