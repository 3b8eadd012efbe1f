/*
 * Drives the home screen. initData binds the toolbar, marquee, banner, menu and pending-task
 * views, starts a one-shot AMap location request and reads the user id. Each onResume restarts the
 * banner autoplay and asks the view model to refresh, passing the login flag and whatever
 * coordinates the location listener has stored so far, which may still be empty strings. Results
 * come back through the @LiveDataMatch methods, which update views or open screens. Most click
 * handlers first return early for users that AutoHelper.isNoSeniorVip flags. Many then wrap their
 * action in a lambda handed to IUserServerKt.isLogin.
 */
package com.zalravo.home.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.liblease.LeaseHomeActivity;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.certificate.ExpireInfoActivity;
import com.zalravo.certificate.UserAuthentActivity;
import com.zalravo.certificate.driver.CarrierVehicleCertificationRejectActivity;
import com.zalravo.certificate.driver.DriverResubmitFinalJudgmentActivity;
import com.zalravo.certificate.vehiclemanage.carowner.CarOwnerVehicleManagementActivity;
import com.zalravo.certificate.vehiclemanage.carrier.CarrierVehicleManagementActivity;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.data.role.AutoHelper;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.pluginserver.ADriverServer;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.comm.utils.LocationUtil;
import com.zalravo.comm.widget.RollLayout;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.home.HomeActivity;
import com.zalravo.home.allmenu.HomeMenuAllActivity;
import com.zalravo.home.main.dialog.ServerPhoneDialog;
import com.zalravo.home.main.model.MainFragmentModel;
import com.zalravo.home.main.model.entity.EGoodsHomeSourceWrapper;
import com.zalravo.home.main.model.entity.HomeMainMenuData;
import com.zalravo.home.main.model.entity.TrainingState;
import com.zalravo.home.main.model.event.EventHomeBottomBarCount;
import com.zalravo.home.main.model.rsp.ReqChangeRemindCount;
import com.zalravo.home.main.model.rsp.RspActivityCredit;
import com.zalravo.home.main.model.rsp.RspBannerData;
import com.zalravo.home.main.model.rsp.RspCornerMarker;
import com.zalravo.home.main.model.rsp.RspCornerMarkerKt;
import com.zalravo.home.main.model.rsp.RspPendingTask;
import com.zalravo.plugin.order.source.detail.expired.RspRecommendSourceItem;
import com.zalravo.home.main.model.rsp.ShareLink;
import com.zalravo.home.main.req.RspQueryComponentItem;
import com.zalravo.home.main.view.HomeMainBannerView;
import com.zalravo.home.main.view.HomeMainMenuView;
import com.zalravo.home.main.view.HomeMainToolbar;
import com.zalravo.home.main.view.HomeMessageView;
import com.zalravo.home.main.wight.TrainDialog;
import com.zalravo.lib_zshare.ZShare;
import com.zalravo.lib_zshare.share.ShareInfo;
import com.zalravo.mileage.MileageCalculationActivity;
import com.zalravo.plugin.order.changecarrier.OrderChangeCarrierMainActivity;
import com.zalravo.plugin.order.violate.OrderViolateMainActivity;
import com.zalravo.plugin.order.waybill.entity.RxWaybillTab;
import com.zalravo.tender.list.TenderHomeActivity;
import com.zalravo.user.credit.UserCreditActivity;
import com.zalravo.user.credit.UserCreditDialogActivity;
import com.zalravo.user.invitation.InvitationRegistaionActivityH5;
import com.zalravo.user.invitation.InvitationRegistrationActivity;
import com.zalravo.user.message.UserMessageDetailActivity;
import com.zalravo.user.message.UserMessageListActivityV3;
import com.zalravo.user.message.UserMessageMainActivityV3;
import com.zalravo.user.message.model.UserMessageType;
import com.zalravo.user.setting.AboutActivty;
import com.zalravo.user.widget.ItegralDialog;
import com.obnovan.minials.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Typed to MainFragmentModel, so every getViewModel() call below reaches that model for network
 * requests and their results.
 */
