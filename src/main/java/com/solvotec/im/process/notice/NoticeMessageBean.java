package com.solvotec.im.process.notice;

/** TODO */
public class NoticeMessageBean implements java.io.Serializable {
}
