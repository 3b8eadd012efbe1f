/*
 * Shows a paged, pull-to-refresh list of goods sources and keeps a single query object, `req`,
 * plus the current filter, `filterSearchData`, as shared state for every reload. City pickers, the
 * voice-recognition result, location broadcasts and the filter views each change that state and
 * then start an automatic refresh. The refresh listener copies the page number into `req` and asks
 * the view model to query. Results come back through `onGetNetInfoSuccess`, which fills the list
 * and writes any cities and vehicle options the server returns back into `req` and the header
 * views. `initList` must run before `initStartEndView`, because the second reads the list layout
 * that the first looks up.
 */
package com.zalravo.plugin.order.source.list.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.bean.entity.OrderLocalAddressData;
import com.zalravo.plugin.order.source.bean.entity.RspDeliverBeanInfo;
import com.zalravo.plugin.order.source.bean.req.ReqQuerySourceOfGoods;
import com.zalravo.plugin.order.source.bean.req.ReqQuerySourceOfGoodsKt;
import com.zalravo.plugin.order.source.bean.req.RspQuerySourceOfGoods;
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

public class OrderMainListAllFragment extends AbstractLifecycleFragment<OrderMainListModel> {
    /**
     * 百度语音
     */
    MyRecognizer myRecognizer;
    private OrderStartEndViewV2 orderStartEndView;
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private OrderSourceFilterView orderSourceFilterView;
    /**
     * This one request object is reused for every query, so the start and end cities, voice text,
     * location and init flag persist between refreshes until a handler overwrites them.
     */
    private ReqQuerySourceOfGoods req = new ReqQuerySourceOfGoods();
    //筛选
    private FilterSearchData filterSearchData = new FilterSearchData();
    /**
     * The back-to-top button is shown or hidden by the scroll-state listener in `initList` and
     * hidden again when it is clicked.
     */
    private ImageView btnToTop;
    /**
     * Stays empty when no login is found and is passed as the extra value of the analytics events
     * logged when a route picker opens.
     */
    private String userId = "";

    /**
     * Builds the fragment through `Fragment.instantiate` with an empty argument bundle, so no
     * arguments are ever read back.
     */
    public static OrderMainListAllFragment instance(Context context) {

        Bundle data = new Bundle();
        return (OrderMainListAllFragment) Fragment.instantiate(context, OrderMainListAllFragment.class.getName(), data);
    }

    @Override
    public int getLayout() {
        return R.layout.order_main_list_all_fragment;
    }

