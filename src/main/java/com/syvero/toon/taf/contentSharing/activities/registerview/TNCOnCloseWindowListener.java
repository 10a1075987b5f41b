/*
 * Callback the pop-up handlers use to close the window, passing success and the tapped icon's
 * label, which may already have been rewritten.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

public interface TNCOnCloseWindowListener {
    void closeByStr(boolean isSuccess, String iconText);
}
