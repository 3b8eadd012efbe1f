/*
 * Shows the screen reached after a rejected face verification, with a retry button, a dismissible
 * tip panel and an online-service entry. The retry button finishes with RESULT_OK (-1), so the
 * caller that opened it through start can act on that in onActivityResult. Leaving any other way
 * returns the default cancelled result.
 */
package com.zalravo.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.carowner.model.CarOwnerModel;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.obnovan.minials.R;

public class AccountFaceRecognitionFailureActivity extends AbstractLifecycleActivity<CarOwnerModel> {

    private TextView mTvCarownerReface;
    private RelativeLayout mRlTips;
    private ImageView mIvDelete;

    /**
     * Opens the screen for a result, so the caller's onActivityResult receives the retry outcome
     * under the given request code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountFaceRecognitionFailureActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_facerecognition_failed_activity);
        UtilStatus.initStatus(this,-1);
        initView();
    }

    private void initView() {
        mTvCarownerReface = findViewById(R.id.tv_carowner_reface);
        mIvDelete = findViewById(R.id.iv_delete);
        mRlTips= findViewById(R.id.rl_tips);
        mTvCarownerReface.setOnClickListener(view -> {
            setResult(-1);
            finish();
        });
        // Dismissing only hides the tip panel; the retry and service entries stay usable.
        mIvDelete.setOnClickListener(v -> mRlTips.setVisibility(View.GONE));
        LinearLayout llOnlineService = findViewById(R.id.ll_online_service);
        llOnlineService.setOnClickListener(v -> {
            // The plugin server can be absent, and then the tap does nothing.
            AMainServer mainServer= AMainServer.getPluginServer();
            if (mainServer!=null){
                mainServer.showLineServerPhone(this);
            }
        });

    }
}
