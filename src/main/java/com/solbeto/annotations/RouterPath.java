/*
 * Kept at runtime and allowed on methods and types. ModuleDelegater matches paths in lower case,
 * so "/openX" and "/openx" reach the same entry.
 */
package com.solbeto.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the route path ("/openX") under which a provider method is reached through its module.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface RouterPath {
    String value();
}
