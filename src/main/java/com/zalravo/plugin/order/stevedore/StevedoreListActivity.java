/*
 * Paged list of loading-fee records. SwipeRefreshMoreLayout asks for each page through onLoadUI,
 * StevedoreModel loads it, and the tagged result is handed back to the layout. Tapping a row or
 * its detail link opens the read-only detail screen, and the edit link opens the entry screen in
 * edit mode. Carriers also get an add button, which opens a blank entry screen.
 */
package com.zalravo.plugin.order.stevedore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.stevedore.adapter.SteveDoreAdapter;
import com.zalravo.plugin.order.stevedore.model.ESteveDore;
import com.zalravo.plugin.order.stevedore.model.StevedoreModel;

public class StevedoreListActivity extends AbstractLifecycleActivity<StevedoreModel> implements OnLoadingListener2, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private AppToolber appToolbar;
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, StevedoreListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_stevedore_list_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
    }

    private void initView() {
        appToolbar = findViewById(R.id.app_toolbar);
        swipeRefreshMoreLayout = findViewById(R.id.swipe_refresh_more_layout);
        swipeRefreshMoreLayout.setAdapter(new SteveDoreAdapter(), true);
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creator(this, R.drawable.comm_recycler_empty_2_nothing_info, "没有找到相关信息"));
        swipeRefreshMoreLayout.setOnLoadListener2(this);
        swipeRefreshMoreLayout.addOnItemChildClickListener(this);
        swipeRefreshMoreLayout.addOnItemListener(this);
        // The first page is requested here through onLoadUI, after the adapter and listeners are
        // set, so the result has a place to go.
        swipeRefreshMoreLayout.onAutoRefresh();

        // A missing login or relation throws inside this block. The error is then shown as a
        // dialog toast, and the add button is not set up.
        try {
            IRelation relation = CommServer.getUserServer().getLogin().getRelation();
            if (relation.isCarrier()) {
                appToolbar.getTvRight().setText("添加");
                appToolbar.setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 2 with empty data opens the entry screen as a blank form with no
                        // record id.
                        StevedoreAddEditActivity.startContentUI(StevedoreListActivity.this, 2, "");
                    }
                });
            }
        }catch (Exception e){
            showDialogToast(e.getMessage());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail link does the same as tapping the row.
        if (view.getId() == R.id.tv_look_detail) {//查看详情
           onItemClick(adapter, view, position);
        } else if (view.getId() == R.id.tv_edit) {//编辑
            // Type 3 passes the record's detail id, so the entry screen loads the record and sends
            // that id with the edit.
            StevedoreAddEditActivity.startContentUI(this, 3, ((ESteveDore) adapter.getItem(position)).getDetailId());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ESteveDore data = (ESteveDore) adapter.getItem(position);
        StevedoreDetailActivity.startContentUI(this, data.getDetailId());
    }

    //分页加载
    @Override
    public void onLoadUI(int page) {
        // The page number comes from the refresh layout, so it decides whether a refresh or a
        // load-more is requested.
        getViewModel().onPageList(page);
    }

    @LiveDataMatch(tag = "分页")
    public void onPageSuccess(PageList<ESteveDore> pageList) {
        // Each page result, first or later, goes back to the layout, which handles appending and
        // the empty view.
        swipeRefreshMoreLayout.onRefreshCompale(pageList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
