/*
 * Shows a paged, pull-to-refresh list of drivers filtered by a search box, and hands the tapped
 * driver back to whoever is listening as a posted event before closing. The refresh and load-more
 * callbacks both read the current search text and ask the view model for the page number the list
 * layout supplies. Results come back through the view model's tagged LiveData callbacks and are
 * passed to the list layout. The search box is shown only when the role callback receives true,
 * and a settled text change starts a new refresh.
 */
package com.zalravo.plugin.order.source.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.adapter.OrderDriverAdapter;
import com.zalravo.plugin.order.source.pick.entity.EDriverUser;
import com.zalravo.plugin.order.source.pick.model.OrderPickDriverModel;

import io.reactivex.disposables.Disposable;

public class OrderDriverListActivity extends AbstractLifecycleActivity<OrderPickDriverModel> implements OnLoadingListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Passes no extras and does not ask for an activity result, because the picked driver is
     * delivered as a posted event in onItemClick.
     */
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, OrderDriverListActivity.class);
        context.startActivity(intent);
    }

    EditTextCloseView etSearch;
    SwipeRefreshMoreLayout chooseCarGirdView;
    OrderDriverAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_offer_pick_dricer_list_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        chooseCarGirdView = findViewById(R.id.swipe_refresh_more_layout);
        adapter = new OrderDriverAdapter();
        chooseCarGirdView.setAdapter(adapter, true);
        chooseCarGirdView.addItemDecorationSize(ResUtil.dp2px(2));
        adapter.setOnItemClickListener(this);
        chooseCarGirdView.setOnLoadListener(this);
        // Asks the layout for its first refresh, which reaches the load listener registered just
        // above with the current search text.
        chooseCarGirdView.onAutoRefresh();
        chooseCarGirdView.setEmptyView(CommEmptyView.creatorDef(this));

        // Each text change that reaches this callback restarts from the first page, so the list
        // shows only results for the new filter; 1000 is the millisecond window given to
        // UtilRxView.
        Disposable disposable = UtilRxView.afterTextChangeEvents(etSearch, 1000, new IResultSuccess<CharSequence>() {
            @Override
            public void onSuccess(CharSequence charSequence) throws Exception {
                chooseCarGirdView.onAutoRefresh();
            }
        });
        // Hands the subscription to the activity so it is released with the activity's other
        // disposables.
        putDisposable(disposable);
        getViewModel().init();
    }

    /**
     * The tag must match the string the view model uses when it publishes the role; true shows the
     * search box and false removes it from the layout.
     */
    @LiveDataMatch(tag = "物流企业角色")
    public void onRelation(boolean cys) {
        etSearch.setVisibility(cys ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the pages for both refresh and load-more, since both callbacks issue the same
     * query, and lets the layout show or append them.
     */
    @LiveDataMatch(tag = "选择司机列表成功")
    public void onPickDriverSuccess(PageList<EDriverUser> data) {
        chooseCarGirdView.onRefreshCompale(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Posts the EDriverUser at the tapped position, then closes so the listener's screen is
        // back on top.
        postEvent(this.adapter.getItem(position));
        finish();
    }

    @Override
    public void onRefreshUI(int nowPage) {
        String content = etSearch.getText().toString();
        // The layout supplies nowPage; the text is re-read on every call so a later page uses the
        // same filter as the first.
        getViewModel().queryBigCarrierDriver(nowPage, content);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        String content = etSearch.getText().toString();
        getViewModel().queryBigCarrierDriver(nowPage, content);
    }
}
