/*
 * Exercises ChatActivity end to end under Robolectric. setUp starts a local HTTP server and
 * message server, stores alice's login, starts MainFunctionActivity on the messages tab, and opens
 * bob's and carol's connections, whose packets land in the two inboxes. Messages are injected
 * through send. Tests wait by alternating main-looper idling with short sleeps, either until a
 * ListView adapter reaches a count (waitFor) or until an inbox yields a packet (received).
 * tearDown destroys the main screen, ends the chat login and both connections, then stops both
 * servers.
 */
package com.syvero.toon.message.chat.view;

import static com.solvotec.im.connect.MsgTypeConstant.TYPE_GROUP_CHAT_MSG;
import static com.solvotec.im.connect.MsgTypeConstant.TYPE_MSG_SINGLE_OPERATE;
import static com.solvotec.im.connect.MsgTypeConstant.TYPE_SINGLE_CHAT_MSG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotec.im.R;
import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.service.MsgCenterService;
import com.solvotec.im.toon.BizMsg;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.business.main.KeptSessionStartTest;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.call.ChatVideoCallActivity;
import com.syvero.toon.message.chat.call.ConstantCall;
import com.syvero.toon.message.chat.call.GroupChatVideoCallActivity;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.message.chat.utils.ChatVideoHelper;
import com.syvero.toon.message.utils.ForceOffineReceiver;
import com.syvero.toon.message.utils.SharedPreferencesUtils;

