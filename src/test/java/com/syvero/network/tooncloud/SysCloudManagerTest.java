package com.syvero.network.tooncloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.syvero.network.core.volley.util.OkHttpClientManager;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

/** The chat's resumable upload: the file goes up in blocks and comes back whole from the address the cloud gives. */
@RunWith(RobolectricTestRunner.class)
public class SysCloudManagerTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // The cloud token must be stored before the upload starts.
        SharedPreferencesUtil.getInstance().putScloudToken("st1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadedFileComesBackWhole() throws Exception {
        byte[] bytes = new byte[3000];
        // The fixed seed gives the same 3000 bytes on every run.
        new Random(7).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // A one-element array lets the anonymous callback hand back its answer. null means no
        // callback has arrived yet.
        final String[] result = new String[1];
        SysCloudManager.getInstance().uploadToonFile(file.getPath(), new FileTransferCallback() {
            @Override
            public void onFinish(int referenceId, String answer) {
                result[0] = answer;
            }

            @Override
            public void onFail(int referenceId) {
                // Any non-null value ends the wait below.
                result[0] = "failed";
            }
        });
        // Waits up to 100 rounds of 50 ms, idling the main looper in case the callback is posted
        // there.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        SCUploadResult uploaded = new Gson().fromJson(result[0], SCUploadResult.class);
        String url = SysCloudManager.getInstance().getUrlFromUploadResult(uploaded);
        try (Response response = OkHttpClientManager.getCertificatesClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            // The whole body must match the original bytes, so a file assembled from blocks in the
            // wrong order or with a missing block fails.
            assertArrayEquals(bytes, response.body().bytes());
        }
    }
}
