package com.syvero.toon.common.utils.scould;

/**
 * The upload answer under the name the upload callers import it by: {@link com.syvero.toon.bean.TNPRtnUploadReq}.
 */
public class TNPRtnUploadReq extends com.syvero.toon.bean.TNPRtnUploadReq {
}
