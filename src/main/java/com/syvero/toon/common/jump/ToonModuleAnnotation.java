/*
 * Declares a type-level marker whose module name stays readable by reflection while the app runs.
 */
package com.syvero.toon.common.jump;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider as the module that toon://module/path URIs reach through RouterEngine.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ToonModuleAnnotation {
    /**
     * Required, since it has no default.
     */
    String module();
}
