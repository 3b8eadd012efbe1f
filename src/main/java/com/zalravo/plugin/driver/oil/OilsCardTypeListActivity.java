/*
 * Lists the user's energy cards and opens the record list for the type of the tapped card. The
 * pull-to-refresh layout drives loading: onAutoRefresh calls onRefreshUI, which asks the view
 * model for the cards, and the result comes back through onPageList as one complete page.
 * Load-more does nothing, so the whole list arrives in a single request. When the list is empty,
 * an add-card button switches the main app to menu 3 and closes this screen.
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
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.adapter.OilsListAdapter;
import com.zalravo.plugin.driver.oil.entity.EOilCrad;
import com.zalravo.plugin.driver.oil.model.OilCardModel;

import java.util.List;

/**
 * 类描述：能源卡列表
 */
public class OilsCardTypeListActivity extends AbstractLifecycleActivity<OilCardModel> implements OnLoadingListener {


    private SwipeRefreshMoreLayout mSwipeRefreshMoreLayout;
    private OilsListAdapter oilsListAdapter;

    public static void startContentUI(Context activity) {
        Intent intent = new Intent(activity, OilsCardTypeListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oils_list_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
    }

    private void initView() {
        mSwipeRefreshMoreLayout = findViewById(R.id.swipeRefreshMoreLayout);
        oilsListAdapter = new OilsListAdapter();
        mSwipeRefreshMoreLayout.setAdapter(oilsListAdapter, false);
        View inflate = View.inflate(this, R.layout.driver_oilrecord_empty, null);
        inflate.findViewById(R.id.tv_add_oilCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AMainServer application = AMainServer.getPluginServer();
                if(application!= null){
                    // Menu 3 is selected in the main app, and this screen then finishes even when
                    // no plugin server is registered.
                    application.changeMenu(OilsCardTypeListActivity.this, 3);
                }
                finish();
            }
        });
        mSwipeRefreshMoreLayout.setEmptyView(inflate);
        mSwipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                EOilCrad item = oilsListAdapter.getItem(position);
                // false opens the record list on its electronic card tab rather than the physical
                // card tab.
                OilsRecordListActivity.startContentUI(OilsCardTypeListActivity.this, item.getOilcardType(), false);
            }
        });
        mSwipeRefreshMoreLayout.setOnLoadListener(this);
        // Starts the first load at once instead of waiting for the user to pull.
        mSwipeRefreshMoreLayout.onAutoRefresh();


    }

    @LiveDataMatch
    public void onPageList(List<EOilCrad> pageList){
        // Passing 1 as both the current and the total page marks the list as complete, so no
        // further page is requested.
        mSwipeRefreshMoreLayout.onRefreshCompale(1, 1, pageList);
    }
    @Override
    public void onRefreshUI(int nowPage) {
        getViewModel().queryOilCards();
    }

    @Override
    public void onLoadMoreUI(int nowPage) {

    }
}
