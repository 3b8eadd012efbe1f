package com.zalravo.location;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bangcle.R;
import com.calvidor.lib.rx.EmptyResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.utils.UtilLog;
import com.calvidor.lib.utils.UtilTool;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.db.DBManager;
import com.zalravo.comm.data.db.DaoMaster;
import com.zalravo.comm.data.entity.ELocation;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.Role;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.home.HomeActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * description：位置上传服务
 */
public class LocationService extends Service implements AMapLocationListener {

    /**
     * Starting the service with this flag value only creates it; no upload is queued.
     */
    public static String TAG = LocationService.class.getSimpleName();
    public static final String FLAGS = "flags";
    public static final String TYPE_TASK_START = "START";
    /**
     * Passing this flag to onStartCommand queues an immediate upload of all stored locations.
     */
    public static final String TYPE_TASK_DATA = "DATA";
    // 默认上传时间
    public static final long DEFAULT_UPLOAD_INTEVAL_MILLIS = 10 * 60 * 1000;
    // 默认定位时间
    public static final long DEFAULT_INTEVAL_MILLIS = 5 * 60 * 1000;
    // 单次返回最大定位记录
    public static final int MAX_RECORD_ON_DB = 40;

    private AMapLocationClient mLocationClient;

    private String deviceId;

    //上一次记录存储时间
    private long lastLocationTime = -1L;

    //定位保存与上传任务队列
    private volatile LinkedBlockingQueue<Runnable> mSaveQueue = new LinkedBlockingQueue<>();
    //时间组合订阅
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private static final int SERVICE_NOTIFICATION_ID = 0x10;

