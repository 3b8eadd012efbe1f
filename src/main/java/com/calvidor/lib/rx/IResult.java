package com.calvidor.lib.rx;

import com.calvidor.lib.exception.HandleException;

/**
 * Listener of one task (a request or any Observable run by BaseViewModel.execute or
 * RetrofitManager.executeSigin). Both calls come on the main thread. An exception thrown by
 * onSuccess is handed to onFail.
 */
public interface IResult<T> {

    void onSuccess(T t) throws Exception;

    void onFail(HandleException e);
}
