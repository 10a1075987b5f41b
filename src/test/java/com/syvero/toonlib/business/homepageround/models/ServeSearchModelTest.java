/*
 * Calls ServeSearchModel.openSearch directly against the test server, with three service rows and
 * the title 查询. It checks that the two services whose titles contain the text come back, in the
 * order they were stored.
 */
package com.syvero.toonlib.business.homepageround.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.syvero.toon.business.homepageround.bean.OpenSearchServiceInput;
import com.syvero.toon.business.homepageround.bean.SearchServiceResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/** The service search screen's query: the services whose title holds the words typed. */
@RunWith(RobolectricTestRunner.class)
public class ServeSearchModelTest {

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
     * Adds a service row holding just an appid and a title to the server's service table.
     */
    private void service(String appid, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("appid", appid);
        row.addProperty("title", title);
        server.store().add("service", row);
    }

    @Test
    public void findsTheServicesWhoseTitleHoldsTheText() {
        // Two of the three titles contain 查询 and 交通违章 does not, so a count of 2 shows the third is
        // excluded.
        service("11", "公积金查询");
        service("12", "社保查询");
        service("13", "交通违章");
        OpenSearchServiceInput input = new OpenSearchServiceInput();
        input.setTitle("查询");

        // toBlocking().single() waits for the Observable's one result and fails if it emits none
        // or more than one.
        List<SearchServiceResponse.DocsBean> docs = new ServeSearchModel().openSearch(input).toBlocking().single().getDocs();

        assertEquals(2, docs.size());
        // The order 11 then 12 matches the order in which the rows were added.
        assertEquals("11", docs.get(0).getAppid());
        assertEquals("12", docs.get(1).getAppid());
    }
}
