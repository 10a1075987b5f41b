/*
 * Mounts BJWorkBenchHomeFragment in a bare FragmentActivity, checks the user-function list it
 * builds, clicks the door guard row and reads the Intent that Robolectric recorded to see which
 * screen starts. The row position and the list size are fixed by the assertions, so adding or
 * reordering functions means changing both.
 */
package com.syvero.toon.business.workbench.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toonlib.business.homepageround.view.LockManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The BJ build's "my" tab lists the user's functions, and its door guard ("门禁") entry opens the door lock screen
 * through toon://customProvider/jumplock.
 */
@RunWith(RobolectricTestRunner.class)
public class BJWorkBenchDoorGuardJobTest {

    @Test
    public void doorGuardEntryOpensTheLockScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's view exists before
        // findViewById is called; a plain commit would leave the list null here.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BJWorkBenchHomeFragment()).commitNow();
        ListView functions = (ListView) host.findViewById(R.id.lv_user_function);
        assertEquals(5, functions.getAdapter().getCount());
        assertEquals("门禁", ((WorkBenchUserFunctionItem) functions.getAdapter().getItem(3)).getTitle());

        // performItemClick with a null view still reaches the list's item-click listener with
        // position 3 and id 3, the same row whose title is checked above.
        functions.performItemClick(null, 3, 3);

        // getNextStartedActivity returns the Intent recorded by startActivity, or null if the
        // click started nothing, which makes this line fail.
        assertEquals(LockManagerActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
