/*
 * Shows a paged list of breach records filtered by a search order id. It is built the same way as
 * the application tab but queries breachContractList. Both refresh and load-more pass the page
 * number and the current searchOrderId to the view model, and returned page lists go straight to
 * the layout. Tapping a record opens its detail screen by breach number with no result handling,
 * so the list is not reloaded on return.
 */
package com.zalravo.plugin.order.violate.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.BaseFragment;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.violate.OrderViolateDetailHistoryActivity;
import com.zalravo.plugin.order.violate.adapter.OrderViolateAdapter2History;
import com.zalravo.plugin.order.violate.event.EventSearchViolate;
import com.zalravo.plugin.order.violate.model.OrderViolateMainModel2;
import com.zalravo.plugin.order.violate.req.RspBreachContractItem;

public class OrderViolateFragment_2_History extends BaseFragment<OrderViolateMainModel2> {

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    /**
     * Set by the activity at creation and overwritten by each search event before the refresh that
     * event triggers.
     */
    public String searchOrderId = "";

    @Override
    public int getLayout() {
        return R.layout.order_common_fragment;
    }

    @Override
    protected void bindView(View inflate, Bundle savedInstanceState) {
        swipeRefreshMoreLayout = inflate.findViewById(R.id.swipe_refresh_more_layout);

        OrderViolateAdapter2History orderViolateAdapter = new OrderViolateAdapter2History();
        View emptyView = CommEmptyView.creatorDef(getContext());
        swipeRefreshMoreLayout.setAdapter(orderViolateAdapter, true);
        swipeRefreshMoreLayout.setEmptyView(emptyView);
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        swipeRefreshMoreLayout.addOnItemListener(onItemClickListener);

        swipeRefreshMoreLayout.setOnLoadListener(new OnLoadingListener() {
            @Override
            public void onRefreshUI(int nowPage) {
                // The same call serves refresh and load-more; only nowPage differs between them.
                getViewModel().breachContractList(nowPage, searchOrderId);
            }

            @Override
            public void onLoadMoreUI(int nowPage) {
                getViewModel().breachContractList(nowPage, searchOrderId);
            }
        });
    }

    @Override
    protected void initData() {
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Object item = adapter.getItem(position);
            // Only RspBreachContractItem rows open a detail screen, and only their breach number
            // is passed on.
            if (item instanceof RspBreachContractItem) {
                OrderViolateDetailHistoryActivity.start(OrderViolateFragment_2_History.this, ((RspBreachContractItem) item).getBreachNumber());
            }
        }
    };

    @LiveDataMatch
    public void onGetNetInfoSuccess(PageList<RspBreachContractItem> data) {
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }

    @RxBusEvent(from = "搜索 违约")
    public void onEventSearchViolate(EventSearchViolate eventSearchViolate) {
        this.searchOrderId = eventSearchViolate.getSearchOrderId();
        swipeRefreshMoreLayout.onAutoRefresh();
    }
}
