/*
 * Lists detail records for one card in one of two modes, recharged (type TYPE, 1) or pending (type
 * 2), filtered by a year-month string. The starters put the id and type into the intent. initView
 * reads them, sets the title and wires paging so every load sends id, page, type and the current
 * month to the view model, whose results arrive in onPageList. The month starts as the current one
 * and is replaced when OilBossSelectTimeActivity returns a result for request code 1000, after
 * which the list reloads.
 */
package com.zalravo.plugin.driver.oilboss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oilboss.adapter.OilBossDetailAdapter;
import com.zalravo.plugin.driver.oilboss.entity.OilBossDetail;
import com.zalravo.plugin.driver.oilboss.model.OilBossDetailModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OilBossDetailsListActivity extends AbstractLifecycleActivity<OilBossDetailModel> {

    /**
     * Type code for the recharged list; start uses 2 for pending. The title and the adapter both
     * receive or branch on this value.
     */
    public final static int TYPE = 1;

    private int mType;

    private AppToolber appToolber;
    private SwipeRefreshMoreLayout swipeRefresh;
    private TextView tvTime;

    private String mId;
    /**
     * Month filter in yyyy-MM form, read by the load listener at each request.
     */
    private String mTime;

    public static void startRecharge(Activity activity, String id) {
        Intent intent = new Intent(activity, OilBossDetailsListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", TYPE);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, OilBossDetailsListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_boss_details_activity);

        initView();
    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        swipeRefresh = (SwipeRefreshMoreLayout) findViewById(R.id.swipe_refresh);
        tvTime = (TextView) findViewById(R.id.tv_time);
        mType = getIntent().getIntExtra("type", -1);
        // Without a type extra, initView stops here and leaves the list without an adapter or a
        // loader, so nothing is requested.
        if (mType == -1) return;
        mId = getIntent().getStringExtra("id");
        appToolber.setTitle(mType == TYPE?"充值明细":"待充值明细");
        findViewById(R.id.iv_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is launched with startActivityForResult and request code 1000, which
                // onActivityResult below matches.
                OilBossSelectTimeActivity.start(OilBossDetailsListActivity.this);
            }
        });
        swipeRefresh.setAdapter(new OilBossDetailAdapter(mType), true);
        swipeRefresh.addItemDecorationSize(7);
        swipeRefresh.setOnLoadListener2(new OnLoadingListener2() {
            @Override
            public void onLoadUI(int nowPage) {
                getViewModel().queryPage(mId, nowPage, mType,mTime);
            }
        });
        // Assigned before onAutoRefresh so the first request carries the current month rather than
        // null.
        Calendar selectedDate = Calendar.getInstance();
        mTime = getMonthTime(selectedDate.getTime());
        // Calendar.MONTH is zero-based, hence the +1. This label has no zero padding, while labels
        // set from a picked month keep the two-digit MM of the returned string.
        tvTime.setText(String.format("%s年%s月",selectedDate.get(Calendar.YEAR),(selectedDate.get(Calendar.MONTH) + 1)));
        swipeRefresh.onAutoRefresh();
    }

    @LiveDataMatch
    public void onPageList(PageList<OilBossDetail> list) {
        swipeRefresh.onRefreshCompale(list);
    }

    @Override
    protected void onDestroy() {
        swipeRefresh.onDestory();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a chosen month does not return RESULT_OK, so the filter and the
        // list stay as they are.
        if(resultCode == Activity.RESULT_OK && requestCode == 1000){
            mTime = data.getStringExtra("Time");
            // The returned value is yyyy-MM, so splitting on "-" yields the year at index 0 and
            // the month at index 1.
            tvTime.setText(String.format("%s年%s月",mTime.split("-")[0],mTime.split("-")[1]));
            swipeRefresh.onAutoRefresh();
        }
    }

    /**
     * Creates a new formatter on each call using the default locale. The result has the same
     * yyyy-MM shape that the picker screen returns.
     */
    public static String getMonthTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        return simpleDateFormat.format(date);
    }
}
