/*
 * Shows the user's fuel orders as a paged pull-to-refresh list. The refresh layout calls
 * onRefreshUI or onLoadMoreUI with a page number, and both ask the view model for that page. The
 * result comes back through the LiveDataMatch methods, which hand it to the layout or report a
 * failure. Tapping an order opens its detail screen with the order ID and card type.
 */
package com.zalravo.plugin.driver.oil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.adapter.OilOrderListAdapter;
import com.zalravo.plugin.driver.oil.entity.EOilOrder;
import com.zalravo.plugin.driver.oil.model.OilOrderModel;

/**
 * 订单记录
 */
public class OilOrderActivity extends AbstractLifecycleActivity<OilOrderModel> implements OnLoadingListener {

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private OilOrderListAdapter mAdapter;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, OilOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_order_list_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
    }

    private void initView() {
        swipeRefreshMoreLayout = findViewById(R.id.swipeRefreshMoreLayout);
        mAdapter = new OilOrderListAdapter(this);
        // The adapter has to be attached before the load listener and onAutoRefresh, so the first
        // page has somewhere to go.
        swipeRefreshMoreLayout.setAdapter(mAdapter, true);
        swipeRefreshMoreLayout.addItemDecorationSize(15);
        swipeRefreshMoreLayout.setOnLoadListener(this);
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));
        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                EOilOrder data = mAdapter.getItem(position);
                OilOrderDetailActivity.startContentUI(OilOrderActivity.this, data.getId(),data.getOilcardType());
            }
        });
        // Starts the first load, which goes through onRefreshUI; it runs last so the listener is
        // already registered.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    /**
     * Returns the page to the layout, which decides whether it replaces the list or extends it.
     */
    @LiveDataMatch()
    public void onOilRecordListSuccess(PageList<EOilOrder> bean) {
        swipeRefreshMoreLayout.onRefreshCompale(bean);
    }

    /**
     * Both refresh and load-more failures end up here and are reported to the layout as a
     * load-more failure.
     */
    @LiveDataMatch()
    public void onOilRecordListError() {
        swipeRefreshMoreLayout.onLoadMoreFail();
    }


    @Override
    public void onRefreshUI(int nowPage) {
        getViewModel().queryOrderList(nowPage);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        getViewModel().queryOrderList(nowPage);
    }

}
