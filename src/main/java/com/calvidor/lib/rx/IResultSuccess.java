package com.calvidor.lib.rx;

import com.calvidor.lib.exception.HandleException;

/** An IResult that only listens for success: a failure ends the task silently. */
public interface IResultSuccess<T> extends IResult<T> {

    @Override
    default void onFail(HandleException e) {
    }
}
