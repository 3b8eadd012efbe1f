/*
 * Hosts the app's main screen. A bottom bar switches among four tab fragments that share one
 * container. Static starters send intents whose extras pick a tab, open a message or waybill
 * detail, or select an inner order tab. Every starter sets CLEAR_TOP and SINGLE_TOP, so a running
 * instance gets those extras in onNewIntent, while a new instance reads them in onCreate. After
 * login, the view model's results drive a chain of dialogs: a version prompt, whose cancel queries
 * a full-screen advert, whose dismissal queries a safe-driving reminder. For carriers, login also
 * starts the location service and a five-minute check that restarts it.
 */
package com.zalravo.home;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.igexin.sdk.PushManager;
import com.jaeger.library.StatusBarUtil;
import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalravo.apk.EVersion;
import com.zalravo.apk.ui.VersonNewDialog;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.data.role.AutoHelper;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.home.main.dialog.AdvertDialog;
import com.zalravo.home.main.dialog.SafeDialog;
import com.zalravo.home.main.fragment.MainFragment;
import com.zalravo.home.main.fragment.UserFragment;
import com.zalravo.home.main.model.HomeModel;
import com.zalravo.home.main.model.entity.EAllAdvert;
import com.zalravo.home.main.model.event.EventHomeBottomBarCount;
import com.zalravo.home.main.model.rsp.RspCornerMarker;
import com.zalravo.home.main.model.rsp.RspCornerMarkerKt;
import com.zalravo.home.main.view.HomeBottomBar;
import com.zalravo.location.LocationService;
import com.zalravo.plugin.order.ShippingNoteInfoServer;
import com.zalravo.plugin.order.coupon.OrderCouponMainActivity;
import com.zalravo.plugin.order.source.OrderSourceMainFragmentV2;
import com.zalravo.plugin.order.waybill.WaybillMainListFragment;
import com.zalravo.user.message.PushIntentService;
import com.zalravo.user.message.UserMessageDetailActivity;
import com.obnovan.minials.R;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Tab state lives in currentFragment and the lazily created fragment fields; switchTab is the only
 * method that assigns them.
 */
public class HomeActivity extends AbstractLifecycleActivity<HomeModel> {

    private HomeBottomBar homeBottomBar;

    /**
     * Each of these extras carries the key string itself as its value; onNewIntent compares the
     * stored value against the key, so an extra with any other value is ignored.
     */
    private static final String EXTRA_JUMP_FLAG = "extra_jump_flag";
    private static final String EXTRA_JUMP_FLAG1 = "extra_jump_flag1";
    Fragment currentFragment;
    private Fragment mainFragment;
    private Fragment findGoodsFragment;
    private Fragment waybillFragment;
    private Fragment wisdomFragment;
    private Fragment userFragment;

    /**
     * Intent extra that selects a tab. Its values are not tab indices: onNewIntent maps 1, 2, 3
     * and 5 to tabs 0, 2, 1 and 3.
     */
    private static final String MENU_FLAG = "MENU_FLAG";

    /**
     * Index last passed to switchTab, recorded even when the index matches no tab.
     */
    private int showingIndex;

    /**
     * Kept so checkLocation can dispose the previous five-minute timer before starting a new one,
     * so at most one timer runs.
     */
    private Disposable locationDisposable;

