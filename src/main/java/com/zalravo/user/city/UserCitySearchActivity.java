/*
 * Searches the cached city tree by name as the user types and returns the picked entry to the
 * caller. Text changes are debounced, searched on an io thread against originalData, and shown
 * through SearchCityAdapter on the main thread. originalData is filled when onCityInfoSuccess
 * receives the tree requested in initData, so a search made before that finds nothing. Tapping a
 * result finds its province, city and area in getSelect, then finishes with the address as JSON
 * under EXTRA_CHOOSE_LIST.
 */
package com.zalravo.user.city;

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
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.utils.UtilLog;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserCitySearchActivity extends BaseActivity<UserCityModel> {

    private static final String TAG = "OrderRouteSearchPathActivity";

    /**
     * The key that UserCityActivity.onActivityResult reads; the value is Gson JSON of an
     * ECityAddress.
     */
    public static final String EXTRA_CHOOSE_LIST = "extra_choose_list";

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserCitySearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayout() {
        return com.obnovan.minials.R.layout.user_city_search_activity;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initData() {
        // Loads the city tree, which arrives in onCityInfoSuccess.
        getViewModel().getCityInfo();
    }

    private void initView() {
        initEditText();
        RecyclerView mRecyclerView = findViewById(com.example.liblease.R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ResUtil.dp2px(1)));
        // Row taps are handled by this touch listener, not by an adapter click listener.
        mRecyclerView.addOnItemTouchListener(onTouchListener);
        adapter = new SearchCityAdapter();
        adapter.openLoadAnimation(3);
        mRecyclerView.setAdapter(adapter);
    }

    private SearchCityAdapter adapter;


    private void initEditText() {
        EditText ed_input = findViewById(com.example.liblease.R.id.ed_search);
        // Each keystroke emits the full text. debounce waits for 300 ms without typing, so typing
        // "abc" quickly runs one search for "abc" instead of three.
        Disposable disposable = RxTextView.textChanges(ed_input)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .map(CharSequence::toString)
                .switchMap(s -> {
                    long m1 = System.currentTimeMillis();
                    List<ChooseCityData> data = searchCity(s);
                    long m2 = System.currentTimeMillis();
                    UtilLog.e(TAG, "耗时： " + (m2 - m1) + "毫秒" + "\n" + Thread.currentThread().getName() + "\n" + new Gson().toJson(data));
                    return Observable.just(data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            showListData(data);
                            UtilLog.e(TAG, Thread.currentThread().getName() + "\n" + new Gson().toJson(data));
                        }

                );
        putDisposable(disposable);
    }

    private List<ChooseCityData> searchCity(String key) {
        // A null or empty keyword returns an empty list, which clears the shown results.
        if (TextUtils.isEmpty(key)) {
            return Collections.emptyList();
        }
        UtilLog.e(TAG, Thread.currentThread().getName() + "\n搜索开始 ，查找 = " + key);
        ArrayList<ChooseCityData> result = new ArrayList<>();
        // The top-level entries are never matched themselves; only the children below them, at
        // every depth, are compared.
        for (ECity eCity : originalData) {
            searchCity(key, eCity, result);
        }
        return result;
    }

    private void searchCity(String key, ECity eCity, ArrayList<ChooseCityData> result) {
        List<ECity> child = eCity.getChildList();
        // A leaf ends the recursion.
        if (child == null || child.isEmpty()) return;
        for (ECity c : child) {
            // Matching is a case-sensitive substring test on the area name.
            if (c.getAreaName().contains(key)) {
                ChooseCityData data = new ChooseCityData();
                data.eCity = c;
                // The label joins the direct parent's name and the match's name: a city matches as
                // "Province City", an area as "City Area".
                data.showName = eCity.getAreaName() + " " + c.getAreaName();
                result.add(data);
            }
            // The recursion also continues below a match, so its matching descendants are listed
            // after it.
            searchCity(key, c, result);
        }
    }

    private void showListData(List<ChooseCityData> data) {
        adapter.setNewData(data);
    }

    /**
     * Starts empty and is replaced, not merged, by each onCityInfoSuccess call.
     */
    private List<ECity> originalData = new ArrayList<>();

    @LiveDataMatch
    public void onCityInfoSuccess(List<ECity> data) {
        originalData = data;
    }


    private RecyclerView.OnItemTouchListener onTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            ChooseCityData cityData = (ChooseCityData) adapter.getItem(position);
            // The lookup runs through the view model's execute as an Observable, and getSelect
            // walks the tree for the tapped entry's code.
            getViewModel().execute(true, Observable.just(cityData.eCity).map(new Function<ECity, ECityAddress>() {
                @Override
                public ECityAddress apply(ECity eCity) throws Exception {
                    return getSelect(eCity);
                }
            }), new IResultSuccess<ECityAddress>() {
                @Override
                public void onSuccess(ECityAddress eCityAddress) throws Exception {
                    // The result is put on this activity's own launch intent and returned with
                    // RESULT_OK.
                    Intent intent = getIntent();
                    intent.putExtra(EXTRA_CHOOSE_LIST, new Gson().toJson(eCityAddress));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    };

    /**
     * Looks only three levels deep: province, city, area. A city's own code is checked before its
     * areas, and the first code match wins. With no match, an ECityAddress with nothing set is
     * returned, and the caller then returns a city with nothing set.
     */
    private ECityAddress getSelect(ECity entity) {
        ECityAddress eCityAddress = new ECityAddress();
        // Top-level entries with no children are skipped; a city with no children is skipped only
        // after its own code has been compared.
        for (ECity pro : originalData) {
            if (pro.getChildList() == null) continue;
            for (ECity ci : pro.getChildList()) {
                // A city match sets the province and the city and leaves the area null, which
                // UserCityActivity then returns as an empty area.
                if (TextUtils.equals(entity.getAreaCode(), ci.getAreaCode())) {
                    eCityAddress.setPro(pro);
                    eCityAddress.setCity(ci);
                    return eCityAddress;
                }
                if (ci.getChildList() == null) continue;
                for (ECity area : ci.getChildList()) {
                    if (TextUtils.equals(entity.getAreaCode(), area.getAreaCode())) {
                        eCityAddress.setPro(pro);
                        eCityAddress.setCity(ci);
                        eCityAddress.setArea(area);
                        return eCityAddress;
                    }
                }
            }
        }
        return eCityAddress;
    }


}
