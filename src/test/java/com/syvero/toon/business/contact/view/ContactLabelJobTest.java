/*
 * Opens the main screen on its contacts tab from the app's launch intent and long-presses a friend
 * row. From the popup it follows the action that opens ContactLabelActivity. On that screen it
 * checks that an empty name is refused with a toast, adds the label Family and removes it again,
 * and after each step compares the list and the contact_label rows on the server. The main
 * screen's controller is kept in a field so tearDown can close it.
 */
package com.syvero.toon.business.contact.view;

import static com.syvero.toon.business.basicmodule.card.view.RelationOfCardJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solvotec.tnim.chat.ChatManager;
import com.syvero.toon.R;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * A long press on a row of the contacts tab offers 分组管理, which opens the contact labels
 * (toon://contact/labels): a label is added by name and removed, as the contact service keeps them; an empty
 * name is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactLabelJobTest {

    private StandInServer server;
    /**
     * Kept so tearDown can take the main screen down through pause, stop and destroy.
     */
    private ActivityController<MainFunctionActivity> mainController;

    @Before
    public void setUp() {
        server = StandInServer.start();
        SharedPreferencesUtil.getInstance().putUserId("7");
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(true);
    }

    @After
    public void tearDown() {
        // Closes the main screen first and then signs out the shared ChatManager instance before
        // stopping the server, so no chat session or screen carries over to the next test.
        mainController.pause().stop().destroy();
        ChatManager.getInstance().loginOut();
        server.stop();
    }

    @Test
    public void labelsAreAddedAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // INDEX_PAGE 4 makes the main screen open on the contacts tab, where the long-pressed row
        // lives.
        mainController = Robolectric.buildActivity(MainFunctionActivity.class,
                launch.putExtra(MainFunctionActivity.INDEX_PAGE, 4)).setup();
        MainFunctionActivity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_contact_main_friend_item).performLongClick();
        // The long press shows a popup, not an activity. Its accept button is the 分组管理 action that
        // starts the labels screen.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.accept).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        ContactLabelActivity screen = Robolectric.buildActivity(ContactLabelActivity.class, opened).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_label);

        screen.findViewById(R.id.bt_label_add).performClick();
        // An empty name is refused with this toast, and nothing is added.
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_label_name)).setText("Family");
        screen.findViewById(R.id.bt_label_add).performClick();
        waitFor(() -> list.getCount() == 1);
        assertEquals("Family", list.getItemAtPosition(0));
        // One contact_label row on the server shows the label was kept there, not only in the
        // list.
        assertEquals(1, server.store().all("contact_label").size());

        // The clicked view is made with the adapter's own getView, so the click handler gets a
        // real row. The confirmation dialog's positive button then deletes the label.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getCount() == 0);
        // The server's label rows are gone too, not just the list row.
        assertEquals(0, server.store().all("contact_label").size());
    }
}
