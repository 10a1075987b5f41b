/*
 * Calls GroupProvider directly against the server's store, blocking on each returned observable
 * with toBlocking().first(). One test joins c_1, c_2 and then c_1 again to g_1, and asks for the
 * counts of g_1 and g_2. The other sends a join with a null card and expects the blocking call to
 * surface the failure as a RuntimeException.
 */
package com.syvero.toon.business.basicmodule.group;

import static org.junit.Assert.assertEquals;

import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.presenter.GroupProvider;
import com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import standin.StandInServer;

/**
 * Joining a group through the group provider shows in the group's member count; a card that joins twice
 * counts once, and an empty join is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupProviderTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static TNPApplyJoinGroupInputForm join(String group, String card) {
        TNPApplyJoinGroupInputForm input = new TNPApplyJoinGroupInputForm();
        input.setFeedId(group);
        input.setCardFeedId(card);
        return input;
    }

    @Test
    public void joinedCardsAreCountedOnce() {
        IGroupProvider groups = new GroupProvider();
        groups.applyJoinGroup(join("g_1", "c_1")).toBlocking().first();
        groups.applyJoinGroup(join("g_1", "c_2")).toBlocking().first();
        // The repeat join of c_1 must not add a member, so g_1 counts 2, not 3.
        groups.applyJoinGroup(join("g_1", "c_1")).toBlocking().first();

        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        input.setList(Arrays.asList("g_1", "g_2"));
        Map<String, Integer> counts = groups.getGroupMemberCount(input).toBlocking().first().getUserListCounts();
        assertEquals(Integer.valueOf(2), counts.get("g_1"));
        // A group that nobody joined is still in the map, with 0 rather than missing.
        assertEquals(Integer.valueOf(0), counts.get("g_2"));
    }

    @Test(expected = RuntimeException.class)
    public void aJoinWithoutACardIsRefused() {
        new GroupProvider().applyJoinGroup(join("g_1", null)).toBlocking().first();
    }
}
