/*
 * Base class whose isNewMethod returns false; subclasses such as MCTaskUtils override it.
 */
package com.syvero.toon.user.login.util;

public class TaskUtils {
    public boolean isNewMethod(){
        return false;
    }
}
