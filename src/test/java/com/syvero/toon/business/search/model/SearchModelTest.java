/*
 * Runs SearchModel.getSearchType against rows put in the server's search_type table. Rows of the
 * asked scene come back sorted by their sort field, and rows of other scenes are left out. A scene
 * with no rows ends in an RxError with code -1. toBlocking().single() waits for the one list
 * emitted, and an error surfaces as a RuntimeException whose cause is the RxError.
 */
package com.syvero.toon.business.search.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.syvero.toon.business.search.bean.SearchTypeBean;
import com.syvero.toon.business.search.bean.SearchTypeInput;
import com.syvero.toon.business.search.provider.ISearchProvider;
import com.syvero.toon.common.exception.RxError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/** The search screen's types: those of the scene, from the stand-in server, in their display order. */
@RunWith(RobolectricTestRunner.class)
public class SearchModelTest {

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
     * Adds one search_type row with the four fields the model filters and orders by.
     */
    private void type(String code, String name, int sort, String scene) {
        JsonObject row = new JsonObject();
        row.addProperty("code", code);
        row.addProperty("name", name);
        row.addProperty("sort", sort);
        row.addProperty("scene", scene);
        server.store().add("search_type", row);
    }

    @Test
    public void typesOfTheSceneComeInTheirOrder() {
        String scene = ISearchProvider.SearchModel.DISCOVERY.getName();
        // group has sort 2 and app has sort 1, and they are added in that order. Getting app first
        // therefore shows the list is sorted by sort, not by insertion. notice belongs to the
        // NOTICE scene and must be dropped.
        type("group", "群组", 2, scene);
        type("app", "应用", 1, scene);
        type("notice", "通知", 0, ISearchProvider.SearchModel.NOTICE.getName());

        List<SearchTypeBean> types = new SearchModel().getSearchType(new SearchTypeInput(scene, "c_1"))
                .toBlocking().single();

        assertEquals(2, types.size());
        assertEquals("app", types.get(0).getCode());
        assertEquals("group", types.get(1).getCode());
    }

    @Test
    public void aSceneWithoutTypesIsAnError() {
        try {
            new SearchModel().getSearchType(new SearchTypeInput("unknownScene", null)).toBlocking().single();
            // Reached only if single() returned; AssertionError is an Error, not a
            // RuntimeException, so the catch below does not swallow it.
            throw new AssertionError("no error");
        } catch (RuntimeException e) {
            // If the cause is not an RxError, the cast throws ClassCastException and the test
            // fails.
            assertEquals(-1, ((RxError) e.getCause()).errorCode);
        }
    }
}
