/*
 * Checks the catalog screen that lists one service session's notices, opened as the notice search
 * opens it. setUp keeps a logged-in session for alice through the main screen and registers the
 * notification provider. It also opens a connection test.svc whose callbacks ignore everything,
 * because it is only used to send. receiveNotice pushes a notify packet from svc-feed to feed-a
 * and waits until the program has stored it. openCatalog starts CatalogShellActivity through the
 * provider, and adapterOf reads its rows. One test also starts an HTTP server so the session's app
 * info is fetched and stored before a row is tapped.
 */
package com.syvero.toon.message.notification.activity;

import static com.solvotec.im.connect.MsgTypeConstant.TYPE_NOTIFY_MSG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvotec.im.R;
import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.PacketMsg;
import com.solvotec.im.connect.packet.PacketConnect;
import com.solvotec.im.service.MsgCenterService;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.business.main.KeptSessionStartTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.hybrid.apps.view.AppDisplayActivity;
import com.syvero.toon.message.notification.provider.INotificationProvider;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import imserver.StandInMessageServer;
import standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A service's notice, through the message server, shows in its catalog screen as the notice search opens it. */
@RunWith(RobolectricTestRunner.class)
public class CatalogShellActivityTest {

    private StandInMessageServer server;
    private ActivityController<MainFunctionActivity> main;

    @Before
    public void setUp() throws Exception {
        server = StandInMessageServer.start();
        SharedPreferencesUtil.getInstance().putUserId("alice");
        SharedPreferencesUtil.getInstance().putToken("token-a");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
        // the program's start with the kept session: its login tasks start the message center
        main = KeptSessionStartTest.start(1);
        PublicProviderUtils.register("com.syvero.toon.message.notification.provider.NotificationProvider");
        // The sending connection; its connect id is set on each notice packet and used for logout
        // in tearDown.
        PacketConnect service = new PacketConnect("svc", "svc", "token-s", 2, "device-s", "1.0", 1, 100);
        service.setConnectId("test.svc");
        service.setIpAddress(ChatManager.getServerAddress());
        MsgCenterService.connect(service, new MsgCenterAidlInterface() {
            public void receiveMessage(PacketMsg message) {
            }

            public void receiveOfflineMessage(List<PacketMsg> messages) {
            }

            public void messageSendSuccess(String f, String t, String id, int type, long seq) {
            }

            public void messageSendFailure(String f, String t, String id, int type) {
            }
        });
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        ChatManager.getInstance().loginOut();
        MsgCenterService.logout("test.svc");
        server.stop();
    }

    /**
     * Opened from a bare activity in place of the search screen, passing the title "Parcels" and
     * feed-a. The started intent is replayed so the screen gets the provider's extras.
     */
    private CatalogShellActivity openCatalog(String sessionId) {
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        PublicProviderUtils.getProvider(INotificationProvider.class)
                .openCatalogShellBySessionId(search, sessionId, "Parcels", "feed-a");
        Intent opened = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(CatalogShellActivity.class, opened).setup().get();
    }

    private static ListAdapter adapterOf(CatalogShellActivity shell) {
        // PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
        ListView list = ((PullToRefreshListView) shell.findViewById(R.id.catalog_shell_listview)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter
        // whose count includes those views. Unwrapping leaves only the notice rows, so one notice
        // gives a count of 1.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Sends the service's notice with this body to feed-a through the message server; answers its session id once kept. */
    private static String receiveNotice(JSONObject body) throws Exception {
        PacketMsg notice = new PacketMsg();
        notice.setConnectId("test.svc");
        notice.setMsgId("notice-1");
        notice.setType(TYPE_NOTIFY_MSG);
        notice.setFromId("svc-feed");
        notice.setToId("feed-a");
        notice.setUserId("alice");
        notice.setTimestamp(System.currentTimeMillis());
        // The packet content is a JSON wrapper holding content_type and content, where content is
        // the notice body serialized again as a string.
        notice.setContent(new JSONObject().put("content_type", 6).put("content", body.toString()).toString());
        MsgCenterService.sendPacketMsg(notice);
        // The key the test expects the program to use: own feed, underscore, sender feed.
        String sessionId = "feed-a_svc-feed";
        // At most 100 rounds of 50 ms (about five seconds). isOpen is checked first because the
        // chat database may not be open yet when the loop starts. The id is returned even if
        // nothing arrived, so the caller's assertions are what fail.
        for (int i = 0; i < 100 && (!ChatDBManager.isOpen() || ChatDBManager.getMessages(sessionId, 10).isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return sessionId;
    }

    @Test
    public void receivedNoticeShowsInItsCatalog() throws Exception {
        String sessionId = receiveNotice(new JSONObject()
                .put("summary", "Parcel arrived").put("msg", "Your parcel is at the gate"));

        CatalogShellActivity shell = openCatalog(sessionId);
        ListAdapter adapter = adapterOf(shell);
        // Exactly the one notice sent above.
        assertEquals(1, adapter.getCount());
        // The row is built with no recycled view and no parent, then its summary and text fields
        // are read.
        View row = adapter.getView(0, null, null);
        assertEquals("Parcel arrived", ((TextView) row.findViewById(R.id.catalog_notice_summary)).getText().toString());
        assertEquals("Your parcel is at the gate",
                ((TextView) row.findViewById(R.id.catalog_notice_text)).getText().toString());
    }

    @Test
    public void tappingANoticeWithAnAppAddressOpensTheAppOfItsSession() throws Exception {
        // Besides the summary, this body carries an actionType and a url; tapping the row is
        // expected to open that url in AppDisplayActivity.
        String sessionId = receiveNotice(new JSONObject().put("summary", "Parcel arrived").put("actionType", 6)
                .put("url", "https://parcels.example/app/track"));
        // the service account of the session, as the program fetches and keeps it from the chat service
        StandInServer http = StandInServer.start();
        try {
            JsonObject app = new JsonObject();
            app.addProperty("appId", "app-parcels");
            // The app record is tied to the notice's session id, which is how the tapped row
            // resolves to app-parcels.
            app.addProperty("sessionId", sessionId);
            app.addProperty("appTitle", "Parcels");
            http.store().add("appInfo", app);
            // Triggers the app list fetch. The loop below waits until ChatDBManager holds app info
            // for this session, for at most 100 rounds of 50 ms.
            PublicProviderUtils.getProvider(INotificationProvider.class).getAppListInfo();
            for (int i = 0; i < 100 && ChatDBManager.getAppInfo(sessionId) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            CatalogShellActivity shell = openCatalog(sessionId);
            // The click goes straight to the row view the adapter built.
            adapterOf(shell).getView(0, null, null).performClick();
            Intent page = shadowOf(shell).getNextStartedActivity();
            assertEquals(AppDisplayActivity.class.getName(), page.getComponent().getClassName());
            OpenAppInfo info = (OpenAppInfo) page.getSerializableExtra("openAppInfo");
            assertEquals("https://parcels.example/app/track", info.url);
            assertEquals("app-parcels", info.appId);
        } finally {
            http.stop();
        }
    }

    @Test
    public void catalogWithoutNoticesShowsTheEmptyView() {
        // A session id under which nothing was ever stored.
        CatalogShellActivity shell = openCatalog("feed-a_nobody");
        assertEquals(View.VISIBLE, shell.findViewById(R.id.empty_view).getVisibility());
        // Passes for GONE or INVISIBLE, since it only requires that the list is not VISIBLE.
        assertFalse(shell.findViewById(R.id.catalog_shell_listview).getVisibility() == View.VISIBLE);
    }
}
