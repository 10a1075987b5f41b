/*
 * Serves as the chat feature's model layer: it opens chat-related screens, deletes locally stored
 * chat data, builds the send or forward confirmation dialog, and sends messages. Screen launchers
 * put the same extra keys (myFeedId, talker, chatType, chatBackType, sometimes chatSeqId) into an
 * Intent or Bundle, and openChatActivity and openChatActivityBySeqId pick among them by chat type.
 * Deletion is handed to ChatGroupMemberModel, ChatBaseModel and BusinessNoticeModel, and which of
 * them run depends on which ids are filled in. showSendMessageDialog fills a
 * ChatDialogUtilsSendBean with a header from the chat partner or group and a body preview from
 * showMessageView, then turns the dialog result into listener calls. sendMessage hands the message
 * to MessageSender and reports what was sent only through an RxBus refresh event, while the static
 * helpers start one-to-one and group call screens from the bundle holder classes.
 */
package com.syvero.toon.message.chat.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.chat.bean.ChatDialogUtilsSendBean;
import com.syvero.toon.message.chat.call.ChatVideoCallActivity;
import com.syvero.toon.message.chat.call.GroupChatVideoCallActivity;
import com.syvero.toon.message.chat.contract.ChatContract;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.MessageSender;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.syvero.toon.message.chat.utils.dialog.ChatDialogListener;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toon.message.chat.view.ChatFilePreviewActivity;
import com.syvero.toon.message.chat.view.ChatGroupJoinByQrCodeFragment;
import com.syvero.toon.message.chat.view.ChatGroupOperateFragment;
import com.syvero.toon.message.chat.view.ChatRelayActivity;
import com.syvero.toon.message.chat.view.ChatReportActivity;
import com.syvero.toon.message.chat.view.ChatResourcesActivity;
import com.syvero.toon.message.chat.view.ChatSingleOperateFragment;
import com.syvero.toon.message.chat.view.ChatTotalGroupActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.utils.MessageThumbUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.util.ChatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields, so each method depends only on its arguments and the helper models it
 * creates during that call; no state carries over between calls.
 */
public class ChatModel implements ChatContract.Model {

    /**
     * Plain public-field holder for one-to-one call data; nothing is validated when the fields are
     * set, so callers must fill the fields that openVideoActivity reads.
     */
    public static class VideoCallBundle {
        public String myFeedId;
        public String sessionId;
        public String talker;
        public boolean singleChat;
        public String operatorName;
        public String ext;
    }

    /**
     * Adds the call operation and its time, which openVideoActivity copies into the intent next to
     * the inherited fields.
     */
    public static class VideoCallBundleOperation extends VideoCallBundle {
        public long time;
        public String operation;
        public String toUserId;
    }

    /**
     * Holder for group call data; openConferenceActivity copies every field as an extra, with
     * feeds sent as a string list.
     */
    public static class ConferenceBundle {
        public String sessionId;
        public ArrayList<String> feeds;
        public String myFeedId;
        public String fromId;
        public String toId;
        public String operation;
        public String exContent;
    }

    @Override
    public void deleteChatInfo(int chatType, String talker, String myFeedId) {
        // All three helper models are built before the switch, even on paths that use only one of
        // them.
        ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
        ChatBaseModel chatBaseModel = new ChatBaseModel();
        BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
        switch (chatType) {
            case 53:
                //删除所有群信息
                chatGroupMemberModel.deleteGroupByChatId(talker);
                break;
            default:
                /**
                 * 删除聊天消息与会话
                 * ①传入myFeedId不为空、talker为空则：删除你加入了群聊的相关群信息（包括删除群员）、删除你的聊天记录、删除你的会话
                 * ②传入myFeedId、talker都不为空则：删除该会话的聊天记录与会话
                 */
                boolean isMyFeedIdNull = TextUtils.isEmpty(myFeedId) || TextUtils.equals("-1", myFeedId);
                boolean isTalkerNull = TextUtils.equals("-1", talker) || TextUtils.isEmpty(talker);

                //1、删除群所有相关与会话
                if(!isMyFeedIdNull && isTalkerNull){
                    //1、删除群相关聊天信息
                    List<String> groupIds = chatGroupMemberModel.getChatGroupIdsByMemberIdFromDB(myFeedId);
                    // A null or empty group list only skips the group loop; messages and sessions
                    // are still cleared below.
                    if (groupIds != null && groupIds.size() > 0) {
                        for (String groupChatId : groupIds) {
                            chatGroupMemberModel.deleteGroupByChatId(groupChatId);
                        }
                    }
                    //2、删除该聊天者的聊天信息
                    chatBaseModel.clearChatMessageByFeedId(myFeedId);
                    //3、删除会话
                    businessNoticeModel.deleteSessionByFeedId(myFeedId);
                }else if(!isMyFeedIdNull && !isTalkerNull){
                    //2、删除该会话聊天信息与会话
                    String sessionId = ChatUtil.getSession(chatType, myFeedId, talker);
                    chatBaseModel.clearChatMessage(sessionId, talker, myFeedId, chatType);
                    businessNoticeModel.deleteSession(sessionId);
                }
                break;
        }
    }

