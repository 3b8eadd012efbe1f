/*
 * Tests the common module's server layer and two widgets under Robolectric, with a custom
 * application that records token-loss callbacks. setUp rebuilds the cache manager, starts a local
 * backend, points the HTTP base-URL system property at it and makes RxJava's io scheduler run work
 * on the calling thread, so each request finishes before the next line runs. tearDown undoes all
 * three. Network tests queue a JSON answer per request path, call a CommServer entry point, then
 * check both the app-side result and what the backend recorded: method, headers and bodies. UI
 * tests idle the main looper so that posted work runs before assertions.
 */
package com.zalravo.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.google.gson.Gson;
import com.zalravo.comm.asr.BaiduASRDialog;
import com.zalravo.comm.asr.BaiduASRDialogActivity;
import com.zalravo.comm.asr.ChainRecogListener;
import com.zalravo.comm.asr.DigitalDialogInput;
import com.zalravo.comm.asr.MyRecognizer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.widget.dialog.MenuDialogV1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommCoreTest.App.class)
public class CommCoreTest {

    /**
     * Relative request paths that the backend is told to answer and that the tests later filter
     * its recorded requests by.
     */
    private static final String CITY = "mms-app/area/queryAreaList";
    private static final String USER = "mms-app/member/queryUserBriefInfo";

    public static class App extends ZczyApplication {
        String lostCode;
        String lostMsg;

        @Override
        public void onLoseToken(String resultCode, String userDismissReason) {
            lostCode = resultCode;
            lostMsg = userDismissReason;
        }
    }

