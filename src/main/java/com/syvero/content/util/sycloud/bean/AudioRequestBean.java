package com.syvero.content.util.sycloud.bean;

/**
 * An audio file to upload to the cloud for conversion (to mp3).
 */
public class AudioRequestBean extends BaseRequestUpload {
}
