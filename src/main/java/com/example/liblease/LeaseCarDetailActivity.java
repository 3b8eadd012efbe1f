/*
 * Shows the per-period bills of one lease contract, whose id arrives in the "contractId" intent
 * extra, as a paged pull-to-refresh list. Each page load sends the page number and contract id to
 * the view model, and the @LiveDataMatch handlers render the result or report the failure. The row
 * buttons open the repayment screen, or confirm and submit an extension request. A finished
 * extension request, or a refund event from the repayment screen with its flag set, reloads the
 * list.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.liblease.modle.LeaseCarDetailModle;
import com.example.liblease.postdata.RxBusLeaseRefund;
import com.example.liblease.req.ReqLeaseExtend;
import com.example.liblease.rsp.RLeaseCarDetail;
import com.example.liblease.rsp.RLeaseCarList;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;

public class LeaseCarDetailActivity extends AbstractLifecycleActivity<LeaseCarDetailModle> {

    /**
     * Puts the id under the same "contractId" key that onCreate reads back; a null id is passed
     * along unchanged.
     */
    public static void startContentUI(Context context, String contractId){
        Intent intent = new Intent(context,LeaseCarDetailActivity.class);
        intent.putExtra("contractId",contractId);
        context.startActivity(intent);
    }

    private AppToolber appToolber;
    SwipeRefreshMoreLayout refreshMoreLayout;
    private LeaseCarDetailAdapter adapter;
    /**
     * Set once in onCreate and sent with every page query; it is null if the activity was started
     * without the extra.
     */
    private String contractId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_car_detail_activity);
        contractId = getIntent().getStringExtra("contractId");
        // initView must run before initViewData, because initViewData uses refreshMoreLayout,
        // which is only bound in initView.
        initView();
        initViewData();
    }

    private void initViewData() {
        adapter = new LeaseCarDetailAdapter();
        refreshMoreLayout.setAdapter(adapter,true);
        refreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        // The layout supplies nowPage; the paired contractId keeps every page scoped to the same
        // contract, and results return through onSuccess or onError.
        refreshMoreLayout.setOnLoadListener2(nowPage -> {
            getViewModel().queryDetail(nowPage, contractId);
        });
        // The lambda's adapter parameter hides the field of the same name; its rows are the
        // RLeaseCarDetail items bound by LeaseCarDetailAdapter, hence the casts below.
        refreshMoreLayout.addOnItemChildClickListener((adapter,view,position)->{
            int id = view.getId();
            if (id == R.id.lease_refund) {
                Object o = adapter.getData().get(position);
                if (o == null) return;
                RLeaseCarDetail rLeaseCarDetail = (RLeaseCarDetail) o;
                // For a bill in state "4", tapping the repay button only shows a non-cancelable
                // notice and never opens the repayment screen.
                if (TextUtils.equals("4",rLeaseCarDetail.getRepaymentState())) {
                    DialogBuilder alertTemple = new DialogBuilder();
                    alertTemple.setTitle("温馨提示");
                    alertTemple.setMessage("本期已还清");
                    alertTemple.setCancelable(false);
                    alertTemple.setOKTextColor("确定", R.color.color_5086fc);
                    showDialog(alertTemple);
                    return;
                }
                // The repayment screen takes an RLeaseCarList, so six bill fields are copied into
                // a new one; the contract id is not among them.
                RLeaseCarList rLeaseCarList = new RLeaseCarList();
                rLeaseCarList.setRepaymentTotalMoney(rLeaseCarDetail.getRepaymentTotalMoney());
                rLeaseCarList.setRepaymentLeftMoney(rLeaseCarDetail.getRepaymentLeftMoney());
                rLeaseCarList.setAccountDate(rLeaseCarDetail.getAccountDate());
                rLeaseCarList.setBillId(rLeaseCarDetail.getBillId());
                rLeaseCarList.setPlateNumber(rLeaseCarDetail.getPlateNumber());
                rLeaseCarList.setRepaymentState(rLeaseCarDetail.getRepaymentState());
                LeaseRefundActivity.startContentUI(this,rLeaseCarList);
            } else if (id == R.id.lease_apply) {
                Object o2 = adapter.getData().get(position);
                if (o2 == null) return;
                RLeaseCarDetail rLeaseCarDetail = (RLeaseCarDetail) o2;
                // Only state "1" leads to the extension confirmation and state "4" to a notice;
                // for any other state, including null, the tap does nothing.
                if (TextUtils.equals(rLeaseCarDetail.getRepaymentState(),"1")){
                    overdueAlertAsk(rLeaseCarDetail.getContractId(),rLeaseCarDetail.getBillId());
                }else if (TextUtils.equals("4",rLeaseCarDetail.getRepaymentState())){
                    DialogBuilder alertTemple = new DialogBuilder();
                    alertTemple.setTitle("温馨提示");
                    alertTemple.setMessage("账单已经终止,不能申请展期了");
                    alertTemple.setCancelable(false);
                    alertTemple.setOKTextColor("确定", R.color.color_5086fc);
                    showDialog(alertTemple);
                    return;
                }
            }
        });
        // Triggers the first load once the adapter and listeners are in place.
        refreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onSuccess(PageList<RLeaseCarDetail> list){
        refreshMoreLayout.onRefreshCompale(list);
    }

    @LiveDataMatch
    public void onError(String error){
        showDialogToast(error);
        refreshMoreLayout.onLoadMoreFail();
    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        refreshMoreLayout = (SwipeRefreshMoreLayout) findViewById(R.id.refresh_more_layout);
    }

    /**
     * The request is built and sent only when the user presses the OK button; the dialog is then
     * dismissed. Its outcome comes back through the view model, and onAskExtendSuccess reloads the
     * list.
     */
    public void overdueAlertAsk(String contractId, String billId) {
        DialogBuilder alertTemple = new DialogBuilder();
        alertTemple.setMessage("展期内将按天收取一定比例服务费");
        alertTemple.setOKTextColor("申请展期", R.color.color_5086fc);
        alertTemple.setTitle("展期申请");
        alertTemple.setOkListener((dialog,position)->{
            ReqLeaseExtend extend = new ReqLeaseExtend();
            extend.setContractId(contractId);
            extend.setBillId(billId);
            getViewModel().askExtend(extend);
            dialog.dismiss();
        });
        showDialog(alertTemple);
    }

    /**
     * Shows the given text in a non-cancelable dialog with a single OK button.
     */
    public void overdueAlert(String error) {
        DialogBuilder alertTemple = new DialogBuilder();
        alertTemple.setMessage(error);
        alertTemple.setCancelable(false);
        alertTemple.setOKTextColor("确定", R.color.color_5086fc);
        alertTemple.setTitle("温馨提示");
        showDialog(alertTemple);
    }

    @LiveDataMatch
    public void onAskExtendSuccess(){
        refreshMoreLayout.onAutoRefresh();
    }

    @RxBusEvent(from = "还款页面")
    public void onRxRefundSuccess(RxBusLeaseRefund data) {
        if (data.flag) {
            refreshMoreLayout.onAutoRefresh();
        }
    }
}