    /**
     * openType 1 makes openUI open the message detail for contentId, unless msgType is "1".
     */
    public static void startMessage(Context context, String msgType, String contentId) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("openType", 1);
        intent.putExtra("msgType", msgType);
        intent.putExtra("contentId", contentId);
        context.startActivity(intent);
    }

    /**
     * openType 2 makes openUI open waybill details; orderId may carry a "+goodsType" suffix, which
     * is parsed there.
     */
    public static void startCargoDetail(Context context, String orderId) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("openType", 2);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing instance at the top of the task is reused and
     * receives the intent in onNewIntent instead of being recreated.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startLogin(final Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("login", true);
        context.startActivity(intent);
    }

    /**
     * menuFlag uses the MENU_FLAG numbering handled in onNewIntent, not the tab index.
     */
    @SuppressWarnings("unused")
    public static void changeMenu(final Context context, int menuFlag) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MENU_FLAG, menuFlag);
        context.startActivity(intent);
    }


    /**
     * A running instance selects tab 1 and posts OrderSelectIndex(0) at once. A newly created
     * instance only selects tab 1, because onCreate does not read EXTRA_JUMP_FLAG.
     */
    public static void jumpToOrder(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MENU_FLAG, 3);
        intent.putExtra(EXTRA_JUMP_FLAG, EXTRA_JUMP_FLAG);
        context.startActivity(intent);
    }

    /**
     * Works like jumpToOrder, except that onNewIntent posts OrderSelectIndex(3) 800 ms after tab 1
     * is selected.
     */
    public static void jumpToRouteFragment(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MENU_FLAG, 3);
        intent.putExtra(EXTRA_JUMP_FLAG1, EXTRA_JUMP_FLAG1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        PushManager.getInstance().initialize(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        homeBottomBar = findViewById(R.id.home_bottom_bar);
        homeBottomBar.setOnBottomBarListener(onBottomBarListener);
        Intent intent = this.getIntent();
        // Tab 0 is committed before the view model starts and before openUI, so any activity that
        // openUI opens starts over the home tab.
        switchTab(0);
        getViewModel().init();
        openUI(intent);

        // Only the launch intent is read here. With MENU_FLAG 3, the index 1 tab is selected 800
        // ms after tab 0 has been committed.
        if (HomeActivity.this.getIntent().getIntExtra(MENU_FLAG, 0) == 3) {
            homeBottomBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkFrag(1);
                }
            }, 800);
        }

        new ShippingNoteInfoServer().init(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. The activity finishes only when OK is pressed in the
        // confirmation dialog; closing the dialog any other way leaves the activity running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogBuilder builder = new DialogBuilder();
            builder.setMessage("确定退出当前应用吗?");
            showDialog(builder);
            builder.setOkListener((dialogInterface, i) -> {
                dialogInterface.dismiss();
                finish();
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @RxBusEvent(from = "刷新首页 bottomBar 新消息提醒数量 MainFragment")
    public void eventHomeBottomBarCount(EventHomeBottomBarCount eventHomeBottomBarCount) {
        // The order and center badge counts both come from one response, and each is formatted by
        // its own helper.
        RspCornerMarker data = eventHomeBottomBarCount.getData();
        homeBottomBar.setOrderCount(RspCornerMarkerKt.formatOrderCount(data));
        homeBottomBar.setCenterCount(RspCornerMarkerKt.formatCenterCount(data));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to -1, so an intent without MENU_FLAG matches no case and leaves the current
        // tab as it is; openUI still runs for it.
        int menuFalg = intent.getIntExtra(MENU_FLAG, -1);
        switch (menuFalg) {
            case 1:
                checkFrag(0);
                break;
            case 2:
                checkFrag(2);
                break;
            case 3:
                checkFrag(1);
                String jump_flag = intent.getStringExtra(EXTRA_JUMP_FLAG);
                String jump_flag1 = intent.getStringExtra(EXTRA_JUMP_FLAG1);
                // The inner order list moves to its first index only when this extra's value
                // equals the key string.
                if (TextUtils.equals(EXTRA_JUMP_FLAG, jump_flag)) {
                    RxBusEventManager.postEvent(new AOrderServer.OrderSelectIndex(0));
                }
                if (TextUtils.equals(EXTRA_JUMP_FLAG1, jump_flag1)) {
                    // Posted on the decor view 800 ms later, after checkFrag(1) has already
                    // committed the source tab.
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RxBusEventManager.postEvent(new AOrderServer.OrderSelectIndex(3));
                        }
                    }, 800);
                }
                break;
            case 5:
                checkFrag(3);
                break;
        }
        openUI(intent);
    }

    /**
     * Switches the fragment and then moves the bottom bar's checked item to match; calling
     * switchTab alone does not touch the bar.
     */
    private void checkFrag(int index) {
        switchTab(index);
        homeBottomBar.setCheckIndex(index);
    }
    
    /**
     * Detaches the current fragment, which keeps it in the manager but tears down its view. Then
     * it attaches the target, creating it and adding it under its class's simple name on first
     * use. Example: 0, then 2, then 0 adds MainFragment, adds WaybillMainListFragment, then
     * reattaches the same MainFragment instance. For an index outside 0 to 3, currentFragment
     * stays the same, so the old fragment is detached and reattached in one transaction.
     */
    private void switchTab(int index) {
        Fragment oldFragment = null;
        if (currentFragment != null) {
            oldFragment = currentFragment;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (oldFragment != null) {
            transaction.detach(oldFragment);
        }

        showingIndex = index;
        switch (index) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    transaction.add(R.id.viewpager_home, mainFragment, MainFragment.class.getSimpleName());
                }
                currentFragment = mainFragment;
                break;
            case 1:
                if (findGoodsFragment == null) {
                    findGoodsFragment = new OrderSourceMainFragmentV2();
                    transaction.add(R.id.viewpager_home, findGoodsFragment, OrderSourceMainFragmentV2.class.getSimpleName());
                }
                currentFragment = findGoodsFragment;
                break;
            case 2:
                if (waybillFragment == null) {
                    waybillFragment = new WaybillMainListFragment();
                    transaction.add(R.id.viewpager_home, waybillFragment, WaybillMainListFragment.class.getSimpleName());
                }
                currentFragment = waybillFragment;
                break;
            case 3:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.viewpager_home, userFragment, UserFragment.class.getSimpleName());
                }
                currentFragment = userFragment;
                break;
        }
        if (currentFragment != null) {
            transaction.attach(currentFragment);
        }
        // commitAllowingStateLoss lets a switch run even after state has been saved, for example
        // from onNewIntent or a delayed runnable. The cost is that this change may not be
        // restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Runs on the login event: it refreshes the push alias and location setup, then asks for a
     * version check, which starts the dialog chain.
     */
    @RxBusEvent(from = "登录成功 ")
    public void onEventLogin(ELogin data) {
        onLoginInfo(data);
        getViewModel().queryVersion();
    }

    @LiveDataMatch(tag = "登录信息")
    public void onLoginInfo(ELogin data) {
        // Example: user id "42" with an empty child id gives the configured prefix followed by
        // "42_"; the underscore is kept even when there is no child id.
        String pushAlias = HttpURLConfig.getPushAlias() + data.getUserId() + "_" + (TextUtils.isEmpty(data.getChildId()) ? "" : data.getChildId());
        PushIntentService.initJPushAlias(this, true, pushAlias);

        // Only carriers get the location service and its five-minute restart check.
        if (data.getRelation().isCarrier()) {
            LocationService.startLocationSever(this, "START");
            checkLocation();
        }

        // Crash reports are keyed by the mobile number, or by the user id when the mobile number
        // is empty.
        CrashReport.setUserId(this, TextUtils.isEmpty(data.getMobile()) ? data.getUserId() : data.getMobile());
        HandleException.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Every 5 minutes (300000 ms, first tick after 5 minutes), this restarts the location service
     * if it is needed. Each call replaces the previous subscription, registered through putDisposable.
     */
    private void checkLocation() {
        if (locationDisposable != null) {
            locationDisposable.dispose();
        }
        // Runs through RetrofitManager.compose; on each tick the map step decides whether a
        // restart is needed.
        Disposable disposable = RetrofitManager.compose(Observable.interval(300000, 300000, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Long aLong) throws Exception {
                        ELogin data = CommServer.getUserServer().getLogin();
                        // With no stored login or no user id, nothing is started.
                        if (data == null || TextUtils.isEmpty(data.getUserId())) {
                            return false;
                        }
                        if (!data.getRelation().isCarrier()) {
                            return false;
                        }
                        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> runningServiceInfos = activityManager.getRunningAppProcesses();
                        // When the process list cannot be read, the service is started anyway.
                        if (runningServiceInfos == null || runningServiceInfos.isEmpty()) {
                            return true;
                        }
                        // If a process with the location process name is found, the service is
                        // taken as alive; if none is found, the service is restarted.
                        for (ActivityManager.RunningAppProcessInfo processInfo : runningServiceInfos) {
                            if (TextUtils.equals(processInfo.processName, "com.tiema.zhwl_android:location")) {
                                return false;
                            }
                        }
                        return true;
                    }
                }))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LocationService.startLocationSever(HomeActivity.this, "START");
                        }
                    }
                });
        locationDisposable = disposable;
        putDisposable(disposable);
    }

    /**
     * Tab 0 needs no login. Other tabs go through the login check, and tabs 1 and 2 are also
     * blocked when AutoHelper.isNoSeniorVip is true; in that case the fragment stays unchanged.
     */
    private HomeBottomBar.OnBottomBarListener onBottomBarListener = new HomeBottomBar.OnBottomBarListener() {
        @Override
        public void onCheckChange(int index) {
            if (index == 0) {
                checkFrag(index);
            } else {
                IUserServerKt.isLogin(HomeActivity.this, () -> {
                    if (index != 3 && AutoHelper.isNoSeniorVip(HomeActivity.this)) {
                        return null;
                    }
                    checkFrag(index);
                    return null;
                });
            }
        }

        @Override
        public void onClick(int index) {
            // Only the waybill item (index 2) acts on a click: it asks the order list to refresh.
            switch (index) {
                case 2:
                    RxBusEventManager.postEvent(new AOrderServer.OrderListRefresh());
                    break;
            }
        }
    };

    private AlertDialog dialog;

    /**
     * Cancelling the update prompt continues the chain by querying the full-screen advert; taking
     * the update path first asks for storage permission.
     */
    @LiveDataMatch(tag = "需要更新版本")
    public void onVersonSuccess(EVersion data) {
        VersonNewDialog.showDialogUI(this, data, new VersonNewDialog.ICancleListener() {
            @Override
            public void onCancleListener() {
                getViewModel().queryAllAdvert();
            }

            @Override
            public void onPermission(VersonNewDialog versonNewDialog) {
                PermissionUtil.checkPermissions(HomeActivity.this, "请允许存储空间", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallBack() {
                    @Override
                    public void onHasPermission() {
                        // Once storage access is granted, the download dialog is shown and the
                        // prompt is closed; if permission is not granted, nothing happens here.
                        versonNewDialog.showLoadDilaog();
                        versonNewDialog.dismiss();
                    }
                });
            }
        });
    }

    @LiveDataMatch(tag = "全屏广告")
    public void onShowAllAdverDialog(EAllAdvert data) {
        // However the advert closes, its dismissal queries the safe-driving reminder next.
        AdvertDialog.showDialogUI(this, data, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getViewModel().querySafeNavigate();
            }
        });

    }

    @LiveDataMatch(tag = "高级承运人安全驾驶提醒")
    public void onShowSafeDialog() {
        // Each change of the checkbox is passed to the view model as the new checked state.
        SafeDialog.showDialogUI(this, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getViewModel().updateSaftDialogTime(isChecked);
            }
        });
    }

    /**
     * Does nothing for a null intent or for a missing or non-positive openType.
     */
    private void openUI(Intent intent) {
        if (intent == null) {
            return;
        }
        int openType = intent.getIntExtra("openType", -1);
        if (openType <= 0) {
            return;
        }
        if (openType == 1) {
            String messageId = intent.getStringExtra("contentId");
            String typeNo = intent.getStringExtra("msgType");
            // Message type "1" opens no detail screen.
            if (!TextUtils.equals("1", typeNo)) {
                UserMessageDetailActivity.start(this, messageId);
            }
        } else if (openType == 2) {
            // "orderId+goodsType" from a link; goodsType "2" is a batch source.
            String[] order = intent.getStringExtra("orderId").split("\\+");
            AOrderServer server = AOrderServer.getPluginServer();
            if (server != null) {
                // Example: "123+2" splits into "123" and "2", so 123 opens as a batch source;
                // "123" alone gives one part and opens as non-batch. If the plugin server is
                // absent, nothing opens.
                server.openWaybillDetails(this, order.length > 1 && TextUtils.equals("2", order[1]), order[0]);
            }
        }
    }

    @SuppressWarnings("unused")
    @LiveDataMatch(tag = "打开优惠券列表")
    public void onGotoCouponUI() {
        OrderCouponMainActivity.start(this, "1");
    }

}
