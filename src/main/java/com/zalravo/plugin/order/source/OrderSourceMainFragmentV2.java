/*
 * Builds the order-source home screen: a toolbar on top and an OrderSourceListFragment added as a
 * child into the order_source_main_frag container. Each time the fragment resumes with a logged-in
 * user, it asks its view model for corner-marker data. The answer comes back through the
 * LiveDataMatch handler onCornerMarker, which writes the formatted message count into the toolbar.
 * Toolbar taps go through toolBarClickListener, which opens scanning, history or messages; history
 * and messages are first passed through the login check in IUserServerKt.
 */
package com.zalravo.plugin.order.source;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.history.SourceHistoryActivity;
import com.zalravo.plugin.order.source.list.OrderSourceListFragment;
import com.zalravo.plugin.order.source.list.req.ReqCornerMarkerKt;
import com.zalravo.plugin.order.source.list.req.RspCornerMarker;
import com.zalravo.plugin.order.source.list.req.RspQueryCommonRunlineOrderCount;
import com.zalravo.plugin.order.source.list.view.OrderMainToolbar;

/**********************************************************
 // 功能: 货源主页
 **********************************************************/
public class OrderSourceMainFragmentV2 extends AbstractLifecycleFragment<OrderSourceMainViewModelV2> {

    /**
     * Set in initData; onCornerMarker writes to it, so corner-marker data must not be delivered
     * before initData has run.
     */
    private OrderMainToolbar orderMainToolbar;
    private OrderSourceListFragment listFragment;

    @Override
    public int getLayout() {
        return R.layout.order_source_main_fragment_v2;
    }

    @Override
    public void initData(View view) {
        orderMainToolbar = view.findViewById(R.id.order_main_tool_bar);
        orderMainToolbar.setToolBarClickListener(toolBarClickListener);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        listFragment = new OrderSourceListFragment();
        // The list fragment is tagged with its simple class name, so it can be looked up again by
        // that tag; listFragment holds the same instance.
        fragmentTransaction.add(R.id.order_source_main_frag, listFragment, OrderSourceListFragment.class.getSimpleName());
        // commitAllowingStateLoss lets the add go through even when the host state was already
        // saved, at the cost that such a commit may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge request is sent only for a logged-in user, and it repeats on every resume so
        // the count is fresh when the user comes back to this screen.
        if (CommServer.getUserServer().isLogin()) {
            // 角标刷新
            getViewModel().cornerMarker();
        }
    }

    /**
     * Registered on the toolbar in initData. Scanning and messages depend on
     * AMainServer.getPluginServer(), and the tap is silently ignored when that returns null.
     */
    private OrderMainToolbar.ToolBarClickListener toolBarClickListener = new OrderMainToolbar.ToolBarClickListener() {
        @Override
        public void onClickScan() {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.openScanActivity(getActivity());
            }
        }

        @Override
        public void onClickHistory() {
            // The opening action is handed to IUserServerKt.isLogin together with this fragment,
            // which decides whether to run it; the lambda returns null only because the callback
            // type requires a return value.
            IUserServerKt.isLogin(OrderSourceMainFragmentV2.this, () -> {
                        SourceHistoryActivity.start(getContext());
                        return null;
                    }
            );
        }

        @Override
        public void onClickMessage() {
            IUserServerKt.isLogin(OrderSourceMainFragmentV2.this, () -> {
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.jumpMessageMain(OrderSourceMainFragmentV2.this, -1);
                }
                return null;
            });
        }
    };

    @LiveDataMatch
    public void onEventSelectIndex(AOrderServer.OrderSelectIndex index) {
    }

    @LiveDataMatch
    public void onEventListRefresh(AOrderServer.OrderListRefresh refresh) {
    }

    @LiveDataMatch
    public void onQueryCommonRunlineOrderCount(RspQueryCommonRunlineOrderCount countRsp) {
    }

    @LiveDataMatch
    public void onCornerMarker(RspCornerMarker markerRsp) {
        // ReqCornerMarkerKt.formatMessageCount turns the whole response into the text shown on the
        // toolbar's message badge.
        orderMainToolbar.setMessageCount(ReqCornerMarkerKt.formatMessageCount(markerRsp));
    }

    /**
     * After a login event arrives on the bus, the list-refresh handler is called directly with a
     * fresh OrderListRefresh.
     */
    @RxBusEvent(from = "登录成功 ")
    public void onEventLogin(ELogin login) {
        onEventListRefresh(new AOrderServer.OrderListRefresh());
    }
}
