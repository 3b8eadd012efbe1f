package com.calvidor.lib.rx;

/** The same as IResultSuccess: failures are dropped and only onSuccess is called. */
public interface IResultSuccessNoFail<T> extends IResultSuccess<T> {
}
