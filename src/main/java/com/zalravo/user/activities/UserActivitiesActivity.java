/*
 * Shows a pull-to-refresh, load-more list of activity banners and opens the tapped one in a web
 * page screen. initData starts an automatic refresh. The layout then calls onRefreshUI or
 * onLoadMoreUI with a page index, and both ask the view model for that page. The page comes back
 * through onGetNetInfoSuccess, which hands it to the layout. initData relies on
 * swipeRefreshMoreLayout having been assigned by initList during bindView.
 */
package com.zalravo.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.user.activities.model.UserActivitiesModel;
import com.zalravo.user.activities.req.RspActivityListItem;
import com.obnovan.minials.R;

/**
 * 个人： 平台活动列表
 */
public class UserActivitiesActivity extends BaseActivity<UserActivitiesModel> {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserActivitiesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.user_activities_activity;
    }

    @Override
    protected void bindView(Bundle state) {
        initList();
    }

    @Override
    protected void initData() {
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;

    private void initList() {
        swipeRefreshMoreLayout = (SwipeRefreshMoreLayout)findViewById(com.zalravo.comm.R.id.swipe_refresh_more_layout);
        UserActivitiesAdapter activitiesAdapter = new UserActivitiesAdapter();
        swipeRefreshMoreLayout.setAdapter(activitiesAdapter,true);
        // Adds an 8 dp gap between items, converted to pixels.
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(8));
        swipeRefreshMoreLayout.addOnItemListener(onItemListener);
        // Refresh and load more share the same request; only the index supplied by the layout
        // tells pages apart.
        swipeRefreshMoreLayout.setOnLoadListener(new OnLoadingListener() {
            @Override
            public void onRefreshUI(int index) {
                getViewModel().getNetInfo(index);
            }

            @Override
            public void onLoadMoreUI(int index) {
                getViewModel().getNetInfo(index);
            }
        });
    }

    /**
     * Receives the page the view model publishes and passes it to the layout through
     * onRefreshCompale.
     */
    @LiveDataMatch
    public void onGetNetInfoSuccess(PageList<RspActivityListItem> pageList){
        swipeRefreshMoreLayout.onRefreshCompale(pageList);
    }

   private com.chad.library.adapter.base.listener.OnItemClickListener onItemListener = new com.chad.library.adapter.base.listener.OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Object bean = adapter.getItem(position);
            // The type check skips anything that is not an RspActivityListItem before casting.
            if(bean instanceof RspActivityListItem){
                RspActivityListItem rspActivityListItem = (RspActivityListItem) bean;
                // The web page screen is opened with the item's activity id and jump URL before
                // the click is logged.
                UserH5ActivityActivity.start(UserActivitiesActivity.this,rspActivityListItem.getActivityId(),rspActivityListItem.getJumpUrl());
                // userId stays empty when no login exists, so the event is still logged without a
                // user.
                String userId = "";
                ELogin login = CommServer.getUserServer().getLogin();
                if (login != null) {
                    userId = login.getUserId();
                }
                // The event id ends with the tapped position, so position 2 logs
                // mine_activity&banner2.
                UmsAgent.onEvent(UserActivitiesActivity.this, "mine_activity&banner"+position, userId);
            }
        }
    };

    /**
     * Binds each item by loading the image at its theme URL, resolved through
     * HttpURLConfig.getUrlImage, into img_activity.
     */
    public class UserActivitiesAdapter extends BaseQuickAdapter<RspActivityListItem, BaseViewHolder> {

        public UserActivitiesAdapter() {
            super(R.layout.user_activities_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, RspActivityListItem item) {
            ImageView img = helper.getView(R.id.img_activity);
            ImgUtil.loadUrl(img, HttpURLConfig.getUrlImage(item.getThemeUrl()));
        }
    }
}
