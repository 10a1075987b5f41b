package com.solvotec.im.process.notify;

/** TODO */
public class MessageNotifyAttributeBean implements java.io.Serializable {
}
