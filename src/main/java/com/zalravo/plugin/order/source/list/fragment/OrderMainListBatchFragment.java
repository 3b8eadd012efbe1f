/*
 * Shows a paged list of goods sources and keeps one shared request object, req, in step with every
 * way the user can narrow the search: start and end city pop-ups, the filter bar, the vehicle
 * pop-up, voice input, a location event and server hints. Each of these paths edits req (and
 * sometimes filterSearchData), then asks the pull-to-refresh layout to reload. The layout's load
 * listener sends req and filterSearchData to the view model, with the page number set on req. The
 * view model's answer comes back in onGetNetInfoSuccess, which fills the list and writes the
 * server's voice-derived addresses and vehicle lists back into the views and req. Requests to the
 * voice dialog and their results are matched by request code 86.
 */
package com.zalravo.plugin.order.source.list.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.asr.BaiduASRDialogActivity;
import com.zalravo.comm.asr.ChainRecogListener;
import com.zalravo.comm.asr.DigitalDialogInput;
import com.zalravo.comm.asr.IRecogListener;
import com.zalravo.comm.asr.MyRecognizer;
import com.zalravo.comm.asr.OnlineRecogParams;
import com.zalravo.comm.asr.StatusRecogListener;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECityAddress;
import com.zalravo.comm.data.entity.EGoods;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.bean.entity.OrderLocalAddressData;
import com.zalravo.plugin.order.source.bean.entity.RspDeliverBeanInfo;
import com.zalravo.plugin.order.source.bean.req.ReqQueryBatchGoodsSource;
import com.zalravo.plugin.order.source.bean.req.ReqQueryBatchGoodsSourceKt;
import com.zalravo.plugin.order.source.bean.req.RspQueryBatchGoodsSource;
import com.zalravo.plugin.order.source.list.comm.OrderListCommAdapter;
import com.zalravo.plugin.order.source.list.comm.OrderListCommListener;
import com.zalravo.plugin.order.source.list.comm.SourceType;
import com.zalravo.plugin.order.source.list.event.EventSourceFragmentPause;
import com.zalravo.plugin.order.source.list.event.EventSourceLocation;
import com.zalravo.plugin.order.source.list.model.OrderMainListModel;
import com.zalravo.plugin.order.source.list.model.SourceOfGoodsSearchData;
import com.zalravo.plugin.order.source.list.view.OrderSourceFilterView;
import com.zalravo.plugin.order.source.list.view.OrderStartEndViewV2;
import com.zalravo.plugin.order.source.list.view.pop.FilterSearchData;
import com.zalravo.plugin.order.source.list.view.pop.OrderSelectCityPopWindow;
import com.zalravo.plugin.order.source.list.view.pop.OrderSelectOtherPopWindow;
import com.zalravo.plugin.order.source.pick.entity.RxEventPickOffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * 按照起止城市，车长，车型等条件搜索货源列表
 */
public class OrderMainListBatchFragment extends AbstractLifecycleFragment<OrderMainListModel> {

    private static final String EXTRA_LOCAL_ADDRESS = "extra_local_address";

    /**
     * Builds the fragment through Fragment.instantiate with an empty argument Bundle, so the
     * fragment reads nothing from its arguments.
     */
    public static OrderMainListBatchFragment instance(Context context) {
        Bundle data = new Bundle();
        return (OrderMainListBatchFragment) Fragment.instantiate(context, OrderMainListBatchFragment.class.getName(), data);
    }

    private OrderSourceFilterView orderSourceFilterView;
    private OrderStartEndViewV2 orderStartEndView;
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    /**
     * One adapter for the whole fragment life, typed SourceType.货源广场; the same type is given to
     * the item listener in initList so both handle list items alike.
     */
    private OrderListCommAdapter orderListAdapter = new OrderListCommAdapter(SourceType.货源广场);
    /**
     * The single query object reused for every page and every refresh. Fields set by one path,
     * such as start city, location or voice text, stay in place until another path overwrites or
     * clears them.
     */
    private ReqQueryBatchGoodsSource req = new ReqQueryBatchGoodsSource();
    private ImageView btnToTop;
    /**
     * Current filter choice, sent with every query; replaced wholesale by the filter bar and by
     * the vehicle pop-up, and its lengths and types are overwritten from each response that
     * carries them.
     */
    private FilterSearchData filterSearchData = new FilterSearchData();
    /**
     * Stays empty when no login is present; only used as the extra value of the UmsAgent events.
     */
    private String userId = "";

