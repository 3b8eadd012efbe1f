/*
 * Sets up the app on every process start: logging, crash reporting, request headers, the cache,
 * map privacy consent, HTTP base URLs and push config. About 500 ms later, and only in the main
 * process, it sets up text-to-speech, screen-size adaptation and the X5 web core, and fires a
 * ReqAddCouponAutomatic request. The speech engine lives in a static field that readText and
 * readStopText use, so both do nothing until that delayed step has run. onLoseToken handles
 * session loss: it rebinds the push alias, drops the cached login and reopens the launcher
 * activity in a cleared task, with a 3-second guard against repeated calls.
 */
package com.zalravo;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.bangcle.comapiprotect.CheckCodeUtil;
import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.EmptyResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.utils.UtilLog;
import com.calvidor.lib.utils.UtilTool;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.zalravo.apk.ApkCheckUtils;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.HttpBaseConfig;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.home.main.req.ReqAddCouponAutomatic;
import com.zalravo.user.message.Config;
import com.zalravo.user.message.PushIntentService;
import com.zalravo.user.setting.UserEditPasswordctivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;

public class AppMainContext extends ZczyApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        UtilLog.setDEBUG(true);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        // Any throwable passed to HandleException's handler is sent to CrashReport as a caught
        // exception.
        HandleException.setErrorHandler(throwable -> CrashReport.postCatchedException(throwable));
        // The header goes into BaseNewRequest's static header map, so it is in place before any
        // request is built later in this method.
        BaseNewRequest.header.put("appNameType", "2");
        CheckCodeUtil.getInstance(this);

        // Built before the getCache call below reads the first_start flag from it.
        new AppCacheManager.Builder(this)
                .setCachePath("zczy")
                .setDebug(true)
                .build();

        // The map SDKs work only once the licence (privacy policy) has been agreed to.
        updatePrivacy(this, !AppCacheManager.getCache("first_start", Boolean.class, true));

        HttpBaseConfig.setConfig(HttpURLConfig.getUrl(),HttpURLConfig.getUrlImage());
        Config.init(this);
        ApkCheckUtils.initAppInstallUriExposure();

        // Application.onCreate runs once in each process of the app. delay() runs on RxJava's
        // computation scheduler by default, so the map below runs off the main thread about 500 ms
        // after start.
        Observable.just(this)
                .delay(500, TimeUnit.MILLISECONDS)
                .map(application -> {
                    String processName = UtilTool.getProcessName(application, Process.myPid());
                    // Only the main process is named exactly like the package; a secondary process
                    // adds a ':' suffix to the name, fails this check and skips initCache.
                    if (TextUtils.equals(application.getPackageName(), processName)) {
                        UtilLog.d(AppMainContext.class, "防止多进程多次调用------process:" + processName);
                        initCache();
                    }
                    return true;
                })
                .observeOn(Schedulers.newThread())
                .subscribe();
    }


    /**
     * Tells the map, location and search SDKs whether the user agreed to the privacy policy; they
     * refuse to run until then.
     */
    public static void updatePrivacy(Context context, boolean agreed) {
        // Each of the three SDKs keeps its own consent state, so each gets both calls; the show
        // flags are always true and only the agree flag varies. For example, on a first launch
        // with no cached first_start the default true gives agreed = false.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, agreed);
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, agreed);
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, agreed);
    }

    /**
     * Time in ms of the last onLoseToken call that got past the result-code check; reads and
     * writes are guarded by the method's synchronized lock.
     */
    private long lastTime = 0;

    @Override
    public synchronized void onLoseToken(String resultCode, String userDismissReason) {
        // This result code only opens the password-edit screen; it skips the time guard and every
        // logout step below.
        if (TextUtils.equals("COM99997", resultCode)) {
            UserEditPasswordctivity.startUI(this);
            return;
        }
        long nowTime = System.currentTimeMillis();
        // A dropped call still moves lastTime forward, so calls arriving 1 s apart for 10 s run
        // the logout only once, for the first call.
        if ((nowTime - lastTime) < 3000) {
            lastTime = nowTime;
            return;
        }
        lastTime = nowTime;

        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null && !TextUtils.isEmpty(eLogin.getUserId())) {
            // The tag is the push-alias prefix, the user id, "_" and the child id or nothing, e.g.
            // userId 42 with no child id gives prefix + "42_". It is handed to initJPushAlias with
            // false.
            String tag = HttpURLConfig.getPushAlias() + eLogin.getUserId() + "_" + (TextUtils.isEmpty(eLogin.getChildId()) ? "" : eLogin.getChildId());
            PushIntentService.initJPushAlias(this, false, tag);
        }
        AppCacheManager.removeCache("LOGIN_KEY");

        if (!TextUtils.isEmpty(userDismissReason)) {
            // Toast is shown only when this runs on the main thread; on any other thread the
            // message is skipped.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(this, userDismissReason, Toast.LENGTH_SHORT).show();
            }
        }
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK is needed because an Application context has no task of its own; CLEAR_TASK
        // removes the existing activities so the launcher screen starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Called only from the delayed step in the main process. It assigns the static synthesizer
     * that readText and readStopText depend on.
     */
    private void initCache() {
        UtilLog.d(AppMainContext.class, "初始化成功 start");
        //百度语音播报
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(this);
        mSpeechSynthesizer.setAppId("YOUR_BAIDU_TTS_APP_ID");
        mSpeechSynthesizer.setApiKey("YOUR_BAIDU_TTS_API_KEY", "YOUR_BAIDU_TTS_SECRET_KEY");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        // The listener only logs each synthesis and playback stage. Errors are logged with their
        // description and are not retried.
        mSpeechSynthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
            @Override
            public void onSynthesizeStart(String s) {
                Log.e("SpeechSynthesizer", "onSynthesizeStart : s = " + s);
            }

            @Override
            public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {
                Log.e("SpeechSynthesizer", "onSynthesizeDataArrived : s = " + s);
            }

            @Override
            public void onSynthesizeFinish(String s) {
                Log.e("SpeechSynthesizer", "onSynthesizeFinish : s = " + s);
            }

            @Override
            public void onSpeechStart(String s) {
                Log.e("SpeechSynthesizer", "onSpeechStart : s = " + s);
            }

            @Override
            public void onSpeechProgressChanged(String s, int i) {
                Log.e("SpeechSynthesizer", "onSpeechProgressChanged : s = " + s + " , i = " + i);
            }

            @Override
            public void onSpeechFinish(String s) {
                Log.e("SpeechSynthesizer", "onSpeechFinish : s = " + s);
            }

            @Override
            public void onError(String s, SpeechError speechError) {
                Log.e("SpeechSynthesizer", "onError : s = " + s + " , speechError = " + speechError.description);
            }
        });
        // initTts comes last, after the context, credentials, parameters and listener are all set.
        mSpeechSynthesizer.initTts(TtsMode.ONLINE);
        AutoSizeConfig autoSizeConfig = AutoSizeConfig.getInstance();
        autoSizeConfig.setLog(false).setUseDeviceSize(true);
        try {
            // Copies getInitDensity() into the library's private mInitScaledDensity field by
            // reflection. If the field is missing or inaccessible, the exception is swallowed and
            // the library keeps its own value.
            Field field = AutoSizeConfig.class.getDeclaredField("mInitScaledDensity");
            field.setAccessible(true);
            field.setFloat(autoSizeConfig, autoSizeConfig.getInitDensity());
        } catch (Exception exception) {
        }
        QbSdk.setDownloadWithoutWifi(true);
        // The callback only logs whether the X5 view setup succeeded.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean updateSuccess) {
                UtilLog.d(AppMainContext.class, "x5內核初始化完成: " + updateSuccess);
            }
        });

        // EmptyResult discards the response.
        RetrofitManager.executeSigin(new ReqAddCouponAutomatic("1").getTask(), new EmptyResult<>());

        UtilLog.d(AppMainContext.class, "初始化成功 end");
        // Written at the end of the delayed step, so code reading file_authority finds it only
        // after that step has run.
        AppCacheManager.putCache("file_authority","com.zczycyr.ZczyOverlandTXProvider",true);

    }

    /**
     * Null until initCache runs, and shared by every caller of readText and readStopText.
     */
    private static SpeechSynthesizer mSpeechSynthesizer;

    public static void readStopText() {
        if (mSpeechSynthesizer != null)
            mSpeechSynthesizer.stop();
    }

    /**
     * 语音播放框架
     *
     * @param msgText 播放文字
     */
    public static void readText(Context mContext, String msgText) {
        // Text sent before initialisation is dropped, not queued. msgText must not be null.
        if (mSpeechSynthesizer == null)
            return;
        String text = msgText;
        int res;
        // The text is spoken in slices of at most 40 characters by repeated speak calls, in order.
        // For example, 95 characters become 40, 40 and 15, while exactly 40 skips the loop and is
        // spoken whole below. Each speak return code is only logged.
        while (text.length() > 40) {
            CharSequence charSequence = text.subSequence(0, 40);
            Log.e("SpeechSynthesizer", "speak : charSequence = " + charSequence);
            text = text.subSequence(40, text.length()).toString();
            res = mSpeechSynthesizer.speak(charSequence.toString());
            Log.e("SpeechSynthesizer", "speak : speak = " + res);
        }
        if (text.length() > 0) {

            res = mSpeechSynthesizer.speak(text);
            Log.e("SpeechSynthesizer", "speak : speak = " + res);
        }

    }

}