    @Override
    public void initData(View view) {
        btnToTop = view.findViewById(R.id.btn_to_top);
        // Jumps to the first item and hides the button; the idle-scroll check in `initList` shows
        // it again once the list can scroll upward.
        btnToTop.setOnClickListener(v -> {
            swipeRefreshMoreLayout.scrollToPosition(0);
            btnToTop.setVisibility(View.GONE);
        });
        // The list must be set up first: `initStartEndView` calls
        // `swipeRefreshMoreLayout.getRecyclerView()`, and its filter callback refreshes that
        // layout, so reversing these calls would hit a null field.
        initList(view);
        initStartEndView(view);
        activateLifecycleEvent();
        // With no login, `userId` keeps its empty default.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is only non-null after `initList` has run, so this guard skips the work if
        // the view was never built; otherwise it re-activates lifecycle events and rebinds the
        // rows.
        if (orderListAdapter != null) {
            activateLifecycleEvent();
            orderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a spinner that is still running so it does not stay visible while the fragment is
        // paused; `onSourceFragmentPause` does the same for the bus event.
        if (swipeRefreshMoreLayout != null && swipeRefreshMoreLayout.isRefreshing()) {
            swipeRefreshMoreLayout.setRefreshing(false);
        }
    }

    private void initStartEndView(View view) {
        orderStartEndView = view.findViewById(R.id.order_start_end_view);
        orderStartEndView.setOnItemClickListener(onItemClickListener);
        // State 0 is the value restored whenever a popup is dismissed; `queryVehicleListSuccess`
        // sets 3 while its popup is open.
        orderStartEndView.setSelectState(0);

        orderSourceFilterView = view.findViewById(R.id.filter_view);
        // A filter change replaces the shared filter, stops any running spinner and then requests
        // an automatic refresh, so the list reloads with the new filter.
        orderSourceFilterView.setOnChange(it -> {
            filterSearchData = it;
            swipeRefreshMoreLayout.setRefreshing(false);
            swipeRefreshMoreLayout.onAutoRefresh();
            // The callback is a Kotlin function type returning Unit, so the Java lambda has to
            // return null.
            return null;
        });

        RecyclerView recyclerView = swipeRefreshMoreLayout.getRecyclerView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Handles the header's start, end, other and voice buttons; the city pickers update `req`
     * directly, while the other two reach the view model or the voice dialog.
     */
    private OrderStartEndViewV2.OnItemClickListener onItemClickListener = new OrderStartEndViewV2.OnItemClickListener() { // 起始 点击
        @Override
        public void onClickStart(View view, List<ECityAddress> startECity) {

            // On a pick, the old voice text is cleared so it is not sent again, the start city is
            // written to both the header and `req`, the init flag is set to "0" and the list
            // refreshes; dismissing only resets the header state.
            new OrderSelectCityPopWindow().setSelectCities(startECity).setSelectMode(2).setOnDismissListener(() -> {
                orderStartEndView.setSelectState(0);
            }).setListener(selectCities -> {
                req.setVoiceText("");
                orderStartEndView.setStartCity(selectCities);
                ReqQuerySourceOfGoodsKt.setDespatchCityAddress(req, selectCities);
                req.setInitFlag("0");
                doRefresh();
            }).show(getContext(), view);

            // Logged when the picker opens, whether or not a city is then chosen.
            UmsAgent.onEvent(getContext(), "source_normal_RouteStart", userId);
        }

        @Override
        public void onClickEnd(View view, List<ECityAddress> endCities) {
            // Mirrors `onClickStart` for the delivery side: the choice goes to the end city and
            // `setDeliveryCityAddress`.
            new OrderSelectCityPopWindow().setSelectMode(3).setSelectCities(endCities).setOnDismissListener(() -> {
                orderStartEndView.setSelectState(0);
            }).setListener(selectCities -> {
                req.setVoiceText("");
                orderStartEndView.setEndCity(selectCities);
                ReqQuerySourceOfGoodsKt.setDeliveryCityAddress(req, selectCities);
                req.setInitFlag("0");
                doRefresh();
            }).show(getContext(), view);

            UmsAgent.onEvent(getContext(), "source_normal_RouteEnd", userId);
        }

        @Override
        public void onClickOther(View view) {
            // Only asks for vehicle data; the popup itself opens in `queryVehicleListSuccess` when
            // the result arrives.
            getViewModel().queryVehicleInfo();
        }

        @Override
        public void onClickYuYin(View view) {
            // The recognizer and dialog are built only after every listed permission is granted.
            PermissionUtil.checkPermissions(getActivity(),
                    "麦克风权限已关闭，请到\"隐私”-麦克风\"\n打开权限",
                    new String[]{Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.INTERNET,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionCallBack() {

                        @Override
                        public void onHasPermission() {
                            final Map<String, Object> params = fetchParams();
                            IRecogListener listener = new StatusRecogListener();
                            // The recognizer starts with one `StatusRecogListener`, and
                            // `setEventListener` then replaces it with the chain listener.
                            myRecognizer = new MyRecognizer(getActivity(), listener);
                            ChainRecogListener chainRecogListener = new ChainRecogListener(); // 可以按照这个样子设置多个Listener
                            // 都会依次调用
                            chainRecogListener.addListener(new StatusRecogListener());
                            myRecognizer.setEventListener(chainRecogListener); // 替换掉原来的listener

                            DigitalDialogInput input = new DigitalDialogInput(myRecognizer, chainRecogListener, params);
                            // The input is handed over through a static setter, so it has to be
                            // set before the dialog activity starts.
                            BaiduASRDialogActivity.setInput(input);
                            Intent intent = new Intent(getActivity(), BaiduASRDialogActivity.class);

                            // Request code 0x55 is the value `onActivityResult` checks for.
                            startActivityForResult(intent, 0x55);
                        }
                    });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，语音识别
        if (requestCode == 0x55) {
            if (resultCode == Activity.RESULT_OK) {
                String result = "";
                ArrayList<String> results = data.getStringArrayListExtra("results");
                if (results != null && results.size() > 0) {
                    result += results.get(0);
                }
                req.setVoiceText(result);
                doRefresh();
            } else {
                req.setVoiceText("");
            }
        }
    }

    /**
     * Reads the online recognition parameters from the default shared preferences each time the
     * voice button is used.
     */
    protected Map<String, Object> fetchParams() {
        //  植入参数
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        return new OnlineRecogParams().fetch(sp);
    }

    private OrderListCommAdapter orderListAdapter;

    private void initList(View view) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout);

        orderListAdapter = new OrderListCommAdapter(SourceType.货源广场);
        // Adds 8 dp between list items, converted to pixels.
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(8));
        swipeRefreshMoreLayout.setAdapter(orderListAdapter, true);
        swipeRefreshMoreLayout.setEmptyView(R.layout.order_source_recycler_empty);
        // Both callbacks put the requested page into `req` and query with the current filter; only
        // a full refresh also re-activates lifecycle events.
        swipeRefreshMoreLayout.setOnLoadListener(new OnLoadingListener() {
            @Override
            public void onRefreshUI(int nowPage) {
                req.setNowPage(nowPage);
                activateLifecycleEvent();
                getViewModel().querySourceOfGoods(req, filterSearchData);
            }

            @Override
            public void onLoadMoreUI(int nowPage) {
                req.setNowPage(nowPage);
                getViewModel().querySourceOfGoods(req, filterSearchData);
            }
        });
        swipeRefreshMoreLayout.addOnItemListener(new OrderListCommListener(SourceType.货源广场, getViewModel()));

        swipeRefreshMoreLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Checked only when scrolling stops: if the list can still move up, the user
                    // is away from the top and the button is shown.
                    if (recyclerView.canScrollVertically(-1)) {
                        btnToTop.setVisibility(View.VISIBLE);
                    } else {
                        btnToTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });
    }


