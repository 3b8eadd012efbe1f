/*
 * Shows the vehicle inspection list for one trade application, lets the user mark each vehicle as
 * passed or refused, and submits the marked vehicles. startContentUI puts the application code in
 * an extra, and onCreate reads it back. The refresh layout's load listener sends that code to the
 * view model's queryList, and the result arrives in onSuccess or onError. Pass and refuse taps
 * change each item's local state and go to the adapter, which reports the selected vehicles back
 * through onSelectListener. That enables the commit button, and onClick sends the selection to
 * vehicleInspection, whose success shows a dialog that posts an event and closes the screen.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liblease.adapter.LeaseVehicleInspectionAdapter;
import com.example.liblease.modle.LeaseVehicleInspectionModle;
import com.example.liblease.postdata.RxBusApplyFileSuccess;
import com.example.liblease.req.ELeaseVehicleInspection;
import com.example.liblease.req.ReqVehicleInspection;
import com.example.liblease.req.ReqVehicleInspectionAction;
import com.example.liblease.rsp.RspLeaseVehicleInspection;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.x5.X5WebActivity;

import java.util.List;

public class LeaseVehicleInspectionActivity extends AbstractLifecycleActivity<LeaseVehicleInspectionModle>
        implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, LeaseVehicleInspectionAdapter.OnSelectListener {
    private AppToolber appToolber;
    private LeaseVehicleInspectionAdapter mAdapter;

    private SwipeRefreshMoreLayout refreshMoreLayout;

    private String tradeApplyCode;
    private TextView tvCommit;

    /**
     * Starts the screen with the application code under the same extra key that onCreate reads
     * back.
     */
    public static void startContentUI(Context context, String tradeApplyCode) {
        Intent intent = new Intent(context, LeaseVehicleInspectionActivity.class);
        intent.putExtra("tradeApplyCode", tradeApplyCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_vehicle_inspection_activity);
        // Views must be looked up before the toolbar, refresh layout and commit button are
        // configured below, otherwise those calls would hit null fields.
        initView();
        tradeApplyCode = getIntent().getStringExtra("tradeApplyCode");
        // The detail page is keyed by the first loaded item's rentOrderId, so it needs the list to
        // have loaded; with a null or empty list it only shows a message. The lambda reads
        // mAdapter when clicked, after it has been assigned below.
        appToolber.setRightOnClickListener(v -> {
            List<RspLeaseVehicleInspection> data = mAdapter.getData();
            if (data == null) {
                showDialogToast("未获取到验车数据");
                return;
            }
            if (data.size() == 0) {
                showDialogToast("未获取到验车数据");
                return;
            }
            RspLeaseVehicleInspection rspLeaseInterchange = data.get(0);
            // The URL is plain string concatenation. For example, if rentOrderId is 12, the page
            // opened is the web base URL followed by
            // truck-app/app/contractFile/truckDetail?rentOrderId=12, so the base must end with a
            // separator for the path to join correctly.
            String url = HttpURLConfig.getWebUrl() + "truck-app/app/contractFile/truckDetail?";
            url += "rentOrderId=" + rspLeaseInterchange.getRentOrderId();
            X5WebActivity.startContentUI(this, "车辆配置详情表", url);
        });

        mAdapter = new LeaseVehicleInspectionAdapter();
        mAdapter.setOnSelectListner(this);
        refreshMoreLayout.setAdapter(mAdapter, false);
        // Every load ignores its argument and asks for the whole list of this application; the
        // request carries no page number, and onSuccess treats each result as page one.
        refreshMoreLayout.setOnLoadListener2(i -> {
            ReqVehicleInspection reqVehicleInspection = new ReqVehicleInspection();
            reqVehicleInspection.setTradeApplyCode(tradeApplyCode);
            getViewModel().queryList(reqVehicleInspection);
        });
        refreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        refreshMoreLayout.setEnabled(false);
        refreshMoreLayout.addOnItemChildClickListener(this);
        // Triggers the first load as soon as the screen is created, using the tradeApplyCode
        // already read above.
        refreshMoreLayout.onAutoRefresh();

        tvCommit.setOnClickListener(this);
    }

    @LiveDataMatch
    public void onSuccess(PageList<RspLeaseVehicleInspection> data) {
        // The previous selection is cleared and commit disabled because the new items replace the
        // ones the selection referred to. Setting the page to 1 before onRefreshCompale makes
        // every result count as the first page.
        mAdapter.clearSelectData();
        tvCommit.setEnabled(false);
        data.setNowPage(1);
        refreshMoreLayout.onRefreshCompale(data);
    }

    @LiveDataMatch
    public void onError() {
        refreshMoreLayout.onLoadMoreFail();
    }

    /**
     * Pass sets an item's local state to "1" and refuse sets it to "0". Tapping the state the item
     * already holds returns early, so the adapter is only called on a real change.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.iv_pass) {
            RspLeaseVehicleInspection rspLeaseVehicleInspection = (RspLeaseVehicleInspection) adapter.getData().get(position);
            if (TextUtils.equals(rspLeaseVehicleInspection.getLocalInspectionState(), "1"))
                return;
            rspLeaseVehicleInspection.setLocalInspectionState("1");
            mAdapter.setInspectionState(rspLeaseVehicleInspection);
        } else if (viewId == R.id.iv_refuse) {
            RspLeaseVehicleInspection rspLeaseVehicleInspection = (RspLeaseVehicleInspection) adapter.getData().get(position);
            if (TextUtils.equals(rspLeaseVehicleInspection.getLocalInspectionState(), "0"))
                return;
            rspLeaseVehicleInspection.setLocalInspectionState("0");
            mAdapter.setInspectionState(rspLeaseVehicleInspection);
        }
    }

    /**
     * Submits the vehicles last reported by onSelectListener; the button stays disabled until that
     * listener has delivered a non-null list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            ReqVehicleInspectionAction reqVehicleInspectionAction = new ReqVehicleInspectionAction();
            reqVehicleInspectionAction.setVehicles(mSelectData);
            getViewModel().vehicleInspection(reqVehicleInspectionAction);
        }
    }

    private List<ELeaseVehicleInspection> mSelectData;

    /**
     * A null list is ignored, leaving the button state and the previous selection as they were.
     */
    @Override
    public void onSelectListener(List<ELeaseVehicleInspection> selectData) {
        if (selectData != null) {
            tvCommit.setEnabled(true);
            mSelectData = selectData;
        }
    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        refreshMoreLayout = (SwipeRefreshMoreLayout) findViewById(R.id.refresh_more_layout);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    /**
     * The dialog can't be cancelled and has no cancel button, so OK is the only way out. It posts
     * RxBusApplyFileSuccess before finishing, so subscribers receive the event before this screen
     * closes.
     */
    @LiveDataMatch
    public void onInspectionSuccess() {
        DialogBuilder alertTemple = new DialogBuilder();
        alertTemple.setHideCancel(true);
        alertTemple.setCancelable(false);
        alertTemple.setMessage("操作成功");
        alertTemple.setOkListener((dialog, which) -> {
            RxBusEventManager.postEvent(new RxBusApplyFileSuccess(true));
            finish();
        });
        showDialog(alertTemple);
    }
}
