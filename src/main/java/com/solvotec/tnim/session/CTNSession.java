package com.solvotec.tnim.session;

/** TODO */
public class CTNSession implements java.io.Serializable {
}