    /**
     * Copies the paging fields and rows from the response into a `PageList<EGoods>` for the list
     * layout, then applies the extra values the server returns.
     */
    @LiveDataMatch
    public void onGetNetInfoSuccess(RspQuerySourceOfGoods pageList) {
        if (pageList != null) {
            PageList<EGoods> data = new PageList<>();
            data.setNowPage(pageList.getNowPage());
            data.setPageSize(pageList.getPageSize());
            data.setTotalPage(pageList.getTotalPage());
            data.setTotalSize(pageList.getTotalSize());
            data.setRootArray(pageList.getRootArray());

            // When the server returns search-city flag "1", the start city is cleared from both
            // `req` and the header, and the init flag is set to "0" before the page is shown.
            if ("1".equals(pageList.getSearchCityFlag())) {
                req.setInitFlag("0");
                ReqQuerySourceOfGoodsKt.setDespatchCityAddress(req, null);
                orderStartEndView.setStartCity(null);
            }

            swipeRefreshMoreLayout.onRefreshCompale(data);

            // 语音识别起始地址处理
            ECity pro = null;
            // Each non-empty voice part becomes an `ECity` holding only its name. If any part
            // exists, one address replaces the start city; if all three are empty, the start city
            // is left unchanged. For example, province "", city "X", district "" gives an address
            // whose city is X and whose province and area are null.
            if (!pageList.getVoiceDespatchPro().isEmpty()) {
                pro = new ECity();
                pro.setAreaName(pageList.getVoiceDespatchPro());
            }
            ECity city = null;
            if (!pageList.getVoiceDespatchCity().isEmpty()) {
                city = new ECity();
                city.setAreaName(pageList.getVoiceDespatchCity());
            }
            ECity area = null;
            if (!pageList.getVoiceDespatchDis().isEmpty()) {
                area = new ECity();
                area.setAreaName(pageList.getVoiceDespatchDis());
            }
            List<ECityAddress> startCities = new ArrayList<>();
            if (pro != null || city != null || area != null) {
                ECityAddress eStart = new ECityAddress();
                eStart.setPro(pro);
                eStart.setCity(city);
                eStart.setArea(area);
                startCities.add(eStart);
                orderStartEndView.setStartCity(startCities);
                ReqQuerySourceOfGoodsKt.setDespatchCityAddress(req, startCities);
            }

            // 语音识别结束地址处理
            ECity proEnd = null;
            // Applies the same rule to the delivery side, writing through
            // `setDeliveryCityAddress`.
            if (!pageList.getVoiceDeliverPro().isEmpty()) {
                proEnd = new ECity();
                proEnd.setAreaName(pageList.getVoiceDeliverPro());
            }
            ECity cityEnd = null;
            if (!pageList.getVoiceDeliverCity().isEmpty()) {
                cityEnd = new ECity();
                cityEnd.setAreaName(pageList.getVoiceDeliverCity());
            }
            ECity areaEnd = null;
            if (!pageList.getVoiceDeliverDis().isEmpty()) {
                areaEnd = new ECity();
                areaEnd.setAreaName(pageList.getVoiceDeliverDis());
            }
            List<ECityAddress> endCities = new ArrayList<>();
            if (proEnd != null || cityEnd != null || areaEnd != null) {
                ECityAddress eEnd = new ECityAddress();
                eEnd.setPro(proEnd);
                eEnd.setCity(cityEnd);
                eEnd.setArea(areaEnd);
                endCities.add(eEnd);
                orderStartEndView.setEndCity(endCities);
                ReqQuerySourceOfGoodsKt.setDeliveryCityAddress(req, endCities);
            }

            if (pageList.getVehicleLengthList() != null) {
                // Each vehicle length string is wrapped as a `RspDeliverBeanInfo` value; a null
                // list keeps the lengths already held in the filter.
                List<RspDeliverBeanInfo> listInfo = CollectionsKt.map(pageList.getVehicleLengthList(), it -> {
                    RspDeliverBeanInfo item = new RspDeliverBeanInfo();
                    item.setValue(it);
                    return item;
                });
                filterSearchData.setLengths(listInfo);
                orderSourceFilterView.setData(filterSearchData);
            }
            //重置当前语音识别的东西，
            req.setVoiceText("");
            // 车型处理
            if (pageList.getVehicleTypeList() != null) {
                // Vehicle types follow the same rule as lengths and are stored in the same filter
                // object, so both reach the filter view.
                List<RspDeliverBeanInfo> listInfo = CollectionsKt.map(pageList.getVehicleTypeList(), it -> {
                    RspDeliverBeanInfo item = new RspDeliverBeanInfo();
                    item.setValue(it);
                    return item;
                });
                filterSearchData.setTypes(listInfo);
                orderSourceFilterView.setData(filterSearchData);
            }
            //重置当前语音识别的东西，
            req.setVoiceText("");

            //重置当前语音识别的东西，
            req.setVoiceText("");
        } else {
            // A null response still completes the refresh, passing null to the layout.
            swipeRefreshMoreLayout.onRefreshCompale(null);
        }
    }

