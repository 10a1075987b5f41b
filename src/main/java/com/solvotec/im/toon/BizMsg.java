/*
 * A Jce struct with ten optional fields, tagged 0 to 9 in declaration order. Gson also uses it as
 * a bean, so the snake-case field names are the JSON keys. Renaming a field changes the JSON,
 * while changing a tag changes the binary form. writeTo and readFrom must keep the same tag for
 * each field.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Content of a business or chat message. MsgUtil maps it to and from the packet's JSON content with Gson, so
 * the JSON keys are these field names.
 */
public class BizMsg extends JceStruct {

    private int content_type;
    private String content;
    private String addition;
    private String sender_name;
    private String from_client_id;
    private int at_type;
    private String at_feeds;
    private long expire_time;
    private int catalog_id;
    private int sub_catalog_id;

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getFrom_client_id() {
        return from_client_id;
    }

    public void setFrom_client_id(String from_client_id) {
        this.from_client_id = from_client_id;
    }

    public int getAt_type() {
        return at_type;
    }

    public void setAt_type(int at_type) {
        this.at_type = at_type;
    }

    public String getAt_feeds() {
        return at_feeds;
    }

    public void setAt_feeds(String at_feeds) {
        this.at_feeds = at_feeds;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(int catalog_id) {
        this.catalog_id = catalog_id;
    }

    public int getSub_catalog_id() {
        return sub_catalog_id;
    }

    public void setSub_catalog_id(int sub_catalog_id) {
        this.sub_catalog_id = sub_catalog_id;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Tags must not be reused or renumbered; a peer that decodes with other tags would put
        // values into the wrong fields.
        os.write(content_type, 0);
        os.write(content, 1);
        os.write(addition, 2);
        os.write(sender_name, 3);
        os.write(from_client_id, 4);
        os.write(at_type, 5);
        os.write(at_feeds, 6);
        os.write(expire_time, 7);
        os.write(catalog_id, 8);
        os.write(sub_catalog_id, 9);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Passing the current value as the default keeps it when the tag is absent. A new object
        // therefore gets 0, while a reused one keeps its old value.
        content_type = is.read(content_type, 0, false);
        // With isRequire false, an absent string tag decodes as null.
        content = is.readString(1, false);
        addition = is.readString(2, false);
        sender_name = is.readString(3, false);
        from_client_id = is.readString(4, false);
        at_type = is.read(at_type, 5, false);
        at_feeds = is.readString(6, false);
        expire_time = is.read(expire_time, 7, false);
        catalog_id = is.read(catalog_id, 8, false);
        sub_catalog_id = is.read(sub_catalog_id, 9, false);
    }
}
