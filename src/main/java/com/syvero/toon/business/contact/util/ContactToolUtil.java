/*
 * Static helpers for the contact lists: two functions that drop bad and duplicate entries and sort
 * what is left by name with a Chinese-locale collator, and one that turns an ImageView's current
 * drawable into PNG bytes.
 */
package com.syvero.toon.business.contact.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.ByteArrayOutputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the contact lists: a list cleaned and put in name order, and a shown photo as bytes.
 */
public class ContactToolUtil {

    private ContactToolUtil() {
    }

    /** The feeds without empty ones and duplicates (by feed id), in the order of their names. */
    public static List<TNPFeed> formatTNPFeed(List<TNPFeed> feeds) {
        // LinkedHashMap keeps first-seen order, and Collections.sort is stable, so entries with
        // equal names stay in input order.
        Map<String, TNPFeed> unique = new LinkedHashMap<>();
        if (feeds != null) {
            for (TNPFeed feed : feeds) {
                // The containsKey check keeps the first feed of each id: for the ids [a, b, a] the
                // second a is dropped. Null feeds and empty ids never enter.
                if (feed != null && !TextUtils.isEmpty(feed.getFeedId()) && !unique.containsKey(feed.getFeedId())) {
                    unique.put(feed.getFeedId(), feed);
                }
            }
        }
        List<TNPFeed> list = new ArrayList<>(unique.values());
        // The collator orders names by the locale's rules instead of raw char values. A null title
        // sorts as the empty string, so it comes first.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(list, new Comparator<TNPFeed>() {
            @Override
            public int compare(TNPFeed a, TNPFeed b) {
                return collator.compare(a.getTitle() == null ? "" : a.getTitle(), b.getTitle() == null ? "" : b.getTitle());
            }
        });
        return list;
    }

    /** The contacts without duplicates (by card and friend), in the order of their shown names. */
    public static List<ContactFeed> formatContactFeed(List<ContactFeed> contacts) {
        Map<String, ContactFeed> unique = new LinkedHashMap<>();
        if (contacts != null) {
            for (ContactFeed c : contacts) {
                if (c != null && !TextUtils.isEmpty(c.getFeedId())) {
                    // Unlike formatTNPFeed, a later duplicate replaces the earlier one under the
                    // key myFeedId|feedId but keeps the earlier one's position. The same friend
                    // under two cards is listed twice.
                    unique.put(c.getMyFeedId() + "|" + c.getFeedId(), c);
                }
            }
        }
        List<ContactFeed> list = new ArrayList<>(unique.values());
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(list, new Comparator<ContactFeed>() {
            @Override
            public int compare(ContactFeed a, ContactFeed b) {
                return collator.compare(name(a), name(b));
            }
        });
        return list;
    }

    /** The photo the image view shows, as PNG bytes, or null when it shows none. */
    public static byte[] getImageByte(ImageView imageView) {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables with no intrinsic size report -1, so each side is raised to at least 1 and
            // such a drawable becomes a 1x1 bitmap.
            int w = Math.max(drawable.getIntrinsicWidth(), 1);
            int h = Math.max(drawable.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, or the drawable paints within whatever bounds it had
            // before.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String name(ContactFeed c) {
        // The remark name if set, else the title, and never null, so the collator is never given
        // null.
        String n = TextUtils.isEmpty(c.getRemarkName()) ? c.getTitle() : c.getRemarkName();
        return n == null ? "" : n;
    }
}
