/*
 * Marks a module class with the name that TNModule.invoke compares to the page's module string; it
 * must be kept at runtime for getAnnotation to find it.
 */
package com.syvero.toongine.nativeapi.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a native module (a TNModule) as pages call it, e.g. "storage".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JSMoudle {
    String name();
}
