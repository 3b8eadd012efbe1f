/*
 * Acts as a routing screen for certification. It loads the user's info through the view model with
 * its content fully transparent, chooses which certification page to open, and then finishes
 * itself. onUserInfoSuccess gets a relation from AutoHelper.checkUserSkipStatus. Carrier and boss
 * users first pass a risk-audit check that may divert them to gotoRiskUI. After that, each role is
 * routed by its examineType, or for carriers by AutoHelper.checkCarrierAutoStatus. A failed load
 * or a pending audit shows a dialog whose OK button finishes this screen.
 */
package com.zalravo.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.carowner.CarOwnerCertificationActivity;
import com.zalravo.certificate.carowner.CarOwnerCertificationSubmitSuccessActivity;
import com.zalravo.certificate.carowner.CarOwnerDetailsActivity;
import com.zalravo.certificate.carowner.CarOwnerHandCertificationActivity;
import com.zalravo.certificate.carowner.risk.CarOwnerRiskCertificationActivity;
import com.zalravo.certificate.driver.CarrierVehicleCertificationRejectActivity;
import com.zalravo.certificate.driver.DriverCarinfoAuditFailedActivity;
import com.zalravo.certificate.driver.DriverCertificationActivity;
import com.zalravo.certificate.driver.DriverCertificationAddtionalActivtiy;
import com.zalravo.certificate.driver.DriverCertificationSubmitInfoActivity;
import com.zalravo.certificate.driver.DriverCertificationSubmitSuccessActivity;
import com.zalravo.certificate.driver.DriverCertificationThroughActivity;
import com.zalravo.certificate.driver.DriverRealnameAuditFailedActivity;
import com.zalravo.certificate.driver.DriverResubmitFinalJudgmentActivity;
import com.zalravo.certificate.enterprises.EnterPrisesCertificationStartActivity;
import com.zalravo.certificate.enterprises.EnterpriseCertificationActivity;
import com.zalravo.certificate.enterprises.EnterpriseCertificationDetailsActivity;
import com.zalravo.certificate.enterprises.EnterpriseCetificationFailedActivity;
import com.zalravo.certificate.model.UserAuthentModel;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerVehicleVertifyNopassActivity;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.AutoHelper;
import com.zalravo.comm.data.role.CarrierStatus;
import com.zalravo.comm.data.role.GotoDirection;

