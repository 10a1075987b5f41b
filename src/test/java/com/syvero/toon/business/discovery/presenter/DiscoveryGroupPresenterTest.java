/*
 * Stores rows in the discovery_group_page table, each tagged with a section (menu, hot, rank or
 * nearby) and one field. It then only constructs DiscoveryGroupPresenter with a Recorder as its
 * view, so making the presenter must be enough to start loading. The test polls until the nearby
 * list arrives and then checks that each section's row reached its own callback. Recorder keeps
 * the last list handed to each callback and supplies a real Activity as its context.
 */
package com.syvero.toon.business.discovery.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupHotBean;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupMenuBean;
import com.syvero.toon.business.discovery.bean.DiscoveryGroupRankBean;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.discovery.contract.DiscoveryGroupContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.StandInServer;

/** The group discovery screen's four lists, loaded from the stand-in server when its presenter is made. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryGroupPresenterTest {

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
     * For example, row("rank", "activeValue", "98") stores {section: rank, activeValue: "98"}.
     */
    private void row(String section, String field, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("section", section);
        row.addProperty(field, value);
        server.store().add("discovery_group_page", row);
    }

    @Test
    public void theSectionsGoToTheirLists() throws Exception {
        row("menu", "name", "同城");
        row("hot", "feedId", "g_hot");
        row("rank", "activeValue", "98");
        row("nearby", "feedId", "g_near");
        // Two nearby rows, so the nearby list is expected to hold two beans, while each of the
        // other lists holds one.
        row("nearby", "feedId", "g_near2");
        Recorder view = new Recorder();

        // The presenter is not kept or called again; its constructor alone must load all four
        // lists.
        new DiscoveryGroupPresenter(view);
        // Only nearby is awaited; the menu, hot and rank lists are read once it is set.
        for (int i = 0; i < 50 && view.nearby == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("同城", view.menu.get(0).getName());
        assertEquals("g_hot", view.hot.get(0).getFeedId());
        assertEquals("98", view.rank.get(0).getActiveValue());
        assertEquals(2, view.nearby.size());
    }

    /** Records the lists the presenter hands the view. */
    private static class Recorder implements DiscoveryGroupContract.View {
        /**
         * The Activity is created but not started or resumed; it exists only to answer getContext.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<DiscoveryGroupMenuBean> menu;
        List<DiscoveryGroupHotBean> hot;
        List<DiscoveryGroupRankBean> rank;
        List<DiscoveryListBean> nearby;

        @Override
        public void updateMenuNodeView(List<DiscoveryGroupMenuBean> menuBeanList) {
            menu = menuBeanList;
        }

        @Override
        public void updateHotGroup(List<DiscoveryGroupHotBean> hotBeanList) {
            hot = hotBeanList;
        }

        @Override
        public void updateRankGroup(List<DiscoveryGroupRankBean> rankBeanList) {
            rank = rankBeanList;
        }

        @Override
        public void updateNearbyGroup(List<DiscoveryListBean> discoveryBeanList) {
            nearby = discoveryBeanList;
        }

        /**
         * The presenter handed in here is ignored, since the test needs only the lists.
         */
        @Override
        public void setPresenter(DiscoveryGroupContract.Presenter presenter) {
        }

        @Override
        public Context getContext() {
            return activity;
        }
    }
}
