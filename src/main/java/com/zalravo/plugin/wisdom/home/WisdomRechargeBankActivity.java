/*
 * Shows a bank-card top-up page in an embedded X5 web view and also starts the CcbNetPay SDK's H5
 * payment flow. onCreate first runs initView. That registers this activity for the SDK's sync
 * messages, shows a progress dialog and starts the SDK call on a separate thread. onCreate then
 * loads the recharge URL passed in the intent. MyWebViewClient keeps http and https links inside
 * the web view, hands other schemes to the system and copies each finished page's title into the
 * toolbar, while SDK messages appear as toasts through receivedMessage.
 */
package com.zalravo.plugin.wisdom.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ccb.ccbnetpay.CcbNetPay;
import com.ccb.ccbnetpay.dialog.CCBProgressDialog;
import com.ccb.ccbnetpay.util.SyncMessageReminder;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.tencent.smtt.sdk.WebView;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebView;
import com.zalravo.comm.x5.X5WebViewClient;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.req.recharge.ReqBank;

/**
 * 银行卡支付
 */
public class WisdomRechargeBankActivity extends AbstractLifecycleActivity implements SyncMessageReminder.OnSyncMessageReceivedListener {

    private AppToolber appToolber;
    private X5WebView wisdomRechargeWb;
    private String rechargeUrl;
    
    /**
     * Holds this activity as the sync-message listener registered in initView.
     */
    private SyncMessageReminder.OnSyncMessageReceivedListener listener;

    /**
     * The URL travels as the rechargeUrl extra, which onCreate reads back.
     */
    public static void startContentUI(Context context,String rechargeUrl) {
        Intent intent = new Intent(context, WisdomRechargeBankActivity.class);
        intent.putExtra("rechargeUrl", rechargeUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_recharge_bank_activity);
        // initView must run first because it finds wisdomRechargeWb, which the next lines
        // configure and load.
        initView();
        rechargeUrl = getIntent().getStringExtra("rechargeUrl");
        // The custom client is set before loadUrl, so link handling and the title update also
        // apply to the first page.
        wisdomRechargeWb.setWebViewClient(new MyWebViewClient());
        wisdomRechargeWb.getTitle();
        wisdomRechargeWb.loadUrl(rechargeUrl);


    }

    private void initView() {
        listener = this;
        // Registration happens before the SDK thread starts, so messages sent during the payment
        // flow reach receivedMessage.
        SyncMessageReminder.setOnSyncMessageReceivedListener(listener);
        appToolber = findViewById(R.id.appToolber);
        wisdomRechargeWb = findViewById(R.id.wisdom_recharge_wb);
        final CCBProgressDialog dialog = new CCBProgressDialog(WisdomRechargeBankActivity.this);
        if(!dialog.isShowing()){
            dialog.showDialog();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    ReqBank param = new ReqBank();
                    String url = "MERCHANTID=YOUR_MERCHANT_ID&POSID=YOUR_POS_ID&BRANCHID=360000000&ORDERID=46356&PAYMENT=0.01&CURCODE=01&TXCODE=520100" +
                            "&REMARK1=&REMARK2=&TYPE=1&GATEWAY=&CLIENTIP=203.0.113.1&REGINFO=sampleuser&PROINFO=digital&REFERER=" +
                            "&THIRDAPPINFO=ccbappstore95533&MAC=YOUR_MAC&CallJs=0";//建设银行支付接口
                    // The dialog goes to the SDK together with the activity, and this call runs
                    // off the main thread on payThread.
                    CcbNetPay ccbNetPay = new CcbNetPay(WisdomRechargeBankActivity.this, dialog);
                    ccbNetPay.doStartH5(url);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void receivedMessage(int i, String s) {
        // The SDK's integer code is ignored, and only the text is shown.
        showDialogToast(s);
    }

    class MyWebViewClient extends X5WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request) {
            // http and https addresses reload in the same web view; anything else, such as an app
            // scheme, opens through an ACTION_VIEW intent.
            if (request.startsWith("http://") || request.startsWith("https://")) {
                wisdomRechargeWb.loadUrl(request);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning true in both branches tells the web view that this code handled the URL.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The toolbar title follows the title of each loaded page.
            appToolber.setTitle(view.getTitle());
        }
    }
}
