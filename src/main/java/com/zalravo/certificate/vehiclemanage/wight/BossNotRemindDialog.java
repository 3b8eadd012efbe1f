/*
 * Shows a scrollable styled message with a "not remind again" checkbox and one confirm button
 * whose action depends on fromTag. With "BOSS_ADD_VEHICLE" it opens CarOwnerNewVehicleActivity,
 * and with "BOSS_ADD_DRIVER" it asks the AMainServer plugin to open the add-driver screen. In
 * either case a checked box first caches a true flag. Views and the user id are looked up in
 * onCreate, so onClick depends on the dialog having been shown.
 */
package com.zalravo.certificate.vehiclemanage.wight;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.certificate.R;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerNewVehicleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.pluginserver.AMainServer;

/**
 * 不再提示
 * 或者
 * 不在提醒
 */
public class BossNotRemindDialog extends AlertDialog implements View.OnClickListener {
    private Spanned content;
    private String fromTag;
    private Context mContext;
    private CheckBox tv_not_remind;

    /**
     * This is read from the login in onCreate. It is the cache key for the vehicle case, so that
     * choice is stored per user, while the driver case uses the fixed key "BOSS_ADD_DRIVER"
     * regardless of user.
     */
    private String userId;

    public BossNotRemindDialog(Context context, Spanned content, String fromTag) {
        super(context, R.style.base_common_toast_dialog);
        this.content = content;
        this.fromTag = fromTag;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.boss_widget_not_remind_dialog);

        findViewById(R.id.tvRightClick).setOnClickListener(this);
        TextView tvContent = findView(R.id.tvContent);
        tv_not_remind = findView(R.id.tv_not_remind);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvContent.setText(content);

        userId = CommServer.getUserServer().getLogin().getUserId();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRightClick) {
            if (TextUtils.equals(fromTag, "BOSS_ADD_VEHICLE")) {
                if (tv_not_remind.isChecked()) {
                    AppCacheManager.putCache(userId, true, true);
                }
                CarOwnerNewVehicleActivity.start(mContext);
            } else if (TextUtils.equals(fromTag, "BOSS_ADD_DRIVER")) {
                if (tv_not_remind.isChecked()) {
                    AppCacheManager.putCache("BOSS_ADD_DRIVER", true, true);
                }
                AMainServer mAmainServer = AMainServer.getPluginServer();
                try {
                    // A failure here is only printed, and the dialog is still dismissed below.
                    mAmainServer.jumpAddDriver(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This runs after every click, including tags that match neither branch, which just close
        // the dialog.
        dismiss();
    }

    private <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }
}
