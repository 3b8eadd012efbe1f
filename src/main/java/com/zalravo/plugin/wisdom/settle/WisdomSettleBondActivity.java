/*
 * Frozen-amount screen showing a paged list of bond records from WisdomSettleBondModle. onCreate
 * connects a SwipeRefreshMoreLayout to the nested SettleBondAdapter, forwards each requested page
 * number to querySettle, and starts the first load. The view model answers through the two
 * @LiveDataMatch methods, which hand the page to the layout or report a failed load.
 */
package com.zalravo.plugin.wisdom.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.settle.WisdomSettleBondModle;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBond;

/**
 * 冻结/解冻记录（保证金）：分页列表
 */
public class WisdomSettleBondActivity extends AbstractLifecycleActivity<WisdomSettleBondModle> {

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomSettleBondActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the settled-transaction list screen; only the title, the adapter
        // and the query differ.
        setContentView(R.layout.rental_wisdom_settle_bond_activity);
        AppToolber appToolber = findViewById(R.id.appToolber);
        appToolber.setTitle("冻结金额");
        swipeRefreshMoreLayout = findViewById(R.id.swipeRefreshMoreLayout);
        swipeRefreshMoreLayout.setAdapter(new SettleBondAdapter(), true);
        swipeRefreshMoreLayout.addItemDecorationSize(15);
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));
        // Only the page number goes to the view model, which builds the request itself.
        swipeRefreshMoreLayout.setOnLoadListener2(nowPage -> getViewModel().querySettle(nowPage));
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onSettleBondSuccess(PageList<RspSettleBond> data) {
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }

    @LiveDataMatch
    public void onSettleBondError() {
        swipeRefreshMoreLayout.onLoadMoreFail();
    }

    /**
     * Static nested adapter that binds each RspSettleBond to a row of the
     * rental_wisdom_settle_bond_item layout.
     */
    static class SettleBondAdapter extends BaseQuickAdapter<RspSettleBond, BaseViewHolder> {

        SettleBondAdapter() {
            super(R.layout.rental_wisdom_settle_bond_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, RspSettleBond item) {
            // A null or empty abstract shows as 摘要：--, and otherwise as 摘要： followed by the text.
            // The money is shown with 元 appended.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_abstract, TextUtils.isEmpty(item.getAbstractRemark()) ? "摘要：--" : "摘要：" + item.getAbstractRemark())
                    .setText(R.id.tv_time, item.getCreateTime())
                    .setText(R.id.tv_money, item.getMoney() + "元");
        }
    }
}
