package com.zalravo.comm.data;

import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.data.entity.ECity;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Platform data kept on the device: the city tree, the server time and the service phone.
 */
public interface ICachServer {

    void launcherCache();

    Disposable getCity(IResult<List<ECity>> iResult);

    long getSystemTime();

    Disposable getCustomerPhone(IResult<String> iResult);
}