    @Override
    public int getLayout() {
        return R.layout.order_main_list_batch_fragment;
    }

    @Override
    public void initData(View view) {
        // The to-top button hides itself once clicked; otherwise the scroll listener in initList
        // decides whether it shows.
        btnToTop = view.findViewById(R.id.btn_to_top);
        btnToTop.setOnClickListener(v -> {
            swipeRefreshMoreLayout.scrollToPosition(0);
            btnToTop.setVisibility(View.GONE);
        });
        initList(view);
        initStartEndView(view);
        // Marks the first query with init flag "1"; picking a start or end city or a server city
        // hint switches it to "0", and a non-empty location switches it back to "1".
        req.setInitFlag("1");
        activateLifecycleEvent();
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            userId = eLogin.getUserId();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears a refresh spinner left running so it does not persist after the fragment comes
        // back.
        if (swipeRefreshMoreLayout != null && swipeRefreshMoreLayout.isRefreshing())
            swipeRefreshMoreLayout.setRefreshing(false);
    }

    private void initStartEndView(View view) {
        orderStartEndView = view.findViewById(R.id.order_start_end_view);
        orderStartEndView.setOnItemClickListener(onItemClickListener);
        // Select state 0 is the value restored by every pop-up dismiss listener here;
        // queryVehicleListSuccess sets 3 while its pop-up is open.
        orderStartEndView.setSelectState(0);

        orderSourceFilterView = view.findViewById(R.id.filter_view);
        // A new filter replaces filterSearchData, then any running refresh state is cleared before
        // a new refresh is requested; the lambda returns null because the callback expects a
        // return value.
        orderSourceFilterView.setOnChange((it) -> {
            filterSearchData = it;
            swipeRefreshMoreLayout.setRefreshing(false);
            swipeRefreshMoreLayout.onAutoRefresh();
            return null;
        });
    }


    /**
     * Handles the four actions of the start/end bar: start city, end city, other filters (through
     * the view model) and voice search.
     */
    private OrderStartEndViewV2.OnItemClickListener onItemClickListener = new OrderStartEndViewV2.OnItemClickListener() {

        @Override
        public void onClickStart(View view, List<ECityAddress> startECity) {
            new OrderSelectCityPopWindow()
                    .setSelectCities(startECity)
                    .setSelectMode(2)
                    .setOnDismissListener(() -> orderStartEndView.setSelectState(0))
                    .setListener(selectCities -> {
                        // Voice text is emptied so an earlier spoken query is not sent along with
                        // the cities the user picked by hand.
                        req.setVoiceText("");
                        orderStartEndView.setStartCity(selectCities);
                        // The picked start cities go both to the bar and to req, then doRefresh
                        // jumps to the top and reloads page one with init flag "0".
                        ReqQueryBatchGoodsSourceKt.setDespatchCityAddress(req, selectCities);
                        req.setInitFlag("0");
                        doRefresh();
                    }).show(OrderMainListBatchFragment.this.getContext(), view);

            // Logged when the pop-up is opened, whether or not a city is then picked.
            UmsAgent.onEvent(getContext(), "source_bulk_RouteStart", userId);

        }

        @Override
        public void onClickEnd(View view, List<ECityAddress> endCities) {
            new OrderSelectCityPopWindow().setSelectMode(3)
                    .setSelectCities(endCities)
                    .setOnDismissListener(() -> orderStartEndView.setSelectState(0))
                    .setListener(selectCities -> {
                        req.setVoiceText("");
                        orderStartEndView.setEndCity(selectCities);
                        // Mirrors onClickStart but writes the delivery side of req and the end
                        // side of the bar.
                        ReqQueryBatchGoodsSourceKt.setDeliveryCityAddress(req, selectCities);
                        req.setInitFlag("0");
                        doRefresh();
                    }).show(OrderMainListBatchFragment.this.getContext(), view);

            UmsAgent.onEvent(getContext(), "source_bulk_RouteEnd", userId);
        }


        @Override
        public void onClickOther(View view) {
            // Only starts the vehicle query; the pop-up is opened later in queryVehicleListSuccess
            // when the view model delivers the data.
            getViewModel().queryVehicleInfo();
        }

        @Override
        public void onClickYuYin(View view) {
            // Nothing happens unless the permission check calls onHasPermission; the voice result
            // then comes back in onActivityResult under request code 86.
            PermissionUtil.checkPermissions(getActivity(), "麦克风权限已关闭，请到\"隐私”-\"麦克风\"\n打开权限",
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallBack() {
                        @Override
                        public void onHasPermission() {
                            Map<String, Object> params = fetchParams();
                            IRecogListener listener = new StatusRecogListener();
                            // A new recognizer is built on every voice click and kept in
                            // myRecognizer, replacing the one from the previous click.
                            myRecognizer = new MyRecognizer(getActivity(), listener);
                            ChainRecogListener chainRecogListener = new ChainRecogListener();
                            chainRecogListener.addListener(new StatusRecogListener()); // 普通输出日志Listener
                            myRecognizer.setEventListener(chainRecogListener); // 替换掉原来的listener
                            DigitalDialogInput input = new DigitalDialogInput(myRecognizer, chainRecogListener, params);
                            // The dialog's input is handed over through a static setter rather
                            // than the Intent, so it is set before the activity is started.
                            BaiduASRDialogActivity.setInput(input);
                            Intent intent = new Intent(getActivity(), BaiduASRDialogActivity.class);
                            startActivityForResult(intent, 86);
                        }
                    });


        }

    };

