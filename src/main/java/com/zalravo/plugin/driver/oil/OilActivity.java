/*
 * Shows fuel stations in a pull-to-refresh list that can be sorted by price or distance, filtered
 * by fuel type, or handed off to route planning. The tabs and the fuel picker set `selectType` and
 * `oilFuelValues`. `onAutoRefresh` then drives `onRefreshUI` and `onLoadMoreUI`, which pass both
 * values to `OilModel`. Results return through the `@LiveDataMatch` methods, and a page is applied
 * only if its sort type still matches `selectType`. Tapping a station opens its detail page, a
 * child tap opens truck route navigation, and qualifying users see a one-time guide overlay.
 */
package com.zalravo.plugin.driver.oil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.lead.EnumLocation;
import com.zalravo.lead.ILeadDialog;
import com.zalravo.plugin.driver.OilTypeUtils;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.adapter.OilStationItemAdapter;
import com.zalravo.plugin.driver.oil.entity.EOilPlanSelect;
import com.zalravo.plugin.driver.oil.entity.EOilStationItem;
import com.zalravo.plugin.driver.oil.entity.PageListOil;
import com.zalravo.plugin.driver.oil.entity.RspOilType;
import com.zalravo.plugin.driver.oil.model.OilModel;
import com.zalravo.plugin.driver.oil.widget.SelectFuelOilTypeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the header icons and as the list's loading listener, so the
 * refresh layout calls back into `onRefreshUI` and `onLoadMoreUI`.
 */
public class OilActivity extends AbstractLifecycleActivity<OilModel> implements View.OnClickListener, OnLoadingListener {

