package com.calvidor.lib.mvvm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen method that BaseViewModel.setValue(name, args...) calls when name is the method's
 * name. tag only describes the call for readers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LiveDataMatch {
    String tag() default "";
}
