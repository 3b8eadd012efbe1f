/*
 * Lets the user pick one vehicle from a paged three-column grid and returns it to the calling
 * fragment as JSON under EXTRA_SELECT_ITEM. View-model results reach the two tag-matched methods.
 * onShowSearchUI decides whether the search box is shown or the adapter marks vehicles under
 * review, then starts the first refresh. Refresh, load-more and search all call queryVehicle with
 * the current search text, and each page comes back through onQueryVehicleSuccess into the
 * pull-to-refresh grid. The adapter holds the single selected vehicle and redraws every row when
 * it changes.
 */
package com.zalravo.plugin.order.source.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.pick.entity.EVehicle;
import com.zalravo.plugin.order.source.pick.model.OrderPickCarMoreModel;

import io.reactivex.disposables.Disposable;

public class OrderCarListActivity extends AbstractLifecycleActivity<OrderPickCarMoreModel>
        implements View.OnClickListener, OnLoadingListener {

    public static final String EXTRA_SELECT_ITEM = "extra_select_item";

    /**
     * The picked vehicle comes back to the fragment's onActivityResult under requestCode, with
     * RESULT_OK set in onClick.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), OrderCarListActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    TextView btOk;
    EditTextCloseView etSearch;
    SwipeRefreshMoreLayout chooseCarGirdView;
    ChooseCarAdapter chooseCarAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_offer_pick_car_list_dialog);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));
        initView();
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        chooseCarGirdView = findViewById(R.id.choose_car_gird_view);
        btOk = findViewById(R.id.bt_ok);
        btOk.setOnClickListener(this);

        // Each search text change reported by UtilRxView restarts the query from page 1 with the
        // new text. The returned disposable is registered through putDisposable.
        Disposable search = UtilRxView.afterTextChangeEvents(etSearch, 1000, new IResultSuccess<CharSequence>() {
            @Override
            public void onSuccess(CharSequence charSequence) throws Exception {
                getViewModel().queryVehicle(1, charSequence.toString());
            }
        });
        putDisposable(search);

        chooseCarAdapter = new ChooseCarAdapter();

        chooseCarGirdView.setAdapter(chooseCarAdapter, true);
        // Three vehicles per row; the adapter and load listener are attached before the first
        // refresh is triggered in onShowSearchUI.
        chooseCarGirdView.setLayoutManager(new GridLayoutManager(this, 3));
        chooseCarGirdView.setOnLoadListener(this);
        chooseCarGirdView.addOnItemListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The OK button is enabled once an item is tapped, so onClick has a selection to
                // return.
                btOk.setEnabled(true);
                EVehicle item = chooseCarAdapter.getItem(position);
                chooseCarAdapter.setSelectData(item);
            }
        });

        // Kicks off the view model. Nothing is queried until onShowSearchUI calls onAutoRefresh.
        getViewModel().init();
    }

    /**
     * Only btOk registers this listener. The last tapped vehicle is serialized with JsonUtil and
     * returned.
     */
    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECT_ITEM, JsonUtil.toJson(chooseCarAdapter.selectData));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Refresh and load-more both re-read the search box, so paging stays within the current
     * filter.
     */
    @Override
    public void onRefreshUI(int nowPage) {
        String content = etSearch.getText().toString();
        getViewModel().queryVehicle(nowPage, content);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        String content = etSearch.getText().toString();
        getViewModel().queryVehicle(nowPage, content);
    }

    @LiveDataMatch(tag = "显示数据")
    public void onQueryVehicleSuccess(PageList<EVehicle> page) {
        chooseCarGirdView.onRefreshCompale(page);
    }

    @LiveDataMatch(tag = "显示搜索框")
    public void onShowSearchUI(IRelation relation) {
        if (relation.isCys()) {
            etSearch.setVisibility(View.VISIBLE);
        } else {
            ELogin login = CommServer.getUserServer().getLogin();
            if (login != null && (relation.isBoss() || login.relevanceBoss())) {
                chooseCarAdapter.setBoss(true);
            }
        }
        // The first page is requested only after the boss flag is set, so the first rows already
        // draw with it.
        chooseCarGirdView.onAutoRefresh();
    }

    /**
     * Holds the boss flag and the one selected vehicle; convert reads both for every row.
     */
    static class ChooseCarAdapter extends BaseQuickAdapter<EVehicle, BaseViewHolder> {
        boolean isBoss;
        EVehicle selectData;

        public ChooseCarAdapter() {
            super(R.layout.order_car_list_adapter);
        }


        public void setBoss(boolean boss) {
            isBoss = boss;
        }

        @Override
        protected void convert(BaseViewHolder helper, EVehicle item) {
            TextView tvCar = helper.getView(R.id.tv_car);
            ImageView imgSelect = helper.getView(R.id.img_select);
            // The in-review badge shows only in boss mode for vehicles whose examine type is "0".
            // setGone with true makes it visible.
            if (isBoss && TextUtils.equals("0", item.getExamineType())) {
                helper.setGone(R.id.img_inreview, true);
            } else {
                helper.setGone(R.id.img_inreview, false);
            }
            // Rows are matched to the selection by plate number, not by object, so a vehicle
            // reloaded on a later page still shows as selected. Two vehicles with the same plate
            // would both look selected.
            if (selectData != null && TextUtils.equals(selectData.getPlateNumber(), item.getPlateNumber())) {
                imgSelect.setVisibility(View.VISIBLE);
                tvCar.setSelected(true);
            } else {
                imgSelect.setVisibility(View.GONE);
                tvCar.setSelected(false);
            }
            tvCar.setText(item.getPlateNumber());
        }

        /**
         * notifyDataSetChanged redraws every row, which clears the previous selection's highlight.
         */
        public void setSelectData(EVehicle selectData) {
            this.selectData = selectData;
            notifyDataSetChanged();
        }
    }
}
