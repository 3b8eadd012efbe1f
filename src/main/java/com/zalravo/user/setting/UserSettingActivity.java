/*
 * Account settings screen. Three notification switches are saved in AppCacheManager's cache, and
 * the voice and order switches depend on the message switch. The screen also opens the privacy,
 * protocol, password and about screens, and can log out. The version row and the carrier push
 * switch go through the view model, which reports back via @LiveDataMatch methods. Bosses also get
 * a picking-order relation switch: the view model reports its state, a confirmation dialog decides
 * each change, and the result handlers keep flag and pickOrderRelation in step with the server.
 * Every click goes through onClick, which first calls openColse to save any switch change.
 */
package com.zalravo.user.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.apk.EVersion;
import com.zalravo.apk.ui.VersonNewDialog;
import com.zalravo.apk.ui.VersonNoNewDialog;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerVehicleManagementActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.AutoHelper;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.user.model.entity.PickOrderRelation;
import com.zalravo.user.model.entity.ReqUpdatePickOrderRelation;
import com.zalravo.user.setting.model.UserSetModel;
import com.zalravo.user.setting.safe.UserSafeSettingActivity;
import com.obnovan.minials.R;

public class UserSettingActivity extends AbstractLifecycleActivity<UserSetModel> implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, UserSettingActivity.class);
        context.startActivity(intent);
    }

    private CheckBox rbMessageStatus;
    private CheckBox rbVocieStatus;
    private CheckBox rbOrderStatus;
    private CheckBox rbPickingSetup;
    private CheckBox rb_push;
    private TextView tv_verson;
    private ImageView iv_new_version;
    private LinearLayout pickingSetup;
    private TextView tvProtocol;
    /**
     * Taken from the picking-order query and sent back unchanged in each update request.
     */
    private String flag = "";
    /**
     * Holds "0" or "1" as reported by the query or the last successful update; it is null until
     * one of them arrives.
     */
    private String pickOrderRelation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set_activity);
        UtilStatus.initStatus(this, -1);

        rbMessageStatus = findViewById(R.id.rbMessageStatus);
        rbVocieStatus = findViewById(R.id.rbVocieStatus);
        rbOrderStatus = findViewById(R.id.rbOrderStatus);
        rbPickingSetup = findViewById(R.id.rbPickingSetup);
        tv_verson = findViewById(R.id.tv_verson);
        iv_new_version = findViewById(R.id.iv_new_version);
        pickingSetup = findViewById(R.id.ly_picking_setup);
        tvProtocol = findViewById(R.id.tvProtocol);
        rb_push = findViewById(R.id.rb_push);

        tv_verson.setOnClickListener(this);
        rb_push.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        findViewById(R.id.tvPassWord).setOnClickListener(this);
        findViewById(R.id.tvAbout).setOnClickListener(this);
        findViewById(R.id.tvLoginOut).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);


        // Each cached value defaults to true when nothing has been stored yet.
        boolean messageStatus = AppCacheManager.getCache("MESSAGE_OPEN_STATUS", Boolean.class, true);
        boolean vocieStatus = AppCacheManager.getCache("VOICE_OPEN_STATUS", Boolean.class, true);
        boolean orderStatus = AppCacheManager.getCache("ORDER_OPEN_STATUS", Boolean.class, true);

        rbMessageStatus.setChecked(messageStatus); //默认打开消息通知
        // When message notification is off, the order and voice boxes are shown unchecked and
        // disabled whatever their cached values are.
        if (rbMessageStatus.isChecked()) { //如果消息通知是打开的
            rbOrderStatus.setEnabled(true);
            rbVocieStatus.setEnabled(true);
            rbVocieStatus.setChecked(vocieStatus); //语音默认开启
            rbOrderStatus.setChecked(orderStatus); //订单状态变更默认开启
        } else {
            //消息通知关闭状态
            rbOrderStatus.setChecked(false);
            rbOrderStatus.setEnabled(false);
            rbVocieStatus.setChecked(false);
            rbVocieStatus.setEnabled(false);
        }

        rbMessageStatus.setOnClickListener(this);
        rbVocieStatus.setOnClickListener(this);
        rbOrderStatus.setOnClickListener(this);
        rbPickingSetup.setOnClickListener(this);
        getViewModel().init();

        ELogin login = CommServer.getUserServer().getLogin();
        // Expects getRelation() to be non-null for any login with a user id.
        // A boss gets the picking row, a carrier gets the push row, and other roles keep the layout defaults.
        if (login != null && !TextUtils.isEmpty(login.getUserId())) {
            IRelation relation = login.getRelation();
            if (relation.isBoss()){
                pickingSetup.setVisibility(View.VISIBLE);
            }else if (relation.isCarrier()){
                findViewById(R.id.ly_push).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Runs for every click before the branches below, but acts only on the three notification
        // checkboxes.
        openColse(v);
        // This check stands apart from the else-if chain; a privacy click matches none of the
        // later ids, so nothing else runs for it.
        if (v.getId() == R.id.tvPrivacy) {
            PrivacySettingActivity.start(this);
        }
        if (v.getId() == R.id.tvProtocol) {
            ProtocolActivity.start(this);
        } else if (v.getId() == R.id.rb_push) {
            // A CheckBox toggles before its click listener fires, so isChecked() here is the state
            // the user just chose.
            getViewModel().openCloseCarrierPushSwitch(rb_push.isChecked());
        } else if (v.getId() == R.id.tvPassWord) {
            // The password route stops here whenever AutoHelper.isNoSeniorVip returns true.
            if(AutoHelper.isNoSeniorVip(this)){
                return;
            }
            UserSafeSettingActivity.start(this);
        } else if (v.getId() == R.id.tvAbout) {
            AboutActivty.start(this);
        } else if (v.getId() == R.id.tvLoginOut) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setGravity(Gravity.CENTER);
            dialogBuilder.setMessage("退出后不会删除任何历史数据，下次登录依然可以使用本账号。");
            dialogBuilder.setOKTextColor("退出登录", R.color.color_da3400);
            dialogBuilder.setOkListener((dialogInterface, i) -> {
                dialogInterface.dismiss();
                // The screen closes first, then the application-level onLoseToken handler runs
                // with two empty strings.
                finish();
                ((ZczyApplication) AppCacheManager.getApplication()).onLoseToken("", "");
            });
            showDialog(dialogBuilder);
        } else if (tv_verson == v) {
            getViewModel().queryVerson(true);
        } else if (rbPickingSetup == v) {
            ReqUpdatePickOrderRelation req = new ReqUpdatePickOrderRelation();
            req.setFlag(flag);
            // The current state picks the dialog. "1" offers to close and sends 0. Any other
            // value, including null before the query answers, offers to open and sends 1.
            if (TextUtils.equals(pickOrderRelation, "1")) {
                //将关闭摘单关联设置
                DialogBuilder dialogBuilder = new DialogBuilder()
                        .setTitle("将关闭摘单关联设置")
                        .setMessageGravity("关闭后，个体司机的关联申请，须您审核同意后，个体司机才可以关联您摘单！", Gravity.CENTER)
                        .setOKTextColor("知道，确定关闭", R.color.color_5086fc)
                        .setCancelable(false)
                        .setCancelTextColor("取消", R.color.color_5086fc)
                        .setCancelListener((dialog, which) -> {
                            dialog.dismiss();
                            // Cancelling leaves the setting on, so the on image is put back after
                            // the click.
                            rbPickingSetup.setButtonDrawable(R.drawable.user_set_on);
                        })
                        .setOkListener((dialog, which) -> {
                            dialog.dismiss();
                            req.setPickOrderRelation(0);
                            getViewModel().updatePickOrderRelation(req);
                        });
                showDialog(dialogBuilder);
            } else {
                DialogBuilder dialogBuilder = new DialogBuilder()
                        .setTitle("将开启摘单关联设置")
                        .setMessageGravity("开启后，个体司机的关联申请，您未审核期间，个体司机可以关联您摘单！", Gravity.CENTER)
                        .setOKTextColor("知道，确定开启", R.color.color_5086fc)
                        .setCancelable(false)
                        .setCancelTextColor("取消", R.color.color_5086fc)
                        .setCancelListener((dialog, which) -> {
                            dialog.dismiss();
                            // Cancelling leaves the setting off, so the off image is put back.
                            rbPickingSetup.setButtonDrawable(R.drawable.user_set_off);
                        })
                        .setOkListener((dialog, which) -> {
                            dialog.dismiss();
                            req.setPickOrderRelation(1);
                            getViewModel().updatePickOrderRelation(req);
                        });
                showDialog(dialogBuilder);
            }
        }
    }


    @LiveDataMatch(tag = "推送退订")
    public void onOpenClosePushSuccess(boolean status) {
        // Sets the switch to the status the view model reports back.
        rb_push.setChecked(status);
    }

    @LiveDataMatch(tag = "版本")
    public void onVersonSuccess(EVersion data, boolean show) {
        // Updates the row text and the new-version marker in both cases. A dialog appears only
        // when show is true, which is what a tap on the version row requests.
        if (data.isLoanUpdate()) {
            tv_verson.setText(data.getVersionName() + "有更新");
            iv_new_version.setVisibility(View.VISIBLE);
            if (show) {
                VersonNewDialog.showDialogUI(this, data);
            }
        } else {
            tv_verson.setText("已是最新版本");
            iv_new_version.setVisibility(View.GONE);
            if (show) {
                VersonNoNewDialog.showDialogUI(this, data.getVersionName());
            }
        }
    }

    /**
     * 查询摘单设置开关
     *
     * @param data
     */
    @LiveDataMatch(tag = "查询摘单设置开关")
    public void onQueryPickOrderRelation(PickOrderRelation data) {
        flag = data.getFlag();
        pickOrderRelation = data.getPickOrderRelation();
        // Values other than "0" and "1" leave the switch image as it was.
        if (TextUtils.equals(pickOrderRelation, "0")) {
            rbPickingSetup.setButtonDrawable(R.drawable.user_set_off);
        } else if (TextUtils.equals(pickOrderRelation, "1")) {
            rbPickingSetup.setButtonDrawable(R.drawable.user_set_on);
        }
    }

    /**
     * 摘单关联设置修改成功
     */
    @LiveDataMatch(tag = "车老板修改摘单关联设置成功")
    public void onUpdatePickOrderRelationSuccess(int pickOrderRelation) {
        // Keeps the string form in sync for the next tap; for example, a successful update to 0
        // stores "0", so the next tap offers the opening dialog.
        this.pickOrderRelation = String.valueOf(pickOrderRelation);
        if (pickOrderRelation == 0) {
            rbPickingSetup.setButtonDrawable(R.drawable.user_set_off);
        } else if (pickOrderRelation == 1) {
            rbPickingSetup.setButtonDrawable(R.drawable.user_set_on);
        }
    }

    @LiveDataMatch(tag = "车老板修改摘单关联设置失败")
    public void onUpdatePickOrderRelationFailed(String message) {
        // The failure message from the view model is shown as is. Confirming opens vehicle
        // management with the argument 3, and the switch image is left untouched.
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("摘单关联设置不能关闭")
                .setMessageGravity(message, Gravity.CENTER)
                .setOKTextColor("去审核", R.color.color_5086fc)
                .setCancelable(true)
                .setCancelTextColor("取消", R.color.color_5086fc)
                .setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    CarOwnerVehicleManagementActivity.start(this, 3);
                });
        showDialog(dialogBuilder);
    }

    /**
     * Saves whichever of the three notification boxes was clicked. Turning messages off also
     * stores false for order and voice. Turning messages back on only re-enables those two boxes,
     * so each one stays unchecked until the user ticks it again.
     */
    private void openColse(View v) {
        if (rbMessageStatus == v) {
            boolean open = rbMessageStatus.isChecked();
            AppCacheManager.putCache("MESSAGE_OPEN_STATUS", open);
            if (open) { //打开通知
                rbOrderStatus.setEnabled(true);
                rbVocieStatus.setEnabled(true);
            } else {
                rbOrderStatus.setChecked(false);
                rbOrderStatus.setEnabled(false);
                AppCacheManager.putCache("ORDER_OPEN_STATUS", open);
                rbVocieStatus.setChecked(false);
                rbVocieStatus.setEnabled(false);
                AppCacheManager.putCache("VOICE_OPEN_STATUS", open);
            }
        } else if (rbOrderStatus == v) {
            AppCacheManager.putCache("ORDER_OPEN_STATUS", rbOrderStatus.isChecked());
        } else if (rbVocieStatus == v) {
            AppCacheManager.putCache("VOICE_OPEN_STATUS", rbVocieStatus.isChecked());
        }
    }

}