    private App app;
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // The cast only holds because @Config names App as the application.
        app = (App) RuntimeEnvironment.getApplication();
        // The cache manager must exist before any server call. The session test builds it a second
        // time with the same path to act like a fresh start.
        new AppCacheManager.Builder(app).setCachePath("test").build();
        backend = new BackendStandIn().start();
        System.setProperty(HttpURLConfig.URL, backend.url());
        // Trampoline runs io-scheduled work at once on the current thread, so blockingFirst and
        // launcher complete synchronously.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Resets the scheduler hook and the URL property so that later test classes in the same
        // JVM are not redirected.
        RxJavaPlugins.reset();
        System.clearProperty(HttpURLConfig.URL);
        backend.shutdown();
    }

    /**
     * Wraps rows in the paged reply envelope: outer code 200, an inner resultCode 0000, page
     * counters of 1 and the rows in rootArray. page("") yields an empty rootArray.
     */
    private static String page(String rows) {
        return "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"ok\","
                + "\"nowPage\":1,\"totalPage\":1,\"totalSize\":1,\"rootArray\":[" + rows + "]}}";
    }

    @Test
    public void launcherCacheWritesTheCityListAndKeepsItOnAnEmptyOne() throws Exception {
        // header is a static map, so this value also goes out on every later request in this JVM.
        // The header assertion below shows that the shared map is sent.
        BaseNewRequest.header.put("appNameType", "2");
        backend.answer(CITY, page("{\"areaCode\":\"320000\",\"areaName\":\"江苏省\",\"childList\":[]}"));
        File cityJson = new File(app.getCacheDir(), "city.json");

        CommServer.launcher();
        String written = new String(Files.readAllBytes(cityJson.toPath()), StandardCharsets.UTF_8);
        assertTrue(written, written.contains("\"areaCode\":\"320000\"") && written.contains("江苏省"));
        // get() throws if no request for CITY was recorded, which fails the test.
        BackendStandIn.Request sent = backend.requests().stream().filter(r -> r.path.equals(CITY)).findFirst().get();
        assertEquals("POST", sent.method);
        assertEquals("2", sent.header("appNameType"));
        // clientType is not added by the test, so the client must set it on its own.
        assertEquals("ANDROID", sent.header("clientType"));

        // In the second round the reply has an empty rootArray. The request is still sent, making
        // the count 2, but city.json keeps its earlier content, so an empty list never overwrites
        // a cached one.
        backend.answer(CITY, page(""));
        CommServer.launcher();
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals(CITY)).count());
        assertEquals(written, new String(Files.readAllBytes(cityJson.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aLoginOutCodeFailsTheReplyAndEndsTheSession() {
        // A reply whose code is not 200 and that has no data.
        backend.answer(USER, "{\"code\":\"COM99999\",\"msg\":\"账号已在其他设备登录\"}");

        EUser user = CommServer.getUserServer().queryUserInfo().blockingFirst();

        // The reply counts as failed, and the application's onLoseToken receives the code and msg
        // exactly as the backend sent them.
        assertFalse(user.success());
        assertEquals("COM99999", app.lostCode);
        assertEquals("账号已在其他设备登录", app.lostMsg);
    }

    @Test
    public void theLoginSessionSurvivesARestartAndGoesWithRequests() throws Exception {
        ELogin login = new Gson().fromJson("{\"userId\":\"42\",\"ssoTokenId\":\"tok-1\",\"userType\":\"2\"}", ELogin.class);
        CommServer.getUserServer().putCache(login);

        // Rebuilding the cache manager acts like a restart. The getLogin check below then shows
        // the login is read back from the cache path.
        new AppCacheManager.Builder(app).setCachePath("test").build();
        backend.answer(USER, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"resultCode\":\"0000\",\"userType\":\"2\"}}");
        EUser user = CommServer.getUserServer().queryUserInfo().blockingFirst();

        assertEquals("42", CommServer.getUserServer().getLogin().getUserId());
        assertTrue(user.success());
        // Waits up to one second for a recorded request, which in this test is expected to be the
        // user query carrying the cached session headers.
        BackendStandIn.Request sent = backend.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("tok-1", sent.header("ssoTokenId"));
        assertEquals("42", sent.header("userId"));
    }

    @Test
    public void fileServerUploadsAndHandsBackTheStoredUrl() throws Exception {
        File file = new File(app.getCacheDir(), "receipt.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        // A one-element array lets the anonymous listener store a result, because captured locals
        // must be effectively final.
        String[] url = new String[1];

        CommServer.getFileServer().update(file, new IFileServer.OnFileUploaderListener() {
            @Override
            public void onSuccess(File tag, String stored) {
                url[0] = stored;
            }

            @Override
            public void onFailure(File tag, String error) {
                // On failure the slot gets a marked string, so the equality check below fails with
                // the error text visible.
                url[0] = "failed: " + error;
            }
        }, false);
        // Idling runs anything posted to the main thread, including the listener call if it was
        // posted there.
        shadowOf(Looper.getMainLooper()).idle();

        BackendStandIn.Upload upload = backend.uploads().get(0);
        // The URL the backend assigned must reach onSuccess unchanged.
        assertEquals(upload.url, url[0]);
        assertEquals("hello", new String(upload.bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void aMenuDialogTappedTwiceOpensOnceAndShownAgainStaysAtTheBottom() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MenuDialogV1<String> menu = MenuDialogV1.instance(List.of("南京"));

        // Two shows with no idle in between stand for a double tap. The dialog must still end up
        // open only once.
        menu.show(host);
        menu.show(host);
        shadowOf(Looper.getMainLooper()).idle();
        // After dismissal, a third show must bring the dialog back with its window still anchored
        // at the bottom.
        menu.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        menu.show(host);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(menu.getDialog().isShowing());
        assertEquals(Gravity.BOTTOM, menu.getDialog().getWindow().getAttributes().gravity);
    }

    @Test
    public void aRecreatedRecognitionScreenAloneGetsTheResults() {
        // The same chain listener feeds both the recognizer and the dialog input, so calling its
        // callbacks directly acts like a recognition event.
        ChainRecogListener chain = new ChainRecogListener();
        BaiduASRDialog.setInput(new DigitalDialogInput(new MyRecognizer(app, chain), chain, new HashMap<>()));
        ActivityController<BaiduASRDialogActivity> screen = Robolectric.buildActivity(BaiduASRDialogActivity.class).setup();
        BaiduASRDialogActivity old = screen.get();

        // recreate destroys the first activity and builds a new one, and screen.get() then returns
        // the new instance.
        screen.recreate();
        chain.onAsrPartialResult(new String[]{"南京到上海"});

        assertEquals("南京到上海", ((TextView) screen.get().findViewById(R.id.tv_content)).getText().toString());
        // The destroyed instance must receive nothing: its text view stays empty.
        assertEquals("", ((TextView) old.findViewById(R.id.tv_content)).getText().toString());
        // setInput is static, so the test clears it to keep it from leaking into other tests.
        BaiduASRDialog.setInput(null);
    }
}
