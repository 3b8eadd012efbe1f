/*
 * Shows the coupons that can be applied to one order, split into two tabs. startContentUI passes
 * the order id, amount and previously chosen coupon ids as extras and starts the screen for a
 * result through a Fragment, so the result returns to that fragment. onCreate reads those extras,
 * builds one BillCouponFragment per tab, and hands both to CommonTabLayout, which swaps them into
 * the frame layout. The toolbar's right button opens a dialog with the coupon usage rules.
 */
package com.zalravo.plugin.order.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.fragment.BillCouponFragment;
import com.zalravo.plugin.order.shipments.model.ShipmentsCouponModel;

import java.util.ArrayList;

public class BillCouponActivity extends AbstractLifecycleActivity<ShipmentsCouponModel> {

    private AppToolber appToolber;
    private CommonTabLayout commonTabLayout;

    /**
     * The extra keys here must match the ones read in onCreate. Because the fragment's
     * startActivityForResult is used, requestCode comes back to that fragment's onActivityResult.
     */
    public static void startContentUI(Fragment fragment, String orderId, String money, String ids, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BillCouponActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("userCouponIds", ids);
        intent.putExtra("money", money);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_shipment_coupon_activity);
        // Status bar is tinted to the title colour so it blends with the toolbar.
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        appToolber = findViewById(R.id.appToolber);
        commonTabLayout = findViewById(R.id.common_tab_layout);

        // The rules dialog is informational: only an OK button is shown, because cancel is hidden.
        appToolber.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBuilder builder = new DialogBuilder();
                // Html.fromHtml is used so the title and the bullet markers can be coloured
                // inline. Each <br /> in the message starts a new bullet.
                builder.setTitle(Html.fromHtml("<font color=\"#3c75ed\">优惠券使用说明</font>"));
                builder.setMessage(Html.fromHtml("<font color=\"#3c75ed\">●</font> " + "关于因运单违约等原因造成的优惠券返还。返还的优惠券有效期不变，"
                        + "优惠券退回时，可能已超出优惠券的有效期，将无法再使用。你可以在【优惠券】-【已过期优惠券】中找到过期的优惠券。"
                        + " <br />" + "<font color=\"#3c75ed\">●</font> 关于优惠券有效期。所有券上都会注明“有效期”，该券仅能在注明的有效期内使用。"
                        + "凡运单摘单时间在注明的有效期内，即可使用该券。"
                        + "<br />" + "<font color=\"#3c75ed\">●</font> " + "用户不得单独或与货主恶意串通，利用示例平台满返券实施欺诈等非法行为以达到套取现金目的。且用户不得利用示例平台满返券进行售卖、兑换或其他营利性活动。如果示例平台发现用户存在前述违法违规行为，示例平台有权拒绝该用户使用示例平台满返券和/或对该用户账号和/或关联账号采取临时或永久禁用等措施，并通过法律途径依法追究该用户的法律责任。"
                        + "<br />" + "<font color=\"#3c75ed\">●</font> " + "示例平台将不定时地通过在本页面发布更新版本的方式修改使用规则。请用户定期访问本页面并查看最新版本。这些规则对用户均具有约束力。"
                        + "<br />" + "<font color=\"#3c75ed\">●</font> "
                        + "优惠券最终解释权归示例企业所有。如果用户对使用规则有任何疑问或需要任何帮助，请及时与客服联系，联系电话：000-00000000。"));
                builder.setOKText("我知道了");
                builder.setHideCancel(true);
                showDialog(builder);
            }
        });


        // Tab titles are added in the same order as the fragments list below, so tab 0 pairs with
        // the first fragment.
        ArrayList<CustomTabEntity> data = new ArrayList<>(2);
        CommonTabEntity usableTab = new CommonTabEntity();
        usableTab.title = "可使用优惠券";
        CommonTabEntity unusableTab = new CommonTabEntity();
        unusableTab.title = "不可用优惠券";
        data.add(usableTab);
        data.add(unusableTab);

        String orderId = getIntent().getStringExtra("orderId");
        String moenyS = getIntent().getStringExtra("money");
        // A missing or empty amount becomes 0. A non-numeric string would make Double.valueOf
        // throw and abort onCreate.
        double money = 0;
        if (!TextUtils.isEmpty(moenyS)) {
            money = Double.valueOf(moenyS);
        }
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        String userCouponIds = getIntent().getStringExtra("userCouponIds");
        // Only the first tab receives the incoming coupon ids. The second gets an empty string.
        // Both share the same order id and amount.
        BillCouponFragment fragment = BillCouponFragment.start("2", orderId, userCouponIds, money);
        fragments.add(fragment);
        BillCouponFragment fragment2 = BillCouponFragment.start("3", orderId, "", money);
        fragments.add(fragment2);
        // The library places the fragment for the selected tab into frame_layout.
        commonTabLayout.setTabData(data, this, R.id.frame_layout, fragments);
    }
}
