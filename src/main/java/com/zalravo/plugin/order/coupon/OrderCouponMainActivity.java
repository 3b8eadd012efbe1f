/*
 * Coupon screen with three tabs (unused, used, expired) and a redemption-code input. onCreate
 * binds views, builds the tabs and asks the view model for coupon counts. Results come back
 * through the @LiveDataMatch methods, which rename the tabs with counts or react to a redeemed
 * code. An Rx text watcher keeps the clear and commit buttons in step with the input. Redeeming
 * goes through redemptionCodeCoupon, either from the commit button or the keyboard's done action.
 * After a successful redemption the unused list is told to refresh through RxBusEventManager.
 */
package com.zalravo.plugin.order.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.ex.ViewUtil;
import com.zalravo.comm.utils.keyboard.KeyboardUtil;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.coupon.event.RxRefreshCouponList;
import com.zalravo.plugin.order.coupon.fragment.MaintenanceCouponMainFragment;
import com.zalravo.plugin.order.coupon.fragment.OrderCouponMainFragment;
import com.zalravo.plugin.order.coupon.model.OrderCouponMainFragmentModel;
import com.zalravo.plugin.order.coupon.model.rsp.RspMaintenanceCouponNum;
import com.zalravo.plugin.order.coupon.model.rsp.RspUserCouponNum;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * @description: 优惠券
 */
public class OrderCouponMainActivity extends AbstractLifecycleActivity<OrderCouponMainFragmentModel> implements View.OnClickListener {
    /**
     * Order-coupon and maintenance-coupon panels; onClick shows one and hides the other.
     */
    private LinearLayout llMaintenanceCoupon;
    private LinearLayout llOrderCoupon;
    /**
     * Left and right switch labels; onClick swaps their filled and outlined backgrounds to mark
     * the active side.
     */
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView ivBack;
    private ImageView btnClear;
    private EditText edSearch;
    private TextView btnCommit;
    /**
     * commonTabLayout drives the order-coupon fragments in frame_layout, commonTabLayout1 the
     * maintenance ones in frame_layout1.
     */
    private CommonTabLayout commonTabLayout;
    private CommonTabLayout commonTabLayout1;
    private String currentType = "1";

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<Fragment> fragments1 = new ArrayList<>();
    /**
     * One list of tab titles handed to both tab layouts; count callbacks rewrite its entries in
     * place.
     */
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    /**
     * Launch source from the "from" extra; it stays null when opened through the Fragment overload
     * of start.
     */
    private String from;

    /**
     * Sets no "from" extra.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), OrderCouponMainActivity.class);
        fragment.startActivity(intent);
    }

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, OrderCouponMainActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_coupon_main_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        from = getIntent().getStringExtra("from");

        btnClear = findViewById(R.id.img_clear);
        edSearch = findViewById(R.id.ed_search);
        btnCommit = findViewById(R.id.btn_commit);
        llMaintenanceCoupon = findViewById(R.id.ll_maintenance_coupon);
        llOrderCoupon = findViewById(R.id.ll_order_coupon);
        ivBack = findViewById(R.id.iv_back);

        tvLeft = findViewById(R.id.tv_left);
        // The left switch starts as a white rectangle with black text while the right one is
        // hidden below.
        tvLeft.setBackgroundResource(R.drawable.file_white_retangle);
        tvLeft.setTextColor(ResUtil.getResColor(R.color.black));
        tvRight = findViewById(R.id.tv_right);

        //不显示维修优惠券
        tvRight.setVisibility(View.GONE);

        // Tabs must exist before queryUserCouponNum returns, because its callback reads entries 0
        // to 2 of tabEntitys.
        initCommonTab();
        ivBack.setOnClickListener(this);
        // Clearing the text also fires the watcher below, which hides this button and disables
        // commit.
        btnClear.setOnClickListener(v -> edSearch.setText(""));
        btnCommit.setOnClickListener(v -> redemptionCodeCoupon(edSearch.getText().toString().trim()));

        //控制输入框按钮状态
        Disposable textChanges = RxTextView.textChanges(edSearch)
                .observeOn(Schedulers.io())
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(search -> {
                    ViewUtil.setVisible(btnClear, !search.isEmpty());
                    btnCommit.setEnabled(!search.isEmpty());
                });
        // The subscription is passed to putDisposable instead of being kept in a field.
        putDisposable(textChanges);
        // The keyboard's done action runs the same redemption as the commit button and consumes
        // the event; other actions return false and keep their default handling.
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                redemptionCodeCoupon(edSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    private void initCommonTab() {
        commonTabLayout = findViewById(R.id.common_tab_layout);
        commonTabLayout1 = findViewById(R.id.common_tab_layout1);
        CommonTabEntity tabEntity0 = new CommonTabEntity();
        tabEntity0.title = getString(R.string.order_coupon_main_title_0_un_used);
        CommonTabEntity tabEntity1 = new CommonTabEntity();
        tabEntity1.title = getString(R.string.order_coupon_main_title_1_used);
        CommonTabEntity tabEntity2 = new CommonTabEntity();
        tabEntity2.title = getString(R.string.order_coupon_main_title_2_expired);
        tabEntitys.add(tabEntity0);
        tabEntitys.add(tabEntity1);
        tabEntitys.add(tabEntity2);

        // Only the order-coupon fragments are set up here, and the tab titles start as plain
        // labels until the counts arrive.
        initOrderCouponFragment();

        getViewModel().queryUserCouponNum();
    }

    /**
     * Three instances of one fragment class, told apart only by setType; the add order matches the
     * title order in tabEntitys.
     */
    private void initOrderCouponFragment() {
        OrderCouponMainFragment content0 = (OrderCouponMainFragment) Fragment.instantiate(this, OrderCouponMainFragment.class.getName());
        content0.setType(OrderCouponMainFragment.TYPE_UN_USED);
        fragments.add(content0);

        OrderCouponMainFragment content1 = (OrderCouponMainFragment) Fragment.instantiate(this, OrderCouponMainFragment.class.getName());
        content1.setType(OrderCouponMainFragment.TYPE_USED);
        fragments.add(content1);

        OrderCouponMainFragment content2 = (OrderCouponMainFragment) Fragment.instantiate(this, OrderCouponMainFragment.class.getName());
        content2.setType(OrderCouponMainFragment.TYPE_EXPIRED);
        fragments.add(content2);

        commonTabLayout.setTabData(tabEntitys, this, R.id.frame_layout, fragments);
        commonTabLayout.setCurrentTab(0);
    }