public class MainFragment extends AbstractLifecycleFragment<MainFragmentModel> {

    private HomeMainToolbar homeMainToolbar;
    private HomeMessageView homeMessageView;
    private RollLayout homeRollLayout;
    private HomeMainBannerView homeMainBannerView;
    private HomeMainMenuView homeMainMenuView;
    String TAG = "MainFragment";
    /**
     * Created on the first initData and reused on later ones. onDestroy stops it, destroys it and
     * sets it to null, so the next initData builds a fresh client.
     */
    private AMapLocationClient mLocationClient;
    /**
     * These hold the last good fix as decimal text and start as empty strings. They change only
     * when a fix with error code 0 arrives, and initNetData sends them to the view model as they
     * are.
     */
    private String currentLon = "";
    private String currentLat = "";

    /**
     * Set once in initData from the current login and attached to every UmsAgent event. It stays
     * empty if nobody was logged in at that moment.
     */
    private String userId = "";

    /**
     * Goes through Fragment.instantiate with an empty Bundle. No argument is read back anywhere in
     * this class.
     */
    public static MainFragment instance(Context context) {
        Bundle data = new Bundle();
        return (MainFragment) instantiate(context, MainFragment.class.getName(), data);
    }

    @Override
    public int getLayout() {
        return R.layout.home_main_fragment;
    }

