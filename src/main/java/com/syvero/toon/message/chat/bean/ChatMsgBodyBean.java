/*
 * Copies from an IM message body the few fields the chat rows render into a serializable bean, so
 * rows can work without the body itself. The static factory from is the only place fields get set,
 * since there are no setters. A text or file body fills only text, a red packet body fills the
 * five display fields, and every other body leaves all fields null.
 */
package com.syvero.toon.message.chat.bean;

import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.MessageBody;

import java.io.Serializable;

/**
 * The parts of a message's body that the chat rows show: the text (of a text message, the description of a file),
 * and for a red packet its title, subtitle, type name, icon and background colour.
 */
public class ChatMsgBodyBean implements Serializable {

    private String text;
    private String title;
    private String subTitle;
    private String name;
    private String iconUrl;
    private String bgColor;

    /** The row parts of a message body (null gives an empty bean). */
    public static ChatMsgBodyBean from(MessageBody body) {
        ChatMsgBodyBean bean = new ChatMsgBodyBean();
        // The instanceof chain is checked in order and takes at most one branch; a null body
        // matches none of them, which is how the empty bean arises.
        if (body instanceof CommonBody.TextBody) {
            bean.text = ((CommonBody.TextBody) body).getText();
        } else if (body instanceof CommonBody.FileBody) {
            bean.text = ((CommonBody.FileBody) body).getDesc();
        } else if (body instanceof ToonBizBody.RedPacketBody) {
            ToonBizBody.RedPacketBody red = (ToonBizBody.RedPacketBody) body;
            bean.title = red.getTitle();
            bean.subTitle = red.getSubTitle();
            bean.name = red.getName();
            bean.iconUrl = red.getIconUrl();
            bean.bgColor = red.getBgColor();
        }
        return bean;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBgColor() {
        return bgColor;
    }
}
