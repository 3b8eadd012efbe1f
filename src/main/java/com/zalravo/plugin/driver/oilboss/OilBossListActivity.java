/*
 * Shows the paged list of top-level OilBossCar entries and opens the child list for a tapped row.
 * Loading goes through onLoadUI to the view model, whose page result comes back into onPageList.
 * The list reloads in every onResume, which covers both the first display and returning from the
 * child screens.
 */
package com.zalravo.plugin.driver.oilboss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oilboss.adapter.OilBossListAdapter;
import com.zalravo.plugin.driver.oilboss.entity.OilBossCar;
import com.zalravo.plugin.driver.oilboss.model.OilBossModel;

public class OilBossListActivity extends AbstractLifecycleActivity<OilBossModel>{

    private SwipeRefreshMoreLayout swipeRefresh;

    public static void start(Context context){
        Intent intent = new Intent(context,OilBossListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_boss_list_activity);

        swipeRefresh = (SwipeRefreshMoreLayout) findViewById(R.id.swipe_refresh);

        swipeRefresh.setAdapter(new OilBossListAdapter(),true);
        swipeRefresh.addItemDecorationSize(15);
        swipeRefresh.addOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any clickable child of a row leads to the same place: the child list for that
                // item's id.
                OilBossCar bossCar = (OilBossCar) adapter.getItem(position);
                //跳转车辆列表
                OilBossChildListActivity.start(OilBossListActivity.this,bossCar.getId());

            }
        });



        swipeRefresh.setOnLoadListener2(new OnLoadingListener2() {
            @Override
            public void onLoadUI(int nowPage) {
                getViewModel().queryPage(nowPage);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // No load is started in onCreate. This call runs after onCreate and again each time the
        // screen returns to the foreground, so it does both the initial and the repeat loads.
        swipeRefresh.onAutoRefresh();
    }

    @LiveDataMatch
    public void onPageList(PageList<OilBossCar> list){
        swipeRefresh.onRefreshCompale(list);
    }

    @Override
    protected void onDestroy() {
        swipeRefresh.onDestory();
        super.onDestroy();
    }
}
