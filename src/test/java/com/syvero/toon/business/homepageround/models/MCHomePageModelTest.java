/*
 * Fills the StandInServer's store with app groups and searchable places, then reads them back
 * through MCHomePageModel. Each call returns an Observable that toBlocking().single() turns into
 * its one emission, and it fails if there is none or more than one. The home data must list every
 * stored group, getMoreServiceData must keep only the groups of one type, and openSearch must
 * filter by type code and sort by distance from the given point.
 */
package com.syvero.toon.business.homepageround.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvero.toon.business.homepageround.bean.HomePageResponse;
import com.syvero.toon.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toon.business.homepageround.bean.OpenSearchDistanceRequest;
import com.syvero.toon.business.homepageround.bean.OpenSearchInput;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import standin.StandInServer;

/** The home tab's data through its model: the app groups, one group's services, and the places of a type nearby. */
@RunWith(RobolectricTestRunner.class)
public class MCHomePageModelTest {

    /**
     * Restarted for each test, so the store holds only the rows that test adds.
     */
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
     * One group row with a single app, stored under "home_app_group"; style is always "1001" here.
     */
    private void group(String title, int groupType, String app) {
        JsonObject info = new JsonObject();
        info.addProperty("appTitle", app);
        JsonArray apps = new JsonArray();
        apps.add(info);
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("groupType", groupType);
        row.addProperty("style", "1001");
        row.add("appInfoList", apps);
        server.store().add("home_app_group", row);
    }

    /**
     * latLng is "latitude,longitude", the form that the distance field in the search request also
     * uses.
     */
    private void place(String name, String typeCode, String latLng) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("typeCode", typeCode);
        row.addProperty("latitudeLongitude", latLng);
        server.store().add("open_search_doc", row);
    }

    @Test
    public void homePageShowsTheStoredGroupsAndOneGroupsServices() {
        // Two groups, of types 1 and 2, each with one app.
        group("政务", 1, "社保查询");
        group("生活", 2, "水费");
        MCHomePageModel model = new MCHomePageModel();

        HomePageResponse home = model.getHomePageData().toBlocking().single();
        assertEquals(2, home.getAppGroups().size());
        // The first group comes back first, with its one app.
        assertEquals("社保查询", home.getAppGroups().get(0).getAppInfoList().get(0).getAppTitle());

        // Only the type-2 group matches, so exactly one group, "生活", comes back.
        MoreServiceResponse life = model.getMoreServiceData(2).toBlocking().single();
        assertEquals(1, life.getAppGroups().size());
        assertEquals("生活", life.getAppGroups().get(0).getTitle());
    }

    @Test
    public void nearbySearchGivesThePlacesOfTheTypeNearestFirst() {
        // Two hospitals share type code 090100, while the school has another code and must be
        // filtered out.
        place("远医院", "090100", "39.99,116.60");
        place("近医院", "090100", "39.90,116.40");
        place("学校", "141201", "39.90,116.40");
        OpenSearchDistanceRequest request = new OpenSearchDistanceRequest();
        request.setFq(Collections.singletonList("typeCode=090100"));
        // Distance is measured from 39.91,116.40. "近医院" lies 0.01 degree of latitude away, while
        // "远医院" lies 0.08 in latitude and 0.20 in longitude away, so "近医院" sorts first.
        request.setDistanceField("distance(latitudeLongitude,\"39.91,116.40\")");
        request.setStart("0");
        // Asks for rows from 0 up to 10, which is more than the store holds, so no match is cut
        // off.
        request.setRows("10");
        OpenSearchInput input = new OpenSearchInput();
        // The model takes the request only as a JSON string in the input's data.
        input.setData(new Gson().toJson(request));

        List<OpenSearchResponse.DocsBean> docs = new MCHomePageModel().openSearch(input).toBlocking().single().getDocs();

        // The school has the wrong type code, so only the two hospitals remain.
        assertEquals(2, docs.size());
        assertEquals("近医院", docs.get(0).getName());
        assertEquals("远医院", docs.get(1).getName());
    }
}
