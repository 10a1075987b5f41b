/*
 * Adds the authentication text that WorkBenchHomeFragment's rows show as their description; plain
 * items show an empty one.
 */
package com.syvero.toon.business.workbench.bean;

/**
 * 带认证状态说明的功能项（身份认证）
 */
public class BJWorkBenchUserFunctionBean extends WorkBenchUserFunctionItem {
    private String authDec;

    public String getAuthDec() {
        return authDec;
    }

    public void setAuthDec(String authDec) {
        this.authDec = authDec;
    }
}
