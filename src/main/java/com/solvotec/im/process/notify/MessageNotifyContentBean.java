package com.solvotec.im.process.notify;

/** TODO */
public class MessageNotifyContentBean implements java.io.Serializable {
}