    /**
     * Holds the recognizer built by the latest voice click.
     */
    MyRecognizer myRecognizer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the voice dialog are handled; any other request code is passed to the
        // superclass alone.
        if (requestCode == 86) {
            if (resultCode == Activity.RESULT_OK) {
                String message = "";
                // Only the first candidate is used: results ["a", "b"] give message "a"; a missing
                // or empty list gives "" and still triggers a refresh.
                ArrayList<String> results = data.getStringArrayListExtra("results");
                if (results != null && results.size() > 0) {
                    message += results.get(0);
                }
                req.setVoiceText(message);
                doRefresh();
            } else {
                // A cancelled dialog clears the voice text without reloading, so the list keeps
                // its current content.
                req.setVoiceText("");
            }


        }
    }

    protected Map<String, Object> fetchParams() {
        // Recognition options are read from the app's default SharedPreferences and converted by
        // OnlineRecogParams into the map given to the dialog input.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        return new OnlineRecogParams().fetch(sp);
    }

    private void initList(View view) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout);
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(8));
        swipeRefreshMoreLayout.setAdapter(orderListAdapter, true);
        swipeRefreshMoreLayout.setEmptyView(R.layout.order_source_recycler_empty);
        // Item taps are routed to the view model through the shared listener; results such as
        // onCallVirtualTelephone come back through it.
        swipeRefreshMoreLayout.addOnItemListener(new OrderListCommListener(SourceType.货源广场, getViewModel()));
        swipeRefreshMoreLayout.setOnLoadListener(new OnLoadingListener() {
            @Override
            public void onRefreshUI(int nowPage) {
                // The layout passes the page to load; it is written into the shared req, so every
                // filter set earlier is sent again with that page.
                req.setNowPage(nowPage);
                activateLifecycleEvent();
                getViewModel().queryBatchGoodsSource(req, filterSearchData);
            }

            @Override
            public void onLoadMoreUI(int nowPage) {
                // Loading more pages differs from a refresh only by not calling
                // activateLifecycleEvent first.
                req.setNowPage(nowPage);
                getViewModel().queryBatchGoodsSource(req, filterSearchData);
            }
        });
        swipeRefreshMoreLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Checked only when scrolling stops: if the list can still scroll upward the user
                // is away from the top and the button shows, otherwise it hides.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //canScrollVertically(-1)方法，当返回true时，说明屏幕可以滑动，否则为到达顶部
                    if (recyclerView.canScrollVertically(-1)) {
                        btnToTop.setVisibility(View.VISIBLE);
                    } else {
                        btnToTop.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @LiveDataMatch
    public void onGetNetInfoSuccess(RspQueryBatchGoodsSource rspQueryBatchGoodsSource) {
        if (rspQueryBatchGoodsSource != null) {
            // The response's paging fields and rows are copied into a PageList, the type the
            // refresh layout accepts.
            PageList<EGoods> data = new PageList<EGoods>();
            data.setNowPage(rspQueryBatchGoodsSource.getNowPage());
            data.setPageSize(rspQueryBatchGoodsSource.getPageSize());
            data.setTotalPage(rspQueryBatchGoodsSource.getTotalPage());
            data.setTotalSize(rspQueryBatchGoodsSource.getTotalSize());
            data.setRootArray(rspQueryBatchGoodsSource.getRootArray());
            // When the server returns search city flag "1", the start city is cleared in req and
            // in the bar and the init flag becomes "0"; a voice start address below can still set
            // a new one.
            if ("1".equals(rspQueryBatchGoodsSource.getSearchCityFlag())) {
                req.setInitFlag("0");
                ReqQueryBatchGoodsSourceKt.setDespatchCityAddress(req, null);
                orderStartEndView.setStartCity(null);
            }
            // A null response goes to the else branch, which passes null to the same method.
            swipeRefreshMoreLayout.onRefreshCompale(data);


            // 语音搜索界面返回的装货地址
            ECity eCityPro = null;
            // A start address is built only from the non-empty voice names; for province "P" with
            // empty city and district it holds only the province, and with all three empty the
            // current start city is left unchanged.
            if (!rspQueryBatchGoodsSource.getVoiceDespatchPro().isEmpty()) {
                eCityPro = new ECity();
                eCityPro.setAreaName(rspQueryBatchGoodsSource.getVoiceDespatchPro());
            }
            ECity eCityCity = null;
            if (!rspQueryBatchGoodsSource.getVoiceDespatchCity().isEmpty()) {
                eCityCity = new ECity();
                eCityCity.setAreaName(rspQueryBatchGoodsSource.getVoiceDespatchCity());
            }

            ECity eCityArea = null;
            if (!rspQueryBatchGoodsSource.getVoiceDespatchDis().isEmpty()) {
                eCityArea = new ECity();
                eCityArea.setAreaName(rspQueryBatchGoodsSource.getVoiceDespatchDis());
            }

            List<ECityAddress> eCityAddressList = new ArrayList<>();
            if (eCityPro != null || eCityCity != null || eCityArea != null) {
                ECityAddress eStart = new ECityAddress();
                eStart.setPro(eCityPro);
                eStart.setCity(eCityCity);
                eStart.setArea(eCityArea);
                eCityAddressList.add(eStart);
                orderStartEndView.setStartCity(eCityAddressList);
                ReqQueryBatchGoodsSourceKt.setDespatchCityAddress(req, eCityAddressList);
            }

            // 语音搜索界面返回的卸货地址
            eCityPro = null;
            if (!rspQueryBatchGoodsSource.getVoiceDeliverPro().isEmpty()) {
                eCityPro = new ECity();
                eCityPro.setAreaName(rspQueryBatchGoodsSource.getVoiceDeliverPro());
            }
            eCityCity = null;
            if (!rspQueryBatchGoodsSource.getVoiceDeliverCity().isEmpty()) {
                eCityCity = new ECity();
                eCityCity.setAreaName(rspQueryBatchGoodsSource.getVoiceDeliverCity());
            }

            eCityArea = null;
            if (!rspQueryBatchGoodsSource.getVoiceDeliverDis().isEmpty()) {
                eCityArea = new ECity();
                eCityArea.setAreaName(rspQueryBatchGoodsSource.getVoiceDeliverDis());
            }

            // A fresh list is made because the previous one was already handed to the bar and to
            // req for the start side.
            eCityAddressList = new ArrayList<>();
            if (eCityPro != null || eCityCity != null || eCityArea != null) {
                ECityAddress eEnd = new ECityAddress();
                eEnd.setPro(eCityPro);
                eEnd.setCity(eCityCity);
                eEnd.setArea(eCityArea);
                eCityAddressList.add(eEnd);
                orderStartEndView.setEndCity(eCityAddressList);
                ReqQueryBatchGoodsSourceKt.setDeliveryCityAddress(req, eCityAddressList);
            }

            // Each vehicle length string is wrapped in a RspDeliverBeanInfo and replaces the
            // lengths in filterSearchData; a null list keeps the old lengths.
            if (rspQueryBatchGoodsSource.getVehicleLengthList() != null) {
                List<RspDeliverBeanInfo> lengths = CollectionsKt.map(rspQueryBatchGoodsSource.getVehicleLengthList(),
                        it -> {
                            RspDeliverBeanInfo r = new RspDeliverBeanInfo();
                            r.setValue(it);
                            return r;
                        });

                filterSearchData.setLengths(lengths);
                orderSourceFilterView.setData(filterSearchData);
            }
            // Voice text only applies to the query it came with; clearing it means later pages and
            // refreshes use the remaining filters alone.
            req.setVoiceText("");
            // 车辆类型
            if (rspQueryBatchGoodsSource.getVehicleTypeList() != null) {
                List<RspDeliverBeanInfo> types = CollectionsKt.map(rspQueryBatchGoodsSource.getVehicleTypeList(),
                        it -> {
                            RspDeliverBeanInfo r = new RspDeliverBeanInfo();
                            r.setValue(it);
                            return r;
                        });
                filterSearchData.setTypes(types);
                orderSourceFilterView.setData(filterSearchData);
            }
            req.setVoiceText("");
            req.setVoiceText("");


        } else {
            // Passes null so the layout can end its refresh state even without data.
            swipeRefreshMoreLayout.onRefreshCompale(null);
        }
    }

    @LiveDataMatch
    public void queryVehicleListSuccess(SourceOfGoodsSearchData info) {
        // State 3 is kept while the pop-up is open and reset to 0 by its dismiss listener.
        orderStartEndView.setSelectState(3);
        OrderSelectOtherPopWindow select = new OrderSelectOtherPopWindow();
        View showView = orderStartEndView;
        select
                .setSourceType("2")
                .setBatchMode()
                .setVehicleTypeData(info.getTypes())
                .setVehicleLengthData(info.getLengths())
                .setVehicleData(info.getCargos())
                .setFilterSearchData(filterSearchData)
                .setDismissListener(() -> orderStartEndView.setSelectState(0))
                .setCommitListener((filterSearchData) -> {
                    Log.e("setCommitListener", JsonUtil.toJson(filterSearchData));
                    req.setVoiceText("");
                    this.filterSearchData = filterSearchData;
                    // Unlike the city pickers, a filter commit does not scroll to the top first
                    // and leaves the init flag as it is.
                    swipeRefreshMoreLayout.onAutoRefresh();
                    orderSourceFilterView.setData(filterSearchData);
                    return null;
                })
                .show(getContext(), showView);
    }

    /**
     * Scrolling to the top first means the reloaded first page is shown from its start rather than
     * at the old scroll offset.
     */
    public void doRefresh() {
        activateLifecycleEvent();
        swipeRefreshMoreLayout.scrollToPosition(0);
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @RxBusEvent(from = " 摘单or 议价成功")
    public void onEventPickOfferClose(RxEventPickOffer send) { // 摘单或议价成功后刷新列表
        // Reloads in place, without scrolling to the top as doRefresh does.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @RxBusEvent(from = "")
    public void onEventSourceLocation(EventSourceLocation event) { // 定位完成，以定位地址作为装货地刷新
        OrderLocalAddressData data = event.getData();
        if (data != null) {
            String province = data.getLocationProvince();
            String city = data.getLocationCity();
            String area = data.getLocationArea();
            // Location fields and coordinates are copied even when empty, so a blank location also
            // clears the previous one in req.
            req.setLocationProvince(province);
            req.setLocationCity(city);
            req.setLocationArea(area);
            req.setCurrentLat(data.getCurrentLat());
            req.setCurrentLng(data.getCurrentLng());
            // The init flag goes back to "1" only when at least one of province, city or area is
            // non-empty.
            if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city) || !TextUtils.isEmpty(area)) {
                req.setInitFlag("1");
            }
            ECityAddress eCityAddress = new ECityAddress();
            if (!TextUtils.isEmpty(province)) {
                ECity eCity = new ECity();
                eCity.setAreaName(province);
                eCityAddress.setPro(eCity);
            }
            if (!TextUtils.isEmpty(city)) {
                ECity eCity = new ECity();
                eCity.setAreaName(city);
                eCityAddress.setCity(eCity);
            }
            // The district is used only when the city is missing: province "P", city empty, area
            // "A" gives an address with province P and area A.
            if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                ECity eCity = new ECity();
                eCity.setAreaName(area);
                eCityAddress.setArea(eCity);
            }
            // Even with all names empty an address object is set as the start city, replacing the
            // earlier choice.
            orderStartEndView.setStartCity(Collections.singletonList(eCityAddress));
            ReqQueryBatchGoodsSourceKt.setDespatchCityAddress(req, Collections.singletonList(eCityAddress));
        }
        // The list is reloaded even when the event carries no data.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onCallVirtualTelephone(String telephone) {
        // The number comes from the view model, reached through the list item listener.
        PhoneUtil.callPhone(getContext(), telephone);
    }

    @RxBusEvent(from = "")
    public void onSourceFragmentPause(EventSourceFragmentPause event) { // 停止正在进行的刷新
        // The null check covers an event that arrives before initList has set up the layout.
        if (swipeRefreshMoreLayout != null && swipeRefreshMoreLayout.isRefreshing())
            swipeRefreshMoreLayout.setRefreshing(false);
    }
}
