package com.solvotec.tnim.message;

/** TODO */
public class BaseMessage implements java.io.Serializable {
}
