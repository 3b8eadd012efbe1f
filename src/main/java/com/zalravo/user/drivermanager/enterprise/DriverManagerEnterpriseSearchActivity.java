/*
 * Lists an enterprise's drivers, filters them by the mobile number or name typed in the search
 * box, and lets the user add, modify or delete a driver. The swipe layout drives paging: it calls
 * onRefreshUI or onLoadMoreUI with a page number, and each builds a ReqEnterPriseDriver from the
 * current search text and login token and hands it to the view model. queryDriverListSuccess
 * passes each returned page back to the layout. Add and modify run in other activities started for
 * a result, while delete goes through the view model's addDriver, and each success triggers
 * onAutoRefresh.
 */
package com.zalravo.user.drivermanager.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.user.drivermanager.enterprise.adapter.DriverManagerEnterpriseAdapter;
import com.zalravo.user.drivermanager.enterprise.bean.EnterpriseDriver;
import com.zalravo.user.drivermanager.enterprise.model.DriverManagerEnterPriseModel;
import com.zalravo.user.drivermanager.enterprise.req.ReqAddDriver;
import com.zalravo.user.drivermanager.enterprise.req.ReqEnterPriseDriver;
import com.obnovan.minials.R;

public class DriverManagerEnterpriseSearchActivity extends AbstractLifecycleActivity<DriverManagerEnterPriseModel> implements OnLoadingListener {
    /**
     * Request codes checked in onActivityResult; both codes lead to the same reload.
     */
    private final static int ADDDRIVER = 1;
    private final static int MODIFYDRIVER = 2;

    private SwipeRefreshMoreLayout mSwipeRefreshMoreLayout;
    private AppToolber mAppToolber;
    private EditText mEdSearch;
    private ImageView searchIv, imgClear;
    //text进行Padding动态调整
    int dp33 = ResUtil.dp2px(33), dp40 = ResUtil.dp2px(40), dp10 = ResUtil.dp2px(10);

    /**
     * Copied from the login in onCreate. If no login exists it stays null, and list requests carry
     * null.
     */
    private String ssotokenid;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DriverManagerEnterpriseSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_manager_enterprise_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        // initView registers the loader and calls onAutoRefresh before the token below is
        // assigned.
        initView();
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            ssotokenid = login.getSsoTokenId();
        }
    }

    private void initView() {
        mAppToolber = findViewById(com.zalravo.comm.widget.R.id.appToolber);
        mEdSearch = findViewById(com.example.liblease.R.id.ed_search);
        searchIv = findViewById(R.id.search_iv);
        imgClear = findViewById(R.id.img_clear);
        mSwipeRefreshMoreLayout = findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout);
        DriverManagerEnterpriseAdapter enterAdapter = new DriverManagerEnterpriseAdapter(this);
        mSwipeRefreshMoreLayout.setAdapter(enterAdapter, true);
        mSwipeRefreshMoreLayout.setEmptyView(CommEmptyView.creator(this, com.zalravo.comm.R.drawable.base_list_empty_ic_def, "暂时没有司机"));

        mSwipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // The item is taken from the adapter's current data at the tapped position, so it
                // is the driver shown in that row.
                EnterpriseDriver enterpriseDriver = (EnterpriseDriver) adapter.getData().get(position);
                if (view.getId() == R.id.tv_modify) {
                    EnterPriseModifyDriverActivity.start(DriverManagerEnterpriseSearchActivity.this, enterpriseDriver, MODIFYDRIVER);
                } else if (view.getId() == com.zalravo.comm.R.id.tv_delete) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setMessage("确认删除吗?");
                    dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Delete sends the enterprise ReqAddDriver with operate type "2" and
                            // only the tapped driver's id. Nothing is removed locally, so the row
                            // stays until the list reloads.
                            ReqAddDriver reqAddDriver = new ReqAddDriver();
                            reqAddDriver.setDriverIds(enterpriseDriver.getId());
                            reqAddDriver.setOperateType("2");
                            getViewModel().addDriver(reqAddDriver);
                        }
                    });
                    showDialog(dialogBuilder);
                }
            }
        });
        mSwipeRefreshMoreLayout.setOnLoadListener(this);
        mSwipeRefreshMoreLayout.onAutoRefresh();


        mEdSearch.setOnEditorActionListener((v, actionId, event) -> {
            // For soft-keyboard actions the event is null, so it is checked before its key code is
            // read. The search action or a hardware Enter reloads the list, and returning true
            // consumes the key.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                mSwipeRefreshMoreLayout.onAutoRefresh();
                return true;
            }
            return false;
        });

        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Left padding is 33 dp while the search icon shows and 10 dp once it hides, which
                // keeps the text clear of the icon. The right padding stays at 40 dp in both
                // states.
                if (TextUtils.isEmpty(s)) {
                    searchIv.setVisibility(View.VISIBLE);
                    imgClear.setVisibility(View.GONE);
                    mEdSearch.setPadding(dp33, 0, dp40, 0);
                } else {
                    searchIv.setVisibility(View.GONE);
                    imgClear.setVisibility(View.VISIBLE);
                    mEdSearch.setPadding(dp10, 0, dp40, 0);
                }
            }
        });

        // Clearing the text only runs afterTextChanged to restore the icon. The list keeps its old
        // results until the user searches again.
        imgClear.setOnClickListener(v -> mEdSearch.setText(""));

        mAppToolber.setRightOnClickListener(view ->
                EnterPriseAddDriverActivity.start(this, ADDDRIVER));
    }

    /**
     * Reacts to a successful addDriver result, which on this screen comes from a delete. The
     * response body is not read; the list is simply reloaded.
     */
    @LiveDataMatch
    public void addDriverSuccess(BaseRsp<ResultData> dataBaseRsp) {
        mSwipeRefreshMoreLayout.onAutoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens that return without RESULT_OK cause no reload, and unknown request codes
        // fall through to default.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDDRIVER:
                    mSwipeRefreshMoreLayout.onAutoRefresh();
                    break;
                case MODIFYDRIVER:
                    mSwipeRefreshMoreLayout.onAutoRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Refresh and load-more build the same request and differ only in the page number the layout
     * passes in. The page size is fixed at "10". The keyword is read and trimmed on every call, so
     * text edited but not yet searched still applies to the next page loaded.
     */
    @Override
    public void onRefreshUI(int nowPage) {
        ReqEnterPriseDriver req = new ReqEnterPriseDriver();
        req.setNowPage(String.valueOf(nowPage));
        req.setPageSize("10");
        req.setMobileOrDriverName(mEdSearch.getText().toString().trim());
        req.setSsoTokenId(ssotokenid);
        getViewModel().queryDriverList(req);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        ReqEnterPriseDriver req = new ReqEnterPriseDriver();
        req.setNowPage(String.valueOf(nowPage));
        req.setPageSize("10");
        req.setMobileOrDriverName(mEdSearch.getText().toString().trim());
        req.setSsoTokenId(ssotokenid);
        getViewModel().queryDriverList(req);
    }

    /**
     * Refresh and load-more results both arrive here, so the layout's onRefreshCompale receives
     * every page.
     */
    @LiveDataMatch
    public void queryDriverListSuccess(PageList<EnterpriseDriver> list) {
        mSwipeRefreshMoreLayout.onRefreshCompale(list);
    }
}
