/*
 * Shows a paged list of breach applications that reloads whenever the search order id changes.
 * bindView sets up a SwipeRefreshMoreLayout with an adapter, empty view, spacing and item clicks.
 * Both pull-to-refresh and load-more query the view model with the page number and the current
 * searchOrderId, and the returned page list is handed back to the layout. Tapping an item opens
 * its detail screen for a result, and a RESULT_OK return refreshes the list.
 */
package com.zalravo.plugin.order.violate.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.zalravo.plugin.order.violate.OrderViolateDetailApplyingActivity;
import com.zalravo.plugin.order.violate.adapter.OrderViolateAdapter1Apply;
import com.zalravo.plugin.order.violate.event.EventSearchViolate;
import com.zalravo.plugin.order.violate.model.OrderViolateMainModel1;
import com.zalravo.plugin.order.violate.req.RspBreachApplyItem;

public class OrderViolateFragment_1_Apply extends BaseFragment<OrderViolateMainModel1> {

    /**
     * Set by the hosting activity before the first load and replaced by each search event. An
     * empty string is passed to the query as it is.
     */
    public String searchOrderId = "";
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    /**
     * Request code that ties the detail screen's result back to this fragment in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 50;

    @Override
    public int getLayout() {
        return R.layout.order_common_fragment;
    }

    @Override
    protected void bindView(View inflate, Bundle savedInstanceState) {
        swipeRefreshMoreLayout = inflate.findViewById(R.id.swipe_refresh_more_layout);


        OrderViolateAdapter1Apply orderViolateAdapter = new OrderViolateAdapter1Apply();
        View emptyView = CommEmptyView.creatorDef(getContext());
        swipeRefreshMoreLayout.setAdapter(orderViolateAdapter, true);
        swipeRefreshMoreLayout.setEmptyView(emptyView);
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        swipeRefreshMoreLayout.addOnItemListener(onItemClickListener);

        swipeRefreshMoreLayout.setOnLoadListener(new OnLoadingListener() {
            @Override
            public void onRefreshUI(int nowPage) {
                // Refresh and load-more make the same call and differ only in nowPage, so the
                // layout's page counter decides which page is fetched.
                getViewModel().queryAllBreachApply(nowPage, searchOrderId);
            }

            @Override
            public void onLoadMoreUI(int nowPage) {
                getViewModel().queryAllBreachApply(nowPage, searchOrderId);
            }
        });
    }

    @Override
    protected void initData() {
        // Also reused after a successful return from the detail screen, so that reload keeps the
        // current searchOrderId.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Object item = adapter.getItem(position);
            // Items that are not RspBreachApplyItem are ignored, so tapping them opens nothing.
            if (item instanceof RspBreachApplyItem) {
                OrderViolateDetailApplyingActivity.start(OrderViolateFragment_1_Apply.this, (RspBreachApplyItem) item, REQUEST_DETAIL);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 50 reloads the list; a cancelled return keeps the list
        // as it is.
        if (resultCode == Activity.RESULT_OK &&requestCode == REQUEST_DETAIL){
            initData();
        }
    }

    @LiveDataMatch
    public void onQueryAllBreachApply(PageList<RspBreachApplyItem> data) {
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }

    @RxBusEvent(from = "搜索 违约")
    public void onEventSearchViolate(EventSearchViolate eventSearchViolate) {
        this.searchOrderId = eventSearchViolate.getSearchOrderId();
        swipeRefreshMoreLayout.onAutoRefresh();
    }
}
