/*
 * Runs a BaseTitleActivity subclass through Robolectric's full lifecycle and checks two things:
 * the order in which the base class calls its hooks, and the header those hooks build. TitleScreen
 * records each hook call and counts right-button clicks, so the test reads the screen's own state
 * instead of mocking the base class.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The title bar of a BaseTitleActivity screen: title, back (closes the screen), right button, in the order the
 * base class builds the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseTitleActivityTest {

    /** A screen built as the app's screens are. */
    public static class TitleScreen extends BaseTitleActivity {
        /**
         * Each hook appends its name and a semicolon, so the string shows the exact order in which
         * the base class called them during setup.
         */
        final StringBuilder order = new StringBuilder();
        /**
         * Incremented only by the header's right-button listener.
         */
        int rightClicks;

        @Override
        public void initDataFromFront() {
            order.append("front;");
        }

        @Override
        public Header onCreateHeader(RelativeLayout container) {
            order.append("header;");
            Header.Builder builder = new Header.Builder(this, container);
            builder.setTitle("My cards");
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Under Robolectric, finish() marks the activity as finishing, which the test
                    // then reads through isFinishing.
                    finish();
                }
            });
            builder.setRightButton("Save", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClicks++;
                }
            });
            return builder.build();
        }

        @Override
        public View onCreateContentView() {
            order.append("content;");
            return new TextView(this);
        }

        @Override
        public void setViewListener() {
            order.append("listener;");
        }

        @Override
        public void initDataForActivity() {
            order.append("data;");
        }
    }

    @Test
    public void titleBarShowsTitleAndItsButtonsWork() {
        TitleScreen screen = Robolectric.buildActivity(TitleScreen.class).setup().get();
        // setup() drives create, start and resume, so all five hooks have run by now; if the base
        // class changes their order, this string changes too.
        assertEquals("front;header;content;listener;data;", screen.order.toString());
        Header header = screen.getHeader();
        assertEquals("My cards", header.getTitleView().getText().toString());

        header.getRightButton().performClick();
        assertEquals(1, screen.rightClicks);
        // The button is disabled only after the click, so the count of 1 comes from exactly one
        // click on an enabled button.
        header.setRightBtnEnable(false);
        assertFalse(header.getRightButton().isEnabled());

        // This is checked before the back click, so the later true comes from the back button and
        // not from setup.
        assertFalse(screen.isFinishing());
        header.getBackButton().performClick();
        assertTrue(screen.isFinishing());
    }
}
