package com.solvotec.tnim.session;

/** TODO */
public class CTNAppInfo implements java.io.Serializable {
}
