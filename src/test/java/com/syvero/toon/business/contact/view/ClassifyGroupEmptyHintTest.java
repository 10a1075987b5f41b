/*
 * Opens ContactClassifyGroupActivity for category 运动 and card c_1 with no groups stored on the
 * server, so the screen falls back to its empty page. The test polls until the empty page's hint
 * TextView gets text, then checks the exact words shown.
 */
package com.syvero.toon.business.contact.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

/**
 * A group category with no groups nearby, opened as the group search's category grid opens it: the empty page's
 * hint reads as text, not as the name of its string.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyGroupEmptyHintTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // A user id is put in place before the screen is built, because the screen's request is
        // made for the signed-in user.
        SharedPreferencesUtil.getInstance().putUserId("u_1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noGroupsNearbyShowsTheHintText() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactClassifyGroupActivity.class)
                .putExtra("categoryName", "运动").putExtra("feedId", "c_1");
        ContactClassifyGroupActivity screen = Robolectric.buildActivity(ContactClassifyGroupActivity.class, intent)
                .setup().get();
        TextView hint = (TextView) screen.findViewById(R.id.tv_base_empty_bg);
        // Polls while the hint is still empty: up to 50 rounds of a 100 ms sleep, each followed by
        // idleFor. idleFor moves the looper clock forward by 100 ms, so delayed posts run too, not
        // just those already due.
        for (int i = 0; i < 50 && hint.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Comparing with the literal wording catches a hint that shows a resource's name instead
        // of its text.
        assertEquals("附近暂无群组", hint.getText().toString());
    }
}