    private ImageView mIvScan;
    private ImageView ivCode;
    private ImageView ivDingdan;
    private TextView tvYouhui;
    private ConstraintLayout clParent;
    private ImageView ivBack;
    private ConstraintLayout clOilSearch;
    private CommonTabLayout commonTabLayout;
    private TextView oilMapModle;
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private OilStationItemAdapter adapter;
    private static final int OIL_ACTIVITY_REQUESTCODE = 1;
    /**
     * Sort mode sent with every query: 1 is set by the price tab and 2 by the distance tab. It is
     * compared against `page.getSortType()` to drop stale pages.
     */
    int selectType = 1;


    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, OilActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_activity);
        UtilStatus.initStatus(this, Color.parseColor("#ff5086fc"));
        // `initView` must run first because `initFragment` uses `swipeRefreshMoreLayout`,
        // `commonTabLayout` and `adapter`, which `initView` creates.
        initView();
        initFragment();
    }

    private void initView() {
        mIvScan = (ImageView) findViewById(R.id.iv_scan);
        mIvScan.setOnClickListener(this);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        ivCode.setOnClickListener(this);
        ivDingdan = (ImageView) findViewById(R.id.iv_dingdan);
        ivDingdan.setOnClickListener(this);
        tvYouhui = (TextView) findViewById(R.id.tv_youhui);
        clParent = (ConstraintLayout) findViewById(R.id.cl_parent);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> {
            finish();
        });
        clOilSearch = (ConstraintLayout) findViewById(R.id.cl_oil_search);
        clOilSearch.setOnClickListener(this);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        swipeRefreshMoreLayout = findViewById(R.id.swipeRefreshMoreLayout);
        adapter = new OilStationItemAdapter();
        swipeRefreshMoreLayout.setAdapter(adapter, true);
        swipeRefreshMoreLayout.setOnLoadListener(this);
        // A child tap turns the station's coordinate strings into a destination and opens the
        // route page for a truck. Empty coordinates become 0, so a station with no latitude yields
        // (0, lng).
        swipeRefreshMoreLayout.addOnItemChildClickListener((adapter, view, i) -> {
            EOilStationItem eOilStationItem = (EOilStationItem) adapter.getData().get(i);
            String stationLatAmap = eOilStationItem.getStationLatAmap();
            double stationLatAmapDouble = 0;
            if (!TextUtils.isEmpty(stationLatAmap)) {
                // `parseDouble` runs before the `try` below, so a non-numeric coordinate throws
                // out of this handler rather than reaching that `catch`.
                stationLatAmapDouble = Double.parseDouble(stationLatAmap);
            }
            String stationLngAmap = eOilStationItem.getStationLngAmap();
            double stationLngAmapDouble = 0;
            if (!TextUtils.isEmpty(stationLngAmap)) {
                stationLngAmapDouble = Double.parseDouble(stationLngAmap);
            }
            LatLng to = new LatLng(stationLatAmapDouble, stationLngAmapDouble);
            // Any exception from building the parameters or opening the page is only printed, and
            // no page opens.
            try {
                // 构造导航参数
                AmapNaviParams amapNaviParams = null;
                // 构造终点位置
                Poi end = new Poi(eOilStationItem.getStationName(), to, "");
                // 构造AmapNaviParams
                // 第一个参数表示起点，传null时默认使用当前位置；
                // 第二个参数表示途经点；
                // 第三个参数是终点；
                // 第四个参数表示导航模式，这里为驾车模式
                amapNaviParams = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER, AmapPageType.ROUTE);
                // 使用内置语音播报
                amapNaviParams.setUseInnerVoice(true);
                //设置货车信息
                AMapCarInfo carInfo = new AMapCarInfo();
                //设置车辆类型
                carInfo.setCarType("1");
                carInfo.setCarType("1");
                carInfo.setCarType("1");
                //设置车牌
                carInfo.setCarNumber("粤SDDRDR");
                //设置车辆规格
                carInfo.setVehicleSize(String.valueOf(6));
                //设置核定载重（单位：吨）
                carInfo.setVehicleLoad("12");
                //设置车辆总质量（单位：吨）
                carInfo.setVehicleWeight("30");
                //设置车辆宽度（单位：米）
                carInfo.setVehicleWidth("2.49");
                //设置车辆高度（单位：米）
                carInfo.setVehicleHeight("3.83");
                //设置车辆长度（单位：米）
                carInfo.setVehicleLength("11.9");
                //设置车辆轴数
                carInfo.setVehicleAxis(String.valueOf("3"));
                carInfo.setRestriction(true);
                // The vehicle info must be attached to the parameters before `showRouteActivity`
                // receives them.
                amapNaviParams.setCarInfo(carInfo);
                // 打开路线规划页
                AmapNaviPage.getInstance().showRouteActivity(this, amapNaviParams, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to `EOilStationItem`, and only its station id is passed to the
                // detail screen.
                EOilStationItem data = (EOilStationItem) adapter.getItem(position);
                OilStationDetailActivity.startContentUI(OilActivity.this, data.getStationId());
            }
        });
        oilMapModle = (TextView) findViewById(R.id.oil_map_modle);
        oilMapModle.setOnClickListener(this);
        // Runs last so that `ivCode` and `swipeRefreshMoreLayout`, the guide's targets, already
        // exist.
        leadShow();
    }


    private void initFragment() {
        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>(2);
        CommonTabEntity commonTabEntity1 = new CommonTabEntity();
        commonTabEntity1.title = "燃油类型";
        CommonTabEntity commonTabEntity2 = new CommonTabEntity();
        commonTabEntity2.title = "价格优先";
        CommonTabEntity commonTabEntity3 = new CommonTabEntity();
        commonTabEntity3.title = "距离优先";
        CommonTabEntity commonTabEntity4 = new CommonTabEntity();
        commonTabEntity4.title = "线路规划";
        // The insertion order fixes the positions used by the tab listener: 0 fuel type, 1 price,
        // 2 distance, 3 route planning.
        tabEntitys.add(commonTabEntity1);
        tabEntitys.add(commonTabEntity2);
        tabEntitys.add(commonTabEntity3);
        tabEntitys.add(commonTabEntity4);
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));
        commonTabLayout.setTabData(tabEntitys);
        // Selecting tab 1 at start matches the initial `selectType` of 1.
        commonTabLayout.setCurrentTab(1);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                // The sort tabs set the mode, clear the list with `setNewData(null)`, then
                // auto-refresh, which ends in `onRefreshUI` with the new `selectType`.
                if (position == 2) {
                    selectType = 2;
                    adapter.setNewData(null);
                    swipeRefreshMoreLayout.onAutoRefresh();
                } else if (position == 3) {
                    //线路规划
                    OilSelectAddressHomeActivity.start(OilActivity.this, 1, false, oilFuelValues);
                } else if (position == 0) {
                    // Opens the fuel-type picker under request code 33; the chosen value comes
                    // back in `onActivityResult`.
                    Intent intent = new Intent(OilActivity.this, SelectFuelOilTypeActivity.class);
                    startActivityForResult(intent, 33);
                } else if (position == 1) {
                    //价格优先
                    selectType = 1;
                    adapter.setNewData(null);
                    swipeRefreshMoreLayout.onAutoRefresh();
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting tab 0 clears the current fuel filter before reopening the picker.
                // Reselecting tab 3 reopens route planning. Reselecting 1 or 2 does nothing.
                if (position == 0) {
                    //第二次选中强制弹出筛选
                    oilFuelValues = "";
                    Intent intent = new Intent(OilActivity.this, SelectFuelOilTypeActivity.class);
                    startActivityForResult(intent, 33);
                } else if (position == 3) {
                    OilSelectAddressHomeActivity.start(OilActivity.this, 1, false, oilFuelValues);
                }
            }
        });
        // Triggers the first load with the default price sort and an empty fuel filter.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    /**
     * Tab标题右侧小图标
     *
     * @param want 是否显示
     */
    private void setTabTitleDrawable(Boolean want) {
        //右侧小图标
        if (want) {
            // Only tab 0, the fuel-type tab, gets the arrow; passing false leaves any arrow
            // already set in place.
            TextView titleView = commonTabLayout.getTitleView(0);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.driver_oil_blue_arrow_down, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the two saved fuel lists are scanned. If any entry in either is selected,
        // the arrow is shown; for example, an empty gasoline list and one selected diesel entry
        // still shows it.
        boolean isSelectOil = false;
        //回来的是燃油类型
        List<RspOilType> list = OilTypeUtils.INSTANCE.getSaveSearch(this, "OilGasTaxType");
        List<RspOilType> list2 = OilTypeUtils.INSTANCE.getSaveSearch(this, "OilDieselType");
        if (list.size() > 0) {
            for (RspOilType bean : list) {
                if (bean.getSelect()) {
                    isSelectOil = true;
                }
            }
        }
        if (list2.size() > 0) {
            for (RspOilType bean : list2) {
                if (bean.getSelect()) {
                    isSelectOil = true;
                }
            }
        }
        if (isSelectOil) {
            setTabTitleDrawable(true);
        }
    }

    /**
     * Handles successful queries. The banner text comes from the first station's maximum discount.
     * An empty discount clears the banner, and an empty page leaves it unchanged.
     */
    @LiveDataMatch(tag = "查询成功")
    public void onPageList(PageListOil<EOilStationItem> page) {
        if (page != null) {
            List<EOilStationItem> data = page.getRootArray();
            if (data != null && data.size() > 0) {
                EOilStationItem eOilStationItem = data.get(0);
                String rebate = eOilStationItem.getMaxStationDiscount();
                if (TextUtils.isEmpty(rebate)) {
                    tvYouhui.setText("");
                } else {
                    tvYouhui.setText("最高可享受" + rebate + "折优惠");
                }
            }
        }
        // A page whose sort type differs from the current tab is treated as a failed load. For
        // example, a price page (1) arriving after the user switched to distance (2) is dropped,
        // since 1 ≠ 2.
        if (page != null && selectType == page.getSortType()) {
            swipeRefreshMoreLayout.onRefreshCompale(page);
        } else {
            swipeRefreshMoreLayout.onLoadMoreFail();
        }
    }

    @LiveDataMatch(tag = "查询异常")
    public void onPageListError() {
        // A query error ends the loading state in the same way as a rejected page.
        swipeRefreshMoreLayout.onLoadMoreFail();
    }


    @Override
    public void onClick(View v) {
        // Header icons are matched by view identity; the search panel is matched by id.
        if (v == mIvScan) {
            AMainServer mainServer = AMainServer.getPluginServer();
            // If the main plugin server is unavailable, the scan tap does nothing.
            if (mainServer != null) {
                mainServer.openScanActivity(this);
            }
        } else if (v == ivCode) {
            // 加油二维码
            OilEncodeActivity.startContentUI(this);
        } else if (v == ivDingdan) {
            // 加油订单
            OilOrderActivity.startContentUI(this);
        } else if (v == oilMapModle) {
            // 跳转加油地图模式
            OilMapModleActivity.startUI(this);
        } else if (v.getId() == R.id.cl_oil_search) {
            //加油搜索页
            OilSearchActivity.Companion.startContentUI(this);
        }
    }

    private void showOPenGPS() {
        DialogBuilder dialog = new DialogBuilder();
        dialog.setMessage("请在【设置】>【定位】中开启定位开关，需要确定您的位置才能更好的为您服务。");
        dialog.setCancelText("不开启");
        dialog.setOKText("去开启");
        dialog.setOkListener((dialogInterface, which) -> {
            dialogInterface.dismiss();
            LocationUtil.openGPS(this);
        });
        showDialog(dialog);
    }

    @Override
    public void onRefreshUI(int nowPage) {
        // Refresh passes the activity as well as the page, sort mode and fuel filter; load-more
        // omits the activity.
        getViewModel().onRefreshUI(this, nowPage, selectType, oilFuelValues);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        getViewModel().onLoadMoreUI(nowPage, selectType, oilFuelValues);
    }

    /**
     * Fuel filter sent with every query and to route planning. It starts empty, is reset when tab
     * 0 is reselected, and is replaced by the picker's `tempSelectData` extra.
     */
    private String oilFuelValues = "";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fuel picker's request code is handled, and `resultCode` is not checked. A null
        // `data` leaves both the filter and the list unchanged. A missing extra makes the filter
        // null before the refresh.
        if (requestCode == 33) {
            if (data != null) {
                oilFuelValues = "";
                String tempSelectData = data.getStringExtra("tempSelectData");
                oilFuelValues = tempSelectData;
                //选择完成之后
                swipeRefreshMoreLayout.onAutoRefresh();
            }
        }
    }


    @RxBusEvent(from = "线路规划选择")
    public void onSelectLoute(EOilPlanSelect selectData) {
        if (selectData != null) {
            String planData = selectData.getOilType();
            if (!TextUtils.isEmpty(planData)) {
            }
        }
    }


    private void leadShow() {
        // The guide is shown only to logged-in users whose relation reports senior VIP status.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null && login.getRelation().isSeniorVip()) {
            // A non-empty `lead_oil` cache entry means the guide was already shown.
            if (!TextUtils.isEmpty(AppCacheManager.getCache("lead_oil", String.class, ""))) {
                return;
            }
            //第一次运行
            AppCacheManager.putCache("lead_oil", "lead_oil");

            // Two steps are queued in order: first pointing at the QR code icon from above centre,
            // then at the station list from the top left. Each step moves to the next through
            // `R.id.iv_next`.
            ILeadDialog.Builder.build(this)
                    .setData(new ILeadDialog.DataItem(R.layout.driver_lead_oil_view, R.id.iv_next, EnumLocation.CENTER_TOP, ivCode, (dialog, data, targetRect, childView) -> {
                        ImageView iv = childView.findViewById(R.id.iv_lead);
                        iv.setImageResource(R.drawable.lead_oil_1);

                        // The image position is computed from the target's on-screen rectangle.
                        // `LayoutParams(-2, -2)` is wrap-content in both dimensions, with the
                        // point applied as top and left margins.
                        Point xPoint = EnumLocation.location(data.location, targetRect, iv);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams.topMargin = xPoint.y;
                        layoutParams.leftMargin = xPoint.x;

                        iv.setLayoutParams(layoutParams);
                    }))
                    .setData(new ILeadDialog.DataItem(R.layout.driver_lead_oil_view, R.id.iv_next, EnumLocation.LEFT_TOP, swipeRefreshMoreLayout, (dialog, data, targetRect, childView) -> {
                        ImageView iv = childView.findViewById(R.id.iv_lead);
                        iv.setImageResource(R.drawable.lead_oil_4);

                        Point xPoint = EnumLocation.location(data.location, targetRect, iv);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                        // The second image is shifted 15 pixels down and right of the computed
                        // point, since layout margins are in pixels.
                        layoutParams.topMargin = xPoint.y + 15;
                        layoutParams.leftMargin = xPoint.x + 15;

                        iv.setLayoutParams(layoutParams);
                    }))
                    .showLead();
        }
    }
}
