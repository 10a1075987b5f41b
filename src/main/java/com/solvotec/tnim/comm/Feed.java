package com.solvotec.tnim.comm;

/** TODO */
public class Feed implements java.io.Serializable {
}
