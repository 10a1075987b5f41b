/*
 * Opens the card QR screen through the provider the program registers instead of building the
 * activity directly. A feed row is put in the server's store, and the provider starts
 * ShowQRCodeActivity from a plain activity. The recorded intent is then built and set up. The name
 * fills in later, so the test idles the main looper until the title appears, then decodes the
 * image view's bitmap back to the feed id. Each test gets a fresh server, started in setUp and
 * stopped in tearDown.
 */
package com.syvero.toon.business.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.presenter.ScannerPresenter;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.router.ProviderRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import standin.StandInServer;

/**
 * A card's QR code, opened the way the program opens it (the scanner provider's openQRCodeActivity), shows the
 * card's name as the feed service keeps it and a code that reads back to the card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowCardQRCodeJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Registers the app's providers so that PublicProviderUtils.getProvider can find
        // IScannerProvider.
        ProviderRegistry.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theScannerProviderShowsTheCardsCode() throws Exception {
        JsonObject feed = new JsonObject();
        feed.addProperty("feedId", "c_77");
        feed.addProperty("title", "Zhang San");
        // The feed id c_77 must match the id opened below, since the screen loads its title by
        // that id.
        server.store().add("feed", feed);

        // A bare Activity is enough as the caller, since only its recorded start is read.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IScannerProvider scanner = PublicProviderUtils.getProvider(IScannerProvider.class);
        scanner.openQRCodeActivity(from, "c_77", false);
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(ShowQRCodeActivity.class.getName(), opened.getComponent().getClassName());

        ShowQRCodeActivity screen = Robolectric.buildActivity(ShowQRCodeActivity.class, opened).setup().get();
        TextView name = screen.findViewById(R.id.tv_qrcode_name);
        // Polls up to 50 times at 100 ms: the title comes from the server, and it is set through
        // the main looper, which runs only when idled.
        for (int i = 0; i < 50 && !"Zhang San".contentEquals(name.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Zhang San", name.getText().toString());

        ImageView code = screen.findViewById(R.id.iv_qrcode_image);
        assertNotNull(code.getDrawable());
        // The cast holds only when the screen sets its code as a BitmapDrawable; the bitmap is
        // then decoded the same way the scanner decodes it.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        assertEquals("c_77", QRCodeShowUtils.getFeedId(ScannerPresenter.decode(bitmap)));
    }
}
