/*
 * Shows the in-progress tab as a pager of three list fragments with statuses "4", "5" and "2",
 * titled as awaiting loading, awaiting unloading and awaiting delisting. The pages use the Boss
 * list class when userType is "10" and the Cyr list class otherwise. Each resume asks the view
 * model for counts, and the LiveData answer sets the tab badges. Bus events from shipping,
 * pick-offer and home screens switch the current page.
 */
package com.zalravo.plugin.order.waybill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.entity.RxEventShipmentsBillSuccess;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;
import com.zalravo.plugin.order.waybill.boss.WaybillListBossFragment;
import com.zalravo.plugin.order.waybill.cyr.WaybillListCyrFragment;
import com.zalravo.plugin.order.waybill.entity.EWaybillSize;
import com.zalravo.plugin.order.waybill.entity.RxWaybillTab;
import com.zalravo.plugin.order.waybill.model.WaybillListProcessModel;

import java.util.ArrayList;

public class WaybillProcessListFragment extends AbstractLifecycleFragment<WaybillListProcessModel> {

    private SlidingTabLayout mCommonTabLayout;
    private ViewPager mViewPager;

    /**
     * Stores userType in the arguments so that a fragment recreated by the system can still read
     * it in initData.
     */
    public static WaybillProcessListFragment newInstance(String userType) {
        Bundle args = new Bundle();
        args.putString("userType", userType);
        WaybillProcessListFragment fragment = new WaybillProcessListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.order_waybill_process_list_fragment;
    }

    @Override
    public void initData(View view) {
        mCommonTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.viewPager);
        String[] title = {"待装货", "待卸货", "待摘牌"};
        // The capacity of 2 is only an initial size, and the list grows to hold all three pages.
        // Pages are added in title order, so page index and title index match.
        ArrayList<Fragment> arrayList = new ArrayList<>(2);
        String userType = getArguments().getString("userType");
        if (TextUtils.equals("10", userType)) {
            arrayList.add(WaybillListBossFragment.newInstance("4"));
            arrayList.add(WaybillListBossFragment.newInstance("5"));
            arrayList.add(WaybillListBossFragment.newInstance("2"));
        }else {
            arrayList.add(WaybillListCyrFragment.newInstance("4"));
            arrayList.add(WaybillListCyrFragment.newInstance("5"));
            arrayList.add(WaybillListCyrFragment.newInstance("2"));
        }
        // The child fragment manager owns the pages, so they are kept and restored together with
        // this fragment.
        ViewPageAdapter pageAdapter = new ViewPageAdapter(getChildFragmentManager(), arrayList);
        mViewPager.setAdapter(pageAdapter);
        mCommonTabLayout.setViewPager(mViewPager, title);
        mCommonTabLayout.setCurrentTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are queried again on each resume, so the badges pick up changes made on other
        // screens.
        getViewModel().querySize();
    }

    @LiveDataMatch(tag = "运单数量提醒")
    public void onWaybillSize(EWaybillSize data) {
        // A count above zero shows a badge, and zero or less hides it. A count of 10 or more gets
        // horizontal margin 60 instead of 40: 12 gives (60, 5) and 7 gives (40, 5). The delisting
        // count uses index 3 and vertical margin 2.
        int loadingNum = data.getLoadingNum();
        int unloadingNum = data.getUnloadingNum();
        int delistingNum = data.getDelistingNum();
        if (loadingNum > 0) {
            mCommonTabLayout.showMsg(0, loadingNum);
            if (loadingNum >= 10) {
                mCommonTabLayout.setMsgMargin(0, 60, 5);
            } else {
                mCommonTabLayout.setMsgMargin(0, 40, 5);
            }
        } else {
            mCommonTabLayout.hideMsg(0);
        }
        if (unloadingNum > 0) {
            mCommonTabLayout.showMsg(1, unloadingNum);
            if (unloadingNum >= 10) {
                mCommonTabLayout.setMsgMargin(1, 60, 5);
            } else {
                mCommonTabLayout.setMsgMargin(1, 40, 5);
            }
        } else {
            mCommonTabLayout.hideMsg(1);
        }
        if (delistingNum > 0) {
            mCommonTabLayout.showMsg(3, delistingNum);
            if (delistingNum >= 10) {
                mCommonTabLayout.setMsgMargin(3, 60, 2);
            } else {
                mCommonTabLayout.setMsgMargin(3, 40, 2);
            }
        } else {
            mCommonTabLayout.hideMsg(3);
        }
    }

    @RxBusEvent(from = " 发货成功 -》待卸货【菜单】")
    public void onEventClose(RxEventShipmentsBillSuccess success) {
        // Type 0 opens the unloading page at index 1.
        if (success.type == 0) {
            mCommonTabLayout.setCurrentTab(1);
        }
    }

    @RxBusEvent(from = " 摘牌成功-》待装货【菜单】")
    public void onEventPickOfferClose(RxEventPickOffer success) {
        // Type 1 opens the loading page at index 0.
        if (success.type == 1) {
            mCommonTabLayout.setCurrentTab(0);
        }
    }

    @RxBusEvent(from = " 首页/个人中心触发，切换菜单")
    public void onEventPickOfferClose(RxWaybillTab success) {
        // "5" opens page 1 and "4" opens page 0, the same codes the pages use as their statuses.
        // Any other type is ignored.
        if (TextUtils.equals(success.type, "5")) {
            mCommonTabLayout.setCurrentTab(1);
        } else if (TextUtils.equals(success.type, "4")) {
            mCommonTabLayout.setCurrentTab(0);
        }
    }

}
