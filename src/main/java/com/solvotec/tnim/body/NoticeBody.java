package com.solvotec.tnim.body;

/** TODO */
public class NoticeBody extends com.solvotec.tnim.message.MessageBody<NoticeBody> {
}
