/*
 * Paged list of training materials: the swipe layout asks for a page on refresh or on load-more,
 * and both paths send the same request with a page size of 10 to the view model. Each page reply
 * arrives in queryTrainListSuccess and is handed back to the layout, which shows an empty view
 * when nothing is found. Tapping an item builds a web address from the login's identity fields and
 * the item's tsId and opens it in the in-app web screen.
 */
package com.zalravo.user.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.user.train.adapter.SecurityCheckTrainAdapter;
import com.zalravo.user.train.bean.SecurityCheckTrainBean;
import com.zalravo.user.train.model.SecurityCheckModel;
import com.zalravo.user.train.req.ReqTrainMaterialList;
import com.obnovan.minials.R;

public class SecurityCheckTrainActivity extends BaseActivity<SecurityCheckModel> implements OnLoadingListener {

    /**
     * Relative path of the training-material web page, appended to HttpURLConfig.getWebUrl() when
     * an item is tapped.
     */
    private static final String CARGODETAILURL = "mms-app/h5/trainMaterial";
    private SwipeRefreshMoreLayout mSwipeRefreshMoreLayout;

    /**
     * Read in initData; the item click puts its user id, user type, sign id and mac into the page
     * address.
     */
    private ELogin login;

    public static void start(Context context) {
        Intent it = new Intent(context, SecurityCheckTrainActivity.class);
        context.startActivity(it);
    }

    @Override
    protected int getLayout() {
        return R.layout.security_checktrain_activity;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        mSwipeRefreshMoreLayout = findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout);

        SecurityCheckTrainAdapter securityCheckTrainAdapter = new SecurityCheckTrainAdapter();
        mSwipeRefreshMoreLayout.setAdapter(securityCheckTrainAdapter, true);
        // Item spacing of 7 dp, converted to pixels by ResUtil.dp2px.
        mSwipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));

        View emptyView = CommEmptyView.creator(SecurityCheckTrainActivity.this, R.drawable.train_noinfor, "没有找到相关信息");
        mSwipeRefreshMoreLayout.setEmptyView(emptyView);
        mSwipeRefreshMoreLayout.setOnLoadListener(this);
        mSwipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SecurityCheckTrainBean data = (SecurityCheckTrainBean) adapter.getItem(position);
                if (data != null) {
                    // Produces an address such as webUrl +
                    // mms-app/h5/trainMaterial?userId=..&userType=..&signId=..&mac=..&tsId=..&rootURL=webUrl,
                    // with each value concatenated as it stands.
                    String parmStr = HttpURLConfig.getWebUrl() + CARGODETAILURL;
                    parmStr += ("?userId=" + login.getUserId());
                    parmStr += ("&userType=" + login.getUserType());
                    parmStr += ("&signId=" + login.getSignId());
                    parmStr += ("&mac=" + login.getMac());
                    parmStr += ("&tsId=" + data.getTsId());
                    parmStr += "&rootURL=" + HttpURLConfig.getWebUrl();
                    X5WebActivity.start(SecurityCheckTrainActivity.this, parmStr, "安全培训");
                }
            }
        });
        mSwipeRefreshMoreLayout.onAutoRefresh();
    }

    @Override
    protected void initData() {
        login = CommServer.getUserServer().getLogin();
    }

    @LiveDataMatch
    public void queryTrainListSuccess(PageList<SecurityCheckTrainBean> entry) {
        // Refresh and load-more both use the same view model call, so every page reply lands here
        // and is passed straight to the layout.
        mSwipeRefreshMoreLayout.onRefreshCompale(entry);
    }

    @Override
    public void onRefreshUI(int wantPage) {
        // Refresh and load-more build identical requests that differ only in the page number the
        // layout supplies, with 10 items per page.
        ReqTrainMaterialList reqTrainMaterialList = new ReqTrainMaterialList();
        reqTrainMaterialList.setCurrentPage(wantPage);
        reqTrainMaterialList.setPageSize(10);
        getViewModel().queryTrainMaterialList(reqTrainMaterialList);
    }

    @Override
    public void onLoadMoreUI(int wantPage) {
        ReqTrainMaterialList reqTrainMaterialList = new ReqTrainMaterialList();
        reqTrainMaterialList.setCurrentPage(wantPage);
        reqTrainMaterialList.setPageSize(10);
        getViewModel().queryTrainMaterialList(reqTrainMaterialList);
    }
}
