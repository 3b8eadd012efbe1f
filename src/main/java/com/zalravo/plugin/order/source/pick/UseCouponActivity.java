/*
 * Shows a two-tab screen for choosing a coupon for an order, with one tab for coupons that can be
 * used and one for coupons that cannot. The static launchers put the order values into the intent,
 * and initCommonTab reads them back under the same keys. It hands those values to both tab
 * fragments and also sends its own query through the view model. The method tagged "优惠券数量" takes
 * the counts from a result and writes them into the two tab titles. The toolbar's right button
 * opens a dialog with the usage rules.
 */
package com.zalravo.plugin.order.source.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickCouponFragment;
import com.zalravo.plugin.order.source.pick.fragment.OrderPickNotAvailableCouponFragment;
import com.zalravo.plugin.order.source.pick.model.UserCouponModel;
import com.zalravo.plugin.order.source.pick.model.request.ReqQueryMyCoupon;

import java.util.ArrayList;

/***
 * 选择优惠券
 */
public class UseCouponActivity extends AbstractLifecycleActivity<UserCouponModel> {
    /**
     * Both views are looked up in initView and stay null until onCreate has set the layout.
     */
    AppToolber appToolber;
    CommonTabLayout commonTabLayout;


    /**
     * Launches the screen with the carrier bid amount. Each extra key written here must match the
     * key read in initCommonTab, so a rename has to be made in both places.
     */
    public static void startContentUI(Context context, String  orderId, String heavy, String carrierBidingMoney, double priceMoney) {
        Intent intent = new Intent(context, UseCouponActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("heavy", heavy);
        intent.putExtra("carrierBidingMoney", carrierBidingMoney);
        intent.putExtra("priceMoney", priceMoney);
        context.startActivity(intent);
    }


    /**
     * This variant puts no carrierBidingMoney, so getStringExtra returns null for it, and that
     * null is passed on to the fragments and to the query request.
     */
    public static void startContentUI(Context context, String  orderId, String heavy, double priceMoney) {
        Intent intent = new Intent(context, UseCouponActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("heavy", heavy);
        intent.putExtra("priceMoney", priceMoney);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because initView finds its views inside
        // this layout.
        setContentView(R.layout.order_pick_user_coupon_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        commonTabLayout = findViewById(R.id.common_tab_layout);
        // Builds a dialog with a single button. Html.fromHtml is used so that the font colour tags
        // and the <br /> breaks are rendered rather than shown as plain text.
        appToolber.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle(Html.fromHtml("<font color=\"#3c75ed\">优惠券使用说明</font>"));
                builder.setMessage(Html.fromHtml("<font color=\"#3c75ed\">●</font> 关于因运单违约等原因造成的优惠券返还。返还的优惠券有效期不变，" +
                        "优惠券退回时，可能已超出优惠券的有效期，将无法再使用。你可以在【优惠券】-【已过期优惠券】中找到过期的优惠券。 <br />" +
                        "<font color=\"#3c75ed\">●</font> 关于优惠券有效期。所有券上都会注明“有效期”，该券仅能在注明的有效期内使用。" +
                        "凡运单摘单时间在注明的有效期内，即可使用该券。<br />" +
                        "<font color=\"#3c75ed\">●</font> 用户不得单独或与货主恶意串通，利用示例平台满返券实施欺诈等非法行为以达到套取现金目的。" +
                        "且用户不得利用示例平台满返券进行售卖、兑换或其他营利性活动。如果示例平台发现用户存在前述违法违规行为，示例平台有权拒绝该用户使用示例平台满返券和/或对该用户账号和/或关联账号采取临时或永久禁用等措施，" +
                        "并通过法律途径依法追究该用户的法律责任。<br />" +
                        "<font color=\"#3c75ed\">●</font> 示例平台将不定时地通过在本页面发布更新版本的方式修改使用规则。请用户定期访问本页面并查看最新版本。这些规则对用户均具有约束力。<br />" +
                        "<font color=\"#3c75ed\">●</font> 优惠券最终解释权归示例公司所有。如果用户对使用规则有任何疑问或需要任何帮助，" +
                        "请及时与客服联系，联系电话：0000-00000000。"));
                builder.setOKText("我知道了");
                // With cancel hidden, the "我知道了" OK button is the only button shown.
                builder.setHideCancel(true);
                showDialog(builder);
            }
        });
        initCommonTab();
    }


    private void initCommonTab() {
        // Tab entries and fragments are added in the same order: index 0 is the usable tab and
        // index 1 the unusable tab. onQueryUserCouponListSuccess depends on this order when it
        // sets the titles of views 0 and 1.
        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>(2);
        CommonTabEntity tabEntity1 = new CommonTabEntity();
        tabEntity1.title = "可使用优惠券";
        CommonTabEntity tabEntity2 = new CommonTabEntity();
        tabEntity2.title = "不可用优惠券";

        tabEntitys.add(tabEntity1);
        tabEntitys.add(tabEntity2);

        String orderId = getIntent().getStringExtra("orderId");
        String heavy = getIntent().getStringExtra("heavy");
        String carrierBidingMoney = getIntent().getStringExtra("carrierBidingMoney");
        // When the extra is missing, priceMoney falls back to 0.
        double priceMoney = getIntent().getDoubleExtra("priceMoney", 0d);
        ArrayList<Fragment> fragments = new ArrayList<>(2);

        // Both fragments get the same order values and differ only in the first argument, "2" or
        // "3".
        OrderPickCouponFragment fragment = OrderPickCouponFragment.start("2", orderId, heavy, carrierBidingMoney, priceMoney);
        fragments.add(fragment);

        OrderPickNotAvailableCouponFragment fragment1 = OrderPickNotAvailableCouponFragment.start("3", orderId, heavy, carrierBidingMoney, priceMoney);
        fragments.add(fragment1);

        // CommonTabLayout places the fragments in frame_layout and switches between them when a
        // tab is selected.
        commonTabLayout.setTabData(tabEntitys, this, R.id.frame_layout, fragments);
        // This request sets no price. Its result feeds the tab-title counts, not the fragment
        // lists.
        ReqQueryMyCoupon req = new ReqQueryMyCoupon();
        req.setOrderId(orderId);
        req.setType("1");
        req.setHeavy(heavy);
        req.setCarrierBidingMoney(carrierBidingMoney);
        getViewModel().queryPageList(req);
    }


    /**
     * 优惠券数量
     **/
    @LiveDataMatch(tag = "优惠券数量")
    public void onQueryUserCouponListSuccess(ReqQueryMyCoupon.ECoupon<EPickUserCoupon> data) {
        String notApplicableTitle = "不可用优惠券";
        String applicableTitle = "可使用优惠券";
        // A null result puts back the plain titles with no counts.
        if (data == null) {
            commonTabLayout.getTitleView(0).setText(applicableTitle);
            commonTabLayout.getTitleView(1).setText(notApplicableTitle);
        } else {
            int applicableCount = data.applicable;
            int notApplicableCount = data.notApplicable;
            // With applicable = 3 the title becomes "可使用优惠券(3)". With 0 or a negative count the
            // bare title is shown.
            commonTabLayout.getTitleView(0).setText(applicableCount > 0 ? applicableTitle + "(" + applicableCount + ")" : applicableTitle);
            commonTabLayout.getTitleView(1).setText(notApplicableCount > 0 ? notApplicableTitle + "(" + notApplicableCount + ")" : notApplicableTitle);
        }
    }

}