    /**
     * Same three-tab pattern as the order coupons, but in frame_layout1 under commonTabLayout1.
     */
    private void initMaintenanceCouponFragment() {
        MaintenanceCouponMainFragment content0 = (MaintenanceCouponMainFragment) Fragment.instantiate(this, MaintenanceCouponMainFragment.class.getName());
        content0.setType(MaintenanceCouponMainFragment.TYPE_UN_USED);
        fragments1.add(content0);

        MaintenanceCouponMainFragment content1 = (MaintenanceCouponMainFragment) Fragment.instantiate(this, MaintenanceCouponMainFragment.class.getName());
        content1.setType(MaintenanceCouponMainFragment.TYPE_USED);
        fragments1.add(content1);

        MaintenanceCouponMainFragment content2 = (MaintenanceCouponMainFragment) Fragment.instantiate(this, MaintenanceCouponMainFragment.class.getName());
        content2.setType(MaintenanceCouponMainFragment.TYPE_EXPIRED);
        fragments1.add(content2);

        commonTabLayout1.setTabData(tabEntitys, this, R.id.frame_layout1, fragments1);
        commonTabLayout1.setCurrentTab(0);
    }

    /**
     * The keyboard is hidden first so it does not cover the toast or the result; an empty code
     * shows the input's hint as the message and sends no request.
     */
    private void redemptionCodeCoupon(String redemptionCode) {
        KeyboardUtil.hideKeyboard(this);
        if (redemptionCode.isEmpty()) {
            showDialogToast(edSearch.getHint());
            return;
        }
        getViewModel().redemptionCodeCoupon(redemptionCode);
    }

    @LiveDataMatch
    public void onQueryUserCouponNumSuccess(RspUserCouponNum data) {
        CommonTabEntity title0 = (CommonTabEntity) tabEntitys.get(0);
        title0.title = ResUtil.getResString(R.string.order_coupon_main_un_used_format, data.getUnusedCoupon());
        CommonTabEntity title1 = (CommonTabEntity) tabEntitys.get(1);
        title1.title = ResUtil.getResString(R.string.order_coupon_main_used_format, data.getUsedCoupon());
        CommonTabEntity title2 = (CommonTabEntity) tabEntitys.get(2);
        title2.title = ResUtil.getResString(R.string.order_coupon_main_expired_format, data.getExpiredCoupon());
        commonTabLayout.notifyDataSetChanged();
    }

    @LiveDataMatch
    public void onQueryMaintenanceCouponNumSuccess(RspMaintenanceCouponNum data) {
        CommonTabEntity title0 = (CommonTabEntity) tabEntitys.get(0);
        title0.title = ResUtil.getResString(R.string.order_coupon_main_un_used_format, data.getUnusedCoupon());
        CommonTabEntity title1 = (CommonTabEntity) tabEntitys.get(1);
        title1.title = ResUtil.getResString(R.string.order_coupon_main_used_format, data.getUsedCoupon());
        CommonTabEntity title2 = (CommonTabEntity) tabEntitys.get(2);
        title2.title = ResUtil.getResString(R.string.order_coupon_main_expired_format, data.getExpiredCoupon());
        commonTabLayout1.notifyDataSetChanged();
    }

    @LiveDataMatch
    public void onRedemptionCodeCoupon() {
        edSearch.setText("");
        commonTabLayout.setCurrentTab(0);
        RxBusEventManager.postEvent(new RxRefreshCouponList(OrderCouponMainFragment.TYPE_UN_USED));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_left) {
            tvLeft.setBackgroundResource(R.drawable.file_maintenance_coupon_corner_blue_left);
            tvLeft.setTextColor(getResources().getColor(R.color.white));
            tvRight.setBackgroundResource(R.drawable.file_maintenance_coupon_corner_stroke_blue_right);
            tvRight.setTextColor(getResources().getColor(R.color.text_blue));
            llOrderCoupon.setVisibility(View.VISIBLE);
            llMaintenanceCoupon.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_right) {
            tvLeft.setBackgroundResource(R.drawable.file_maintenance_coupon_corner_stroke_blue_left);
            tvLeft.setTextColor(getResources().getColor(R.color.text_blue));
            tvRight.setBackgroundResource(R.drawable.file_maintenance_coupon_corner_blue_right);
            tvRight.setTextColor(getResources().getColor(R.color.white));
            llOrderCoupon.setVisibility(View.GONE);
            llMaintenanceCoupon.setVisibility(View.VISIBLE);
        }
    }

}
