/*
 * Hosts the waybill screen's three top tabs (in progress, completed and all) by swapping child
 * fragments in one container as the top select view reports a choice. The role delivered through
 * the relation LiveData sets userType, which decides which list fragment class each tab builds,
 * and then opens tab 0. Each tab is created once, added under a fixed tag, and afterwards only
 * detached and reattached, so after recreation the tabs are found again by those tags. Bus events
 * from other screens move the top selection or toggle its badges, and the marquee opens shared
 * links in a web page.
 */
package com.zalravo.plugin.order.waybill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.widget.RollLayout;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.shipments.entity.RxEventShipmentsBillSuccess;
import com.zalravo.plugin.order.waybill.boss.WaybillListBossFragment;
import com.zalravo.plugin.order.waybill.cyr.WaybillListCyrFragment;
import com.zalravo.plugin.order.waybill.cys.WaybillListCysFragment;
import com.zalravo.plugin.order.waybill.entity.EWaybillSize;
import com.zalravo.plugin.order.waybill.entity.RxWaybillTab;
import com.zalravo.plugin.order.waybill.model.WaybillMainListModel;

public class WaybillMainListFragment extends AbstractLifecycleFragment<WaybillMainListModel> implements WaybillTopSelectView.SelectItem {

    /**
     * Role code handed to the tabs it builds: "3" when the relation is Cys, "10" when Boss,
     * otherwise "2". select and WaybillProcessListFragment compare against these exact strings.
     */
    private String userType = "2";

    private RollLayout rollLayout;

    private WaybillTopSelectView mWaybillTopSelectView;
    /**
     * Each tab stays null until select first builds it or onCreateView finds it by tag.
     * currentFragment is the tab the last select left attached.
     */
    private Fragment processFragment;
    private Fragment completdFragment;
    private Fragment allFragment;
    private Fragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // After recreation the child manager already holds the tab fragments, so the fields are
        // rebound by tag instead of rebuilt. The all and completed tabs are detached and the
        // process tab attached, so in-progress shows first. A tag that is not found leaves its
        // field null, and select creates that tab on demand.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            processFragment = fragmentManager.findFragmentByTag("waybill_processFragment");
            allFragment = fragmentManager.findFragmentByTag("waybill_allFragment");
            completdFragment = fragmentManager.findFragmentByTag("waybill_completdFragment");

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (allFragment != null) {
                transaction.detach(allFragment);
            }
            if (completdFragment != null) {
                transaction.detach(completdFragment);
            }