public class UserAuthentActivity extends AbstractLifecycleActivity<UserAuthentModel> {
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserAuthentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userauthen_frame_layout);
        // The result arrives through onUserInfoSuccess or onUserInfoFailed. Until then the screen
        // shows nothing, because its content alpha is set to 0.
        getViewModel().getUserInfo();
        ((FrameLayout) findViewById(R.id.layout_content)).setAlpha(0);
    }

    @LiveDataMatch()
    public void onUserInfoFailed(String object) {
        // The failure text is shown in a dialog with only an OK button, and that button closes
        // this screen.
        showCommDialog(object);

    }

    /**
     * This routes on the riskAudit value. Values "1" or "2" open the boss risk page or the carrier
     * page with "2". Value "3" then looks at vehicleRiskAudit. Any other riskAudit value opens
     * nothing and leaves this transparent screen open. For example, riskAudit "3" with
     * vehicleRiskAudit "2" opens the vehicle no-pass page for bean.vehicleId.
     */
    public void gotoRiskUI(GotoDirection relation, EUser bean) {
        if (TextUtils.equals("1", bean.riskAudit) || TextUtils.equals("2", bean.riskAudit)) {
            // 未通过 || 驳回
            if (GotoDirection.BOSS == relation) {
                //车东家老板
                CarOwnerRiskCertificationActivity.start(this);
                finish();
            } else {
                //承运人
                DriverCertificationThroughActivity.start(this, "2");
                finish();
            }
        } else if (TextUtils.equals("3", bean.riskAudit)) {
            // 审核中

            /*车东家老板*/
            if (TextUtils.equals("1", bean.vehicleRiskAudit) || TextUtils.equals("2", bean.vehicleRiskAudit)) {
                // The second argument is an empty string here.
                CarOwnerVehicleVertifyNopassActivity.start(this, bean.vehicleId, "");
                finish();
            } else {
                // This branch does not finish the screen itself. The dialog's OK listener does.
                showAuditingDialog();
            }

        }

    }

    /**
     * The dialog is not cancelable and has no cancel button, so OK is the only way out, and it
     * also finishes this screen.
     */
    private void showAuditingDialog() {
        //审核中
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setCancelable(false);
        dialogBuilder.setHideCancel(true);
        dialogBuilder.setOKText("知道了");
        dialogBuilder.setMessageGravity("你的补录资料正在审核中，我们将尽快审核完毕，请耐心等待", Gravity.CENTER);
        dialogBuilder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        showDialog(dialogBuilder);
    }

    @LiveDataMatch
    public void onUserInfoSuccess(EUser object) throws InterruptedException {
        // A null user finishes the screen without routing.
        if (object == null) {
            finish();
            return;
        }
        GotoDirection relation = AutoHelper.checkUserSkipStatus(object);
        // The risk check applies only to carriers and bosses. When isRiskAudit() is false, they go
        // to the risk pages and normal routing is skipped. When it is true, they fall through to
        // the role routing below.
        if (GotoDirection.CARRIER == relation || GotoDirection.BOSS == relation) {
            //检查是不是风控
            boolean riskAudit = object.isRiskAudit();
            if (!riskAudit) {
                gotoRiskUI(relation, object);
                return;
            }
        }


        // Carriers are routed through initContentByCYRPerson and shippers (HZ) simply finish. A
        // relation outside these four leaves the screen open with nothing shown.
        if (GotoDirection.CARRIER == relation) {
            //承运人
            initContentByCYRPerson(object);
        } else if (GotoDirection.HZ == relation) {
            //货主
            finish();
        } else if (GotoDirection.MERCHANT == relation) {
            //物流企业

            String examineType = object.getExamineType();
            // An examineType outside "0" to "3", including null, opens no page. The finish below
            // still runs.
            if (TextUtils.equals(examineType, "0")) {
                //未提交企业认证,去提交认证
                EnterpriseCertificationActivity.start(this);
            } else if (TextUtils.equals(examineType, "1")) {
                //已提交企业认证，未审核
                EnterpriseCertificationDetailsActivity.start(this);
            } else if (TextUtils.equals(examineType, "2")) {
                //审核提交失败
                EnterpriseCetificationFailedActivity.start(this);
            } else if (TextUtils.equals(examineType, "3")) {
                //提交企业认证失败，重新去提交认证
                EnterPrisesCertificationStartActivity.start(this);
            }
            // The screen finishes after the merchant branch whichever page was started, so it
            // never stays in the back stack.
            finish();
        } else if (GotoDirection.BOSS == relation) {
            //车东家老板
            String examineType = object.getExamineType();
            // The boss branch maps the same "0" to "3" codes to different pages than the merchant
            // branch. An unmatched code again only finishes the screen.
            if (TextUtils.equals(examineType, "0")) {
                //提交第一步建立车老板(重复改版认证)
                CarOwnerCertificationSubmitSuccessActivity.start(this);
            } else if (TextUtils.equals(examineType, "1")) {
                //车东家已建立认证老板
                CarOwnerDetailsActivity.start(this, false);
            } else if (TextUtils.equals(examineType, "3")) {
                //重新建立车老板认证
                CarOwnerCertificationActivity.start(this);
            } else if (TextUtils.equals(examineType, "2")) {
                //电话建立失败
                CarOwnerHandCertificationActivity.start(this);
            }
            finish();
        }
    }


    /**
     * Maps each CarrierStatus from PERSON_0 to PERSON_10 to one carrier page. PERSON_4 and
     * PERSON_7 both open the submit-success page. PERSON_5 and PERSON_8 both open the additional
     * page with "2". A status that matches no branch opens nothing, but the screen still finishes.
     */
    public void initContentByCYRPerson(EUser bean) {
        CarrierStatus carrierStatus = AutoHelper.checkCarrierAutoStatus(bean);
        if (carrierStatus == CarrierStatus.PERSON_0) {
            //首次提交实名认证
            DriverCertificationActivity.start(this);
        } else if (carrierStatus == CarrierStatus.PERSON_1) {
            //提交的实名失败，重新进来提认证
            DriverRealnameAuditFailedActivity.start(this, "实名认证审核未通过");
        } else if (carrierStatus.equals(CarrierStatus.PERSON_2)) {
            //实名通过,首次提交车辆信息(会有阻塞时间)
            // 展示审核不通过页面界面,点击继续认证进入车辆认证页面
            CarrierVehicleCertificationRejectActivity.start(this);
        } else if (carrierStatus.equals(CarrierStatus.PERSON_3)) {
            // 二次进来再次提交车辆认证
            // 审核不通过
            DriverCarinfoAuditFailedActivity.start(this, "2");
        } else if (carrierStatus.equals(CarrierStatus.PERSON_4)) {
            //二次进来车辆审核中
            DriverCertificationSubmitSuccessActivity.start(this);
        } else if (carrierStatus.equals(CarrierStatus.PERSON_5)) {
            //二次进来实名与车辆验证失败
            DriverCertificationAddtionalActivtiy.start(this, "2");
        } else if (carrierStatus.equals(CarrierStatus.PERSON_6)) {
            //姓名一致,车辆认证不通过(无阻塞时间)
            //进入车辆认证
            DriverCertificationSubmitInfoActivity.start(this);
        } else if (carrierStatus.equals(CarrierStatus.PERSON_7)) {
            //姓名一致,车辆认证中
            DriverCertificationSubmitSuccessActivity.start(this);

        } else if (carrierStatus.equals(CarrierStatus.PERSON_8)) {
            // 二次进来实名与车辆信息都验证成功
            //第二次提交补齐，强制城市用户审核中
            DriverCertificationAddtionalActivtiy.start(this, "2");
        } else if (carrierStatus.equals(CarrierStatus.PERSON_9)) {
            // 二次进来实名与车辆信息都验证成功
            //已通过，进入车队
            DriverCertificationThroughActivity.start(this, "1");
        } else if (carrierStatus.equals(CarrierStatus.PERSON_10)) {
            //二次进来最终审核未通过，点击重新审核
            DriverResubmitFinalJudgmentActivity.start(this);
        }
        // The screen finishes after any carrier status, so returning from the opened page does not
        // land back here.
        finish();
    }

    /**
     * This is used for load failures. The dialog cannot be cancelled and has only OK, so
     * acknowledging the message always closes this screen.
     */
    private void showCommDialog(String msg) {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setCancelable(false);
        dialogBuilder.setHideCancel(true);
        dialogBuilder.setMessageGravity(msg, Gravity.CENTER);
        dialogBuilder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        showDialog(dialogBuilder);

    }
}
