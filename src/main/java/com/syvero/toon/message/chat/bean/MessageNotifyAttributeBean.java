package com.syvero.toon.message.chat.bean;

/**
 * A highlighted part of a notice text as the chat beans name it; the message layer's bean.
 */
public class MessageNotifyAttributeBean extends com.solvotec.im.process.notify.MessageNotifyAttributeBean {
}
