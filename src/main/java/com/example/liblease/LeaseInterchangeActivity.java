/*
 * Shows the vehicle handover record for the tradeApplyCode passed in the intent and lets the user
 * confirm it. onCreate reads the code before onAutoRefresh triggers the first load, because the
 * load listener sends that code to the view model. The list result fills the adapter. The toolbar
 * button, the agreement link and the commit button all act on the first row's rentOrderId. Commit
 * stays enabled only while the checkbox is checked, and a successful interchange closes the
 * screen.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.liblease.adapter.LeaseInterchangeAdapter;
import com.example.liblease.modle.LeaseInterchangeModle;
import com.example.liblease.req.ReqInterchange;
import com.example.liblease.req.ReqInterchangeAction;
import com.example.liblease.rsp.RspLeaseInterchange;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.x5.X5WebActivity;

import java.util.List;

public class LeaseInterchangeActivity extends AbstractLifecycleActivity<LeaseInterchangeModle> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private AppToolber appToolber;
    private LeaseInterchangeAdapter mAdapter;
    private SwipeRefreshMoreLayout refreshMoreLayout;
    private CheckBox cbBook;
    /**
     * Tapping it opens the cooperation agreement web page for the first row.
     */
    private TextView tvCooperationAgreement;    //合作协议
    private TextView tvCommit;
    /**
     * Comes from the starting intent and is sent with every list request.
     */
    private String tradeApplyCode;

    /**
     * The code is stored under the key "tradeApplyCode", which onCreate reads back.
     */
    public static void startContentUI(Context context, String tradeApplyCode) {
        Intent intent = new Intent(context, LeaseInterchangeActivity.class);
        intent.putExtra("tradeApplyCode", tradeApplyCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_interchange_activity);

        initView();
        tradeApplyCode = getIntent().getStringExtra("tradeApplyCode");
        // The listener only reads mAdapter when tapped, so creating the adapter a few lines later
        // is in time; with no rows it shows a message instead of opening the page.
        appToolber.setRightOnClickListener(v -> {
            List<RspLeaseInterchange> data = mAdapter.getData();
            if (data == null) {
                showDialogToast("未获取到验车数据");
                return;
            }
            if (data.size() == 0) {
                showDialogToast("未获取到验车数据");
                return;
            }
            RspLeaseInterchange rspLeaseInterchange = data.get(0);
            String url = HttpURLConfig.getWebUrl() + "truck-app/app/contractFile/truckDetail?";
            url += "rentOrderId=" + rspLeaseInterchange.getRentOrderId();
            X5WebActivity.startContentUI(this, "车辆配置详情表", url);
        });
        mAdapter = new LeaseInterchangeAdapter();
        refreshMoreLayout.setAdapter(mAdapter, false);
        // nowPage is not used: every load, including load-more, requests the whole list for the
        // same code.
        refreshMoreLayout.setOnLoadListener2(nowPage -> {
            ReqInterchange reqInterchange = new ReqInterchange();
            reqInterchange.setTradeApplyCode(tradeApplyCode);
            getViewModel().queryList(reqInterchange);
        });
        // Adds 7 dp of spacing between rows, converted to pixels for the device.
        refreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7.0F));
        // Starts the first load; it must come after tradeApplyCode is read and the adapter is set.
        refreshMoreLayout.onAutoRefresh();

        cbBook.setOnCheckedChangeListener(this);
        tvCooperationAgreement.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        refreshMoreLayout = (SwipeRefreshMoreLayout) findViewById(R.id.refresh_more_layout);
        cbBook = (CheckBox) findViewById(R.id.cb_book);
        tvCooperationAgreement = (TextView) findViewById(R.id.tv_cooperation_agreement);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    @LiveDataMatch
    public void onSuccess(PageList<RspLeaseInterchange> data) {
        // Forces page 1 so the layout treats each result as a first page.
        data.setNowPage(1);
        refreshMoreLayout.onRefreshCompale(data);
    }

    @LiveDataMatch
    public void onError(String error) {
        // A failed request only ends the loading state; no message is shown.
        refreshMoreLayout.onLoadMoreFail();
    }

    @LiveDataMatch
    public void onInterchangeSuccess(String msg) {
        // The returned message is not shown; the screen simply closes.
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_commit) {
            List<RspLeaseInterchange> data = mAdapter.getData();
            // Unlike the agreement link, commit does nothing silently when no rows are loaded.
            if (data == null) {
                return;
            }
            if (data.size() == 0) {
                return;
            }
            RspLeaseInterchange rspLeaseInterchange = data.get(0);
            ReqInterchangeAction reqInterchangeAction = new ReqInterchangeAction();
            reqInterchangeAction.setRentOrderId(rspLeaseInterchange.getRentOrderId());
            getViewModel().interchange(reqInterchangeAction);

        } else if (i == R.id.tv_cooperation_agreement) {
            List<RspLeaseInterchange> data = mAdapter.getData();
            if (data == null) {
                showDialogToast("未获取到验车数据");
                return;
            }
            if (data.size() == 0) {
                showDialogToast("未获取到验车数据");
                return;
            }
            RspLeaseInterchange rspLeaseInterchange = data.get(0);
            // The agreement URL is built from the web base URL plus the first row's rentOrderId.
            X5WebActivity.startContentUI(this, "示例项目合作协议", HttpURLConfig.getWebUrl() + "truck-app/app/contractFile/cooperationAgreement?rentOrderId=" + rspLeaseInterchange.getRentOrderId());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        // The commit button's enabled state follows the checkbox; before the first change it keeps
        // its state from the layout.
        if (check) {
            tvCommit.setEnabled(true);
        } else {
            tvCommit.setEnabled(false);
        }
    }
}
