/*
 * Plain public-field holder for one chunked-upload reply; fields left unset stay null.
 */
package com.syvero.toon.common.tooncloud;

/**
 * 分块上传返回对象
 */
public class ContinueUploadResult {
    public String stoid;
    public String pubUrl;
    public String uuid;//此transaction的标识
    public String offset;//最后一次传输的偏移量
    public String trace_reserve_mark;
}
