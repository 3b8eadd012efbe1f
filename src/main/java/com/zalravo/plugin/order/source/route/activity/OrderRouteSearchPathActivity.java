/*
 * Lets the user type a keyword and pick one matching province, city or district, returning it as a
 * single JSON object that obtainResult parses back. The view model's getCityInfo loads the region
 * tree, and onGetCityInfoSuccess stores it in originalData. Each pause in typing runs searchCity
 * over that tree on an io thread and posts the matches to the adapter on the main thread. Tapping
 * a row sends that address back on the launching intent and closes the screen.
 */
package com.zalravo.plugin.order.source.route.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.utils.UtilLog;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.data.entity.help.ECityKt;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.utils.keyboard.KeyboardUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.route.adapter.OrderRouteSearchPathAdapter;
import com.zalravo.plugin.order.source.route.model.OrderRouteSearchPathModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 说明：搜索路线
 */
public class OrderRouteSearchPathActivity extends BaseActivity<OrderRouteSearchPathModel> {

    /**
     * Same key string as in OrderRouteChoosePathActivity, but the value here is one address, not a
     * list.
     */
    private static final String EXTRA_CHOOSE_LIST = "extra_choose_list";
    private static final String EXTRA_TITLE_STRING = "extra_title_string";
    private static final String TAG = "OrderRouteSearchPathActivity";
    /**
     * Province-level nodes with cities and districts as children. It stays empty until
     * onGetCityInfoSuccess replaces it, so an early search finds nothing, and searchCity reads it
     * on an io thread.
     */
    private List<ECity> originalData = new ArrayList<>();

    /**
     * @param activity
     * @param title    标题
     */
    public static void start(Activity activity, String title, int requestCode) {
        Intent intent = new Intent(activity, OrderRouteSearchPathActivity.class);
        intent.putExtra(EXTRA_TITLE_STRING, title);
        activity.startActivityForResult(intent, requestCode);
    }


    public static ECityAddress obtainResult(Intent intent) {
        if (intent == null) {
            // Null when there is no result intent; otherwise the stored JSON is parsed into one
            // ECityAddress.
            return null;
        }
        String chooseList = intent.getStringExtra(EXTRA_CHOOSE_LIST);
        return JsonUtil.toJsonObject(chooseList, ECityAddress.class);
    }

    private OrderRouteSearchPathAdapter adapter = new OrderRouteSearchPathAdapter();

    @Override
    protected int getLayout() {
        return R.layout.order_route_search_path_activity;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        initEditText();
        String title = getIntent().getStringExtra(EXTRA_TITLE_STRING);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ResUtil.dp2px(1)));
        recyclerView.addOnItemTouchListener(onTouchListener);
        recyclerView.setAdapter(adapter);
        AppToolber toolber = findViewById(R.id.appToolber);
        EditText tv_search = findViewById(R.id.ed_search);
        toolber.setTitle("请选择" + title);
        tv_search.setHint("快捷搜索" + title);
    }

    @Override
    protected void initData() {
        // Starts the region-tree load in the view model; until a list reaches
        // onGetCityInfoSuccess, searches use the empty originalData.
        getViewModel().getCityInfo();
    }


    @LiveDataMatch
    public void onGetCityInfoSuccess(List<ECity> dataList) {
        // Replaces the reference rather than copying, so searches read whatever list was delivered
        // here.
        originalData = dataList;
    }


    private void initEditText() {
        EditText edSearch = findViewById(R.id.ed_search);
        // The 300 ms debounce means only a pause in typing starts a search; observeOn moves the
        // scan to an io thread and moves the list back to the main thread for the adapter.
        Disposable subscribe = RxTextView.textChanges(edSearch)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .map(CharSequence::toString)
                .switchMap(s -> {
                    long startTime = System.currentTimeMillis();
                    List<ECityAddress> list = searchCity(s);
                    long endTime = System.currentTimeMillis();
                    UtilLog.e(TAG, "耗时： " + (endTime - startTime) + "毫秒\n" + Thread.currentThread().getName() + "\n");
                    return Observable.just(list);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showListData(list));
        putDisposable(subscribe);
    }

    /**
     * 按省、市、区三级名称匹配搜索关键字
     */
    private List<ECityAddress> searchCity(String cityName) {
        // An empty keyword, including a cleared box, gives an empty list and so empties the
        // results.
        if (TextUtils.isEmpty(cityName)) {
            return Collections.emptyList();
        }
        UtilLog.e(TAG, Thread.currentThread().getName() + "\n搜索开始 ，查找 = " + cityName);
        ArrayList<ECityAddress> addresses = new ArrayList<>();

        // Levels are checked independently with a case-sensitive substring test, so one keyword
        // can match a province and several of its cities and districts. For keyword X, a province
        // named X1 with a city X2 yields two rows, (X1, -, -) and (X1, X2, -).
        for (ECity ePro : originalData) {
            if (ePro.getAreaName().contains(cityName)) {
                // Province and city are copied without children so the result does not carry their
                // subtrees; a matched district is used as is.
                addresses.add(new ECityAddress(ECityKt.copyNoChild(ePro), null, null));
            }
            List<ECity> cityList = ePro.getChildList();
            if (cityList != null) {
                for (ECity eCity : cityList) {
                    if (eCity.getAreaName().contains(cityName)) {
                        addresses.add(new ECityAddress(ECityKt.copyNoChild(ePro), ECityKt.copyNoChild(eCity), null));
                    }
                    List<ECity> areaList = eCity.getChildList();
                    if (areaList != null) {
                        for (ECity eArea : areaList) {
                            if (eArea.getAreaName().contains(cityName)) {
                                addresses.add(new ECityAddress(ECityKt.copyNoChild(ePro), ECityKt.copyNoChild(eCity), eArea));
                            }
                        }
                    }
                }
            }
        }
        return addresses;
    }


    private void showListData(List<ECityAddress> data) {
        adapter.setNewData(data);
    }

    private RecyclerView.OnItemTouchListener onTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            KeyboardUtil.hideKeyboard(OrderRouteSearchPathActivity.this);
            // The clicked row is serialised with Gson into the result extra that obtainResult
            // reads back.
            ECityAddress eCity = (ECityAddress) adapter.getItem(position);
            Intent intent = getIntent();
            intent.putExtra(EXTRA_CHOOSE_LIST, new Gson().toJson(eCity));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };
}
