/*
 * Opens SkinFragment through the common provider's openSingleFragment, then builds the
 * SingleFragmentActivity from the intent that call started. After the main looper drains, the
 * activity is recreated. The grid found in the new view tree must then have an adapter with at
 * least one skin. StandInServer is started before the test and stopped after it.
 */
package com.syvero.user.skin.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import syvero.com.user.R;

/**
 * The skin picker as the settings' 换肤 row opens it (SetUpPresenter.openPersonalSkin): a single
 * fragment screen with the skins in a grid.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSkinsStayShownWhenTheScreenIsRecreated() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // openSingleFragment only starts an activity on from. The test picks that intent up from
        // the shadow and builds the activity itself.
        PublicProviderUtils.getProvider(ICommonProvider.class).openSingleFragment(from,
                R.string.toobar_setting_skin_change, null, SkinFragment.class);
        ActivityController<SingleFragmentActivity> screen = Robolectric.buildActivity(SingleFragmentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        // a turn of the device: the retained fragment builds a new grid
        screen.recreate();
        // Idles again so that whatever the recreated screen posts has run before the grid is read.
        ShadowLooper.idleMainLooper();

        // Read through screen.get() after recreate, so this is the new activity's grid and not the
        // first one.
        GridView grid = (GridView) screen.get().findViewById(R.id.skin_list);
        assertNotNull(grid.getAdapter());
        assertTrue(grid.getAdapter().getCount() > 0);
    }
}
