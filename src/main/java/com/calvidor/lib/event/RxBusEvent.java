package com.calvidor.lib.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method of a screen (or of a BaseViewModel whose eventOnOff() is true) that
 * RxBusEventManager.postEvent(event) calls when event is of the parameter's type. from only tells
 * readers who sends it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RxBusEvent {
    String from() default "";
}
