/*
 * Main screen for in-transit vehicle changes: three fragment tabs plus a help page opened from the
 * toolbar. initCommonTab builds the tab titles and their fragments in matching order, then shows
 * the tab index passed to start. The toolbar's right button picks a role code and title from the
 * logged-in user's relation. It then opens the matching web help page in X5WebActivity.
 */
package com.zalravo.plugin.order.changecarrier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.changecarrier.fragment.OrderChangeCarrierMainChangeAgreeFragment;
import com.zalravo.plugin.order.changecarrier.fragment.OrderChangeCarrierMainChangeHistoryFragment;
import com.zalravo.plugin.order.changecarrier.fragment.OrderChangeCarrierMainOrderChangeFragment;

import java.util.ArrayList;

/**
 * @description: 订单个体承运人-个体司机在途变更主页面
 */
public class OrderChangeCarrierMainActivity extends BaseActivity<BaseViewModel> {

    private AppToolber toolbar;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();

    /**
     * The tab value is an index into the tabs built in initCommonTab: 0 order change, 1 change
     * agree, 2 change history; for example start(context, 2) opens history.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, OrderChangeCarrierMainActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.order_change_carrier_main_activity;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // Tabs are set up first so the fragment container is filled before the toolbar is wired.
        initCommonTab();
        toolbar = findViewById(R.id.appToolber);
        // Role defaults to "1", the individual-driver title, and stays so when no user server or
        // login is available.
        toolbar.setRightOnClickListener(v -> {
            String role = "1";
            String title = "个体司机在途车辆变更";
            IUserServer userServer = CommServer.getUserServer();
            if (userServer != null) {
                ELogin login = userServer.getLogin();
                if (login != null) {
                    IRelation relation = login.getRelation();
                    // Boss is checked before Cys, so a relation matching both gets role "2".
                    if (relation.isBoss()) {
                        role = "2";
                        title = "车老板在途车辆变更";
                    } else if (relation.isCys()) {
                        role = "3";
                        title = "物流企业在途车辆变更";
                    }
                }
            }
            // The current time in milliseconds goes into _t so every opened URL differs; the role
            // follows the fragment route as the type query parameter.
            String url = HttpURLConfig.getWebUrl() + "/form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/changeCarHelp?type=" + role;
            X5WebActivity.start(this, url, title);
        });
    }

    @Override
    protected void initData() {
    }

    private void initCommonTab() {
        // Defaults to 0, the order-change tab, when the launcher passed no "tab" extra.
        int tab = getIntent().getIntExtra("tab", 0);
        CommonTabLayout commonTabLayout = findViewById(R.id.common_tab_layout);
        CommonTabEntity tabEntity0 = new CommonTabEntity();
        tabEntity0.title = getString(R.string.order_change_carrier_main_title_0_order_change);
        CommonTabEntity tabEntity1 = new CommonTabEntity();
        tabEntity1.title = "变更同意";
        CommonTabEntity tabEntity2 = new CommonTabEntity();
        tabEntity2.title = getString(R.string.order_change_carrier_main_title_1_changer_history);
        // Titles are added in the same order as the fragments below; CommonTabLayout pairs them by
        // position, so reordering one list without the other mismatches titles and pages.
        tabEntitys.add(tabEntity0);
        tabEntitys.add(tabEntity1);
        tabEntitys.add(tabEntity2);

        OrderChangeCarrierMainOrderChangeFragment content0 = (OrderChangeCarrierMainOrderChangeFragment) Fragment.instantiate(this, OrderChangeCarrierMainOrderChangeFragment.class.getName());
        fragments.add(content0);
        OrderChangeCarrierMainChangeAgreeFragment content1 = (OrderChangeCarrierMainChangeAgreeFragment) Fragment.instantiate(this, OrderChangeCarrierMainChangeAgreeFragment.class.getName());
        fragments.add(content1);
        OrderChangeCarrierMainChangeHistoryFragment content2 = (OrderChangeCarrierMainChangeHistoryFragment) Fragment.instantiate(this, OrderChangeCarrierMainChangeHistoryFragment.class.getName());
        fragments.add(content2);
        // Fragments are shown in R.id.frame_layout, and the requested tab is selected only after
        // setTabData has the data.
        commonTabLayout.setTabData(tabEntitys, this, R.id.frame_layout, fragments);
        commonTabLayout.setCurrentTab(tab);
    }
}
