/*
 * Download outcome callbacks: error with an id, integer progress, or the saved file.
 */
package com.syvero.toon.common.tooncloud;

import java.io.File;

public interface ToonCloudDownloadCallBack {
    void error(String toid);
    void progress(int progress);
    void success(File file);
}
