package com.syvero.toon.third.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.third.share.model.ShareModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * A trends share link is encrypted (api.app.syvero.com) and shortened (the short-link service, through the
 * networkbench HttpClient) at the stand-in server that the one base-URL setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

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
    public void aShareLinkIsEncryptedAndShortenedAtTheServer() throws InterruptedException {
        ShareModel model = new ShareModel();
        List<String> cyphers = new ArrayList<>();
        model.generateAnonCypherText("http://trends.example/share/7", new ToonModelListener<String>() {
            @Override
            public void onSuccess(MetaBean meta, String data) {
                cyphers.add(data);
            }

            @Override
            public void onFail(int code) {
                cyphers.add("failed " + code);
            }
        });
        for (int i = 0; i < 100 && cyphers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String cypher = cyphers.get(0);
        assertTrue(cypher, cypher != null && !cypher.startsWith("failed") && !cypher.contains("trends.example"));

        String link = "http://trends.example/s?c=" + cypher;
        String code = model.getShareShortLink("http://short.example/user/generateShortLink", link);
        assertTrue(code, code != null && !code.isEmpty() && code.length() < link.length());
    }
}
