/*
 * Marks a module method with the name that TNModule.invoke matches against the page's method
 * string; RUNTIME retention is what lets that reflective lookup see it.
 */
package com.syvero.toongine.nativeapi.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a module method as pages call it; the method takes (ToongineActivity, String dataFromJS,
 * ICallBackFunction).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    String alias();
}
