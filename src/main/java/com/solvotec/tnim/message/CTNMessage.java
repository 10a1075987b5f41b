/*
 * Holds a chat message's envelope fields, the typed body decoded from its content and addition
 * strings, and the list of mentioned feeds. getMsgBody builds the body lazily from contentType and
 * caches it in msgBody. setAtFeeds(String) and getAtFeedsJson convert the mention list to and from
 * a JSON array of feedId and userId pairs. The copy constructor shares references with its source,
 * and the subclass builder fills these fields before a message is sent.
 */
package com.solvotec.tnim.message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.solvotec.tnim.chat.MsgBodyHelper;
import com.solvotec.tnim.comm.Feed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CTNMessage<T extends MessageBody> extends BaseMessage {
    /**
     * Mention mode; the builder sets it from AtType values, and it stays 0 when no mention was
     * set.
     */
    int atType = 0;
    public String addition;
    /**
     * Cached decoded body, marked transient so Java serialization skips it; getMsgBody rebuilds it
     * from content and addition whenever it is null.
     */
    public transient MessageBody msgBody;
    /**
     * Kept apart from msgBody; getMsgBody neither reads nor writes it.
     */
    private MessageBody messageBody;
    private boolean isShowTime;
    private boolean isChoose;
    int sendStatus;
    private String talker;
    private boolean isImitate;
    private boolean isVideoCall;
    private String feedId;
    private String myFeedId;
    List<Feed> atFeeds;
    boolean isPush; //是否是推送消息

    public CTNMessage() {
    }

    /**
     * Copies envelope, content and routing fields by reference, so msgBody is the same object as
     * the source's. atType, atFeeds, messageBody, isResend, isUp2app and the isShowTime, isChoose,
     * isImitate and isVideoCall flags are not copied and keep their defaults.
     */
    public CTNMessage(CTNMessage message) {
        this.type = message.type;
        this.msgId = message.msgId;
        this.from = message.from;
        this.to = message.to;
        this.fromClientId = message.fromClientId;
        this.toClientId = message.toClientId;
        this.timestamp = message.timestamp;
        this.expireTime = message.expireTime;
        this.status = message.status;
        this.priority = message.priority;
        this.seqId = message.seqId;
        this.pushInfo = message.pushInfo;
        this.contentType = message.contentType;
        this.content = message.content;
        this.addition = message.addition;
        this.senderName = message.senderName;
        this.msgBody = message.msgBody;
        this.sendStatus = message.sendStatus;
        this.isMyself = message.isMyself;
        this.talker = message.talker;
        this.feedId = message.feedId;
        this.myFeedId = message.myFeedId;
        this.isPush = message.isPush;
    }


    public boolean isImitate() {
        return isImitate;
    }

    public void setImitate(boolean imitate) {
        isImitate = imitate;
    }

    public boolean isVideoCall() {
        return isVideoCall;
    }

    public void setVideoCall(boolean videoCall) {
        isVideoCall = videoCall;
    }

    public MessageBody getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(MessageBody messageBody) {
        this.messageBody = messageBody;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public T getMsgBody() {
        // Decoding happens once, because only a null cache triggers the class lookup for
        // contentType.
        if (msgBody == null) {
            Class<? extends MessageBody> clz = MsgBodyHelper.getContentBodyClass(contentType);
            // An unknown contentType returns null and caches nothing, so each later call repeats
            // the lookup.
            if (clz == null) {
                return null;
            }
            try {
                // Needs a no-arg constructor. If reflection fails, the stack trace is printed,
                // msgBody stays null and null is returned.
                MessageBody body = clz.newInstance();
                msgBody = body.toBody(content, addition);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Unchecked cast: if the caller's T differs from the class registered for contentType, a
        // ClassCastException surfaces at the caller's assignment.
        return (T) msgBody;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    public List<Feed> getAtFeeds() {
        return atFeeds;
    }

    public void setAtFeeds(List<Feed> atFeeds) {
        this.atFeeds = atFeeds;
    }

    public void setAtFeeds(String feedsJson){
        try {
            // Null input leaves the existing list untouched.
            if(feedsJson==null)return;
           // The list is replaced before parsing, so malformed JSON leaves it empty or holding
           // only the entries read before the error. For example, [{"feedId":"f1","userId":"u1"}]
           // yields one Feed with f1 and u1, and a missing key yields "" through optString.
           atFeeds=new ArrayList<>();
            JSONArray obj = NBSJSONArrayInstrumentation.init(feedsJson);
            int size=obj.length();
            for(int i=0;i<size;i++){
                Feed feed=new Feed();
                feed.setFeedId(obj.getJSONObject(i).optString("feedId"));
                feed.setUserId(obj.getJSONObject(i).optString("userId"));
                atFeeds.add(feed);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getAtFeedsJson(){
        // Null and empty lists both give null, so a round trip through setAtFeeds(String) leaves
        // atFeeds unchanged rather than empty.
        if(atFeeds==null||atFeeds.size()==0)return null;
        JSONArray object=new JSONArray();
        for(Feed fd:atFeeds){
            JSONObject feedObj=new JSONObject();
            try {
                // org.json drops a key whose value is null, so a Feed without an id is written
                // without that key and read back as "".
                feedObj.put("feedId",fd.getFeedId());
                feedObj.put("userId",fd.getUserId());
            }catch (JSONException e){

            }
            // Added even if a put failed, so the array keeps one entry per Feed.
            object.put(feedObj);
        }
        return NBSJSONArrayInstrumentation.toString(object);
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getTalker() {
        return talker;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public void setPush(boolean push) {
        isPush = push;
    }
}
