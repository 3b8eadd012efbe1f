/*
 * Settled-transaction list screen, backed by a WisdomSettleModle view model. onCreate sets up the
 * toolbar, whose right-hand button opens the unsettled list. It also sets up a
 * SwipeRefreshMoreLayout whose load listener builds a ReqSettle for the requested page and passes
 * it to querySettle. Results come back through the two @LiveDataMatch methods, which end the load
 * with either the page data or a failure. Tapping a row opens the settlement detail for that row's
 * order id.
 */
package com.zalravo.plugin.wisdom.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.settle.WisdomSettleModle;
import com.zalravo.plugin.wisdom.req.settle.ReqSettle;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettle;
import com.zalravo.plugin.wisdom.settle.adpater.WisdomSettleAdapter;
import com.zalravo.plugin.wisdom.unsettle.WisdomUnSettleActivity;

/**
 * 已结算交易：分页列表，点开看结算详情；右上角去未结算交易
 */
public class WisdomSettleActivity extends AbstractLifecycleActivity<WisdomSettleModle> {

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomSettleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_wisdom_settle_bond_activity);
        AppToolber appToolber = findViewById(R.id.appToolber);
        appToolber.setTitle("已结算交易");
        appToolber.getTvRight().setVisibility(View.VISIBLE);
        appToolber.getTvRight().setText("未结算");
        // The right-hand text button leads to the unsettled transactions screen.
        appToolber.setRightOnClickListener(v -> WisdomUnSettleActivity.startContentUI(this));
        swipeRefreshMoreLayout = findViewById(R.id.swipeRefreshMoreLayout);
        swipeRefreshMoreLayout.setAdapter(new WisdomSettleAdapter(), true);
        swipeRefreshMoreLayout.addItemDecorationSize(15);
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));
        // Called with the page number the layout wants. Each call sends a new request for ten rows
        // per page.
        swipeRefreshMoreLayout.setOnLoadListener2(nowPage -> {
            ReqSettle req = new ReqSettle();
            req.setNowPage(nowPage);
            req.setPageSize(10);
            getViewModel().querySettle(req);
        });
        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes the adapter's rows are RspSettle items, as delivered by
                // onSettleSuccess.
                RspSettle rspSettle = (RspSettle) adapter.getData().get(position);
                WisdomSettleDetailActivity.startContentUI(WisdomSettleActivity.this, rspSettle.getOrderId());
            }
        });
        // Starts the first page load right away, after the adapter, the empty view and the
        // listeners are in place.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onSettleSuccess(PageList<RspSettle> data) {
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }

    @LiveDataMatch
    public void onSettleError() {
        // Any query error, whether on the first page or a later one, is passed to the layout as a
        // load-more failure.
        swipeRefreshMoreLayout.onLoadMoreFail();
    }
}
