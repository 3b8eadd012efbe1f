package com.calvidor.lib.rx;

import com.calvidor.lib.exception.HandleException;

/** For tasks whose outcome nobody waits for. */
public class EmptyResult<T> implements IResult<T> {

    @Override
    public void onSuccess(T t) throws Exception {
    }

    @Override
    public void onFail(HandleException e) {
    }
}
