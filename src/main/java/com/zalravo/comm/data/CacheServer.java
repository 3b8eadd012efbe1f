/*
 * Caches shared app data (the city list, the server clock offset and the customer-service phone)
 * so callers read it locally before going to the network. The city list is stored as JSON in
 * city.json under the app cache directory, and the time and phone are stored in AppCacheManager
 * under fixed keys. launcherCache warms the time and city caches by fetching the server time,
 * rewriting city.json from a fresh request and then calling getCity. Each fetch is wrapped in an
 * Observable and passed to RetrofitManager.executeSigin together with the IResult that receives
 * its value.
 */
package com.zalravo.comm.data;

import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.EmptyResult;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.utils.UtilLog;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.data.entity.ECommPhone;
import com.zalravo.comm.data.entity.ECommTime;
import com.zalravo.comm.data.request.ReqCityList;
import com.zalravo.comm.data.request.ReqCurrentTime;
import com.zalravo.comm.data.request.ReqCustomerServiceMobile;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.utils.json.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class CacheServer implements ICachServer, IResult {

    /**
     * The constructor is private, so instances come only from this factory, which returns a new
     * one on each call; shared state lives in city.json and AppCacheManager, not in fields.
     */
    public static final ICachServer build() {
        return new CacheServer();
    }

    private CacheServer() {
    }

    @Override
    public void launcherCache() {
        getHttpSystemTime();
        // The mapper writes the file as a side effect and always yields true, so the EmptyResult
        // sees success even when the response failed or the list was empty; in those cases the
        // existing city.json is left as it was.
        RetrofitManager.executeSigin(new ReqCityList().getTask().map(baseNewRsp -> {
            if (baseNewRsp.success() && baseNewRsp.getData() != null) {
                List<ECity> list = baseNewRsp.getData().getRootArray();
                if (list != null && !list.isEmpty()) {
                    File file = new File(AppCacheManager.getApplication().getCacheDir(), "city.json");
                    if (file.exists())
                        file.delete();
                    file.createNewFile();
                    try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(file))) {
                        bufferedSink.writeUtf8(JsonUtil.toJson(list));
                        bufferedSink.flush();
                    }
                }
            }
            return true;
        }), new EmptyResult());
        getCity(new EmptyResult<>());

    }

    @Override
    public Disposable getCity(IResult<List<ECity>> iResult) {
        // Observable.just(1) only seeds the chain so the file read and the request run inside map;
        // the integer itself is ignored.
        Observable<List<ECity>> observable = Observable.just(1).map(integer -> {
            File file = new File(AppCacheManager.getApplication().getCacheDir(), "city.json");
            if (file.exists()) {
                // 优先读取本地缓存，缓存为空时再请求网络
                try (BufferedSource bufferedSource = Okio.buffer(Okio.source(file))) {
                    String json = bufferedSource.readUtf8();
                    // An empty file counts as a miss, so the code falls through to the network
                    // request below.
                    if (!TextUtils.isEmpty(json)) {
                        return JsonUtil.toJsonArray(json, ECity.class);
                    }
                }
            }
            // sendRequest returns the response directly here; a successful non-empty list is
            // written to city.json so later calls take the file path above.
            BaseRsp<PageList<ECity>> baseNewRsp = new ReqCityList().sendRequest();
            if (baseNewRsp.success() && baseNewRsp.getData() != null) {
                List<ECity> list = baseNewRsp.getData().getRootArray();
                if (list != null && !list.isEmpty()) {
                    file.createNewFile();
                    try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(file))) {
                        bufferedSink.writeUtf8(JsonUtil.toJson(list));
                        bufferedSink.flush();
                    }
                    return list;
                }
            }
            // A failed request or an empty list yields an empty list rather than an error, and
            // nothing is written, so the next call asks the network again.
            return Collections.EMPTY_LIST;
        });
        return RetrofitManager.executeSigin(observable, iResult);
    }

    @Override
    public synchronized long getSystemTime() {
        // -1 means no server time has been stored yet.
        Long systemTime = AppCacheManager.getCache("COMM_SYSTEM_TIME_KEY", Long.class, -1L);
        if (systemTime != -1) {
            Long lastTime = AppCacheManager.getCache("COMM_SYSTEM_TIME_LAST_KEY", Long.class, 0L);
            long now = System.currentTimeMillis();
            // Estimates the current server time by adding the local time elapsed since the server
            // time was saved; e.g. server time 1,000,000 saved at local 400,000 with local now
            // 400,500 gives 1,000,500.
            return systemTime + (now - lastTime);
        } else {
            // With no cached server time, a fetch is started and plain local time is returned for
            // this call.
            getHttpSystemTime();
            return System.currentTimeMillis();
        }
    }

    private Disposable getHttpSystemTime() {
        Observable<Long> observable = Observable.create(emitter -> {
            ReqCurrentTime request = new ReqCurrentTime();
            BaseRsp<ECommTime> objectBaseNewRsp = request.sendRequest();
            // Stays -1 on a failed response, the same sentinel getSystemTime checks, and nothing
            // is written to the cache.
            long time = -1;
            if (objectBaseNewRsp.success()) {
                time = Long.valueOf(objectBaseNewRsp.getData().getTime());
                AppCacheManager.putCache("COMM_SYSTEM_TIME_KEY", time);
                // The local time at receipt is stored beside the server time so getSystemTime can
                // add the elapsed time to it.
                AppCacheManager.putCache("COMM_SYSTEM_TIME_LAST_KEY", System.currentTimeMillis());

            }
            emitter.onNext(time);
        });
        return RetrofitManager.executeSigin(observable, new EmptyResult());
    }

    @Override
    public Disposable getCustomerPhone(IResult<String> iResult) {
        Observable<String> observable = Observable.create(emitter -> {
            final String CACHE_KEY = "COMM_PHONE_E_KEY";
            // The network is asked only when the stored phone is null or empty; if that request
            // fails, the original cached value, possibly null or empty, is emitted.
            String value = AppCacheManager.getCache(CACHE_KEY, String.class);
            if (TextUtils.isEmpty(value)) {
                BaseRsp<ECommPhone> baseRsp = new ReqCustomerServiceMobile().sendRequest();
                if (baseRsp.success()) {
                    value = baseRsp.getData().getPhone();
                    AppCacheManager.putCache(CACHE_KEY, value);
                }
            }
            emitter.onNext(value);
            emitter.onComplete();
        });
        return RetrofitManager.executeSigin(observable, iResult);
    }

    /**
     * The IResult callbacks only write the received data or exception to the debug log.
     */
    @Override
    public void onSuccess(Object o) throws Exception {
        UtilLog.d(CacheServer.class, "缓存数据：" + o.toString());
    }

    @Override
    public void onFail(HandleException e) {
        UtilLog.d(CacheServer.class, "缓存数据异常：" + e.toString());
    }
}