    @Override
    public void initData(View view) {
        // The views are bound before anything else because onResume and the result handlers use
        // these fields directly.
        initToolbar(view);
        initBanner(view);
        initMenuRecycler(view);
        initMessageView(view);

        try {
            // The first call builds a client with the listener below. Later calls reuse that
            // client and only restart it, so the listener attached here stays in use.
            if (mLocationClient == null) {
                mLocationClient = LocationUtil.getSingleLocationClient(AppCacheManager.getApplication(), new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // A null result or a nonzero error code leaves the previous coordinates
                        // unchanged, so a failed fix never clears a good one.
                        if (null != aMapLocation && 0 == aMapLocation.getErrorCode()) {
                            currentLon = String.valueOf(aMapLocation.getLongitude());
                            currentLat = String.valueOf(aMapLocation.getLatitude());
                        }
                    }
                });
            } else {
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no login, userId keeps its empty default.
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            userId = eLogin.getUserId();
        }

    }

    /**
     * Runs on every onResume. It reads the login state fresh each time, so logging in elsewhere
     * and coming back changes what the view model requests.
     */
    private void initNetData() {
        boolean isLogin = CommServer.getUserServer().isLogin();
        getViewModel().doRefreshNetRequest(isLogin, currentLon, currentLat);

        // The share hook is rebound on each resume. Tapping share stores a listener in the static
        // X5WebActivity.listener and then opens the item's link. That listener builds the
        // ShareInfo from X5WebActivity's static text and URL when the web page fires it, not when
        // it is created.
        homeRollLayout.setOnShareListener(rspMarqueeInfoItem -> {
            X5WebActivity.listener = view -> {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.title = X5WebActivity.text;
                shareInfo.content = X5WebActivity.text;
                shareInfo.webUrl = X5WebActivity.Shareurl;
                ZShare.share(getActivity(), shareInfo);
            };
            X5WebActivity.startContentUI(getActivity(), rspMarqueeInfoItem.getLink());
        });
        // The marquee receives the view model itself and runs its own query through it.
        homeRollLayout.queryRollHome(getViewModel());
    }

    private HomeMainToolbar.ToolBarClickListener toolBarClickListener = new HomeMainToolbar.ToolBarClickListener() {

        @Override
        public void onClickCustomScan() {
            // A missing plugin server makes the tap do nothing.
            AMainServer server = AMainServer.getPluginServer();
            if (server != null) {
                server.openScanActivity(getActivity());
            }
        }

        @Override
        public void onClickMessage() {
            // 消息
            IUserServerKt.isLogin(MainFragment.this, () -> {
                if (AutoHelper.isNoSeniorVip(getActivity())) {
                    return null;
                }
                UserMessageMainActivityV3.start(getActivity());
                UmsAgent.onEvent(getContext(), "home&message", userId);
                return null;
            });
        }

        @Override
        public void onClickSearch() {
            // Search checks the VIP status but has no login wrapper. The analytics event is logged
            // whenever the VIP check passes, even if the order plugin is absent.
            if (AutoHelper.isNoSeniorVip(getActivity())) {
                return;
            }
            AOrderServer orderServer = AOrderServer.getPluginServer();
            if (orderServer != null) {
                orderServer.openOrderMainSearchRouteActivity(MainFragment.this);
            }
            UmsAgent.onEvent(getContext(), "home_search", userId);
        }

        @Override
        public void onClickCustomService() {
            // Customer service opens the phone dialog without a login check.
            if (AutoHelper.isNoSeniorVip(getActivity())) {
                return;
            }
            ServerPhoneDialog.showDialogUI(getActivity());
            UmsAgent.onEvent(getContext(), "home_CustomerService", userId);
        }
    };

    private void initToolbar(View view) {
        homeMainToolbar = view.findViewById(R.id.home_main_toolbar);
        homeMainToolbar.setToolBarClickListener(toolBarClickListener);
        homeRollLayout = view.findViewById(R.id.home_marquee_inform_view);
    }

    private void initBanner(View view) {
        homeMainBannerView = view.findViewById(com.example.liblease.R.id.home_banner_view);
        homeMainBannerView.setOnBannerClickListener(onBannerClickListener);
    }

    /**
     * Banner taps pass the zero-based position and the banner's data. Links containing the credit
     * marker go through the login wrapper. Carriers and primary carriers then trigger getUserInfo,
     * while every other role opens the link in CreditMoreX5WebActivity. All other links open in
     * the X5 web page with a share hook that goes through the main plugin server.
     */
    private HomeMainBannerView.OnBannerClickListener onBannerClickListener = (position, bannerData) -> {
        if (AutoHelper.isNoSeniorVip(getActivity())) {
            return;
        }
        String bannerLink = bannerData.getBannerLink();
        // An empty link does nothing, and no analytics event is logged for it.
        if (!TextUtils.isEmpty(bannerLink)) {
            if (bannerLink.contains("hetao_credit")) {
                IUserServerKt.isLogin(this, () -> {
                    IUserServer user = CommServer.getUserServer();
                    ELogin login = user.getLogin();
                    IRelation relation = login.getRelation();
                    if (relation.isCarrier() || relation.isPrimaryCarrier()) {
                        getViewModel().getUserInfo();
                    } else {
                        CreditMoreX5WebActivity.start(getActivity(), bannerLink);
                    }
                    return null;
                });
            } else {
                X5WebActivity.listener = view -> {
                    AMainServer server = AMainServer.getPluginServer();
                    if (server != null) {
                        server.jumpShareDialog(getActivity(), X5WebActivity.text, X5WebActivity.Shareurl);
                    }
                };
                X5WebActivity.startContentUI(getActivity(), bannerLink);
            }
            // The event name is one-based. A tap at position 0 logs "home_banner1", and position 2
            // logs "home_banner3".
            UmsAgent.onEvent(getContext(), "home_banner"+(position+1), userId);
        }
    };

    private void initMenuRecycler(View view) {
        homeMainMenuView = view.findViewById(R.id.home_main_menu_view);
        homeMainMenuView.setMenuTouchListener(menuTouchListener);
    }

    /**
     * Menu entries are matched by the exact text of their name. A name that no case lists falls to
     * the default branch and is ignored. The entry used for check-in, the mileage entry, the
     * emergency logistics entry and the tender entry run without a login wrapper. The other
     * working entries wait for the login check.
     */
    private RecyclerView.OnItemTouchListener menuTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (AutoHelper.isNoSeniorVip(getActivity())) {
                return;
            }
            // Adapter items that are not HomeMainMenuData are ignored.
            Object object = adapter.getItem(position);
            if (object instanceof HomeMainMenuData) {
                HomeMainMenuData menuData = (HomeMainMenuData) object;
                switch (menuData.getName()) {
                    case "商城":
                        showToast("敬请期待");
                        break;
                    case "贷款":
                        showToast("敬请期待");
                        break;
                    case "社区":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            ADriverServer server = ADriverServer.getPluginServer();
                            if (server != null) {
                                server.openCommunityUI(MainFragment.this.getContext());
                            }
                            return null;
                        });
                        break;
                    case "打卡":
                        // Check-in asks for location permission first. It then runs its own
                        // one-shot client, separate from mLocationClient. A good fix is saved with
                        // its latitude, longitude and address. A failed fix shows a dialog toast
                        // asking the user to check the network or GPS.
                        PermissionUtil.location(getContext(), new PermissionCallBack() {
                            @Override
                            public void onHasPermission() {
                                LocationUtil.getSingleLocationClient(getContext(), new AMapLocationListener() {
                                    @Override
                                    public void onLocationChanged(AMapLocation aMapLocation) {
                                        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                                            String latitude = "" + aMapLocation.getLatitude();
                                            String longitude = "" + aMapLocation.getLongitude();
                                            String Address = aMapLocation.getAddress();
                                            getViewModel().saveCoordinate(latitude, longitude, Address);
                                        } else {
                                            // 当定位失败时,可以根据定位的错误码显示错误信息
                                            showDialogToast("打卡失败\n请检查网络或GPS是否开启，重新打卡");
                                        }
                                    }
                                });
                            }
                        });
                        break;
                    case "邀请有奖":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            getViewModel().queryActivityShareLink();
                            return null;
                        });
                        break;
                    case "核桃信用":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            IUserServer user = CommServer.getUserServer();
                            ELogin login = user.getLogin();
                            IRelation relation = login.getRelation();

                            // Only a primary carrier that is not also a senior carrier sees the
                            // certification prompt, whose OK button opens UserAuthentActivity.
                            // Every other role passes through this case with no action.
                            if (!relation.isSeniorCarrier() && relation.isPrimaryCarrier()) {
                                //去认证页面
                                DialogBuilder builder = new DialogBuilder();
                                builder.setTitle("温馨提示");
                                builder.setMessageGravity("此功能只有认证才能使用,请先去认证", Gravity.CENTER);
                                builder.setOKText("去认证");
                                builder.setOkListener((d, which) -> {
                                    UserAuthentActivity.start(getContext());
                                    d.dismiss();
                                });
                                MainFragment.this.showDialog(builder);
                            }
                            return null;
                        });
                        break;
                    case "全部":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            HomeMenuAllActivity.start(getContext());
                            return null;
                        });
                        break;
                    case "优惠加油":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            ADriverServer driverServer = ADriverServer.getPluginServer();
                            if (driverServer != null) {
                                driverServer.openOilsUI(getActivity());
                            }
                            return null;
                        });
                        break;
                    case "维修保养":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            ADriverServer orderServer = ADriverServer.getPluginServer();
                            if (orderServer != null) {
                                orderServer.openLoanUI(getActivity());
                            }
                            return null;
                        });
                        break;
                    case "里程计算":

                        MileageCalculationActivity.start(getContext());
                        break;
                    case "确认发货":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            AMainServer server = AMainServer.getPluginServer();
                            // The main plugin switches the home screen to tab index 2. The
                            // RxWaybillTab event that picks the sub-tab is posted 500 ms later, so
                            // the tab switch runs before the selection event is sent.
                            if (server != null) {
                                //切换到运单页面
                                server.changeMenu(getActivity(), 2);
                                //选中待发货tab
                                view.postDelayed(() -> postEvent(RxWaybillTab.gotoDelayshipment()), 500);
                            }
                            return null;
                        });
                        break;
                    case "确认收货":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            AMainServer server = AMainServer.getPluginServer();
                            if (server != null) {
                                server.changeMenu(getActivity(), 2);
                                view.postDelayed(() -> postEvent(RxWaybillTab.gotoUnload()), 500);
                            }
                            return null;
                        });
                        break;
                    case "违章查询":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            ADriverServer orderServer = ADriverServer.getPluginServer();
                            if (orderServer != null) {
                                orderServer.openViolationUI(getContext());
                            }
                            return null;
                        });
                        break;
                    case "司机之家":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            ADriverServer orderServer = ADriverServer.getPluginServer();
                            if (orderServer != null) {
                                orderServer.openDriverHomeWebActivity(getContext());
                            }
                            return null;
                        });
                        break;
                    case "应急物流":
                        // Emergency logistics opens straight away with no login wrapper, and does
                        // nothing if the order plugin is absent.
                        AOrderServer orderServer = AOrderServer.getPluginServer();
                        if (orderServer != null) {
                            orderServer.openEmergencyLogisticsListActivity(getContext());
                        }
                        break;
                    case "招投标":
                        TenderHomeActivity.Companion.start(MainFragment.this.getActivity());
                        break;
                    case "租车":
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            LeaseHomeActivity.startContentUI(getActivity());
                            return null;
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void initMessageView(View view) {
        homeMessageView = view.findViewById(R.id.home_message_view);
        homeMessageView.setOnClickListener(funcMessage);
    }

    @LiveDataMatch
    public void onSuccessBanner(RspBannerData data) {
        // The banner view is replaced with whatever array the response carries.
        homeMainBannerView.update(data.getBannerDataArr());
    }

    @LiveDataMatch
    public void onAutoUISuccess() {
    }

    @LiveDataMatch
    public void onQueryIndexCornerMarkerSuccess(RspCornerMarker data) {
        // One corner-marker response feeds four places: the toolbar message badge, the
        // pending-task view, the bottom bar through an RxBus event, and the red counts on the two
        // delivery menu entries.
        int messageNum = RspCornerMarkerKt.formatMessageCount(data);
        homeMainToolbar.setMessageNum(messageNum);
        homeMessageView.setData(data.getRootArray());
        RxBusEventManager.postEvent(new EventHomeBottomBarCount(data));
        int loadingNum = RspCornerMarkerKt.formatLoadingNum(data);
        int unloadingNum = RspCornerMarkerKt.formatUnloadingNum(data);
        // The count is always passed, but the red mark is shown only when it is positive. A
        // loading count of 0 shows no red mark on that entry.
        homeMainMenuView.setTitleCountRed("确认发货", loadingNum, loadingNum > 0);
        homeMainMenuView.setTitleCountRed("确认收货", unloadingNum, unloadingNum > 0);
    }

    /**
     * When logged in, a tap on an EGoodsHomeSourceWrapper row opens the source dialog for
     * non-senior users. That dialog's callback leads to user authentication. Senior users get the
     * waybill details instead, and the boolean passed is true only when the source type equals
     * "2". When logged out, the tap jumps to the order tab. The analytics event is logged in both
     * cases.
     */
    private RecyclerView.OnItemTouchListener sourceTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            boolean isLogin = CommServer.getUserServer().isLogin();
            if (isLogin) {
                Object object = adapter.getItem(position);
                if (object instanceof EGoodsHomeSourceWrapper) {
                    EGoodsHomeSourceWrapper wrapper = (EGoodsHomeSourceWrapper) object;
                    RspRecommendSourceItem eGoods = wrapper.getEGoods();
                    boolean isSenior = false;
                    ELogin login = CommServer.getUserServer().getLogin();
                    // Without a login object, isSenior stays false, so the user is sent down the
                    // dialog path.
                    if (login != null) {
                        isSenior = login.getRelation().isSeniorVip();
                    }
                    if (!isSenior) {
                        AOrderServer server = AOrderServer.getPluginServer();
                        if (server != null) {
                            server.openOrderSourceDialog(MainFragment.this, () -> {
                                AMainServer pluginServer = AMainServer.getPluginServer();
                                if (pluginServer != null) {
                                    pluginServer.userAuthent(getContext());
                                }
                            });
                        }
                    } else {  //运单详情
                        IUserServerKt.isLogin(MainFragment.this, () -> {
                            AOrderServer orderServer = AOrderServer.getPluginServer();
                            if (orderServer != null) {
                                orderServer.openWaybillDetails(getContext(), "2".equals(eGoods.getSourceType()),
                                        eGoods.getOrderId());
                            }
                            return null;
                        });
                    }
                }
            } else {
                HomeActivity.jumpToOrder(getContext());
            }
            UmsAgent.onEvent(getContext(), "home_SourceGoods", userId);
        }
    };

    /**
     * Logs the "home_MoreSource" event before jumping to the order tab. It returns null to satisfy
     * Function0<Unit>.
     */
    private Function0<Unit> onClickMoreBtn = () -> {
        UmsAgent.onEvent(getContext(), "home_MoreSource", userId);
        HomeActivity.jumpToOrder(getContext());
        return null;
    };

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay is started here and stopped in onPause, so the banner only cycles while the
        // fragment is resumed.
        homeMainBannerView.startAutoPlay();
        initNetData();
    }

    @Override
    public void onPause() {
        super.onPause();
        homeMainBannerView.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        // Location is stopped before the client is destroyed. The field is then nulled so that a
        // later initData creates a new client instead of restarting a destroyed one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the about page when invoked.
     */
    private Function0<Unit> function0 = () -> {
        AboutActivty.start(getContext());
        return null;
    };

    /**
     * Handles a tap on a pending-task row. The task count is parsed first. A null or non-numeric
     * count is caught and left at 0, so the tap does nothing. For type "3", a count of "2" opens
     * the message center, while "1" opens the change-carrier page. For type "4", a count above one
     * opens the message center, while exactly one opens that task's message detail.
     */
    private Function1<RspPendingTask, Unit> funcMessage = (rspPendingTask) -> {
        int count = 0;
        try {
            count = Integer.parseInt(rspPendingTask.getTaskCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (count == 0) {
            return null;
        }
        // Any task type not listed falls to the default branch and does nothing.
        switch (rspPendingTask.getTaskType()) {
            case "1":
                OrderViolateMainActivity.start(MainFragment.this);
                break;
            case "2":
                UserMessageListActivityV3.start(getActivity(), UserMessageType.账号信息.name(), UserMessageType.账号信息);
                break;
            case "3":
                if (count > 1) {
                    UserMessageMainActivityV3.start(getActivity());
                } else {
                    OrderChangeCarrierMainActivity.start(getActivity(), 1);
                }
                break;
            case "4":
                if (count > 1) {
                    UserMessageMainActivityV3.start(getContext());
                } else {
                    UserMessageDetailActivity.start(MainFragment.this, rspPendingTask.getTaskIndex());
                }

                break;
            case "5":
                AOrderServer orderServer = AOrderServer.getPluginServer();
                if (orderServer != null) {
                    orderServer.openWaybillSettlementActivity(getActivity());
                }
                break;
            case "6":
                OrderChangeCarrierMainActivity.start(getActivity(), 1);
                break;
            case "7":
            // Types "7" and "10" share one branch, so both open the expiry info page.
            case "10":
                ExpireInfoActivity.start(getContext());
                break;
            case "8":
            case "15":
                // The carrier check comes first, so a user who is both carrier and boss gets the
                // carrier page. A user who is neither gets no page.
                IRelation relation = CommServer.getUserServer().getLogin().getRelation();
                if (relation.isCarrier()) {
                    CarrierVehicleManagementActivity.start(getActivity());
                } else if (relation.isBoss()) {
                    CarOwnerVehicleManagementActivity.start(getActivity());
                }
                break;
            case "12":
                CarrierVehicleCertificationRejectActivity.start(getActivity());
                break;
            case "13":
                DriverResubmitFinalJudgmentActivity.start(getActivity());
                break;
            default:
                break;
        }
        return null;
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @LiveDataMatch
    public void onUserInfoSuccess(EUser data) {
    }

    @LiveDataMatch
    public void onQueryWebCreditSuccess(RspActivityCredit data) {
    }

    /**
     * The menu is rebuilt from the component list the view model returns.
     */
    @LiveDataMatch
    public void onQueryComponent(List<RspQueryComponentItem> data) {
        homeMainMenuView.refreshData(data);
    }

    @LiveDataMatch(tag = "签到成功")
    public void onSignedSuccess() {
        // Shows the points dialog, passing the menu view and the fixed text "+10".
        new ItegralDialog(getContext()).show(homeMainMenuView, "+10");
    }


    /*
     * 培训
     * */
    @LiveDataMatch(tag = "查询培训成功")
    public void onTrainingState(BaseRsp<TrainingState> data) {
        // The prompt appears only when the training flag equals "0". ReqChangeRemindCount is sent
        // before the dialog is shown, and the dialog's action leads to gotoTrainList.
        if (TextUtils.equals(data.getData().getHaveTrain(), "0")) {
            getViewModel().execute(new ReqChangeRemindCount());
            TrainDialog.instance(() -> {
                gotoTrainList();
                return null;
            }).setMsg(data.getData().getResultMsg()).show(this);
        }
    }

    /**
     * Chooses the training page by role, checked in order: boss first, then the isCys role, then
     * everyone else on the driver route. With no login, nothing opens.
     */
    private void gotoTrainList() {
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            IRelation iRelation = eLogin.getRelation();
            // The current time goes in as the _t query value, so each opening produces a different
            // URL.
            long time = System.currentTimeMillis();
            if (iRelation.isBoss()) {
                X5WebActivity.startContentUI(getContext(), HttpURLConfig.getWebUrl() + "/form_h5/h5_mobile/index.html?_t=" + time + "#/carBoss");
            } else if (iRelation.isCys()) {
                X5WebActivity.startContentUI(getContext(), HttpURLConfig.getWebUrl() + "/form_h5/h5_mobile/index.html?_t=" + time + "#/logisticsCompany");
            } else {
                X5WebActivity.startContentUI(getContext(), HttpURLConfig.getWebUrl() + "/form_h5/h5_mobile/index.html?_t=" + time + "#/driver");
            }
        }
    }

    @LiveDataMatch(tag = "查询邀请有奖地址")
    public void onQueryActivityShareLinkSuccess(ShareLink data) {
        // A null response or an empty address falls back to the native invitation page. Only a
        // non-empty address opens the H5 invitation page at that address.
        if (data == null) {
            InvitationRegistrationActivity.start(getContext());
        } else {
            String address = data.getAddress();
            if (TextUtils.isEmpty(address)) {
                InvitationRegistrationActivity.start(getContext());
            } else {
                InvitationRegistaionActivityH5.startContentUI(getActivity(), address);
            }
        }

    }

    /**
     * The decision depends on two flags. When localFlag is "1", tipsNum must be a number from 0 to
     * 2 and flag must be "1" before the credit dialog opens. For example, tipsNum "3" opens
     * nothing. When localFlag is "2", flag "2" opens the full credit page, "1" opens the dialog
     * and "0" shows a toast. Any other localFlag value does nothing.
     */
    @LiveDataMatch(tag = "查询核桃信用资格")
    public void onQueryActivityCreditSuccess(RspActivityCredit data) {
        String flag = data.getFlag();
        String localFlag = data.getLocalFlag();
        if (TextUtils.equals(localFlag, "1")) {
            String tipsNum = data.getTipsNum();
            if (!TextUtils.isEmpty(tipsNum)) {
                // tipsNum is parsed with no exception handling here, unlike the task-count parse
                // in funcMessage.
                int times = Integer.parseInt(tipsNum);
                if (times >= 0 && times <= 2) {
                    if (TextUtils.equals(flag, "1")) {
                        UserCreditDialogActivity.start(getActivity());
                    }
                }
            }
        } else {
            if (TextUtils.equals(flag, "2")
                    && TextUtils.equals(localFlag, "2")) {
                UserCreditActivity.start(getActivity());
            } else if (TextUtils.equals(flag, "1")
                    && TextUtils.equals(localFlag, "2")) {
                UserCreditDialogActivity.start(getActivity());
            } else if (TextUtils.equals(flag, "0")
                    && TextUtils.equals(localFlag, "2")) {
                showDialogToast("暂无内测资格!");
            }
        }
    }


}