    @LiveDataMatch
    public void queryVehicleListSuccess(SourceOfGoodsSearchData data) {
        // The header stays in state 3 while this popup is open, and the dismiss listener puts it
        // back to 0.
        orderStartEndView.setSelectState(3);
        View showView = orderStartEndView;
        new OrderSelectOtherPopWindow().setSourceType("1").setVehicleTypeData(data.getTypes()).setVehicleLengthData(data.getLengths()).setVehicleData(data.getCargos()).setFilterSearchData(filterSearchData)
                .setDismissListener(() -> orderStartEndView.setSelectState(0))
                .setCommitListener(it -> {
                    // Committing clears the voice text, replaces the shared filter, reloads the
                    // list and shows the new filter in the filter view.
                    req.setVoiceText("");
                    filterSearchData = it;
                    swipeRefreshMoreLayout.onAutoRefresh();
                    orderSourceFilterView.setData(it);
                    return null;
                }).show(getContext(), showView);
    }

    /**
     * Used by the city pickers and the voice result after they update `req`.
     */
    public void doRefresh() {
        swipeRefreshMoreLayout.onAutoRefresh();
    }


    @RxBusEvent(from = " 摘单or 议价成功")
    public void onEventPickOfferClose(RxEventPickOffer success) {
        // A pick or offer event makes the list reload.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @RxBusEvent(from = "")
    public void onEventSourceLocation(EventSourceLocation event) {
        // 定位广播监听
        OrderLocalAddressData data = event.getData();
        if (data != null) {
            String locationProvince = data.getLocationProvince();
            String locationCity = data.getLocationCity();
            String locationArea = data.getLocationArea();
            // The location fields are always copied into `req`. The init flag becomes "1" only
            // when province, city or area is non-empty; otherwise it keeps its previous value.
            req.setLocationProvince(locationProvince);
            req.setLocationCity(locationCity);
            req.setLocationArea(locationArea);
            req.setCurrentLat(data.getCurrentLat());
            req.setCurrentLng(data.getCurrentLng());
            if (!TextUtils.isEmpty(locationProvince) || !TextUtils.isEmpty(locationCity) || !TextUtils.isEmpty(locationArea)) {
                req.setInitFlag("1");
            }

            ECityAddress eCityAddress = new ECityAddress();
            if (!TextUtils.isEmpty(locationProvince)) {
                ECity eCity = new ECity();
                eCity.setAreaName(locationProvince);
                eCityAddress.setPro(eCity);
            }

            if (!TextUtils.isEmpty(locationCity)) {
                ECity eCity = new ECity();
                eCity.setAreaName(locationCity);
                eCityAddress.setCity(eCity);
            }

            // Area is used only when city is empty. For example, province P, city "", area A gives
            // an address with province P and area A, while P, C, A gives P and C with no area.
            if (TextUtils.isEmpty(locationCity) && !TextUtils.isEmpty(locationArea)) {
                ECity eCity = new ECity();
                eCity.setAreaName(locationArea);
                eCityAddress.setArea(eCity);
            }

            // The address replaces the start city even when all three fields are empty, in which
            // case an address with no parts is set.
            orderStartEndView.setStartCity(Collections.singletonList(eCityAddress));
            ReqQuerySourceOfGoodsKt.setDespatchCityAddress(req, Collections.singletonList(eCityAddress));
        }
        // Refreshes even when the event carries no data, so the list reloads with the existing
        // `req`.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onCallVirtualTelephone(String mobile) {
        // Places the call to the number delivered by the view model.
        PhoneUtil.callPhone(getContext(), mobile);
    }

    @RxBusEvent(from = "")
    public void onSourceFragmentPause(EventSourceFragmentPause event) {
        // Stops the refresh spinner when the bus reports that the source page has paused.
        if (swipeRefreshMoreLayout != null && swipeRefreshMoreLayout.isRefreshing()) {
            swipeRefreshMoreLayout.setRefreshing(false);
        }
    }
}
