/*
 * Stores two discovery_group rows, registers DiscoveryVicinityProvider by class name with
 * PublicProviderUtils and fetches it through its interface, the way another module would reach it.
 * It then asks for group number 990022 and polls the main looper until the listener writes an
 * answer. A success stores the list. A failure stores the Integer error code, so the cast below
 * fails the test.
 */
package com.syvero.toon.business.discovery.provider;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.PublicProviderUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.StandInServer;

/** Finding a group by its number, as the contacts module asks the discovery module's provider for it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryVicinityProviderTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each group has a feedId, a group number and a title, stored in the table the provider's
     * search is expected to read.
     */
    private void group(String feedId, String groupNo, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("feedId", feedId);
        row.addProperty("groupNo", groupNo);
        row.addProperty("title", title);
        server.store().add("discovery_group", row);
    }

    @Test
    public void findsTheGroupWithThatNumber() throws Exception {
        group("g_1", "880011", "摄影群");
        group("g_2", "990022", "跑步群");
        PublicProviderUtils.register(DiscoveryVicinityProvider.class.getName());
        IDiscoveryVicinityProvider provider = PublicProviderUtils.getProvider(IDiscoveryVicinityProvider.class);
        // A one-element array lets the anonymous listener write a result, because captured locals
        // must be effectively final.
        final Object[] answer = new Object[1];

        provider.getSearchGroupByGroupNum("990022", 0, 20, new ModelListener<List<DiscoveryListBean>>() {
            @Override
            public void onSuccess(List<DiscoveryListBean> result) {
                answer[0] = result;
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                answer[0] = errorCode;
            }
        });
        // Polls up to 50 rounds of 100 ms until either callback has written into answer[0].
        for (int i = 0; i < 50 && answer[0] == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        @SuppressWarnings("unchecked")
        List<DiscoveryListBean> groups = (List<DiscoveryListBean>) answer[0];
        // Only the group whose number equals 990022 is expected, so g_1 with 880011 is left out.
        assertEquals(1, groups.size());
        assertEquals("g_2", groups.get(0).getFeedId());
    }
}
