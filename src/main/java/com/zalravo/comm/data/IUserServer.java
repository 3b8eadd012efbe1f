package com.zalravo.comm.data;

import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The login session (kept across restarts) and the member's profile.
 */
public interface IUserServer {

    /**
     * The stored session, or null when logged out.
     */
    ELogin getLogin();

    boolean isLogin();

    /**
     * Stores the session a login returned.
     */
    void putCache(ELogin login);

    /**
     * The member's profile from the server; a failed query gives an EUser whose success() is false.
     */
    Observable<EUser> queryUserInfo();

    Disposable queryUserInfo(IResult<EUser> result);
}
