/*
 * Marks links in message text with matchUrl, web addresses first and then phone numbers outside
 * them, each as a Link span that calls the listener when tapped.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A message text whose web addresses and phone numbers are tappable (matchUrl): a tap on a number or address goes to
 * the OnTelPhoneLinkClickListener (numbers as "tel:" addresses).
 */
public class AutoLinkTextView extends TextView {

    /**
     * Matches an 11-digit mobile number starting 13 to 19, or a 0 followed by two or three digits,
     * an optional dash and seven or eight digits. The lookarounds reject matches touching other
     * digits, so a 12-digit run starting with 1 links nothing.
     */
    private static final Pattern PHONE = Pattern.compile("(?<![0-9])(1[3-9][0-9]{9}|0[0-9]{2,3}-?[0-9]{7,8})(?![0-9])");

    /** Taps on a linked phone number or web address. */
    public interface OnTelPhoneLinkClickListener {
        void onTelLinkClick(String telPhone);

        /** A web address was tapped; by default nothing happens. */
        default void onWebClick(String url) {
        }
    }

    private OnTelPhoneLinkClickListener mListener;
    private boolean mUnderLine = true;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnTelPhoneLinkClickListener(OnTelPhoneLinkClickListener listener) {
        mListener = listener;
    }

    /** Whether links are drawn underlined. */
    public void setIsUnderLine(boolean underLine) {
        mUnderLine = underLine;
    }

    /** text with its web addresses and phone numbers made tappable (its other spans kept). */
    public SpannableString matchUrl(CharSequence text) {
        // A SpannableString argument is marked in place and returned as the same object; any other
        // CharSequence is copied first.
        SpannableString spannable = text instanceof SpannableString ? (SpannableString) text : new SpannableString(text);
        Matcher web = Patterns.WEB_URL.matcher(spannable);
        while (web.find()) {
            final String url = web.group();
            // Each match gets its own span capturing its url; mListener is read at tap time, so a
            // listener set after matching still gets clicks.
            spannable.setSpan(new Link() {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.onWebClick(url);
                    }
                }
            }, web.start(), web.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher phone = PHONE.matcher(spannable);
        while (phone.find()) {
            // Because web addresses were marked first, digits inside a linked address, or inside a
            // Link from an earlier matchUrl on the same object, are skipped rather than linked
            // twice.
            if (spannable.getSpans(phone.start(), phone.end(), Link.class).length > 0) {
                continue;
            }
            final String tel = "tel:" + phone.group();
            spannable.setSpan(new Link() {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.onTelLinkClick(tel);
                    }
                }
            }, phone.start(), phone.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** A tappable part of the text, underlined as setIsUnderLine says. */
    private abstract class Link extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Applied after the superclass sets the link colour and underline, so the flag wins;
            // since it is read at draw time, a later setIsUnderLine shows on the next redraw.
            ds.setUnderlineText(mUnderLine);
        }
    }
}
