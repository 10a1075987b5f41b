package com.solvotec.tnim.message;

/** TODO */
public abstract class MessageBody<T extends MessageBody> implements java.io.Serializable {
}
