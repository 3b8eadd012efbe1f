/*
 * Shows a paged list of breach applications for one order. Each page load calls queryPage with the
 * page and orderId, and the results come back through onPageSuccess. The add button first asks the
 * view model checkAddBreachApply and opens the add screen only on the "可以新增违约" reply. Returning
 * RESULT_OK from the add screen (1001) or the detail screen (1000) reloads the list.
 */
package com.zalravo.plugin.order.violate;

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
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.violate.adapter.OrderViolateAdapter1Apply;
import com.zalravo.plugin.order.violate.model.OrderViolateListModel;
import com.zalravo.plugin.order.violate.req.RspBreachApplyItem;

/**
 * 违约申请列表
 */
public class OrderViolateListActivity extends AbstractLifecycleActivity<OrderViolateListModel> {

    /**
     * Plain start with no result; the order id is passed as the "orderId" extra.
     */
    public static void startContentUI(Context context, String orderId) {
        Intent intent = new Intent(context, OrderViolateListActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    String orderId;
    SwipeRefreshMoreLayout swipeRefreshMoreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_violate_list_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        orderId = getIntent().getStringExtra("orderId");
        // The add screen does not open here; it opens only when the view model replies through
        // onCheckAddSuccess.
        findViewById(R.id.bt_add).setOnClickListener(v -> getViewModel().checkAddBreachApply(orderId));

        swipeRefreshMoreLayout = findViewById(R.id.swipe_refresh_more_layout);
        swipeRefreshMoreLayout.setAdapter(new OrderViolateAdapter1Apply(), true);
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are RspBreachApplyItem because the page handler feeds the adapter
                // PageList<RspBreachApplyItem>.
                RspBreachApplyItem data = (RspBreachApplyItem) adapter.getItem(position);
                OrderViolateDetailApplyingActivity.start(OrderViolateListActivity.this, data, 1000);
            }
        });
        swipeRefreshMoreLayout.setOnLoadListener2(new OnLoadingListener2() {
            @Override
            public void onLoadUI(int page) {
                getViewModel().queryPage(page, orderId);
            }
        });
        // Starts the first load, which reaches onLoadUI and queryPage.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes this screen uses lead to a full refresh, but only when the child
        // reports RESULT_OK.
        if (resultCode == RESULT_OK && (requestCode == 1000 || requestCode == 1001)) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }

    @LiveDataMatch(tag = "可以新增违约")
    public void onCheckAddSuccess() {
        OrderViolateAddActivity.startContentUI(this, orderId, 1001);
    }

    /**
     * Hands the page to the layout, which completes the refresh or load-more that asked for it.
     */
    @LiveDataMatch(tag = "分页")
    public void onPageSuccess(PageList<RspBreachApplyItem> data) {
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }
}