            if (processFragment != null) {
                transaction.attach(processFragment);
            }
            transaction.commit();
        }
        return view;
    }

    @Override
    public int getLayout() {
        return R.layout.order_waybill_main_list_fragment;
    }

    @Override
    public void initData(View view) {
        mWaybillTopSelectView = view.findViewById(R.id.waybillTopSelectView);
        mWaybillTopSelectView.setSelectItem(this);
        rollLayout = view.findViewById(R.id.order_marquee_inform_view);
        getViewModel().init();
        // Before opening the item's link, tapping a marquee item sets a static listener on the web
        // activity. A share action inside that page then opens the main plugin's share dialog with
        // the text and URL the page stored. If no main server is available, nothing is shown.
        rollLayout.setOnShareListener(share -> {
            X5WebActivity.listener = type -> {
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.jumpShareDialog(getContext(), X5WebActivity.text, X5WebActivity.Shareurl);
                }
            };
            X5WebActivity.startContentUI(getContext(), share.getLink());
        });
        rollLayout.queryRollOrder(getViewModel());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @LiveDataMatch
    public void onAutoUISuccess() {
    }

    /**
     * Runs when the role LiveData arrives: it resets userType and opens tab 0. A tab that is
     * already built keeps the class chosen for the earlier role, because select only creates a tab
     * while its field is null.
     */
    @LiveDataMatch(tag = "角色类型")
    public void onRelationSuccess(IRelation relation) {
        if (relation.isCys()) {
            userType = "3";
        } else if (relation.isBoss()) {
            userType = "10";
        } else {
            userType = "2";
        }
        select(0);
    }

    // "1"全部 "4"装货 "5"卸货 "11"已完成 "2"待摘牌
    @Override
    public void select(int index) {
        // Detaches the previous tab and builds or reattaches the chosen one in a single
        // transaction. For example, going from tab 0 to tab 1 for the first time detaches
        // processFragment, adds a status "11" list of the role's class under
        // "waybill_completdFragment", and commits. A later return to tab 0 finds processFragment
        // detached and attaches it again. An index other than 0, 1 or 2 keeps currentFragment,
        // which the check below reattaches.
        Fragment oldFragment = null;
        if (currentFragment != null) {
            oldFragment = currentFragment;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (oldFragment != null) {
            ft.detach(oldFragment);
        }
        switch (index) {
            case 0:
                if (processFragment == null) {
                    processFragment = WaybillProcessListFragment.newInstance(userType);
                    ft.add(R.id.tab_fragment_container, processFragment, "waybill_processFragment");
                }
                currentFragment = processFragment;
                break;
            case 1:
                if (completdFragment == null) {
                    // The list class follows userType: "10" builds the Boss list, "3" the Cys
                    // list, and anything else the Cyr list. The completed tab passes status "11"
                    // and the all tab passes "1".
                    if (TextUtils.equals("10", userType)) {
                        completdFragment = WaybillListBossFragment.newInstance("11");
                    } else if (TextUtils.equals("3", userType)) {
                        completdFragment = WaybillListCysFragment.newInstance("11");
                    } else {
                        completdFragment = WaybillListCyrFragment.newInstance("11");
                    }
                    ft.add(R.id.tab_fragment_container, completdFragment, "waybill_completdFragment");
                }
                currentFragment = completdFragment;
                break;
            case 2:
                if (allFragment == null) {
                    if (TextUtils.equals("10", userType)) {
                        allFragment = WaybillListBossFragment.newInstance("1");
                    } else if (TextUtils.equals("3", userType)) {
                        allFragment = WaybillListCysFragment.newInstance("1");
                    } else {
                        allFragment = WaybillListCyrFragment.newInstance("1");
                    }
                    ft.add(R.id.tab_fragment_container, allFragment, "waybill_allFragment");
                }
                currentFragment = allFragment;
                break;
        }

        // A fragment added in this same transaction is already attached by add(). Only a
        // previously detached tab, or the same tab detached above, needs attach().
        if (currentFragment != null) {
            if (currentFragment.isDetached() || currentFragment == oldFragment) {
                ft.attach(currentFragment);
            }
        }
        // Lets the switch go through even when it runs after this fragment's state was saved. The
        // cost is that such a change is not part of that saved state.
        ft.commitAllowingStateLoss();
    }

    @RxBusEvent(from = "有进行中的运单列表发出，运单数量")
    public void onEventWaybillSize(EWaybillSize data) {
        // Null data hides both badges on the top view. Otherwise each badge follows its own flag.
        if (data != null) {
            mWaybillTopSelectView.showCompleToast(data.isShowCompleted());
            mWaybillTopSelectView.showProcessToast(data.isShowProcess());
        } else {
            mWaybillTopSelectView.showCompleToast(false);
            mWaybillTopSelectView.showProcessToast(false);
        }
    }

    @RxBusEvent(from = "收货成功-》待结算【菜单】")
    public void onEventBillSuccess(RxEventShipmentsBillSuccess success) {
        // Only type 1 moves the top selection to the completed tab; other types are ignored.
        if (success.type == 1) {
            mWaybillTopSelectView.selectIndex(1);
        }
    }

    @RxBusEvent(from = " 首页/个人中心触发，切换菜单到进行中 or 首页切换到待结算")
    public void onEventPickOfferClose(RxWaybillTab success) {
        // Types "4" and "5" select tab 0 and "11" selects tab 1. The index check skips reselecting
        // a tab that is already shown, and any other type changes nothing.
        if (TextUtils.equals(success.type, "5")
                || TextUtils.equals(success.type, "4")) {
            if (mWaybillTopSelectView.getSelectIndex() != 0) {
                mWaybillTopSelectView.selectIndex(0);
            }
        } else if (TextUtils.equals("11", success.type)) {
            if (mWaybillTopSelectView.getSelectIndex() != 1) {
                mWaybillTopSelectView.selectIndex(1);
            }
        }
    }
}
