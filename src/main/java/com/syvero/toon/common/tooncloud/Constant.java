/*
 * Shared integer codes and size thresholds for the cloud file-transfer code, grouped by request
 * mode, conversion target, encryption, upload type, block existence and download return type.
 */
package com.syvero.toon.common.tooncloud;

/**
 * 常量类
 */
public class Constant {
    public static final int action_async = 0; //异步
    public static final int action_sync = 2; //同步
    public static final int convert_mp4 = 0;
    public static final int convert_m3u8 = 1;
    public static final int secretType_randonm = 0;//随机加密，返回随机值
    public static final int secretType_nosecret = 1;//不加密

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    public static final int SMALL_FILE_SIZE = 2 * 1024 * 1024; //小文件门槛，2MB

    public static final long NODE_CACHE_TIME = 311040000L; //scloud返回的节点信息的缓存时间
    public static final int BIG_FILE_SIZE = 64 * 1024 * 1024;//大文件门槛，64M
    public static final int THOUSAND = 1000;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final int BLOCK_SIZE = 10 * 1024 * 1024;//上传文件时，列出文件分块的单位，10M


    /**
     * 1 * 1024 * 1024 = 1,048,576 bytes; SCContinueUploadTask sends chunks of this size after its
     * first one-byte chunk.
     */
    public static final int UPLOAD_BLOCK_SIZE = 1 * 1024 * 1024;//上传文件的分块尺寸

    public static final int GET_METHOD_LENGTH_LIMIT = 1960;//GET METHOD的URL长度限制

    public static final int UPLOAD_TYPE_FILE = 1;//上传小文件
    public static final int UPLOAD_TYPE_BLOCK = 2;//分块上传

    public static final int BLOCK_NOT_EXIST = 0;//分块不存在
    public static final int BLOCK_EXIST = 1;//分块存在

    public static final int DOWNLOAD_RETURN_TYPE_URL = 1;//http重定向
    public static final int DOWNLOAD_RETURN_TYPE_FORWARD = 2;//scloud转发
    public static final int DOWNLOAD_RETURN_TYPE_BLOCK = 3;//分块下载

}
