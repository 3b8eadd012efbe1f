/*
 * Paged list of bond settlement records for one bookId. The refresh layout asks for each page
 * through onLoadUI, the view model queries that page with the bookId, and the success handler
 * hands the page back to the layout, while the error handler marks the load as failed. Tapping a
 * row opens the detail screen for that record's freezeId.
 */
package com.zalravo.plugin.wisdom.rental;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rental.adapter.WisdomSettleBondAdapter;
import com.zalravo.plugin.wisdom.rental.modle.RentalWisdomSettleBondModle;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalSettleBond;

public class RentalWisdomSettleBondActivity extends AbstractLifecycleActivity<RentalWisdomSettleBondModle> {

    private AppToolber appToolber;

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private WisdomSettleBondAdapter adapter;

    /**
     * Read from the intent in onCreate and sent with every page request.
     */
    private String bookId;

    public static void startContentUI(Context context, String bookId) {
        Intent intent = new Intent(context, RentalWisdomSettleBondActivity.class);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_wisdom_settle_bond_activity);

        bookId = getIntent().getStringExtra("bookId");
        initView();
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        swipeRefreshMoreLayout = findViewById(R.id.swipeRefreshMoreLayout);
        adapter = new WisdomSettleBondAdapter();
        swipeRefreshMoreLayout.setAdapter(adapter, true);
        swipeRefreshMoreLayout.addItemDecorationSize(15);
        swipeRefreshMoreLayout.setOnLoadListener2(new OnLoadingListener2() {
            @Override
            public void onLoadUI(int nowPage) {
                // The page number comes from the layout; this screen only adds bookId.
                getViewModel().querySettle(nowPage, bookId);
            }
        });
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));
        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter is filled with RspRentalSettleBond pages from
                // onSettleBondSuccess.
                RspRentalSettleBond rspSettleBond = (RspRentalSettleBond) adapter.getData().get(position);
                RentalWisdomSettleBondDetailActivity.startContentUI(RentalWisdomSettleBondActivity.this, rspSettleBond.getFreezeId());
            }
        });
        // Called last, after the load listener is set, to start the first load.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onSettleBondSuccess(PageList<RspRentalSettleBond> data) {
        // Every page result goes through the same layout call, whether it is the first page or a
        // later one.
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }

    @LiveDataMatch
    public void onSettleBondError() {
        // Any failed query is reported to the layout as a failed load-more, for the first page as
        // well.
        swipeRefreshMoreLayout.onLoadMoreFail();
    }
}
