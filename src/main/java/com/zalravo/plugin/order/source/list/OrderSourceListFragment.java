/*
 * Builds the cargo-source list screen: a one-tab ViewPager holding OrderMainListAllFragment under
 * a SlidingTabLayout, with left/right arrows driven by the tab strip's scroll position. It also
 * holds a marquee of announcements that open a web page, and a location lookup whose result is
 * broadcast as EventSourceLocation. While logged in, the view model's order count and corner
 * marker queries run on init, resume, list refresh and login. A refresh also reloads the list
 * fragment. Pausing posts EventSourceFragmentPause, and destroy stops and releases the location
 * client.
 */
package com.zalravo.plugin.order.source.list;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.comm.widget.RollLayout;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.bean.entity.OrderLocalAddressData;
import com.zalravo.plugin.order.source.list.event.EventSourceFragmentPause;
import com.zalravo.plugin.order.source.list.event.EventSourceLocation;
import com.zalravo.plugin.order.source.list.fragment.OrderMainListAllFragment;
import com.zalravo.plugin.order.source.list.model.OrderListViewModel;
import com.zalravo.plugin.order.source.list.req.RspQueryCommonRunlineOrderCount;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderSourceListFragment extends AbstractLifecycleFragment<OrderListViewModel> {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private View tabLayoutStart;
    private View tabLayoutEnd;
    /**
     * Kept so onEventListRefresh can cast it back and call doRefresh; it stays null until initData
     * runs.
     */
    private Fragment allFragment;

    /**
     * Created on the first initData; later initData calls only restart it. onDestroy releases it
     * and sets it to null, so a fresh client is built next time.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Paired by index with mFragmentList, one title for the single list fragment.
     */
    private final String[] mTitles = {
            "普通货"
    };

    private RollLayout rollLayout;

    @Override
    public int getLayout() {
        return R.layout.order_source_list_fragment;
    }

    @LiveDataMatch
    public void onAutoUISuccess() {
    }

    @RxBusEvent(from = "")
    @LiveDataMatch
    public void onEventSelectIndex(AOrderServer.OrderSelectIndex e) {
    }

    /**
     * Also reached from onEventLogin, so logging in triggers the same queries and list reload.
     */
    @LiveDataMatch
    public void onEventListRefresh(AOrderServer.OrderListRefresh e) {
        if (CommServer.getUserServer().isLogin()) {
            getViewModel().queryCommonRunlineOrderCount();
            getViewModel().cornerMarker();

        }
        if (allFragment != null) {
            ((OrderMainListAllFragment) allFragment).doRefresh();
        }
    }


    @LiveDataMatch
    public void onQueryCommonRunlineOrderCount(RspQueryCommonRunlineOrderCount queryCommonRunlineOrderCount) {
    }


    @Override
    public void initData(View view) {
        slidingTabLayout = view.findViewById(R.id.tab_layout);
        tabLayoutStart = view.findViewById(R.id.tab_layout_start);
        tabLayoutEnd = view.findViewById(R.id.tab_layout_end);
        viewPager = view.findViewById(R.id.view_pager);

        List<Fragment> mFragmentList = new ArrayList<>();
        allFragment = OrderMainListAllFragment.instance(getContext());
        mFragmentList.add(allFragment);

        slidingTabLayout.setViewPager(viewPager, mTitles,getActivity(), (ArrayList<Fragment>) mFragmentList);
        try {
            // View.setOnScrollChangeListener needs API 23, hence the M check. Reflection reads the
            // tab strip's private container to measure its content width. Any failure is caught,
            // and the arrows then keep their layout state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 通过反射获取标签容器
                Field mTabsContainer = slidingTabLayout.getClass().getDeclaredField("mTabsContainer");
                mTabsContainer.setAccessible(true);
                Object ob = mTabsContainer.get(slidingTabLayout);
                LinearLayout tabsContainer = (LinearLayout) ob;
                // 更新箭头状态，实例化时设置为左箭头不可用
                tabLayoutStart.setVisibility(View.GONE);
                tabLayoutEnd.setVisibility(View.VISIBLE);
                tabLayoutStart.setOnClickListener(v -> {
                    try {
                        slidingTabLayout.scrollTo(0,0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                tabLayoutEnd.setOnClickListener(v -> {
                    try {
                        // A very large x moves to the right end because the horizontal scroll view
                        // clamps scrollTo to its content range.
                        slidingTabLayout.scrollTo(100000,0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // 监听TabLayout的滚动动作
                slidingTabLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // TabLayout的宽度
                        int tabsWidth = slidingTabLayout.getWidth();
                        // TabLayout内容的宽度
                        int tabsContentWidth = tabsContainer.getWidth();
                        // Example: strip 360 wide, content 900 gives a maximum scroll of 540.
                        // scrollX 0 shows only the right arrow, 200 shows both, and 540 shows only
                        // the left arrow.
                        if (scrollX <= 0) {       // 滚动到了最左侧
                            tabLayoutStart.setVisibility(View.GONE);
                            tabLayoutEnd.setVisibility(View.VISIBLE);
                        } else if (scrollX < tabsContentWidth - tabsWidth) {  // 在中间滚动
                            tabLayoutStart.setVisibility(View.VISIBLE);
                            tabLayoutEnd.setVisibility(View.VISIBLE);
                        } else {   // 滚动到了最右侧
                            tabLayoutStart.setVisibility(View.VISIBLE);
                            tabLayoutEnd.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        rollLayout = view.findViewById(R.id.source_marquee_inform_view);
        rollLayout.setOnShareListener(item -> {
            // The static listener is set before the web activity starts. When triggered, it shares
            // X5WebActivity.text and Shareurl as they are at that moment, not the url it receives.
            X5WebActivity.listener = url -> {
                AMainServer mainServer = AMainServer.getPluginServer();
                if (mainServer != null) {
                    mainServer.jumpShareDialog(getContext(), X5WebActivity.text, X5WebActivity.Shareurl);
                }
            };
            X5WebActivity.startContentUI(getContext(), item.getLink());
        });

        // 加载货源滚动条
        rollLayout.queryRolCargo(getViewModel());

        if (CommServer.getUserServer().isLogin()) {
            getViewModel().queryCommonRunlineOrderCount();
            getViewModel().cornerMarker();
        }

        try {
            // hideLoading runs only in the location callback; a restarted client relies on that
            // callback too.
            showLoading(true);
            if (mLocationClient == null) {
                mLocationClient = LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(), new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        hideLoading();
                        // The event is always posted, even for a null location or a non-zero error
                        // code, with whatever fields were filled. City is set only when it differs
                        // from province, e.g. province "X" and city "X" set only the province.
                        OrderLocalAddressData mLocalAddressData = new OrderLocalAddressData();
                        if (aMapLocation != null) {
                            int code = aMapLocation.getErrorCode();
                            if (code == 0) {
                                String province = aMapLocation.getProvince();
                                String city = aMapLocation.getCity();
                                if (city != null && !city.equals(province)) {
                                    mLocalAddressData.setLocationCity(city);
                                }
                                if (province != null) {
                                    mLocalAddressData.setLocationProvince(province);
                                }
                                // Coordinates are turned into strings by concatenation with "".
                                mLocalAddressData.setCurrentLat(aMapLocation.getLatitude() + "");
                                mLocalAddressData.setCurrentLng(aMapLocation.getLongitude() + "");
                            }
                        }

                        RxBusEventManager.postEvent(new EventSourceLocation(mLocalAddressData));

                    }
                });
            } else {
                mLocationClient.startLocation();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // If the client setup throws, listeners still get an event, with null data.
            RxBusEventManager.postEvent(new EventSourceLocation(null));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Informs listeners on RxBus that the source list has paused.
        RxBusEventManager.postEvent(new EventSourceFragmentPause());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count and marker are refreshed on every resume, but only for a logged-in user.
        if (CommServer.getUserServer().isLogin()) {
            getViewModel().queryCommonRunlineOrderCount();
            getViewModel().cornerMarker();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // Stops and destroys the client, then clears the field so no callback outlives the
            // fragment.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @RxBusEvent(from = "登录成功 ")
    public void onEventLogin(ELogin eLogin) {
        onEventListRefresh(new AOrderServer.OrderListRefresh());
    }
}
