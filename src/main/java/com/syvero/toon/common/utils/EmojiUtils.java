/*
 * Replaces emoji codes in a text with image spans. Each match of the caller's pattern is looked up
 * as a drawable named "emoji_" plus the absolute hash of the code's text. A code with no such
 * drawable stays as plain text.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoji codes in a text (like "[微笑]", matched by a pattern) into their images, where the app has an image
 * for the code (a drawable named "emoji_" + the code's hash); other codes stay as text.
 */
public class EmojiUtils {

    private static final EmojiUtils INSTANCE = new EmojiUtils();

    public static EmojiUtils getInstance() {
        return INSTANCE;
    }

    /**
     * text with its emoji codes (matching regex) as images at their own size; where gifDrawables is given, each image
     * is added to it and redraws through callback, so an animated one keeps moving in its view.
     */
    public SpannableString getExpressionString(CharSequence text, String regex, List<Drawable> gifDrawables,
            Drawable.Callback callback) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Context ctx = com.syvero.toon.core.utils.AppContextUtils.getAppContext();
        // The pattern is compiled on every call and matched against the spannable itself, so match
        // offsets line up with the span positions.
        Matcher matcher = Pattern.compile(regex).matcher(spannable);
        while (matcher.find()) {
            String code = matcher.group();
            int id = ctx.getResources().getIdentifier("emoji_" + Math.abs(code.hashCode()), "drawable",
                    ctx.getPackageName());
            // getIdentifier gives 0 when no drawable has that name.
            if (id == 0) {
                continue;
            }
            Drawable drawable = ctx.getResources().getDrawable(id);
            // A drawable without bounds draws at zero size, so the intrinsic size is set before it
            // goes into the span.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The callback lets an animated drawable ask its view to redraw for each frame; the
            // list hands the caller every image placed.
            if (gifDrawables != null) {
                drawable.setCallback(callback);
                gifDrawables.add(drawable);
            }
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