import imserver.StandInMessageServer;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The chat screen as the messages tab and other modules open it, with bob and carol on their own connections to the
 * stand-in message server: messages both ways, group delivery, the chat's settings and forward, calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Local HTTP server; groupMessageReachesTheOtherMembers puts group data into its store before
     * the group fetch.
     */
    private StandInServer http;
    private StandInMessageServer server;
    /**
     * The main screen started in setUp; openFromMessagesTab reads its session list and the intents
     * it starts.
     */
    private ActivityController<MainFunctionActivity> main;
    /**
     * Packets delivered to bob's connection, live or offline; received takes them one at a time.
     * JUnit makes a new instance for each test, so every test starts with empty queues.
     */
    private final LinkedBlockingQueue<PacketMsg> bobInbox = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<PacketMsg> carolInbox = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        http = StandInServer.start();
        server = StandInMessageServer.start();
        // The user, token and login flag are stored before the main screen starts, so it starts
        // with this session kept.
        SharedPreferencesUtil.getInstance().putUserId("alice");
        SharedPreferencesUtil.getInstance().putToken("token-a");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        // the program's start with the kept session, on the messages tab: its login tasks start the message center
        main = KeptSessionStartTest.start(1);
        // Both connections are opened after the main screen has started and before any test sends.
        connect("bob", bobInbox);
        connect("carol", carolInbox);
    }

    @After
    public void tearDown() {
        // Guarded, since setUp may throw before main is assigned.
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Ends alice's chat login and both test connections before their servers stop.
        ChatManager.getInstance().loginOut();
        MsgCenterService.logout("test.bob");
        MsgCenterService.logout("test.carol");
        server.stop();
        http.stop();
    }

    /** user's connection ("test." + user) to the message server; what reaches it goes to inbox. Other chat tests use it too. */
    public static void connect(String user, final LinkedBlockingQueue<PacketMsg> inbox) {
        // The user name serves as both ids; the connect id "test." + user is the handle that send
        // and tearDown use for this connection.
        PacketConnect login = new PacketConnect(user, user, "token", 2, "device-" + user, "1.0", 1, 100);
        login.setConnectId("test." + user);
        // Uses the address the chat manager connects to, so these connections reach the same
        // server as alice's client.
        login.setIpAddress(ChatManager.getServerAddress());
        MsgCenterService.connect(login, new MsgCenterAidlInterface() {
            // May run on a thread other than the test's; LinkedBlockingQueue is thread safe, so
            // the test thread can poll it.
            public void receiveMessage(PacketMsg message) {
                inbox.add(message);
            }

            public void receiveOfflineMessage(List<PacketMsg> messages) {
                inbox.addAll(messages);
            }

            // Send results are ignored; tests check delivery in the recipient's inbox instead.
            public void messageSendSuccess(String f, String t, String id, int type, long seq) {
            }

            public void messageSendFailure(String f, String t, String id, int type) {
            }
        });
    }

    /** user sends a message of this type and content (a BizMsg's content, or an operation's) from his card. */
    public static void send(String user, int type, String from, String to, String toUser, String content) {
        PacketMsg packet = new PacketMsg();
        packet.setConnectId("test." + user);
        // User name plus nanoTime gives each packet a distinct id within a run, even for two sends
        // in a row.
        packet.setMsgId(user + System.nanoTime());
        packet.setType(type);
        packet.setFromId(from);
        packet.setToId(to);
        // userId is the receiving user, while from and to are cards: feed-b to feed-a for bob
        // writing to alice.
        packet.setUserId(toUser);
        packet.setTimestamp(System.currentTimeMillis());
        packet.setContent(content);
        MsgCenterService.sendPacketMsg(packet);
    }

    private static String biz(String user, int contentType, String body) throws Exception {
        // Wraps a body as BizMsg JSON: content_type is the number each test passes, content holds
        // the body as a string, and from_client_id holds the sender.
        return new JSONObject().put("content_type", contentType).put("content", body).put("from_client_id", user)
                .toString();
    }

    private static String text(String text) throws Exception {
        // A text body such as {"text":"hi alice"}, the shape received reads back through
        // CommonBody.TextBody.
        return new JSONObject().put("text", text).toString();
    }

    /**
     * Tries up to 100 rounds of main-looper idling plus a 100 ms poll, about ten seconds, and
     * asserts that a packet came.
     */
    private static String received(LinkedBlockingQueue<PacketMsg> inbox) throws Exception {
        PacketMsg m = null;
        for (int i = 0; i < 100 && m == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            m = inbox.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("nothing arrived", m);
        // Operation packets such as call invites and hang-ups carry plain JSON rather than a
        // BizMsg, so their content is returned for the caller to parse.
        if (m.getType() == TYPE_MSG_SINGLE_OPERATE) {
            return m.getContent();
        }
        BizMsg biz = new Gson().fromJson(m.getContent(), BizMsg.class);
        // Parses the BizMsg, then its inner content as a text body: a content of {"text":"hello
        // bob"} yields hello bob.
        return new CommonBody.TextBody().toBody(biz.getContent(), null).getText();
    }

    /**
     * Idles the main looper and sleeps 50 ms, up to 100 times (about five seconds), until the
     * adapter holds at least count rows; the final assertEquals also fails if there are more.
     */
    private static void waitFor(ListView list, int count) throws Exception {
        for (int i = 0; i < 100 && list.getAdapter().getCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // With text null, any instance of type matches. Otherwise the view is cast to TextView and
        // its text must equal text, so text is only meant for TextView types. The search is depth
        // first with children in order, so the first match in tree order wins.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the first chat of the messages tab, once it is listed. */
    private ChatActivity openFromMessagesTab() throws Exception {
        // The first ListView inside the fragment in main_function_container is taken to be the
        // session list.
        ListView sessions = find(main.get().getSupportFragmentManager()
                .findFragmentById(com.syvero.toon.R.id.main_function_container).getView(), ListView.class, null);
        waitFor(sessions, 1);
        // Clicking row 0 records a ChatActivity intent rather than launching it, so the activity
        // is built from that intent below.
        sessions.performItemClick(sessions, 0, 0);
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible before the test
        // uses it.
        return Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
    }

    /** Bob's call record arrives in alice's chat, opened from the messages tab; a tap on it calls back. */
    private Intent callBackFromBobsCallRecord() throws Exception {
        // A call record from bob, sent with content type 23 and flagged as video; the text value
        // is kept exactly as given.
        JSONObject record = new JSONObject().put("text", "通话已取消").put("isVideoCall", true);
        send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", biz("bob", 23, record.toString()));
        ChatActivity chat = openFromMessagesTab();
        ListView list = chat.findViewById(R.id.chat_message_list);
        waitFor(list, 1);
        // getView builds a detached row for item 0, which is enough to fire the click listener on
        // its video area; that click records the call screen's intent.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_chat_video).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        // The text is set first, then send is tapped, as a user would do it.
        chat.findViewById(R.id.chat_send).performClick();
    }

    @Test
    public void chatFromTheMessagesTabReachesTheTalkerAndShowsHisReply() throws Exception {
        // Bob writes first, so a session exists on the messages tab for openFromMessagesTab to
        // open.
        send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", biz("bob", 1, text("hi alice")));
        ChatActivity chat = openFromMessagesTab();
        ListView list = chat.findViewById(R.id.chat_message_list);
        waitFor(list, 1);

        type(chat, "hello bob");
        type(chat, "how are you");
        // Inbox order follows send order, so hello bob must arrive before how are you.
        assertEquals("hello bob", received(bobInbox));
        assertEquals("how are you", received(bobInbox));
        send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", biz("bob", 1, text("fine")));
        // Four rows: bob's greeting, alice's two messages and bob's reply.
        waitFor(list, 4);
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        // A plain Activity is the caller; openChatSingle records the chat intent on it for feed-a
        // and feed-b.
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(IChatProvider.class).openChatSingle(contacts, "feed-a", "feed-b");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        // Only spaces: the chat must show the empty-input toast, send nothing within a second and
        // add no row.
        type(chat, "   ");

        assertEquals(chat.getString(R.string.chat_input_empty), ShadowToast.getTextOfLatestToast());
        assertNull(bobInbox.poll(1, TimeUnit.SECONDS));
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_message_list)).getAdapter().getCount());
    }

    @Test
    public void closingTheChatStopsThePlayingVoice() throws Exception {
        String url = "http://files.cloud.example/v.amr";
        // Registers the voice URL with ShadowMediaPlayer as 3000 ms long with no preparation
        // delay, so the player can prepare it with no network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(IChatProvider.class).openChatSingle(contacts, "feed-a", "feed-b");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup();
        send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice",
                biz("bob", 2, new JSONObject().put("url", url).put("time", 3).toString()));
        ListView list = chat.get().findViewById(R.id.chat_message_list);
        waitFor(list, 1);

        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_layout_voice_left).performClick();
        AudioManager audio = (AudioManager) chat.get().getSystemService(Context.AUDIO_SERVICE);
        // The listener of the latest audio focus request identifies the playback that the tap
        // started.
        AudioManager.OnAudioFocusChangeListener playing = shadowOf(audio).getLastAudioFocusRequest().listener;
        // Nothing has been abandoned yet, so the later assertSame can only pass because of the
        // destroy.
        assertNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        chat.pause().stop().destroy();
        // Destroying the chat must give up focus for the same listener that the voice playback
        // registered.
        assertSame(playing, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void groupMessageReachesTheOtherMembers() throws Exception {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "g-102");
        group.addProperty("groupName", "Book circle");
        group.addProperty("userId", "alice");
        JsonArray members = new JsonArray();
        members.add("bob");
        members.add("carol");
        group.add("members", members);
        // A group owned by alice with bob and carol as members, put into the HTTP server's
        // groupChat store for the fetch below.
        http.store().add("groupChat", group);
        // the group chats fetched after sign-in (BackgroundTaskFactory's obtainFeedGroupChatsByUserId)
        PublicProviderUtils.getProvider(IGroupMemberProvider.class).obtainFeedGroupChatsByUserId(null);
        // Waits up to about five seconds for the fetched group to be written to the local
        // database; unlike waitFor, this loop asserts nothing itself.
        for (int i = 0; i < 100 && new ChatGroupMemberModel().getGroupChatInfoFromDB("g-102") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // For a group message, both the to id and the user id are gc_ plus the group id.
        send("bob", TYPE_GROUP_CHAT_MSG, "feed-b", "gc_g-102", "gc_g-102", biz("bob", 1, text("welcome")));
        // Carol receiving bob's message shows the server fans it out to the group's members.
        assertEquals("welcome", received(carolInbox));
        ChatActivity chat = openFromMessagesTab();
        // The title comes from the stored group, so the fetch above must have finished.
        assertEquals("Book circle", chat.getHeader().getTitleView().getText().toString());
        type(chat, "hello all");
        // A single send from alice must reach both other members.
        assertEquals("hello all", received(bobInbox));
        assertEquals("hello all", received(carolInbox));
    }

    @Test
    public void settingsAndForwardOpenFromTheChat() throws Exception {
        send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", biz("bob", 1, text("look at this")));
        ChatActivity chat = openFromMessagesTab();
        ListView list = chat.findViewById(R.id.chat_message_list);
        waitFor(list, 1);

        // The header's right button opens the chat settings for a result; the test captures that
        // intent and builds the settings page in a SingleFragmentActivity.
        chat.getHeader().getRightButton().performClick();
        Intent settings = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(SingleFragmentActivity.class, settings).setup().get();
        View root = page.getWindow().getDecorView();
        // Settings items are located by their label text.
        find(root, TextView.class, page.getString(R.string.chat_operate_files)).performClick();
        assertEquals(ChatResourcesActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        find(root, TextView.class, page.getString(R.string.chat_operate_report)).performClick();
        assertEquals(ChatReportActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
        find(root, TextView.class, page.getString(R.string.chat_operate_clear)).performClick();
        // After the clear tap, a cancelled result with no data is fed back to the chat, and the
        // list must still be empty.
        shadowOf(chat).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(0, list.getAdapter().getCount());
        // A new message after the clear gives the forward step a row again.
        send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", biz("bob", 1, text("look at this")));
        waitFor(list, 1);

        forwardFirst(chat, list);
        Intent forward = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChatRelayActivity.class.getName(), forward.getComponent().getClassName());
        // With no other cards of alice's stored, forwarding goes straight to ChatRelayActivity as
        // the chat's own card, feed-a.
        assertEquals("feed-a", forward.getStringExtra("myFeedId"));
    }

    @Test
    public void aFileOpensInTheOnlineViewerWithItsWholeAddress() throws Exception {
        String url = "http://files.cloud.example/f?name=plan.docx&token=t1";
        send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", biz("bob", 14,
                new JSONObject().put("desc", "plan.docx").put("url", url).put("size", 10).toString()));
        ChatActivity chat = openFromMessagesTab();
        ListView list = chat.findViewById(R.id.chat_message_list);
        waitFor(list, 1);

        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_file_left).performClick();
        Activity file = Robolectric.buildActivity(ChatFilePreviewActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        find(file.getWindow().getDecorView(), TextView.class, file.getString(R.string.chat_file_open)).performClick();
        Activity viewer = Robolectric.buildActivity(FilePreviewWebViewActivity.class,
                shadowOf(file).getNextStartedActivity()).setup().get();
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src="
                        + "http%3A%2F%2Ffiles.cloud.example%2Ff%3Fname%3Dplan.docx%26token%3Dt1",
                shadowOf((android.webkit.WebView) viewer.findViewById(com.syvero.toon.R.id.preview_webview))
                        .getLastLoadedUrl());
    }

    /** Long-presses the first message of the list and picks 转发 in its menu. */
    private static void forwardFirst(ChatActivity chat, ListView list) {
        // Long-pressing the left-side text of row 0, which is a received message, opens the
        // message menu as an AlertDialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.txt_chattext_left).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        // Collects the menu labels so the forward entry is picked by its text rather than its
        // position.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            items.add(menu.getListView().getAdapter().getItem(i).toString());
        }
        shadowOf(menu).clickOnItem(items.indexOf(chat.getString(R.string.chat_message_forward)));
    }

    @Test
    public void forwardOffersTheUsersCardsAndGoesAsTheChosenOne() throws Exception {
        // two staff cards of alice's, kept as the login tasks keep them
        for (String id : new String[]{"s_1", "s_2"}) {
            // Each id is stored both as a feed titled with that id and as one of alice's cards
            // under type "1".
            TNPFeed feed = new TNPFeed();
            feed.setFeedId(id);
            feed.setTitle("员工" + id);
            FeedProvider.getInstance().addOrUpdateFeed(feed);
            FeedCardProvider.getInstance().insertOrUpdateMyCardsByType(
                    java.util.Collections.singletonList(new ToonCard(null, id, "1", "1")), "1");
        }
        send("bob", TYPE_SINGLE_CHAT_MSG, "feed-b", "feed-a", "alice", biz("bob", 1, text("look at this")));
        ChatActivity chat = openFromMessagesTab();
        ListView list = chat.findViewById(R.id.chat_message_list);
        waitFor(list, 1);

        forwardFirst(chat, list);
        // With two cards stored, forwarding first opens the card chooser instead of the relay
        // screen.
        Activity cards = Robolectric.buildActivity(ChatChooseFeedIdRelayActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView rows = find(cards.getWindow().getDecorView(), RecyclerView.class, null);
        // The RecyclerView is measured and laid out by hand at 480x800 so that it creates child
        // rows to inspect and click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // One row per stored card; row 1 shows the second card, s_2.
        assertEquals(2, rows.getChildCount());
        assertEquals("员工s_2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_item_view_feed_contact_name))
                .getText().toString());
        rows.getChildAt(1).performClick();
        Intent forward = shadowOf(cards).getNextStartedActivityForResult().intent;
        assertEquals(ChatRelayActivity.class.getName(), forward.getComponent().getClassName());
        // The relay goes out as the chosen card s_2, not as the chat's own feed-a.
        assertEquals("s_2", forward.getStringExtra("myFeedId"));
    }

    @Test
    public void leavingTheCallScreenLeavesTheCall() throws Exception {
        final List<Integer> left = new ArrayList<>();
        // bob's engine, already in the call's channel
        RtcEngine bob = new RtcEngine(new IRtcEngineEventHandler() {
            @Override
            public void onUserOffline(int uid, int reason) {
                left.add(uid);
            }
        }) {
        };
        // The channel is the two feed ids joined by an underscore, the one alice's call back joins
        // (feed-a_feed-b, as the last test checks).
        bob.joinChannel(null, "feed-a_feed-b", null, 0);
        // alice calls bob back from his call record, then leaves the call screen without hanging up
        ActivityController<ChatVideoCallActivity> call = Robolectric.buildActivity(ChatVideoCallActivity.class,
                callBackFromBobsCallRecord()).setup();
        // Drops any offline events from the call's setup, so only the leave that follows is
        // counted.
        left.clear();
        call.get().onBackPressed();
        call.pause().stop().destroy();
        bob.leaveChannel();
        // One offline event: the back press and the destroy together must take alice out of the
        // channel exactly once.
        assertEquals(1, left.size());
    }

    @Test
    public void theGroupCallScreenDestroyedInItsMiniWindowEndsTheCall() throws Exception {
        // the group call screen opens, the user shrinks it to the mini window, then the system destroys the screen
        Activity group = Robolectric.buildActivity(Activity.class).setup().get();
        // Only sessionId and myFeedId are set on the bundle.
        ChatModel.ConferenceBundle bundle = new ChatModel.ConferenceBundle();
        bundle.sessionId = "group-1";
        bundle.myFeedId = "feed-a";
        ChatModel.openConferenceActivity(group, bundle);
        ActivityController<GroupChatVideoCallActivity> call = Robolectric.buildActivity(
                GroupChatVideoCallActivity.class, shadowOf(group).getNextStartedActivity()).setup();
        // The engine in use before the destroy, compared by identity at the end.
        RtcEngine engine = ChatVideoHelper.getInstance().getRtcEngine();
        find(call.get().getWindow().getDecorView(), TextView.class, call.get().getString(R.string.chat_call_mini))
                .performClick();
        // Tapping the mini-window button turns the float-window flag on.
        assertTrue(SharedPreferencesUtils.getInstance().getFloatWindow());
        call.pause().stop().destroy();
        // The destroy must clear the flag, set the single-chat state to NORMAL, and leave the
        // helper returning a different engine instance.
        assertFalse(SharedPreferencesUtils.getInstance().getFloatWindow());
        assertEquals(ForceOffineReceiver.NORMAL, SharedPreferencesUtils.getInstance().getIsSinglechat());
        assertNotSame(engine, ChatVideoHelper.getInstance().getRtcEngine());
    }

    @Test
    public void videoCallReachesTheCalleeAndHangUpEndsBothSides() throws Exception {
        final List<String> joined = new ArrayList<>();
        // Registered before the call screen opens, so the join made during setup is recorded.
        ChatVideoHelper.getInstance().addEventHandler(new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                joined.add(channel);
            }
        });
        // alice calls back from bob's call record
        Intent opened = callBackFromBobsCallRecord();
        // Tapping the call record starts a video call as the caller.
        assertEquals(ConstantCall.CallOperation.INITIATE_VIDEO_CALL.toString(), opened.getStringExtra("operation"));
        ChatVideoCallActivity call = Robolectric.buildActivity(ChatVideoCallActivity.class, opened).setup().get();
        // setup() joins exactly one channel, named after both feed ids.
        assertEquals("[feed-a_feed-b]", joined.toString());
        // Bob receives an operation packet whose catalogId is the video invite.
        assertEquals(ConstantCall.OPERATE_INVITE_VIDEO, new JSONObject(received(bobInbox)).getInt("catalogId"));
        find(call.getWindow().getDecorView(), TextView.class, call.getString(R.string.chat_call_hang_up)).performClick();
        // Hang up finishes the screen and sends bob a hang-up operation.
        assertTrue(call.isFinishing());
        assertEquals(ConstantCall.OPERATE_HANG_UP, new JSONObject(received(bobInbox)).getInt("catalogId"));

        // bob calls alice: her call screen opens to answer, and ends when bob hangs up
        JSONObject invite = new JSONObject().put("catalogId", ConstantCall.OPERATE_INVITE_VIDEO)
                .put("msgId", "feed-b_feed-a").put("operatorFeedId", "feed-b").put("operatorName", "Bob");
        // Bob's invite goes as an operation packet, with msgId naming his feed first, the reverse
        // of alice's call.
        send("bob", TYPE_MSG_SINGLE_OPERATE, "feed-b", "feed-a", "alice", invite.toString());
        Intent ringing = null;
        // The call screen is started from the application context, so the application's started
        // intents are polled; an intent with no component is discarded and polling goes on.
        for (int i = 0; i < 100 && (ringing == null || ringing.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no call screen opened", ringing);
        assertEquals(ConstantCall.CallOperation.RECEIVE_VIDEO_CALL.toString(), ringing.getStringExtra("operation"));
        ChatVideoCallActivity answer = Robolectric.buildActivity(ChatVideoCallActivity.class, ringing).setup().get();
        // put changes invite in place, so the same packet goes out again with catalogId set to
        // hang up.
        send("bob", TYPE_MSG_SINGLE_OPERATE, "feed-b", "feed-a", "alice", invite.put("catalogId", ConstantCall.OPERATE_HANG_UP).toString());
        // Waits up to about five seconds for bob's hang-up to finish alice's answering screen.
        for (int i = 0; i < 100 && !answer.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(answer.isFinishing());
    }
}