    @Override
    public void openChatSingleActivity(Activity activity, String myFeedId, String talker, int chatBackType) {
        // The extra keys set here must match what the chat screen reads; every ChatActivity
        // launcher below uses the same keys and changes only chatType, chatBackType and the
        // optional chatSeqId.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        // 52 is the chat type that openChatActivity sends here and that openChatSettingActivity
        // maps to the single-chat settings fragment.
        intent.putExtra("chatType", 52);
        intent.putExtra("chatBackType", chatBackType);
        activity.startActivity(intent);
    }

    @Override
    public void openChatSingleActivityBySeqId(Activity activity, String myFeedId, String talker, long seqId, int chatBackType) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        // chatSeqId is stored as a long extra, so the receiving side has to read it as a long or
        // it gets its default value.
        intent.putExtra("chatSeqId", seqId);
        intent.putExtra("chatType", 52);
        intent.putExtra("chatBackType", chatBackType);
        activity.startActivity(intent);
    }

    @Override
    public void openChatGroupActivity(Activity activity, String myFeedId, String talker, int backtab) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        // 53 is the group chat type, the same value deleteChatInfo uses for deleting a whole
        // group; backtab is stored under the chatBackType key.
        intent.putExtra("chatType", 53);
        intent.putExtra("chatBackType", backtab);
        activity.startActivity(intent);
    }

    @Override
    public void openChatGroupActivityBySeqId(Activity activity, String myFeedId,
                                             String talker, long seqId, int backtab) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        intent.putExtra("chatSeqId", seqId);
        intent.putExtra("chatType", 53);
        intent.putExtra("chatBackType", backtab);
        activity.startActivity(intent);
    }

    @Override
    public void openGroupDynamicsActivity(Activity activity, String myFeedId, String talker) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        intent.putExtra("chatType", 50);
        // These launchers take no back type, so chatBackType is fixed at 1, as it is in
        // openChatRebotActivity.
        intent.putExtra("chatBackType", 1);
        activity.startActivity(intent);
    }

    @Override
    public void openChatRebotActivity(Activity activity, String myFeedId, String talker) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        intent.putExtra("chatType", 51);
        intent.putExtra("chatBackType", 1);
        activity.startActivity(intent);
    }

    @Override
    public void openTotalChatGroupActivity(Activity activity, String myFeedId) {
        Intent intent = new Intent();
        // setClass gives an explicit target, the same as the constructor form used by the other
        // launchers.
        intent.setClass(activity, ChatTotalGroupActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        activity.startActivity(intent);
    }

    @Override
    public void openChatReportActivity(Activity activity, String myFeedId, String talker, int chatType, int requestCode) {
        Intent intent = new Intent(activity, ChatReportActivity.class);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("talker", talker);
        intent.putExtra("chatType", chatType);
        // Started for a result so the caller's onActivityResult is called with the given
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void joinAndOpenChatGroupActivity(Activity activity, String myFeedId,
                                             String talker, int chatType) {
        // An empty talker opens nothing, neither the chat nor the join screen.
        if (TextUtils.isEmpty(talker))
            return;
        ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
        // The talker is normalized to a group id for the database lookups, but the original talker
        // string is what gets passed to openChatGroupActivity.
        String groupId = MsgUtils.rebuildChatId(talker);
        // The member feed id found locally for this group replaces the caller's myFeedId for
        // opening the chat; the caller's id is used only as the invite source on the join path.
        String _myFeedId = chatGroupMemberModel.getMyFeedIdByChatId(groupId);
        boolean isGroupMember = chatGroupMemberModel.isChatGroupMember(_myFeedId, groupId);
        if (isGroupMember) {
            // The chatType argument is passed in the backtab position, so it is stored as the
            // chatBackType extra, and the opened chat always gets chat type 53.
            openChatGroupActivity(activity, _myFeedId, talker, chatType);
        } else {
            // A non-member is sent to the join fragment with the group id, the inviting feed id
            // and join type 1.
            Bundle bundle = new Bundle();
            bundle.putString("group_id", groupId);
            bundle.putString(ChatGroupJoinByQrCodeFragment.INVITE_SOURCE_FEED_ID, myFeedId);
            //用于判断当前加群是分享链接还是扫群二维码
            bundle.putInt(ChatGroupJoinByQrCodeFragment.JOIN_CHAT_GROUP_TYPE, 1);
            MessageModel.getInstance().openSingleFragment(activity, "", bundle, ChatGroupJoinByQrCodeFragment.class);
        }
    }

    @Override
    public void openChatSettingActivity(Activity activity,
                                        int chatType, String myFeedId, String talker, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", myFeedId);
        bundle.putString("talker", talker);
        // Only chat type 52 opens the single-chat settings; every other value, including 50 and
        // 51, opens the group settings fragment.
        MessageModel.getInstance().openSingleFragment(activity, "", requestCode, bundle,
                chatType == 52 ?
                        ChatSingleOperateFragment.class : ChatGroupOperateFragment.class);
    }

    @Override
    public void openChatFilesActivity(Activity activity,
                                      String talker, String myFeedId, int chatType) {
        Intent intent = new Intent(activity, ChatResourcesActivity.class);
        intent.putExtra("talker", talker);
        intent.putExtra("myFeedId", myFeedId);
        intent.putExtra("chatType", chatType);
        activity.startActivity(intent);
    }

    @Override
    public void openFilePreviewActivity(Activity activity, CTNMessage msgBean) {
        Intent it = new Intent(activity, ChatFilePreviewActivity.class);
        // putExtra accepts the message object, so CTNMessage is Parcelable or Serializable and is
        // copied into the intent rather than shared with the new screen.
        it.putExtra("message_bean", msgBean);
        activity.startActivity(it);
    }

    @Override
    public void openChatSendList(Activity activity, String myFeedId, CTNMessage bean, boolean isFromType, int checkType) {
        Intent intent = new Intent(activity, ChatRelayActivity.class);
        intent.putExtra("chatMsg", bean);
        intent.putExtra("myFeedId", myFeedId);
        // The RELAY send type tells the relay screen to forward the given message; checkType is
        // reused as the request code for the result.
        intent.putExtra("sendType", ChatRelayActivity.SendType.RELAY);
        intent.putExtra("isOpenChat", isFromType);
        activity.startActivityForResult(intent,checkType);
    }

    @Override
    public void showSendMessageDialog(Activity activity, final String title, int chatType, String myFeedId,
                                      String talker, CTNMessage bean, final ChatDialogListener listener, final String... receiverFeedId) {
        ChatDialogUtilsSendBean bean_dialogview = new ChatDialogUtilsSendBean();
        bean_dialogview.setBtnLeftContent(activity.getString(R.string.cancel));
        bean_dialogview.setBtnRightContent(activity.getString(R.string.chat_send_button_title));
        bean_dialogview.setBtnLeftTextColor(activity.getResources().getColor(R.color.c25));
        bean_dialogview.setBtnRightTextColor(activity.getResources().getColor(R.color.c25));
        bean_dialogview.setNotCancel(false);
        bean_dialogview.setTvOperator(title);

        int optionAvatar;
        // Group chats read the group's head image and name from the local database, and other chat
        // types read the talker's feed. A missing record gives empty strings instead of null, so
        // the dialog still shows.
        switch (chatType) {
            case 53:
                ChatGroupMemberModel groupSetInfo = new ChatGroupMemberModel();
                TNPFeedGroupChat tnpFeedGroupChat = groupSetInfo.getGroupChatInfoFromDB(talker);
                bean_dialogview.setAvatarCardType("15");
                bean_dialogview.setUrlAvatar(tnpFeedGroupChat != null ? tnpFeedGroupChat.getGroupHeadImage() : "");
                bean_dialogview.setTvName(tnpFeedGroupChat != null ? tnpFeedGroupChat.getGroupName() : "");
                optionAvatar = R.drawable.default_head_chatgroup;
                break;
            default:
                BusinessNoticeModel businessSetInfo = new BusinessNoticeModel();
                TNPFeed feed = businessSetInfo.getFeedForRemark(myFeedId, talker);
                bean_dialogview.setAvatarCardType(MessageModel.getInstance().getCardType(talker, null));
                bean_dialogview.setUrlAvatar(feed != null ? feed.getAvatarId() : "");
                bean_dialogview.setTvName(feed != null ? feed.getTitle() : "");
                optionAvatar = R.drawable.default_head_person132;
                break;
        }

        // Must run before the dialog is shown, since it writes the preview text and picture into
        // the same bean object.
        showMessageView(bean, bean_dialogview);

        int optionPic;
        // Content type 15, which showMessageView reads as a share body, gets the share link icon
        // as placeholder; every other type gets the generic image placeholder.
        switch (bean.getContentType()){
            case 15:
                // 分享消息的小图
                optionPic = R.drawable.chat_share_url_icon;
                break;
            default:
                // 其他类型的消息 的小图
                optionPic = R.drawable.chat_img_default;
                break;
        }

        // The avatar config shows the same default head while loading, for an empty URI and on
        // failure. The picture config below uses the message-type placeholder, RGB_565 (two bytes
        // per pixel instead of four), exact scaling, and passes the token stored in
        // SharedPreferencesUtil to the downloader as extra data.
        ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(optionAvatar)
                .showImageForEmptyUri(optionAvatar)
                .showImageOnFail(optionAvatar)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        //根据不同消息类型设置不同占位图
        ToonDisplayImageConfig optionPicture = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(optionPic) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(optionPic)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(optionPic) // 设置图片加载/解码过程中错误时候显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .extraForDownloader(SharedPreferencesUtil.getInstance().
                        getScloudToken())
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();

        // Only a result of 1 counts as confirm and any other value as cancel; with a null listener
        // the choice is simply dropped.
        MessageModel.getInstance().showSendDialog(activity, bean_dialogview, option, optionPicture, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (listener != null) {
                    if (result == 1) {
                        listener.onConfirmListener();
                    } else {
                        listener.onCancelListener();
                    }
                }
            }
        });
    }

    /**
     * 设置 转发分享 聊天框的内容
     */
    private void showMessageView(CTNMessage bean, ChatDialogUtilsSendBean bean_dialogview) {
        // Each content type case casts the body to its own class, so a body whose class does not
        // match its content type fails with a ClassCastException; unknown types leave the bean
        // unchanged.
        if(bean == null || bean.getMsgBody() == null){
            return;
        }
        String imgUrl = null;
        String tvContent;
        String tvDec;
        switch (bean.getContentType()) {
            case 1: {
                tvContent = ((CommonBody.TextBody) bean.getMsgBody()).getText();
                bean_dialogview.setTvContent(tvContent);
                break;
            }
            case 3: {
                //图片
                int width=0, height=0;
                CommonBody.ImageBody imgInfo = (CommonBody.ImageBody) bean.getMsgBody();
                if (imgInfo != null) {
                    if (!TextUtils.isEmpty(imgInfo.getThumbImagePath())
                        && new File(imgInfo.getThumbImagePath()).exists()) {
                        imgUrl = "file://" + imgInfo.getThumbImagePath();
                    } else if (!TextUtils.isEmpty(imgInfo.getBigImagePath())
                            && new File(imgInfo.getBigImagePath()).exists()) {
                        imgUrl = "file://" + imgInfo.getBigImagePath();
                    } else if (!TextUtils.isEmpty(imgInfo.getImagePath())
                            && new File(imgInfo.getImagePath()).exists()) {
                        imgUrl = "file://" + imgInfo.getImagePath();
                    } else {
                        imgUrl = imgInfo.getThumbImageUrl();
                    }
                    width = imgInfo.getW();
                    height = imgInfo.getH();
                }
                // If the remote thumbnail URL was also empty, the full image URL is turned into a
                // thumbnail URL by ChatUtils.
                if(TextUtils.isEmpty(imgUrl)){
                    imgUrl = imgInfo.getUrl();
                    if (imgUrl != null) {
                        imgUrl = ChatUtils.getInstance().getImgThumbUrl(imgUrl);
                    }
                }
                bean_dialogview.setUrlPicture(imgUrl);
                bean_dialogview.setPictureWidth(width);
                bean_dialogview.setPictureHeight(height);

                break;
            }
            case 12: {
                //表情
                tvContent = "[表情]" + ((CommonBody.GifBody) bean.getMsgBody()).getDesc();
                bean_dialogview.setTvContent(tvContent);
                break;
            }
            case 4: {
                //名片
                StringBuilder builder = new StringBuilder();
                ToonBizBody.CardBody mCardBody = (ToonBizBody.CardBody) bean.getMsgBody();
                String feedId;
                if (TextUtils.isEmpty(mCardBody.getRecId())) {
                    feedId = mCardBody.getFeedId();
                } else {
                    feedId = mCardBody.getRecId();
                }
                if (!TextUtils.isEmpty(feedId) && feedId.startsWith("g_")) {
                    builder.append("[小组]");
                } else {
                    builder.append("[名片]");
                }
                builder.append(TextUtils.isEmpty(mCardBody.getNick()) ? "" : mCardBody.getNick());
                bean_dialogview.setTvContent(builder.toString());
                break;
            }
            case 21: {
                //推荐信息,非动态链接
                StringBuilder builder = new StringBuilder();
                ToonBizBody.RecommendBody body = (ToonBizBody.RecommendBody) bean.getMsgBody();
                String recommendType = body.getType();
                // The recommend type arrives as a string and is parsed to an int before the
                // switch.
                int type = Integer.parseInt(recommendType);
                // Types 1 to 3 build "[title] nick", with an empty nick when none is set, and type
                // 4 builds "nick desc"; any other type leaves the preview text empty. Example:
                // type "2", title "News", no nick gives "[News] ".
                switch (type) {
                    case 1:
                        builder.append("[" + body.getTitle() + "]");
                        builder.append(" ");
                        String nick = "";
                        if (!TextUtils.isEmpty(body.getNick())) {
                            nick = body.getNick();
                        }
                        builder.append(nick);
                        break;
                    case 2:
                        builder.append("[" + body.getTitle() + "]");
                        builder.append(" ");
                        String _nick = "";
                        if (!TextUtils.isEmpty(body.getNick())) {
                            _nick = body.getNick();
                        }
                        builder.append(_nick);
                        break;
                    case 3:
                        builder.append("[" + body.getTitle() + "]");
                        builder.append(" ");
                        String title = "";
                        if (!TextUtils.isEmpty(body.getNick())) {
                            title = body.getNick();
                        }
                        builder.append(title);
                        break;
                    case 4:
                        String danmu_content = "";
                        if (!TextUtils.isEmpty(body.getNick())) {
                            danmu_content = body.getNick();
                        }
                        builder.append(danmu_content);
                        builder.append(" ");
                        builder.append(body.getDesc());
                        break;
                    default:

                        break;
                }
                bean_dialogview.setTvContent(builder.toString());
                break;
            }
            case 15: {
                ToonBizBody.ShareBody mShareBody = (ToonBizBody.ShareBody) bean.getMsgBody();
                // Share messages show the icon as the picture, with the title and description as
                // two separate text lines.
                bean_dialogview.setUrlPicture(mShareBody.getIconUrl());
                tvContent = mShareBody.getTitle();
                tvDec = mShareBody.getDesc();
                bean_dialogview.setTvContent(tvContent);
                bean_dialogview.setTvDec(tvDec);
                break;
            }
            case 5: {
                CommonBody.LocationBody locationBody =
                        (CommonBody.LocationBody) bean.getMsgBody();
                StringBuilder builder = new StringBuilder();
                // A null location body leaves only the "[位置]" label; otherwise the location
                // description follows it directly.
                builder.append("[位置]");
                if (locationBody != null) {
                    String address = locationBody.getDesc();
                    builder.append(address);
                }
                bean_dialogview.setTvContent(builder.toString());
                break;
            }
            case 14: {
                //文件
                bean_dialogview.setTvContent("[文件]" + ((CommonBody.FileBody) bean.getMsgBody()).getDesc());
                break;
            }
            case 10: {
                //视频
                bean_dialogview.setVideoType(true);
                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean.getMsgBody();
                Point point = null;
                String videoUrl = null;
                if (videoBody != null) {
                    int pW = videoBody.getVideoPicWidth();
                    int pH = videoBody.getVideoPicHeight();
                    // The preview box size comes from the cover picture's size, limited by
                    // buildViewSize.
                    point = buildViewSize(pW, pH);

                    // Cover sources are tried in the order local cover file, local video file,
                    // remote cover URL, and last a thumbnail URL generated from the video URL with
                    // the computed box size.
                    if (!TextUtils.isEmpty(videoBody.getVideoPicLocalPath())
                            && new File(videoBody.getVideoPicLocalPath()).exists()) {
                        videoUrl = "file://" + videoBody.getVideoPicLocalPath();
                    } else if (!TextUtils.isEmpty(videoBody.getVideoLocalPath())
                            && new File(videoBody.getVideoLocalPath()).exists()) {
                        videoUrl = "file://" + videoBody.getVideoLocalPath();
                    } else if (!TextUtils.isEmpty(videoBody.getPicUrl())) {
                        videoUrl = videoBody.getPicUrl();
                    } else {
                        videoUrl = MessageThumbUtils.buildVideoThumbUrl(videoBody.getVideoUrl(), "jpg",
                                1L, point.x, point.y, null);
                    }
                }
                // Size and picture are set only when a video body was present; otherwise only the
                // video flag is set.
                if (point != null) {
                    bean_dialogview.setPictureWidth(point.x);
                    bean_dialogview.setPictureHeight(point.y);
                    bean_dialogview.setUrlPicture(videoUrl);
                }

                break;
            }
            case 23: {
                ///视频聊天记录
                tvContent = ((CommonBody.VideoTextBody) bean.getMsgBody()).getText();
                // Passes whether the record is of a video call to the dialog bean through
                // setModel, next to the record text.
                boolean isVideo = ((CommonBody.VideoTextBody) bean.getMsgBody()).isVideoCall();//视频通话记录
                bean_dialogview.setTvContent(tvContent);
                bean_dialogview.setModel(isVideo);
            }
            default:
                break;
        }
    }

    /**
     * Fits the picture into a box whose long side is always 204dp, with the short side scaled by
     * the aspect ratio but kept at or above 118dp. Example at density 3: maxLength 612, minLength
     * 354, limit about 1.73; a 400x300 picture (ratio 1.33) gives 612x459, while a 1000x300 one
     * (ratio 3.33) is capped at 612x354. Square pictures, including 0x0, get 150dp on both sides.
     */
    private Point buildViewSize(int picW, int picH) {
        Point p = new Point();
        double maxLength = ScreenUtil.dp2px(204) * 1.0;
        double minLength = ScreenUtil.dp2px(118) * 1.0;
        double limitDiff = maxLength / minLength;

        if (picW > picH) {
            // A zero height gives an infinite ratio here, which fails the limit test and falls
            // into the capped branch.
            double radio = picW / (double) picH;
            if (radio < limitDiff) {
                p.x = (int) maxLength;
                p.y = (int) (maxLength / radio);
            } else {
                p.x = (int) maxLength;
                p.y = (int) minLength;
            }
        } else if (picW == picH) {
            p.x = ScreenUtil.dp2px(150);
            p.y = ScreenUtil.dp2px(150);
        } else {
            // Portrait mirrors the landscape rule with the axes swapped; a zero width gives
            // minLength by maxLength.
            double radio = picH / (double) picW;
            if (radio < limitDiff) {
                p.x = (int) (maxLength / radio);
                p.y = (int) (maxLength);
            } else {
                p.x = (int) minLength;
                p.y = (int) maxLength;
            }
        }

        return p;
    }

    @Override
    public List<CTNMessage> sendMessage(int chatType, String myFeedId, String talker, CTNMessage bean) {
        // Returns null both when an input is missing and after a send, so callers get the sent
        // messages only through the RxBus event below.
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(talker) || bean == null)
            return null;
        MessageSender sender = new MessageSender();
        // The talker is normalized with rebuildChatId before being used as the target, the same as
        // the group lookups in joinAndOpenChatGroupActivity.
        sender.setSendInfo(chatType, myFeedId, MsgUtils.rebuildChatId(talker));
        // 清除原消息id，按新消息发送
        if (!TextUtils.isEmpty(bean.getMsgId())) {
            // The caller's message object is changed in place, so it also loses its id after this
            // call.
            bean.setMsgId(null);
        }
        List<CTNMessage> beans = sender.sendMessage(bean);
        RefreshChatActivityEvent refreshChatActivityEvent = new RefreshChatActivityEvent();
        // Refresh type 1, with the messages the sender returned, is posted so that listening chat
        // screens can add them.
        refreshChatActivityEvent.setRefreshType(1);
        refreshChatActivityEvent.setMsgBeans(beans);
        RxBus.getInstance().send(refreshChatActivityEvent);

        return null;
    }

    @Override
    public void openChatActivity(Activity activity, int chatType, String myFeedId,
                                 String talker, int chatBackType) {
        // Chat types other than 50 to 53 open nothing; types 50 and 51 ignore chatBackType and use
        // 1.
        switch (chatType) {
            case 52:
                openChatSingleActivity(activity, myFeedId, talker, chatBackType);
                break;
            case 53:
                openChatGroupActivity(activity, myFeedId, talker, chatBackType);
                break;
            case 50:
                openGroupDynamicsActivity(activity, myFeedId, talker);
                break;
            case 51:
                openChatRebotActivity(activity, myFeedId, talker);
                break;
            default:
                break;
        }
    }

    @Override
    public void openChatActivityBySeqId(Activity activity, int chatType, String myFeedId,
                                        String talker, long seqId, int chatBackType) {
        switch (chatType) {
            case 52:
                // A fresh ChatModel behaves the same as this instance because the class holds no
                // state; the type mapping matches openChatActivity, with the sequence id passed
                // only for 52 and 53.
                new ChatModel().openChatSingleActivityBySeqId(activity, myFeedId, talker, seqId, chatBackType);
                break;
            case 53:
                new ChatModel().openChatGroupActivityBySeqId(activity, myFeedId, talker, seqId, chatBackType);
                break;
            case 50:
                new ChatModel().openGroupDynamicsActivity(activity, myFeedId, talker);
                break;
            case 51:
                new ChatModel().openChatRebotActivity(activity, myFeedId, talker);
                break;
            default:
                break;
        }
    }

    /**
     * 打开音视频通话界面，myFeedId与talker相同时不打开
     */
    public static void openVideoActivity(Context activity, VideoCallBundleOperation operationBundle) {
        Intent intent = new Intent(activity, ChatVideoCallActivity.class);
        // myFeedId must not be null because equals is called on it; when it equals the talker, no
        // call screen is started.
        if (!operationBundle.myFeedId.equals(operationBundle.talker)) {
            intent.putExtra("sessionId", operationBundle.sessionId)
                    .putExtra("myFeedId", operationBundle.myFeedId)
                    .putExtra("talker", operationBundle.talker)
                    .putExtra("singleChat", operationBundle.singleChat)
                    .putExtra("operatorName", operationBundle.operatorName)
                    .putExtra("operation", operationBundle.operation)
                    .putExtra("time", operationBundle.time);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // because Android rejects such a start without it.
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
    }

    public static void openConferenceActivity(Context activity, ConferenceBundle conferenceBundle) {
        // Unlike openVideoActivity there is no self-call check and no new-task flag; every field
        // is copied as it is.
        Intent intent = new Intent(activity, GroupChatVideoCallActivity.class);
        intent.putExtra("sessionId", conferenceBundle.sessionId)
                .putExtra("myFeedId", conferenceBundle.myFeedId)
                .putExtra("feeds", conferenceBundle.feeds)
                .putExtra("fromId", conferenceBundle.fromId)
                .putExtra("toId", conferenceBundle.toId)
                .putExtra("operation", conferenceBundle.operation)
                .putExtra("exContent", conferenceBundle.exContent);
        activity.startActivity(intent);
    }
}
