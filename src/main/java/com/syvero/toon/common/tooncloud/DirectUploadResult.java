/*
 * Public-field holder for a direct upload reply; code stays -1 unless set.
 */
package com.syvero.toon.common.tooncloud;

import java.util.List;

/**
 * 直接上传文件对象
 */

public class DirectUploadResult {
    public String stoid;
    public String pubUrl;
    public int code = -1;
    public String trace_reserve_mark;
    public List<String> thumbnailUrls; // 缩略图的地址
}
