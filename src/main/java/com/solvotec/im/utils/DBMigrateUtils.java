package com.solvotec.im.utils;

/** TODO */
public class DBMigrateUtils {
}
