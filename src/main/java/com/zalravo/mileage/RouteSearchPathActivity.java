/*
 * Search screen that filters a province → city → district tree loaded through the view model and
 * returns one chosen ECityAddress as JSON. initData requests the tree, and onGetCityInfoSuccess
 * stores it in originalData. Text changes are debounced by 300 ms, searched by searchCity on the
 * io scheduler and shown on the main thread. Tapping an item sets the result on the launching
 * intent and finishes.
 */
package com.zalravo.mileage;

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
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.utils.UtilLog;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.data.entity.help.ECityKt;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration;
import com.zalravo.mileage.model.RouteSearchPathModel;
import com.zalravo.plugin.order.source.route.adapter.RouteSearchPathAdapter;
import com.obnovan.minials.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RouteSearchPathActivity extends AbstractLifecycleActivity<RouteSearchPathModel> {
    private static final String TAG = "OrderRouteSearchPathActivity";

    private static final String EXTRA_CHOOSE_LIST = "extra_choose_list";

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RouteSearchPathActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A null intent gives null, and callers check for it before use; the extra is read under the
     * same key the item click writes.
     */
    public static ECityAddress obtainResult(Intent data) {
        if (data == null) {
            return null;
        }
        String jsonString = data.getStringExtra(EXTRA_CHOOSE_LIST);
        return JsonUtil.toJsonObject(jsonString, ECityAddress.class);
    }

    /**
     * Starts empty, so searches typed before the tree arrives return nothing; onGetCityInfoSuccess
     * replaces it as a whole.
     */
    private List<ECity> originalData = new ArrayList<>();
    private RouteSearchPathAdapter adapter = new RouteSearchPathAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_search_path_activity);
        initView();
        initData();
    }

    private void initView() {
        initEditText();
        RecyclerView recyclerView = findViewById(com.example.liblease.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ResUtil.dp2px(1.0f)));
        recyclerView.addOnItemTouchListener(onTouchListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The launching intent is reused as the result and the tapped item is serialized with Gson
     * under EXTRA_CHOOSE_LIST, which obtainResult parses back.
     */
    private RecyclerView.OnItemTouchListener onTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            ECityAddress item = (ECityAddress) adapter.getItem(position);
            Intent data = getIntent();
            data.putExtra(EXTRA_CHOOSE_LIST, new Gson().toJson(item));
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    };

    private void initData() {
        getViewModel().getCityInfo();
    }

    private void initEditText() {
        EditText edSearch = findViewById(com.example.liblease.R.id.ed_search);

        // The observeOn before map moves the search itself onto the io scheduler; the second
        // observeOn brings the list back to the main thread for the adapter. Only text that stays
        // unchanged for 300 ms triggers a search.
        Disposable subscribe = RxTextView
                .textChanges(edSearch)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .map(CharSequence::toString)
                .switchMap(s -> {
                    long start = System.currentTimeMillis();
                    List<ECityAddress> data = searchCity(s);
                    long end = System.currentTimeMillis();
                    UtilLog.e(TAG, "耗时： " + (end - start) + "毫秒" + "\n" + Thread.currentThread().getName() + "\n");
                    return Observable.just(data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showListData(list));

        putDisposable(subscribe);
    }

    /**
     * Empty text returns an empty list, which clears the adapter. Each level is matched by
     * substring independently, so a city can match without its province matching. A province match
     * adds an entry with only the province, a city match adds province and city, and a district
     * match adds all three. Province and city are passed through ECityKt.copyNoChild, while the
     * district object is added as-is. For example, a query that matches a province and one of its
     * cities yields two entries, with the province entry first.
     */
    private List<ECityAddress> searchCity(String s) {
        if (TextUtils.isEmpty(s)) {
            return Collections.emptyList();
        }
        UtilLog.e(TAG, Thread.currentThread().getName() + "\n" + "搜索开始 ，查找 = " + s);
        ArrayList<ECityAddress> result = new ArrayList<>();

        for (ECity ePro : originalData) {
            if (ePro.getAreaName().contains(s)) {
                result.add(new ECityAddress(ECityKt.copyNoChild(ePro), null, null));
            }

            List<ECity> cityList = ePro.getChildList();
            if (cityList != null) {
                for (ECity eCity : cityList) {
                    if (eCity.getAreaName().contains(s)) {
                        result.add(new ECityAddress(ECityKt.copyNoChild(ePro), ECityKt.copyNoChild(eCity), null));
                    }

                    List<ECity> areaList = eCity.getChildList();
                    if (areaList != null) {
                        for (ECity eArea : areaList) {
                            if (eArea.getAreaName().contains(s)) {
                                result.add(new ECityAddress(ECityKt.copyNoChild(ePro), ECityKt.copyNoChild(eCity), eArea));
                            }
                        }
                    }
                }
            }

        }

        return result;
    }

    private void showListData(List<ECityAddress> eCityAddresses) {
        adapter.setNewData(eCityAddresses);
    }

    /**
     * Receives the tree requested in initData. Text typed before this arrives is not searched
     * again.
     */
    @LiveDataMatch
    public void onGetCityInfoSuccess(List<ECity> ecities) {
        originalData = ecities;
    }

}
