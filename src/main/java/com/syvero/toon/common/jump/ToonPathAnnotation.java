/*
 * Declares a method marker, readable by reflection at run time, that carries a required path and
 * an optional number.
 */
package com.syvero.toon.common.jump;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The path of a module method reached by RouterEngine; several methods may share a path and are
 * told apart by their parameter names (code numbers them).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ToonPathAnnotation {
    /**
     * Zero unless set; path has no default.
     */
    int code() default 0;

    String path();
}
