/*
 * Drives the home screen's start-up prompts as one chain, where each step either publishes a
 * result for the view through setValue or hands off to the next step. init publishes the cached
 * login, starts queryVersion and fires the online-detail request. A failed or non-updating version
 * check falls through to queryAllAdvert, and a failed or empty advert falls through to
 * querySafeNavigate, so at most one of these three steps publishes a dialog per run. Across runs,
 * querySafeNavigate shares the SAFE_TIME cache entry, which limits the safety-tips check to once
 * per calendar day.
 */
package com.zalravo.home.main.model;

import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.apk.EVersion;
import com.zalravo.apk.ReqVersion;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.home.main.model.entity.EAllAdvert;
import com.zalravo.home.main.model.entity.ESafeTips;
import com.zalravo.home.main.model.rsp.ReqAddAppSafeTips;
import com.zalravo.home.main.model.rsp.ReqQueryLastAppSafeTips;
import com.zalravo.home.main.model.rsp.ReqQueryOnlineDetail;
import com.zalravo.home.main.model.rsp.ReqStartAdvertise;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class HomeModel extends BaseViewModel {
    private static final String SAFE_TIME = "SAFE_TIME";
    public void init() {
        // The login is emitted only when one exists, so a logged-out user never gets onLoginInfo;
        // the stream completes either way.
        execute(Observable.create((ObservableOnSubscribe<ELogin>) emitter -> {
            ELogin login = CommServer.getUserServer().getLogin();
            if (login != null) {
                emitter.onNext(login);
            }
            emitter.onComplete();
        }), value -> setValue("onLoginInfo", value));
        // queryVersion is the head of the version → advert → safety-tips chain, so calling it here
        // starts the whole prompt sequence.
        queryVersion();
        CommServer.launcher();
        execute(new ReqQueryOnlineDetail());
    }

    public void queryVersion() {
        execute(getReqVersion(), new IResult<BaseRsp<EVersion>>() {
            @Override
            public void onFail(HandleException exception) {
                queryAllAdvert();
            }

            @Override
            public void onSuccess(BaseRsp<EVersion> eVersionBaseRsp) throws Exception {
                // The update dialog needs both a successful response and the data's isLoanUpdate
                // flag; any other outcome, including onFail, moves on to the advert step.
                if (eVersionBaseRsp.success() && eVersionBaseRsp.getData().isLoanUpdate())
                    setValue("onVersonSuccess", eVersionBaseRsp.getData());
                else
                    queryAllAdvert();
            }
        });
    }

    private ReqVersion getReqVersion() {
        ReqVersion reqVersion;
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            Map<String, String> header = new HashMap<>(2);
            // TextUtils.isEmpty covers both null and "", so the header always carries a non-null
            // token, while userId is put as is.
            header.put("ssoTokenId", TextUtils.isEmpty(login.getSsoTokenId()) ? "" : login.getSsoTokenId());
            header.put("userId", login.getUserId());
            // The two branches build the same request and differ only in whether the login header
            // map is passed.
            reqVersion = new ReqVersion(HttpURLConfig.getUrl("mms-app/mms/check/checkNewVersion"), 2, "示例物流承运方", AppCacheManager.getApplication().getString(com.zalravo.comm.R.string.file_authority), header);
        } else {
            reqVersion = new ReqVersion(HttpURLConfig.getUrl("mms-app/mms/check/checkNewVersion"), 2, "示例物流承运方", AppCacheManager.getApplication().getString(com.zalravo.comm.R.string.file_authority));
        }
        return reqVersion;
    }

    public void queryAllAdvert() {
        // For a logged-out user the filter drops the single item, so no advert request is sent and
        // the stream completes with no value.
        execute(Observable.just(1).filter(new Predicate<Integer>() {
            @Override
            public boolean test(Integer integer) throws Exception {
                return CommServer.getUserServer().isLogin();
            }
        }).map(new Function<Integer, BaseRsp<EAllAdvert>>() {
            @Override
            public BaseRsp<EAllAdvert> apply(Integer integer) throws Exception {
                return new ReqStartAdvertise().sendRequest();
            }
        }), new IResult<BaseRsp<EAllAdvert>>() {
            @Override
            public void onFail(HandleException exception) {
                querySafeNavigate();
            }

            @Override
            public void onSuccess(BaseRsp<EAllAdvert> eAllAdvertBaseRsp) throws Exception {
                // A successful response still falls through to the safety tips unless it carries a
                // non-empty adPicture.
                if (eAllAdvertBaseRsp.success()&& !TextUtils.isEmpty(eAllAdvertBaseRsp.getData().getAdPicture()))
                    setValue("onShowAllAdverDialog", eAllAdvertBaseRsp.getData());
                else
                    querySafeNavigate();
            }
        });
    }

    public void querySafeNavigate() {
        execute(Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                // Only a logged-in user whose relation reports isSeniorCarrier goes on to the
                // daily check; everyone else gets false.
                boolean islogin = CommServer.getUserServer().isLogin();
                if (!islogin) {
                    return false;
                }
                IRelation relation = CommServer.getUserServer().getLogin().getRelation();
                if (!relation.isSeniorCarrier()) {
                    return false;
                }
                // -1 is the default when SAFE_TIME was never stored, which skips the date check on
                // the very first run.
                long lastTime = AppCacheManager.getCache(SAFE_TIME, Long.class, -1L);
                long nowTime = System.currentTimeMillis();
                // The stored time is rounded up to the next local midnight, e.g. a last check at
                // 15:00 on day D gives 00:00 on D+1, so a call at 23:00 on D returns false and one
                // at 00:05 on D+1 proceeds.
                if (lastTime != -1) {
                    Calendar lastCalendar = Calendar.getInstance();
                    lastCalendar.setTimeInMillis(lastTime);
                    lastCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    lastCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    lastCalendar.set(Calendar.MINUTE, 0);
                    lastCalendar.set(Calendar.SECOND, 0);
                    lastCalendar.set(Calendar.MILLISECOND, 0);
                    Calendar nowCalendar = Calendar.getInstance();
                    nowCalendar.setTimeInMillis(nowTime);
                    if (nowCalendar.before(lastCalendar)) {
                        return false;
                    }
                }
                // The timestamp is saved before the tips request, so a failed request still uses
                // up that day's check.
                AppCacheManager.putCache(SAFE_TIME, nowTime);
                BaseRsp<ESafeTips> baseRspSafeTips = new ReqQueryLastAppSafeTips().sendRequest();
                // Only isRemind equal to "1" shows the dialog; ReqAddAppSafeTips("0", "0") is sent
                // before true is returned.
                if (baseRspSafeTips.success() && TextUtils.equals("1", baseRspSafeTips.getData().getIsRemind())) {
                    new ReqAddAppSafeTips("0", "0").sendRequest();
                    return true;
                } else {
                    return false;
                }
            }
        }), new IResult<Boolean>() {
            // Failure ends the chain silently with no dialog.
            @Override
            public void onFail(HandleException exception) {

            }

            @Override
            public void onSuccess(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    setValue("onShowSafeDialog");
                }
            }
        });
    }

    /**
     * The check box state becomes "1" or "0" in the first argument, and the second argument is
     * always "1".
     */
    public void updateSaftDialogTime(boolean check){
        execute(new ReqAddAppSafeTips(check?"1":"0", "1"));
    }

}
