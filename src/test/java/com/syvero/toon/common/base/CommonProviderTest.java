/*
 * Registers CommonProvider, asks it to open PageFragment from a plain Activity, then replays the
 * recorded Intent into a SingleFragmentActivity. This checks that the fragment's class and its
 * Bundle arrive along the whole path: provider call, Intent, hosting screen, fragment arguments.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syvero.toon.common.ui.view.SingleFragmentActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * A module opens a fragment as a screen of its own through the common provider: the fragment is shown with the
 * arguments given.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonProviderTest {

    /** A page opened on its own. */
    public static class PageFragment extends Fragment {
    }

    @Test
    public void fragmentOpensInASingleFragmentScreen() {
        // The provider is registered by class name before the lookup; getProvider is asked only
        // for the interface, so it depends on this step.
        PublicProviderUtils.register(CommonProvider.class.getName());
        ICommonProvider provider = PublicProviderUtils.getProvider(ICommonProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("feedId", "c_1");
        // PageFragment is public and static with no constructor of its own, so it can be created
        // from its class alone, which is all the hosting screen is given.
        provider.openSingleFragment(activity, "Residential area", args, PageFragment.class);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // Building the screen from the captured Intent carries the class and Bundle across;
        // setup() runs the lifecycle so getFragment has a fragment to return.
        SingleFragmentActivity screen = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        assertTrue(screen.getFragment() instanceof PageFragment);
        assertEquals("c_1", screen.getFragment().getArguments().getString("feedId"));
    }
}
