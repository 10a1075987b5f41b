package com.bangcle.andJni;

/**
 * Plain stand-in for the Bangcle packer's native bridge: the packed methods of com.ralmetra call it with their
 * arguments and a method number. The packed code is not in the tree and nothing here decodes or replaces it: a
 * call does nothing and gives the type's empty value (null, 0, false).
 */
public class JniLib1563329351 {

    public static void cV(Object... args) {
    }

    public static Object cL(Object... args) {
        return null;
    }

    public static boolean cZ(Object... args) {
        return false;
    }

    public static int cI(Object... args) {
        return 0;
    }
}
