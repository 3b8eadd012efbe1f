/*
 * Collects a carrier's reason for rejecting a reconsideration on one waybill detail, submits it
 * through DisagreeReconsiderModel and returns RESULT_OK to the caller. start puts detailId into
 * the intent, and onCreate reads it back before the confirm button can use it. The confirm handler
 * sends the request to the view model only when the text is non-empty. onSuccess, marked
 * @LiveDataMatch, sets the result and closes the screen.
 */
package com.zalravo.plugin.order.waybill.cyr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.waybill.model.DisagreeReconsiderModel;

public class DisagreeReconsiderActivity extends AbstractLifecycleActivity<DisagreeReconsiderModel> {
    private String detailId;

    /**
     * Launches from a Fragment, so the result goes to that fragment's onActivityResult under
     * requestCode.
     */
    public static void start(Fragment context, String detailId, int requestCode) {
        Intent intent = new Intent(context.getContext(), DisagreeReconsiderActivity.class);
        intent.putExtra("detailId", detailId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_waybill_disagreereconsider_activity);
        detailId = getIntent().getStringExtra("detailId");
        etInput = findViewById(R.id.et_input);
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String carrierRejectReason = etInput.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so a reason made only of
                // spaces is still submitted.
                if (TextUtils.isEmpty(carrierRejectReason)) {
                    showDialogToast("请输入拒绝原因");
                    return;
                }
                getViewModel().disagreeReconsiderByDetailId(detailId,carrierRejectReason);
            }
        });
    }

    private EditText etInput;

    @LiveDataMatch
    public void onSuccess(){
        setResult(RESULT_OK);
        finish();
    }
}
