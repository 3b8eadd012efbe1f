/*
 * WeChat returns into this activity. onCreate builds the API handle, and each launch, first or
 * new, hands its intent to handleIntent with this activity as the handler, then closes the screen.
 * Only authorisation answers reach the login screens, through the event bus.
 */
package com.obnovan.minials.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvidor.lib.event.RxBusEventManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat returns after a login or a share: an authorisation's answer is posted as a
 * RxWXLoginResultData to the login screens, then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest launch.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorisation answers are posted; others, such as share results, are dropped.
        if (resp instanceof SendAuth.Resp) {
            // Any code other than ERR_OK, such as a denial or a cancel, counts as not agreed and
            // posts a null code, so subscribers check query before they use code.
            boolean agreed = resp.errCode == BaseResp.ErrCode.ERR_OK;
            RxBusEventManager.postEvent(new RxWXLoginResultData(agreed, agreed ? ((SendAuth.Resp) resp).code : null));
        }
    }
}
