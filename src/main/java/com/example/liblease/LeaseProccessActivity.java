/*
 * Shows the progress of one lease application. It reads the application id and code from the
 * launching Intent, asks the view model for the node list, and renders the current node's name, an
 * icon chosen by node type, and every node in a RecyclerView. The view model's result reaches
 * onSuccess through the LiveDataMatch annotation. A successful payment event on the bus re-runs
 * the same query so the screen refreshes. Item buttons open upload, edit or payment screens, and
 * the upload and edit variants are chosen by the logged-in user's role.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liblease.adapter.LeaseProccessAdapter;
import com.example.liblease.modle.LeaseProccessModle;
import com.example.liblease.postdata.RxPaymentResult;
import com.example.liblease.req.ReqLeaseProccess;
import com.example.liblease.rsp.RspLeaseProccess;
import com.example.liblease.rsp.RspLeaseProccessList;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.itemdecoration.CommItemGirdDecoration;

import java.util.List;

public class LeaseProccessActivity extends AbstractLifecycleActivity<LeaseProccessModle> implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {



    private LeaseProccessAdapter adapter;
    private ImageView ivStatus;
    private TextView tvStatus;
    private TextView tvNumber;
    private RecyclerView recyclerView;
    private ImageView ivBack;
    /**
     * Both come only from the Intent extras set by startContentUI and are sent unchanged with
     * every query.
     */
    private String applyCode,applyId;
    /**
     * Role of the logged-in user, read once in onCreate and consulted only when an upload or edit
     * button is tapped.
     */
    private IRelation relation;



    /**
     * The parameter order matters: applyId comes before code, so callers must pass the id first.
     */
    public static void startContentUI(Context context ,String applyId ,String code){
        Intent intent = new Intent(context,LeaseProccessActivity.class);
        intent.putExtra("applyCode",code);
        intent.putExtra("applyId",applyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_proccess_activity);
        // The extras must be read before initData, because the request is built from these two
        // fields.
        applyId = getIntent().getStringExtra("applyId");
        applyCode = getIntent().getStringExtra("applyCode");
        removeBar();
        initView();
        initData();
        // relation is read only in onItemChildClick, so fetching it after the query has started
        // does not affect the request.
        relation = CommServer.getUserServer().getLogin().getRelation();
    }

    private   void removeBar(){
        if(Build.VERSION.SDK_INT >= 21){
            // Applied only on API 21 and later, where the status and navigation bar colour setters
            // exist; the flag value is passed to the decor view as given.
            int option = 1792;
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(option);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivStatus = findViewById(R.id.iv_status);
        tvStatus = findViewById(R.id.tv_status);
        tvNumber = findViewById(R.id.tv_number);
        recyclerView = findViewById(R.id.recyclerView);
        // The decoration gets a 7 dp gap, converted to pixels by ResUtil.
        recyclerView.addItemDecoration(new CommItemGirdDecoration(ResUtil.dp2px(7)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeaseProccessAdapter();
        // The adapter is bound to the list so that child-view taps in rows can be routed to this
        // activity through the listener set next.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(this);

    }

    @LiveDataMatch
    public void onSuccess(RspLeaseProccess data) {
        // A null result leaves the header and list as they were.
        if(data == null)return;
        tvStatus.setText(data.getCurrentNodeNm());
        // Node types "1", "2" and "4" share one icon, "5" and "6" share another, and "3" and "7"
        // each have their own. Any other value keeps whatever background was set before. Each
        // check compares against a different string, so at most one matches.
        if(TextUtils.equals(data.getCurrentNodeType(),"1")){
            ivStatus.setBackgroundResource(R.drawable.lease_proccess_user_book_white);
        }
        if(TextUtils.equals(data.getCurrentNodeType(),"2")){
            ivStatus.setBackgroundResource(R.drawable.lease_proccess_user_book_white);
        }
        if(TextUtils.equals(data.getCurrentNodeType(),"3")){
            ivStatus.setBackgroundResource(R.drawable.lease_proccess_upload_wihte);
        }
        if(TextUtils.equals(data.getCurrentNodeType(),"4")){
            ivStatus.setBackgroundResource(R.drawable.lease_proccess_user_book_white);
        }
        if(TextUtils.equals(data.getCurrentNodeType(),"5")){
            ivStatus.setBackgroundResource(R.drawable.lease_car_right_white);
        }
        if(TextUtils.equals(data.getCurrentNodeType(),"6")){
            ivStatus.setBackgroundResource(R.drawable.lease_car_right_white);
        }

        if(TextUtils.equals(data.getCurrentNodeType(),"7")){
            ivStatus.setBackgroundResource(R.drawable.lease_proccess_top_file_reject);
        }


        // The number shown is the response's applyId, not the code passed in.
        tvNumber.setText("租赁申请编号："+ data.getApplyId());
        List<RspLeaseProccessList> nodeList = data.getNodeList();
        // With no node list the header is still updated, but the adapter keeps its previous rows.
        if(nodeList == null)return;
        adapter.setNewData(nodeList);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if(id == R.id.tv_upload) {
            // Without a relation for the logged-in user, the upload and edit buttons do nothing.
            if (relation == null) return;
            // The role checks are separate ifs, so a relation matching more than one role starts
            // each matching screen in turn. Every one of these screens receives only applyId.
            if (relation.isSeniorCYS()) {
                LeaseApplyUploadCysActivity.startContentUI(this, applyId);
            }
            if (relation.isBoss()){
                LeaseApplyUploadBossActivity.startContentUI(this,applyId);
            }
            if (relation.isSeniorCarrier() ||  relation.isPrimaryCarrier() ){
                LeaseApplyUploadDriverActivity.startContentUI(this,applyId);
            }

        }else if(id == R.id.tv_etdit){
            if (relation == null) return;
            if (relation.isSeniorCYS()) {
                LeaseEditApplyUploadCysActivity.startContentUI(this, applyId);
            }
            if (relation.isBoss()){
                LeaseEditApplyUploadBossActivity.startContentUI(this,applyId);
            }
            if (relation.isSeniorCarrier() ||  relation.isPrimaryCarrier() ){
                LeaseEditApplyUploadDriverActivity.startContentUI(this,applyId);
            }
        }else if(id == R.id.tv_payment){  // 支付
            // Payment has no role check and also passes only applyId.
            LeasePaymentActivity.startContentUI(this,applyId);
        }
    }

    // 监听付款是否成功
    @RxBusEvent(from = "支付首付款")
    public void onRxPaymentSuccess(RxPaymentResult data){
        // Only a successful payment triggers a re-query; otherwise the screen is unchanged.
        if(data.success){
            initData();
        }
    }



    /**
     * Each call builds a fresh request from the stored id and code. The result arrives later in
     * onSuccess.
     */
    private void initData() {
        ReqLeaseProccess req = new ReqLeaseProccess();
        req.setApplyCode(applyCode);
        req.setApplyId(applyId);
        getViewModel().queryList(req);
    }
}
