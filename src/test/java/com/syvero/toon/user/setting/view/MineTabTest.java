/*
 * Drives the main screen opened on its mine tab as signed-in user u9 against a StandInServer,
 * following each tap through the intent Robolectric recorded and building the next screen from it.
 * openMineTab builds a new main activity and polls until RealNameAuthUtil holds real-name info.
 * tapRow clicks list rows by text prefix and keeps the started intent in the shared field opened,
 * from which the level and info screens are then built. openFromInfoScreen stores an audit record
 * for the user's mobile so the real-name row leads to the info screen, and openPhotoScreen goes on
 * from there to the photo screen, whose started-for-result intents the photo tests answer with
 * receiveResult.
 */
package com.syvero.toon.user.setting.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.authentication.view.AuthenticationInfoActivity;
import com.syvero.toon.business.authentication.view.AuthenticationLevelActivity;
import com.syvero.toon.business.authentication.view.HighAuthenticationActivity;
import com.syvero.toon.business.authentication.view.SettingRealNamePhotoActivity;
import com.syvero.toon.business.companymanage.view.MCQuickLoginActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.toonpay.view.WalletHomeNewActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.hybrid.apps.view.AppDisplayActivity;
import com.syvero.toon.taf.beacon.activity.DoorGuardMainActivity;
import com.syvero.toonlib.business.homepageround.view.LockManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The main screen's mine tab, for a signed-in user: its rows open their screens, and the real-name row opens
 * the level screen (not authenticated) or the info screen (authenticated), by what the audit query answers, whose
 * 修改认证 opens the audit service's page and whose photo row opens the real-name photo screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private static final String MOBILE = "13900000001";
    private StandInServer server;
    /**
     * The main activity built by the latest openMineTab; tapRow reads its list and its started
     * intents.
     */
    private MainFunctionActivity main;
    /**
     * The intent recorded by the latest tapRow, or null if none was started; a test must build its
     * screen from it before the next tapRow overwrites it.
     */
    private Intent opened;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("u9");
        SharedPreferencesUtil.getInstance().putMobile(MOBILE);
        // Stored together with the user id and mobile so the main screen opens for a signed-in
        // user.
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
    }

    @After
    public void tearDown() {
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void eachRowOpensItsScreen() throws InterruptedException {
        openMineTab();
        // getNextStartedActivity takes the intent off the queue each time, so each assertion sees
        // only the screen its own tap opened.
        assertEquals(MCQuickLoginActivity.class.getName(), tapRow("公司管理"));
        assertEquals(WalletHomeNewActivity.class.getName(), tapRow("钱包"));
        assertEquals(DoorGuardMainActivity.class.getName(), tapRow("门禁"));
        assertEquals(LockManagerActivity.class.getName(), tapRow("闪通"));
    }

    @Test
    public void anAuthenticatedUserGetsTheInfoScreen() throws InterruptedException {
        // 修改认证 opens the audit service's page of the user's info
        Intent page = openFromInfoScreen(R.id.ll_modify_authentication);
        OpenAppInfo app = (OpenAppInfo) page.getSerializableExtra("openAppInfo");
        assertEquals(AppDisplayActivity.class.getName(), page.getComponent().getClassName());
        // The url is passed as the failure message, so a mismatch shows the whole address that was
        // opened.
        assertTrue(app.url, app.url.startsWith("http://auth-api.example/h5/userInfo?code="));
        assertEquals("auth-api.example/userInfo", app.appId);
    }

    @Test
    public void aPhotoWithNoFileToReadIsLeftOnThePhotoScreen() throws InterruptedException {
        Activity photo = openPhotoScreen();
        ShadowActivity screen = shadowOf(photo);
        // a gallery pick the media store has no file for
        photo.findViewById(R.id.tv_setting_image_of_gallery).performClick();
        // The gallery request is answered OK with a media URI that has no file behind it, and no
        // further request, such as a crop, may follow.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/404")));
        assertNull(screen.getNextStartedActivityForResult());
        // a crop that answers OK but leaves no file
        photo.findViewById(R.id.tv_setting_image_of_gallery).performClick();
        // This time a file URI is picked, which starts the next request; that one is answered OK
        // with null data, and again nothing else may be started.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///nowhere/picked.jpg")));
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertNull(screen.getNextStartedActivityForResult());
        assertFalse(photo.isFinishing());
    }

    @Test
    public void aCropOfAGalleryPhotoLeavesThePhotoAsItWas() throws Exception {
        // The picked file lives in the app's cache dir and holds three known bytes, so any write
        // to it would show.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery_photo.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        Activity photo = openPhotoScreen();
        ShadowActivity screen = shadowOf(photo);
        photo.findViewById(R.id.tv_setting_image_of_gallery).performClick();
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The crop request names its target in MediaStore.EXTRA_OUTPUT, and the test writes one
        // byte there as the crop screen would.
        Uri output = screen.getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the crop screen writes the crop where it is told
        Files.write(Paths.get(output.getPath()), new byte[]{9});
        // The picked file still holding 1, 2, 3 after the write of 9 shows the crop target is not
        // the picked file itself.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(picked.toPath()));
    }

    @Test
    public void aNewUserReachesHighAuthenticationFromTheLevelScreen() throws InterruptedException {
        openMineTab();
        // Beyond the info openMineTab waits for, this also waits for the real-name status, up to
        // 50 rounds of 100 ms, before the row is tapped.
        for (int i = 0; i < 50 && RealNameAuthUtil.getInstance().readRealNameStatus() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AuthenticationLevelActivity.class.getName(), tapRow("实名认证"));
        // Built from the intent tapRow kept, since the tap only recorded it.
        Activity level = Robolectric.buildActivity(AuthenticationLevelActivity.class, opened).setup().get();
        level.findViewById(R.id.rl_highlevel).performClick();
        assertEquals(HighAuthenticationActivity.class.getName(),
                shadowOf(level).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRealNameRowShowsTheKeptStateWhenTheTabShowsAgain() throws InterruptedException {
        openMineTab();
        // The second call builds a new main activity, the tab showing again, and main then refers
        // to that one.
        openMineTab();
        ListView list = (ListView) main.findViewById(R.id.lv_personal_center);
        List<Object> rows = new ArrayList<>();
        // Rows are gathered as adapter items so a failed check prints all of them through
        // rows.toString().
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        // No audit record is stored in this test, and the row must carry 未认证 after four spaces.
        assertTrue(rows.toString(), rows.contains("实名认证    未认证"));
    }

    /** As an authenticated user, opens the info screen from the mine tab, taps the view of id there; what it opened. */
    private Intent openFromInfoScreen(int id) throws InterruptedException {
        JsonObject audit = new JsonObject();
        audit.addProperty("mobile", MOBILE);
        // The record with statusCode L1 and basicStatus 3 for the user's mobile must make the
        // real-name row lead to the info screen, as the assertion below checks.
        audit.addProperty("statusCode", "L1");
        audit.addProperty("basicStatus", "3");
        audit.addProperty("cardCheckNum", 3);
        audit.addProperty("faceCheckNum", 3);
        server.store().add("audit", audit);
        openMineTab();
        assertEquals(AuthenticationInfoActivity.class.getName(), tapRow("实名认证"));
        Activity info = Robolectric.buildActivity(AuthenticationInfoActivity.class, opened).setup().get();
        info.findViewById(id).performClick();
        Intent page = null;
        // Polls up to 50 rounds of 100 ms for the screen the tapped view starts and returns null
        // if nothing was started.
        for (int i = 0; i < 50 && page == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(info).getNextStartedActivity();
        }
        return page;
    }

    /** As an authenticated user, opens the real-name photo screen from the info screen's photo row. */
    private Activity openPhotoScreen() throws InterruptedException {
        Intent photoIntent = openFromInfoScreen(R.id.rl_change_photo);
        assertEquals(SettingRealNamePhotoActivity.class.getName(), photoIntent.getComponent().getClassName());
        Activity photo = Robolectric.buildActivity(SettingRealNamePhotoActivity.class, photoIntent).setup().get();
        // Drops what the photo screen started while being set up, so the later checks see only
        // what the tests' own taps start.
        shadowOf(photo).clearNextStartedActivities();
        return photo;
    }

    /** Opens the main screen on its mine tab and waits for the real-name query the tab makes. */
    private void openMineTab() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFunctionActivity.class)
                .putExtra(MainFunctionActivity.INDEX_PAGE, 7);
        main = Robolectric.buildActivity(MainFunctionActivity.class, intent).setup().get();
        // At most 50 polls, 100 ms apart, about five seconds; it does not fail on timeout, so a
        // missing reply shows up later at the row checks.
        for (int i = 0; i < 50 && RealNameAuthUtil.getInstance().readRealNameInfo() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the row whose text starts with name; the class of the screen it opened. */
    private String tapRow(String name) {
        ListView list = (ListView) main.findViewById(R.id.lv_personal_center);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by prefix because a row's text may carry a state after the name, as the
            // real-name row does; every matching row is clicked.
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(name)) {
                list.performItemClick(null, i, i);
            }
        }
        // Advances the main looper by 500 ms so tasks the click posted with a delay run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        opened = shadowOf(main).getNextStartedActivity();
        // Returns null when the tap started nothing, so a row that opens no screen fails the
        // caller's assertEquals instead of throwing here.
        return opened == null ? null : opened.getComponent().getClassName();
    }
}