    /**
     * From API 26 the service must be started with startForegroundService, and it then has to call
     * startForeground promptly, which onCreate and onStartCommand both do. Any exception on start
     * is swallowed.
     */
    public static void startLocationSever(Context context, String type) {
        try {
            final Intent intent = new Intent(context, LocationService.class);
            intent.putExtra(LocationService.FLAGS, type);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The service then has a short window to call startForeground.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called before anything else so the foreground requirement of startForegroundService is
        // met as early as possible.
        showNotification();
        // 初始化任务
        startIntervalTask();
        // 初始化定位
        if (mLocationClient == null) {
            try { mLocationClient = new AMapLocationClient(this); } catch (Exception e) { throw new IllegalStateException(e); } // thrown only before the privacy consent
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(false);
            //设置定位间隔，单位毫秒
            mLocationOption.setInterval(DEFAULT_INTEVAL_MILLIS);
            //设置退出时不杀死进程
            mLocationOption.setKillProcess(false);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
    }

    private void showNotification() {
        String title = getString(R.string.app_name);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id is the package name, and the builder below uses the same id.
            NotificationChannel channel = new NotificationChannel(getPackageName(), title,
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName());
        builder.setContentText("实时推送精准货源");
        builder.setContentTitle(title);
        builder.setSmallIcon(com.obnovan.minials.R.drawable.app_icon);
        builder.setOngoing(true);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MENU_FLAG", 3);
        // A request code taken from the current time gives each call its own PendingIntent.
        builder.setContentIntent(PendingIntent.getActivity(this,
                (int) System.currentTimeMillis(), intent, 0));
        startForeground(SERVICE_NOTIFICATION_ID, builder.build());
        // ------------------------------------  兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(SERVICE_NOTIFICATION_ID, builder.build());
        } else {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(SERVICE_NOTIFICATION_ID, builder.build());
        }
    }

    private void startIntervalTask() {
        /**定时上传如有数据*/
        Disposable disposable = RetrofitManager.executeSigin(Observable.interval(DEFAULT_UPLOAD_INTEVAL_MILLIS, TimeUnit.MILLISECONDS)
                .map(aLong -> mSaveQueue.offer(new PostDataTask())), new EmptyResult());
        mCompositeDisposable.add(disposable);
        /**持续取出任务执行*/
        Disposable disposable1 = RetrofitManager.executeSigin(Observable.create(emitter -> {
            out(TAG + "LocationService 开启队列任务保存。。。。。");
            // This is the only consumer. Tasks run one at a time, in queue order, so saving and
            // uploading never overlap.
            while (true) {
                out(TAG + "LocationService 执行队列任务等待- - - - - - - - - - ");
                // Blocks until a task is queued.
                Runnable runnable = mSaveQueue.take();
                out(TAG + "LocationService 执行队列任务开始- - - - - - - - - -");
                runnable.run();
                out(TAG + "LocationService 执行队列任务结束 - - - - - - - - - - ");
            }
        }), new EmptyResult());
        mCompositeDisposable.add(disposable1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated on every start, because each startForegroundService call needs its own
        // startForeground.
        showNotification();
        // START_STICKY lets the system recreate the service with a null intent, so the intent may
        // be missing.
        if (null != intent) {
            String _flags = intent.getStringExtra(LocationService.FLAGS);
            if (TextUtils.equals(TYPE_TASK_DATA, _flags)) {
                boolean result = mSaveQueue.offer(new PostDataTask());
                out(TAG + " onStartCommand() 上传全部定位数据" + result);
            }
        }
        // Asks the system to restart the service if it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        out(TAG + "LocationService onDestroy  发布广播 com.zalravo.location.service.destroy 唤起 ");
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
        // The explicit class sends this only to LocationWakeUpReceiver, which starts the service
        // again.
        final Intent intent = new Intent("com.zalravo.location.service.destroy");
        intent.setClass(this, LocationWakeUpReceiver.class);
        sendBroadcast(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }

    /**
     * 定位回调：满足定位时间间隔且为高级承运人时，将定位加入保存队列
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null == location) {
            out(TAG + " location step 1-> 定位失败! location == null");
            return;
        }
        if (location.getErrorCode() != 0) {
            out(TAG + " location step 2-> 定位失败:错误码:" + location.getErrorCode() + "错误信息:" + location.getErrorInfo());
            return;
        }
        // 默认定位间隔时间
        long intervalTime = ((System.currentTimeMillis() - lastLocationTime - DEFAULT_INTEVAL_MILLIS + 3000L) / 1000);
        if (intervalTime >= 0) {
            ELogin eLogin = CommServer.getUserServer().getLogin();
            if (null == eLogin) {
                out(TAG + " location step 3-> 用户为未登陆,丢定位坐标");
                return;
            }
            Role role = Role.getRole(eLogin.getUserType(), eLogin.getExamineType());
            if (Role.VIP_CYR != role) {
                UtilLog.d(TAG, TAG + " location step 4-> 不是高级承运人丢定位坐标 Role=" + role);
                return;
            }
            // The queue is unbounded, so offer always succeeds here.
            boolean result = mSaveQueue.offer(new SaveDataTask(location, eLogin.getUserId()));
            if (result) {
                lastLocationTime = System.currentTimeMillis();
            }
            out(TAG + " location step 8->  进入队列=" + result);
        } else {
            out(TAG + " location step 8->  不满足默认定位时间间隔 intervalTime=" + intervalTime);
        }
    }

    /**
     * 定位数据保存到数据库
     */
    @SuppressWarnings({"InnerClassMayBeStatic", "unused"})
    class SaveDataTask implements Runnable {

        AMapLocation _location;
        String _userId;

        public SaveDataTask(AMapLocation location, String userId) {
            this._location = location;
            this._userId = userId;
        }

        @Override
        public void run() {
            try {

                // The device id is looked up once and reused for later records.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UtilTool.getMacDeviceId(LocationService.this);
                }
                // The record time is set when the task runs, not when the fix was taken.
                lastLocationTime = System.currentTimeMillis();
                ELocation tmpData = new ELocation();
                tmpData.setDeviceId(deviceId);
                tmpData.setType(_location.getLocationType());
                tmpData.setUserId(_userId);
                tmpData.setLongitude(String.valueOf(_location.getLongitude()));
                tmpData.setLatitude(String.valueOf(_location.getLatitude()));
                // The time has one-second resolution, and upload deduplication relies on this
                // string.
                tmpData.setCreatedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastLocationTime)));
                DaoMaster daoMaster = DBManager.build();
                long id = daoMaster.add(tmpData);
                out(TAG + " SaveDataTask location step 6-> 定位数据保存数据库 id=" + id);
                int allSize = daoMaster.size();
                // Reaching 40 rows queues an upload behind any tasks already waiting.
                if (allSize >= MAX_RECORD_ON_DB) {
                    out(TAG + " SaveDataTask location step 7-> 数据库记录条数 >= 最大记录数 allSize=" + allSize);
                    boolean result = mSaveQueue.offer(new PostDataTask());
                    out(TAG + " onStartCommand() 上传全部定位数据" + result);
                }
            } catch (Exception e) {
                out(TAG + " SaveDataTask ->定位数据存储文件异常：" + e.getMessage());
            }
        }

    }

    /**
     * <p>
     * description：定位数据上传
     */
    @SuppressWarnings({"InnerClassMayBeStatic", "unused"})
    class PostDataTask implements Runnable {

        @Override
        public void run() {
            try {
                out(TAG + " PostDataTask update step 1->开始上传定位数据");
                DaoMaster daoMaster = DBManager.build();
                List<ELocation> dataList = daoMaster.getLocation();
                if (null == dataList || dataList.isEmpty()) {
                    out(TAG + " update step 2->无定位数据");
                    return;
                }
                out(TAG + " PostDataTask update step 3-> 数据库定位数据大小 size=" + dataList.size());
                //按用户和时间去除重复数据
                List<ELocation> data = new ArrayList<>(dataList.size());
                Set<String> set = new HashSet<>();
                for (ELocation eLocation : dataList) {
                    // The key is userId plus createdTime, so records for the same user within the
                    // same second collapse into one.
                    if (set.add(eLocation.getUserId() + eLocation.getCreatedTime())) {
                        data.add(eLocation);
                        out(TAG + " PostDataTask update step -> 定位去除重复数据，需要上传数据:" + eLocation);
                    }
                }
                out(TAG + " PostDataTask update step 4-> 定位去除时间重复的数据之后 size=" + data.size());
                if (!data.isEmpty()) {
                    ReqLocationBatch request = new ReqLocationBatch(1, data);
                    BaseRsp rsp = request.sendRequest();
                    // Only a successful response removes rows. On failure or an exception the rows
                    // stay and are sent again on the next upload.
                    if (rsp.success()) {
                        // Clears every fetched row, including duplicates that were not sent.
                        daoMaster.clearLocation(dataList);
                        out(TAG + " PostDataTask update step 5-> 清零数据库定位记录,数据库定位数据大小 size=" + daoMaster.size());
                    }
                    out(TAG + " PostDataTask update step 5-> 清零数据库定位记录。" + rsp.getMsg());
                }
            } catch (Exception e) {
                out(TAG + " PostDataTask 上传定位数据异常 e=" + e.getMessage());
            }
            out(TAG + " PostDataTask update step 7-> 当前已有线程在处理定位数据进行上传,任务结束！");
        }
    }

    private void out(String msg) {
        System.out.println(msg);
    }
}
