package com.syvero.toon.business.trends.util;

/**
 * TODO
 */
public class RichEditUtil {
    public interface IUploadCallBackListener {
    }
}
