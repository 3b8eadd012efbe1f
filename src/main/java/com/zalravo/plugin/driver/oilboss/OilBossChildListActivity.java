/*
 * Pages through the child cards of one card, whose id arrives in the "id" extra set by start, and
 * offers actions per row. A pull or auto refresh calls onLoadUI with a page number, the view model
 * queries that page, and the result comes back into onPageList to fill the list. Row buttons open
 * the recharged or pending detail lists, or an assignment dialog whose confirmed amount goes to
 * the view model. A successful assignment triggers a reload so the balances shown are current.
 */
package com.zalravo.plugin.driver.oilboss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oilboss.adapter.OilBossChildListAdapter;
import com.zalravo.plugin.driver.oilboss.entity.OilBossChildCar;
import com.zalravo.plugin.driver.oilboss.model.OilBossModel;

public class OilBossChildListActivity extends AbstractLifecycleActivity<OilBossModel> {

    private SwipeRefreshMoreLayout swipeRefresh;

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity,OilBossChildListActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_boss_list_activity);
        swipeRefresh = (SwipeRefreshMoreLayout) findViewById(R.id.swipe_refresh);

        swipeRefresh.setAdapter(new OilBossChildListAdapter(),true);
        swipeRefresh.addItemDecorationSize(15);
        swipeRefresh.addOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's child views are told apart by id. The item is looked up by position
                // and held as final so the dialog callback can use it.
                final OilBossChildCar childCar = (OilBossChildCar) adapter.getItem(position);
                if(view.getId() == R.id.tv_y_money){
                    //充值明细
                    OilBossDetailsListActivity.startRecharge(OilBossChildListActivity.this,childCar.getId());
                }else if(view.getId() == R.id.tv_d_money){
                    //待充值明细
                    OilBossDetailsListActivity.start(OilBossChildListActivity.this,childCar.getId());
                }else if(view.getId() == R.id.tv_assignment){
                    //分配余额
                    new OilBoassAssignmentmoneyDialog(OilBossChildListActivity.this, childCar, new OilBoassAssignmentmoneyDialog.OnListener() {
                        @Override
                        public void onClick(OilBoassAssignmentmoneyDialog dialog,int type, String content) {
                            // Type 1 is the right button. An empty amount shows a toast and
                            // returns without dismissing, so the user can correct it. Any other
                            // type just closes the dialog.
                            if (type == 1) {
                                if(TextUtils.isEmpty(content)){
                                    showToast("请输入金额");
                                    return;
                                }

                                dialog.dismiss();
                                getViewModel().assignmentMoney(childCar,content);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                }
            }
        });


        // Read once and captured by the load listener, so every page request, including reloads
        // after an assignment, uses the same card id.
        final String entityCardId = getIntent().getStringExtra("id");
        swipeRefresh.setOnLoadListener2(new OnLoadingListener2() {
            @Override
            public void onLoadUI(int nowPage) {
                getViewModel().queryChildPage(nowPage, entityCardId);
            }
        });
        // Starts the first load through the listener registered above, which is why it comes after
        // that registration.
        swipeRefresh.onAutoRefresh();
    }

    @LiveDataMatch
    public void onPageList(PageList<OilBossChildCar> list){
        swipeRefresh.onRefreshCompale(list);
    }

    @LiveDataMatch
    public void onAssignmentMoneySuccess(){
        swipeRefresh.onAutoRefresh();
    }

    @Override
    protected void onDestroy() {
        // Tears down the refresh layout before the base class's onDestroy runs.
        swipeRefresh.onDestory();
        super.onDestroy();
    }
}
