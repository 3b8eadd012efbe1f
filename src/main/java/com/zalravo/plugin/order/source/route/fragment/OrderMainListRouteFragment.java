/*
 * Shows a logged-in user's frequently run routes, or recommended routes when they have none, and
 * shows only a login prompt when logged out. initData finds and wires every view, then asks the
 * view model for data if logged in. Results come back through the LiveDataMatch methods, which
 * switch between four panels: login prompt, network error, recommendations and the user's route
 * list. Reloads go through the swipe layout's refresh listener, which the reload button and a
 * successful add/edit result both start by setting the layout to refreshing. The edit-mode flag is
 * shared between the toolbar button and the route adapter and must be pushed to the adapter
 * whenever it changes.
 */
package com.zalravo.plugin.order.source.route.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.comm.pluginserver.BaseServer;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.source.list.adapter.OrderListRouteMineAdapter;
import com.zalravo.plugin.order.source.list.adapter.OrderListRouteRecommendAdapter;
import com.zalravo.plugin.order.source.list.event.EventSourceFragmentPause;
import com.zalravo.plugin.order.source.route.activity.OrderRouteAddOrEditActivity;
import com.zalravo.plugin.order.source.route.model.OrderMainListRouteFragModel;
import com.zalravo.plugin.order.source.route.req.ReqAddOrEditRunlineKt;
import com.zalravo.plugin.order.source.route.req.ReqRunLineItem;
import com.zalravo.plugin.order.source.route.req.RspQueryCommonRunlineList;
import com.zalravo.plugin.order.source.route.req.RspRunlineItem;
import com.zalravo.plugin.order.source.route.req.RxAddRunLineScore;
import com.zalravo.plugin.order.source.search.entity.OrderSourceSearchData;
import com.zalravo.plugin.order.source.search.ui.OrderSourceSearchResultAllActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class OrderMainListRouteFragment extends AbstractLifecycleFragment<OrderMainListRouteFragModel> {

    /**
     * Request code used for both adding and editing a route, so either screen returning RESULT_OK
     * causes a reload.
     */
    private static final int REQUEST_ADD = 49;

    private View viewUnload;
    private View viewNetError;

    private NestedScrollView swipeScroll;
    private SwipeToLoadLayout swipeToLoadLayout;
    private NestedScrollView recommendScroll;
    private View recommendTitle;
    private RecyclerView recommendRecyclerView;
    private NestedScrollView routeScroll;
    private TextView routeCount;
    private RecyclerView routeRecyclerView;

    private ImageView btnToTop;

    private ImageView btnAddRoute;
    private View btnAddNewRoute;

    private OrderListRouteRecommendAdapter recommendAdapter;
    private OrderListRouteMineAdapter routeAdapter;

    /**
     * Mirrors the adapter's edit flag. It is toggled by the route_btn_add button and forced back
     * to false whenever the recommendation panel is shown.
     */
    private boolean flagRouteEdit = false;

    /**
     * Set to true each time a load is started for a logged-in user.
     */
    private boolean hasInit = false;
    /**
     * Passed as the value of each analytics event. It stays null until a logged-in state has been
     * seen.
     */
    private String userId;

    @Override
    public int getLayout() {
        return R.layout.order_main_list_route_fragment;
    }

    @Override
    public void initData(View view) {
        btnToTop = view.findViewById(R.id.btn_to_top);
        // Jumps the outer scroll view back to the top and hides the button at once, without
        // waiting for the scroll listener.
        btnToTop.setOnClickListener(v -> {
            swipeScroll.scrollTo(0, 0);
            btnToTop.setVisibility(View.GONE);
        });

        // Every view is initialised before the login check because both branches change the
        // visibility of views those init methods look up.
        boolean isLogin = CommServer.getUserServer().isLogin();
        initUnloadView(view);
        initNetErrorView(view);
        initSwipe(view);
        initRecommendView(view);
        initRouteView(view);
        if (isLogin) {
            viewUnload.setVisibility(View.GONE);
            // The first load uses getNetInfoLoading, while a swipe refresh uses getNetInfo.
            getViewModel().getNetInfoLoading();
            hasInit = true;
            userId = CommServer.getUserServer().getLogin().getUserId();
        } else {
            viewUnload.setVisibility(View.VISIBLE);
            viewNetError.setVisibility(View.GONE);
            recommendScroll.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.GONE);
            routeScroll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADD) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    private void initUnloadView(View view) {
        viewUnload = view.findViewById(R.id.order_unload_view);
        Button btnLoad = view.findViewById(R.id.btn_load);
        btnLoad.setOnClickListener(onClickListener);
    }


    private void initNetErrorView(View view) {
        viewNetError = view.findViewById(R.id.net_view_net_error);
        Button btnReload = view.findViewById(R.id.net_btn_reload);
        btnReload.setOnClickListener(onClickListener);
    }

    private void initSwipe(View view) {
        swipeScroll = view.findViewById(R.id.swipe_target);
        swipeScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Log.e("XXXX", "scrollY = " + scrollY);
            // canScrollVertically(-1) is true whenever content is scrolled below the top, so the
            // to-top button is shown exactly while there is somewhere to scroll back to.
            if (swipeScroll.canScrollVertically(-1)) {
                btnToTop.setVisibility(View.VISIBLE);
            } else {
                btnToTop.setVisibility(View.GONE);
            }
        });
        swipeToLoadLayout = view.findViewById(R.id.swipe_to_load_layout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                activateLifecycleEvent();
                getViewModel().getNetInfo();
            }
        });
    }

    private void initRecommendView(View view) {
        recommendTitle = view.findViewById(R.id.recommend_view_recycler_title);
        recommendRecyclerView = view.findViewById(R.id.recommend_recycler_view);
        recommendScroll = view.findViewById(R.id.recommend_scroll);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls together with its enclosing
        // NestedScrollView instead of on its own.
        recommendRecyclerView.setNestedScrollingEnabled(false);
        recommendRecyclerView.setFocusable(false);
        recommendRecyclerView.addItemDecoration(new SpaceItemDecoration(ResUtil.dp2px(1)));
        recommendRecyclerView.addOnItemTouchListener(onRecommendTouchListener);
        recommendAdapter = new OrderListRouteRecommendAdapter();
        recommendRecyclerView.setAdapter(recommendAdapter);
    }

    private void initRouteView(View view) {
        routeCount = view.findViewById(R.id.route_count);
        routeRecyclerView = view.findViewById(R.id.route_recycler);
        routeScroll = view.findViewById(R.id.route_scroll);
        btnAddRoute = view.findViewById(R.id.route_btn_add);
        btnAddRoute.setOnClickListener(onClickListener);
        btnAddNewRoute = view.findViewById(R.id.btn_add_new_route);
        btnAddNewRoute.setOnClickListener(onClickListener);
        routeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        routeRecyclerView.setHasFixedSize(true);
        routeRecyclerView.setNestedScrollingEnabled(false);
        routeRecyclerView.setFocusable(false);
        routeRecyclerView.addItemDecoration(new SpaceItemDecoration(ResUtil.dp2px(7)));
        routeRecyclerView.addOnItemTouchListener(onRouteTouchListener);
        routeAdapter = new OrderListRouteMineAdapter();
        routeRecyclerView.setAdapter(routeAdapter);
    }


    /**
     * Called only with a non-empty list. It hides the error and recommendation panels and shows
     * the route list.
     */
    private void showRouteView(List<RspRunlineItem> routeArray) {
        viewNetError.setVisibility(View.GONE);
        recommendScroll.setVisibility(View.GONE);
        swipeToLoadLayout.setVisibility(View.VISIBLE);
        routeScroll.setVisibility(View.VISIBLE);
        // The count is formatted against a fixed cap of 10. For example, 7 routes passes "7" and
        // "10" to the format string.
        String count = ResUtil.getResString(R.string.order_main_list_route_count_format, "" + routeArray.size(), "10");
        routeCount.setText(count);
        routeAdapter.setNewData(routeArray);
        // At 10 or more routes the add-new button is hidden, so the cap cannot be exceeded from
        // this screen.
        if (routeArray.size() >= 10) {
            btnAddNewRoute.setVisibility(View.GONE);
        } else {
            btnAddNewRoute.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves edit mode and restores the edit icon, so a later switch back to the route list does
     * not start in edit mode.
     */
    private void showRouteRecommendView(List<RspRunlineItem> recommendArray) {
        flagRouteEdit = false;
        routeAdapter.setFlagRouteEdit(false);
        routeAdapter.notifyDataSetChanged();
        btnAddRoute.setImageResource(R.drawable.soure_route_edit_ic);
        viewNetError.setVisibility(View.GONE);
        recommendScroll.setVisibility(View.VISIBLE);
        routeScroll.setVisibility(View.GONE);
        swipeToLoadLayout.setVisibility(View.VISIBLE);
        // With an empty guess list the title and list are hidden, but the adapter keeps its
        // previous data.
        if (!recommendArray.isEmpty()) {
            recommendTitle.setVisibility(View.VISIBLE);
            recommendRecyclerView.setVisibility(View.VISIBLE);
            recommendAdapter.setNewData(recommendArray);
        } else {
            recommendTitle.setVisibility(View.GONE);
            recommendRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Public entry point for reloading from outside. When logged out it does nothing, so the login
     * prompt stays visible.
     */
    public void doRefresh() {
        boolean isLogin = CommServer.getUserServer().isLogin();
        if (isLogin) {
            viewUnload.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            getViewModel().getNetInfoLoading();
            hasInit = true;
            userId = CommServer.getUserServer().getLogin().getUserId();
        }
    }

    @LiveDataMatch
    public void showNetErrorView() {
        swipeToLoadLayout.setRefreshing(false);
        viewNetError.setVisibility(View.VISIBLE);
        recommendScroll.setVisibility(View.GONE);
        swipeToLoadLayout.setVisibility(View.GONE);
        routeScroll.setVisibility(View.GONE);
    }

    @LiveDataMatch
    public void onGetNetInfo(RspQueryCommonRunlineList entity) {
        swipeToLoadLayout.setRefreshing(false);
        if (!entity.getRootArray().isEmpty()) {
            showRouteView(entity.getRootArray());
        } else {
            showRouteRecommendView(entity.getGuessArray());
        }
    }

    @LiveDataMatch
    public void onDeleteSuccess() {
        RxBusEventManager.postEvent(new AOrderServer.OrderListRefresh());
    }

    @LiveDataMatch
    public void onAddSuccess() {
        RxBusEventManager.postEvent(new AOrderServer.OrderListRefresh());
    }

    @RxBusEvent(from = "添加常跑线路 增加积分")
    public void OnRxAddRunLineSuccess(RxAddRunLineScore entity) {
        String score = entity.getIntegralNumber();
        if (TextUtils.isEmpty(score)) return;
        AMainServer mainServer = AMainServer.getPluginServer();
        if (mainServer == null) return;
        mainServer.showScoreDialog(getContext(), swipeToLoadLayout, score);
    }

    @RxBusEvent(from = "")
    public void onSourceFragmentPause(EventSourceFragmentPause entity) {
        if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * A single listener is shared by the reload, add-new, login and edit buttons, and it
     * dispatches on the clicked view's id.
     */
    private View.OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.net_btn_reload) {
            swipeToLoadLayout.setRefreshing(true);
        } else if (v.getId() == R.id.btn_add_new_route) {
            // A null route opens the screen in add mode. REQUEST_ADD makes a successful return
            // trigger a refresh.
            OrderRouteAddOrEditActivity.start(OrderMainListRouteFragment.this, "添加常跑路线", null, REQUEST_ADD);
            UmsAgent.onEvent(getContext(), "source_routine_RoutineAdd", userId);
        } else if (v.getId() == R.id.btn_load) {
            BaseServer server = BaseServer.getLoginPluginServer();
            server.openLogin(getContext());
        } else if (v.getId() == R.id.route_btn_add) {
            // Toggles edit mode and pushes it to the adapter; notifyDataSetChanged redraws every
            // row in the new mode. The icon becomes a save icon while editing and returns to the
            // edit icon afterwards.
            flagRouteEdit = !flagRouteEdit;
            routeAdapter.setFlagRouteEdit(flagRouteEdit);
            routeAdapter.notifyDataSetChanged();
            if (flagRouteEdit) {
                btnAddRoute.setImageResource(R.drawable.soure_route_save_ic);
            } else {
                btnAddRoute.setImageResource(R.drawable.soure_route_edit_ic);
            }
        }
    };

    /**
     * Tapping a whole recommendation row does nothing. Only the btn_add child view acts on it.
     */
    private RecyclerView.OnItemTouchListener onRecommendTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
            Object obj = adapter.getItem(position);
            if (obj instanceof RspRunlineItem) {
                if (view.getId() == R.id.btn_add) {
                    // Asks the view model to add the recommended route; success comes back through
                    // onAddSuccess.
                    getViewModel().addRoute((RspRunlineItem) obj);
                }
            }
        }
    };

    private RecyclerView.OnItemTouchListener onRouteTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is type-checked because getItem on the raw adapter returns Object.
            Object obj = adapter.getItem(position);
            if (obj instanceof RspRunlineItem) {
                OrderSourceSearchData orderSourceSearchData = new OrderSourceSearchData();
                List<ReqRunLineItem> startList = ((RspRunlineItem) obj).getRunlinelistStart();
                // Each start and end list entry is mapped to a city address, so a route with two
                // start cities searches from both.
                orderSourceSearchData.setStartAddressList(CollectionsKt.map(startList, ReqAddOrEditRunlineKt::toECityAddress));
                List<ReqRunLineItem> endList = ((RspRunlineItem) obj).getRunlinelistEnd();
                orderSourceSearchData.setEndAddressList(CollectionsKt.map(endList, ReqAddOrEditRunlineKt::toECityAddress));
                orderSourceSearchData.setVehicleType(((RspRunlineItem) obj).getVehicleType());
                orderSourceSearchData.setVehicleLength(((RspRunlineItem) obj).getVehicleLength());
                // Opens the search results using the route's addresses, vehicle type and vehicle
                // length.
                OrderSourceSearchResultAllActivity.start(getContext(), orderSourceSearchData);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
            Object obj = adapter.getItem(position);
            if (obj instanceof RspRunlineItem) {
                int viewId = view.getId();
                if (viewId == R.id.btn_change) {
                    // Opens the add/edit screen in edit mode with the tapped route, using the same
                    // request code so that saving triggers a refresh.
                    OrderRouteAddOrEditActivity.start(OrderMainListRouteFragment.this, "编辑常跑路线", (RspRunlineItem) obj, REQUEST_ADD);
                    UmsAgent.onEvent(getContext(), "source_routine_edit", userId);
                } else if (viewId == R.id.btn_delete) {
                    // Deletion waits for confirmation in a dialog. Only the OK action dismisses
                    // it, sends the route's commonRouteId to the view model and logs the event.
                    DialogBuilder db = new DialogBuilder()
                            .setMessage("确认删除吗?")
                            .setOkListener((dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                getViewModel().delete(((RspRunlineItem) obj).getCommonRouteId());
                                UmsAgent.onEvent(getContext(), "source_routine_delete", userId);
                            });
                    showDialog(db);
                }
            }
        }
    };
}
