/*
 * Kept at runtime, so reflection can read name.
 */
package b.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Plain stand-in for the bank SDK's packed JSON library's field-name annotation (its names are packed): marks the
 * key a field or accessor is read and written under.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface b_2 {
    String name();
}
