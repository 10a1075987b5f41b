/*
 * A runtime-retained type annotation whose scheme and host AndroidRouter uses to build a module's
 * class name. For example, scheme "toon" and host "appProvider" give Mirror_toon_appprovider.
 */
package com.solbeto.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider class as the module reached by the router under scheme://host. Its routes are
 * listed in the module's table com.solbeto.router.module.Mirror_scheme_host (host in lower case).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterModule {
    String scheme();

    String host();
}
