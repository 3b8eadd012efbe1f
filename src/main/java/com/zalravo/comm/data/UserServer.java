/*
 * Stores the session through AppCacheManager and builds the profile query on ReqUserBriefInfo.
 * isLogin rereads the cache on each call. queryUserInfo turns a failed reply into an EUser
 * carrying the reply's code and message, so callers handle both outcomes in one stream. The
 * IResult overload subscribes that stream through RetrofitManager.executeSigin.
 */
package com.zalravo.comm.data;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.request.ReqUserBriefInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the login session in the app cache under "LOGIN_KEY", written through to disk so it
 * survives a restart; logging out removes that key (see AppMainContext.onLoseToken).
 */
public class UserServer implements IUserServer {

    static final String LOGIN_KEY = "LOGIN_KEY";

    public static IUserServer build() {
        return new UserServer();
    }

    /**
     * Private, so instances come only through build.
     */
    private UserServer() {
    }

    @Override
    public ELogin getLogin() {
        return AppCacheManager.getCache(LOGIN_KEY, ELogin.class);
    }

    @Override
    public boolean isLogin() {
        return getLogin() != null;
    }

    @Override
    public void putCache(ELogin login) {
        // The true flag asks for a disk write as well, which lets the session outlast a restart.
        AppCacheManager.putCache(LOGIN_KEY, login, true);
    }

    @Override
    public Observable<EUser> queryUserInfo() {
        return new ReqUserBriefInfo().getTask().map(rsp -> {
            if (rsp.success()) {
                return rsp.getData();
            }
            // A failure becomes a blank EUser whose only data is the reply's code and message.
            EUser user = new EUser();
            user.setResultCode(rsp.getCode());
            user.setResultMsg(rsp.getMsg());
            return user;
        });
    }

    @Override
    public Disposable queryUserInfo(IResult<EUser> result) {
        return RetrofitManager.executeSigin(queryUserInfo(), result);
    }
}
