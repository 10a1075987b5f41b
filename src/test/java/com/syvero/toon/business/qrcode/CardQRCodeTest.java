/*
 * Round-trips a card's QR content through the bitmap generator and the scanner's decoder. It also
 * checks that getFeedId returns null for text that is not a card code, or that carries only the
 * prefix with no id, and that generateBitmap returns null for empty content.
 */
package com.syvero.toon.business.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.syvero.toon.business.qrcode.presenter.ScannerPresenter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A card's QR code, as ShowQRCodeActivity draws it, reads back to the card's feed id as the scanner decodes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardQRCodeTest {

    @Test
    public void aCardsCodeReadsBackToTheCard() {
        // 300 is the side length passed to generateBitmap; NATIVE graphics mode gives real pixels
        // for decode to read.
        Bitmap code = new QRCodeShowUtils().generateBitmap(QRCodeShowUtils.getCardQRContent("c_123"), 300);
        String text = ScannerPresenter.decode(code);
        assertEquals("c_123", QRCodeShowUtils.getFeedId(text));
    }

    @Test
    public void otherCodesAreNoCards() {
        assertNull(QRCodeShowUtils.getFeedId("http://example.com/"));
        assertNull(QRCodeShowUtils.getFeedId(QRCodeShowUtils.CARD_QR_PREFIX));
        assertNull(new QRCodeShowUtils().generateBitmap("", 300));
    }
}
