/*
 * Declares a parameter marker, readable at run time, that ties one method argument to a named URI
 * parameter.
 */
package com.syvero.toon.common.jump;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the URI parameter a module method's argument is taken from (cardType -1 marks a feed id).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ToonParamsAnnotation {
    int cardType() default 0;

    /**
     * Required; only cardType falls back to a default of 0.
     */
    String paramsName();
}
