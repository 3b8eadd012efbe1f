/*
 * Lists the owner's drivers in four DriverManagementFragment tabs inside a ViewPager and puts
 * per-tab counts into the tab titles. onCreate binds views, builds the fragments, adds toolbar
 * actions, then asks DriverManagerModel for counts, which arrive in onQueryRelationNumberSuucess.
 * The toolbar's add button opens DriverAddActivity only once the BOSS_ADD_DRIVER cache flag is
 * true; otherwise it shows an agreement dialog keyed by that flag.
 */
package com.zalravo.user.drivermanager.carowner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.certificate.vehiclemanage.wight.BossNotRemindDialog;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.user.drivermanager.carowner.bean.AllRealtionNumber;
import com.zalravo.user.drivermanager.carowner.fragment.DriverManagementFragment;
import com.zalravo.user.drivermanager.carowner.model.DriverManagerModel;
import com.obnovan.minials.R;

import java.util.ArrayList;
import java.util.List;

public class DriverManagementActivity extends AbstractLifecycleActivity<DriverManagerModel> {

    private AppToolber appToolber;
    private SlidingTabLayout tabLayout;
    private ViewPager viwepager;
    private List<Fragment> mFragmentList;
    /**
     * Index i titles fragment i from initFragment, and the count handler rewrites each index in
     * that same order.
     */
    private final String[] mTitles = {"已通过", "待司机确认", "司机拒绝", "未通过"};

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DriverManagementActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_management_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        // initView must run first, because initFragment and initListener use tabLayout and
        // appToolber.
        initView();
        initFragment();
        initListener();
        getViewModel().getEveryRelationNum();
    }


    private void initListener() {

        View view = LayoutInflater.from(this).inflate(R.layout.driver_management_rihgt_view, null);
        // The help page URL ends with the current time as _t, so each open asks for a different
        // URL.
        view.findViewById(com.example.liblease.R.id.iv_help).setOnClickListener((View v) -> X5WebActivity.start(DriverManagementActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/driverAddGuide"), "车老板添加司机流程"));
        view.findViewById(com.example.liblease.R.id.iv_addvehicle).setOnClickListener((View v) ->
        {
            // Defaults to false when nothing is cached, so a first-time user gets the dialog.
            Boolean carcache = AppCacheManager.getCache("BOSS_ADD_DRIVER", Boolean.class, false);
            if (carcache) {
                DriverAddActivity.start(DriverManagementActivity.this, "1");
            } else {
                String content = "所有雇主和司机雇佣关系账号，都需要平台与车队老板、司机签署三方协议，该协议内容需要遵循以下要点：<br><br>" +
                        "1.车队司机愿意通过车队老板接纳业务，双方存在实际雇佣关系，<font color =\"#ff602e\">车队司机、车队老板共同承认双方存在业务关联；</font><br>" +
                        "<br>" +
                        "2.车队老板必须保证其母账号及下属司机的子账号<font color =\"#ff602e\">符合平台交易规则，承担相应责任；</font><br>" +
                        "<br>" +
                        "3.车队老板作为运输业务提供方，<font color =\"#ff602e\">运费收款统一为车队老板(母账号)；</font><br>";
                // The dialog is handed the same cache key, and this class never writes that key
                // itself.
                new BossNotRemindDialog(this, Html.fromHtml(content), "BOSS_ADD_DRIVER").show();
            }
        });
        // The right-hand view was inflated with no parent and is only attached to the toolbar
        // here.
        appToolber.addRightCustomizeLayout(view);
    }


    private void initView() {
        appToolber = this.findViewById(com.zalravo.comm.widget.R.id.appToolber);
        tabLayout = this.findViewById(com.example.liblease.R.id.tab_layout);
        viwepager = this.findViewById(com.example.liblease.R.id.viwepager);
    }

    @LiveDataMatch
    public void onQueryRelationNumberSuucess(BaseRsp<AllRealtionNumber> baseRsp) {
        AllRealtionNumber baseRsp1 = baseRsp.getData();
        mTitles[0] = ResUtil.getResString(R.string.driver_passed, baseRsp1.getPassCount());
        mTitles[1] = ResUtil.getResString(R.string.driver_confirm, baseRsp1.getCarrierBossBeOkCount());
        mTitles[2] = ResUtil.getResString(R.string.driver_reject, baseRsp1.getCarrierRefuseCount());
        mTitles[3] = ResUtil.getResString(R.string.driver_notpass, baseRsp1.getNotPassCount());
        tabLayout.notifyDataSetChanged();
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // The status strings "9", "3", "5", "2" go into fragments in the same order as mTitles.
        DriverManagementFragment mHaveConfirmed = DriverManagementFragment.newInstance("9");
        DriverManagementFragment mAwaitConfirm = DriverManagementFragment.newInstance("3");
        DriverManagementFragment mHaveJujue = DriverManagementFragment.newInstance("5");
        DriverManagementFragment mHaveNoPass = DriverManagementFragment.newInstance("2");

        mFragmentList.add(mHaveConfirmed);
        mFragmentList.add(mAwaitConfirm);
        mFragmentList.add(mHaveJujue);
        mFragmentList.add(mHaveNoPass);
        // A raw ArrayList cast passes the List to setViewPager.
        tabLayout.setViewPager(viwepager, mTitles, this, (ArrayList) mFragmentList);
        viwepager.setCurrentItem(0);
    }
}
