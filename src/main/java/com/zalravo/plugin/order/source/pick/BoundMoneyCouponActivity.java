/*
 * Shows a two-tab screen of bond-money coupons for one order. The first tab lists coupons that can
 * be used and the second those that cannot; each tab is its own fragment, built from the order id
 * and carrier bid amount read from the intent. After the tabs are set up, the activity asks its
 * view model for the coupon page. The result, delivered to the method tagged for coupon counts,
 * rewrites both tab titles with their counts. startContentUI packs the three extras that
 * initCommonTab reads back.
 */
package com.zalravo.plugin.order.source.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.fragment.BoundMoneyCouponFragment;
import com.zalravo.plugin.order.source.pick.fragment.BoundMoneyNotAvaliableCouponFragment;
import com.zalravo.plugin.order.source.pick.model.BondMoneyCouponModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryBoundMoneyCoupon;

import java.util.ArrayList;

public class BoundMoneyCouponActivity extends AbstractLifecycleActivity<BondMoneyCouponModel> {
    /**
     * These extra keys must match the getStringExtra keys in initCommonTab, or the fragments and
     * the query receive null.
     */
    public static void startContentUI(Context context, String orderId, String carrierBidingMoney, String bondMoneyCouponId) {
        Intent intent = new Intent(context, BoundMoneyCouponActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("carrierBidingMoney", carrierBidingMoney);
        intent.putExtra("bondMoneyCouponId", bondMoneyCouponId);
        context.startActivity(intent);
    }

    CommonTabLayout commonTabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pick_user_coupon_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
    }

    private void initView() {
        commonTabLayout = findViewById(R.id.common_tab_layout);
        initCommonTab();
    }

    /**
     * Tab entries and fragments are added in the same order: index 0 is the usable-coupon list and
     * index 1 the unusable one. The count handler relies on those indexes.
     */
    private void initCommonTab() {
        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>(2);
        CommonTabEntity tabEntity1 = new CommonTabEntity();
        tabEntity1.title = "可使用优惠券";
        CommonTabEntity tabEntity2 = new CommonTabEntity();
        tabEntity2.title = "不可用优惠券";
        tabEntitys.add(tabEntity1);
        tabEntitys.add(tabEntity2);

        String orderId = getIntent().getStringExtra("orderId");
        String carrierBidingMoney = getIntent().getStringExtra("carrierBidingMoney");
        String bondMoneyCouponId = getIntent().getStringExtra("bondMoneyCouponId");
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        // The usable fragment gets type "2" and the currently chosen coupon id. The unusable
        // fragment gets type "3" and no coupon id.
        BoundMoneyCouponFragment fragment1 = BoundMoneyCouponFragment.start("2", orderId, carrierBidingMoney, bondMoneyCouponId);
        fragments.add(fragment1);
        BoundMoneyNotAvaliableCouponFragment fragment2 = BoundMoneyNotAvaliableCouponFragment.start("3", orderId, carrierBidingMoney);
        fragments.add(fragment2);
        commonTabLayout.setTabData(tabEntitys, this, R.id.frame_layout, fragments);

        // This query, type "1", is the activity's own request; here its answer only feeds the tab
        // title counts.
        ReqQueryBoundMoneyCoupon req = new ReqQueryBoundMoneyCoupon();
        req.setOrderId(orderId);
        req.setType("1");
        req.setCarrierBondMoney(carrierBidingMoney);
        getViewModel().queryPageList(req);
    }

    /**
     * A null result resets both titles to plain text. Otherwise a count is appended only when it
     * is positive; for example, applicable 3 and notApplicable 0 put "(3)" on the first tab and
     * nothing on the second.
     */
    @LiveDataMatch(tag = "优惠券数量")
    public void onQueryUserCouponListSuccess(ReqQueryBoundMoneyCoupon.ECoupon<EPickUserCoupon> data) {
        if (data == null) {
            commonTabLayout.getTitleView(0).setText("可使用优惠券");
            commonTabLayout.getTitleView(1).setText("不可用优惠券");
        } else {
            int applicableSize = data.applicable;
            int notApplicableSize = data.notApplicable;
            commonTabLayout.getTitleView(0).setText(applicableSize > 0 ? "可使用优惠券" + "(" + applicableSize + ")" : "可使用优惠券");
            commonTabLayout.getTitleView(1).setText(notApplicableSize > 0 ? "不可用优惠券" + "(" + notApplicableSize + ")" : "不可用优惠券");
        }
    }
}
