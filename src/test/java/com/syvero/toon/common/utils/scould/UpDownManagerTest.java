/*
 * Uploads a real temporary file, then a path that does not exist, through UpDownManager against
 * the StandInServer, and collects each callback result in a shared buffer. Uploads finish
 * asynchronously, so waitForResult polls the buffer while running main-looper tasks. The buffer is
 * cleared between the two uploads so that each wait sees only its own result.
 */
package com.syvero.toon.common.utils.scould;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvero.toon.common.utils.scould.inteface.UpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * Uploading a picture (a card's avatar) gives back the file's public address, and a failed upload names the file.
 */
@RunWith(RobolectricTestRunner.class)
public class UpDownManagerTest {

    private StandInServer server;
    /**
     * The callback fills this with ok: plus the public URL, or fail: plus the local path; an empty
     * buffer means no result yet.
     */
    private final StringBuilder result = new StringBuilder();

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadGivesThePublicAddressOrTheFailedFile() throws Exception {
        File picture = File.createTempFile("avatar", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(picture.getPath(), "cardAvatar", false, callback()));
        waitForResult();
        assertTrue(result.toString(), result.toString().startsWith("ok:http://files.cloud.example/"));
        // The upload leaves the local file in place.
        assertTrue(picture.exists());

        // Clearing is required because waitForResult stops as soon as the buffer is not empty.
        result.setLength(0);
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo("/no/such/file.jpg", "cardAvatar", false,
                callback()));
        waitForResult();
        // A missing file reaches onFail with exactly the path it was given.
        assertEquals("fail:/no/such/file.jpg", result.toString());
    }

    private UpCallback<TNPRtnUploadReq> callback() {
        return new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(TNPRtnUploadReq upload) {
                result.append("ok:").append(upload.getPubUrl());
            }

            @Override
            public void onFail(String failLocalPath) {
                result.append("fail:").append(failLocalPath);
            }
        };
    }

    private void waitForResult() throws InterruptedException {
        // Waits up to 200 rounds of 25 ms, about 5 seconds; on a timeout it returns with the
        // buffer still empty and the assertions fail.
        for (int i = 0; i < 200 && result.length() == 0; i++) {
            Thread.sleep(25);
            // A callback queued for the main thread runs only when the test idles the looper here.
            ShadowLooper.idleMainLooper();
        }
    }
}
