/*
 * Shows the coupon picker for one order, opened for a result from a fragment through
 * startContentUI. onCreate reads the order id, amount and preselected coupon ids from the launch
 * extras. It builds two tabs, each backed by a ShipmentCouponFragment: one for coupons that can be
 * used and one for coupons that can't. The toolbar's right button opens a one-button dialog with
 * the coupon usage rules.
 */
package com.zalravo.plugin.order.shipments;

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
import com.zalravo.plugin.order.shipments.fragment.ShipmentCouponFragment;
import com.zalravo.plugin.order.shipments.model.ShipmentsCouponModel;

import java.util.ArrayList;

public class ShipmentsCouponActivity extends AbstractLifecycleActivity<ShipmentsCouponModel> {

    /**
     * The extras are stored under the same keys that onCreate reads back. Because the launch goes
     * through the fragment, the result comes back to that fragment's onActivityResult under
     * requestCode.
     */
    public static void startContentUI(Fragment fragment, String orderId, String money, String userCouponIds, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ShipmentsCouponActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("userCouponIds", userCouponIds);
        intent.putExtra("money", money);
        fragment.startActivityForResult(intent, requestCode);
    }

    private AppToolber appToolber;

    private CommonTabLayout commonTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_shipment_coupon_activity);

        // Tints the status bar with the title background colour so it matches the toolbar.
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));

        appToolber = findViewById(R.id.appToolber);
        commonTabLayout = findViewById(R.id.common_tab_layout);

        appToolber.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBuilder builder = new DialogBuilder();
                // Title and message are parsed as HTML so that each bullet mark renders in blue
                // while the body text keeps the default colour.
                builder.setTitle(Html.fromHtml("<font color=\"#3c75ed\">优惠券使用说明</font>"));
                builder.setMessage(Html.fromHtml("<font color=\"#3c75ed\">●</font> " +
                        "关于因运单违约等原因造成的优惠券返还。返还的优惠券有效期不变，优惠券退回时，可能已超出优惠券的有效期，将无法再使用。你可以在【优惠券】-【已过期优惠券】中找到过期的优惠券。 <br />" +
                        "<font color=\"#3c75ed\">●</font> " +
                        "关于优惠券有效期。所有券上都会注明“有效期”，该券仅能在注明的有效期内使用。凡运单摘单时间在注明的有效期内，即可使用该券。<br />" +
                        "<font color=\"#3c75ed\">●</font> " +
                        "用户不得单独或与货主恶意串通，利用示例平台满返券实施欺诈等非法行为以达到套取现金目的。且用户不得利用示例平台满返券进行售卖、兑换或其他营利性活动。如果示例平台发现用户存在前述违法违规行为，示例平台有权拒绝该用户使用示例平台满返券和/或对该用户账号和/或关联账号采取临时或永久禁用等措施，并通过法律途径依法追究该用户的法律责任。<br />" +
                        "<font color=\"#3c75ed\">●</font> " +
                        "示例平台将不定时地通过在本页面发布更新版本的方式修改使用规则。请用户定期访问本页面并查看最新版本。这些规则对用户均具有约束力。<br />" +
                        "<font color=\"#3c75ed\">●</font> " +
                        "优惠券最终解释权归示例网络有限公司所有。如果用户对使用规则有任何疑问或需要任何帮助，请及时与客服联系，联系电话：0000-12345678。"));
                builder.setOKText("我知道了");
                // With cancel hidden, the single OK button is the only way to dismiss the dialog.
                builder.setHideCancel(true);
                showDialog(builder);
            }
        });
        // Tab titles must stay in the same order as the fragments list below: setTabData pairs
        // them by index, so the first title goes with the usable-coupon fragment and the second
        // with the unusable one.
        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>(2);
        CommonTabEntity oneTitle = new CommonTabEntity();
        oneTitle.title = "可使用优惠券";
        CommonTabEntity twoTitle = new CommonTabEntity();
        twoTitle.title = "不可用优惠券";
        tabEntitys.add(oneTitle);
        tabEntitys.add(twoTitle);

        String orderId = getIntent().getStringExtra("orderId");

        String money = getIntent().getStringExtra("money");
        // The amount defaults to 0 when the extra is null or empty; otherwise it is parsed, so
        // "12.5" becomes 12.5. A non-numeric string makes Double.valueOf throw
        // NumberFormatException, and onCreate stops there.
        double dMoney = 0;
        if (!TextUtils.isEmpty(money)) {
            dMoney = Double.valueOf(money);
        }

        ArrayList<Fragment> fragments = new ArrayList<>(2);
        String userCouponIds = getIntent().getStringExtra("userCouponIds");
        // The first tab is created with code "2" and the caller's selected coupon ids. The second
        // uses code "3" and an empty id string. Both share the same order id and amount.
        ShipmentCouponFragment shipmentCouponFragment1 = ShipmentCouponFragment.start("2", orderId, userCouponIds, dMoney);
        fragments.add(shipmentCouponFragment1);
        ShipmentCouponFragment shipmentCouponFragment2 = ShipmentCouponFragment.start("3", orderId, "", dMoney);
        fragments.add(shipmentCouponFragment2);
        // FlycoTabLayout adds both fragments into frame_layout and shows the one matching the
        // selected tab.
        commonTabLayout.setTabData(tabEntitys, this, R.id.frame_layout, fragments);
    }

}
