/*
 * Holds the SDK version string and the relative folders for downloaded packages, finished
 * downloads and cached bitmaps; APK_DONE sits inside APK_CACHE.
 */
package com.altafen.group.config;

/**
 * describe：SDK版本
 */
public class XYGameSDKConstant {

    public static final String sdkVersion = "1.1.2";

    //下载缓存文件夹一样
    public final static String APK_CACHE = "/xysdk/";
    public final static String APK_DONE = "/xysdk/done/";

    //图片
    public final static String BITMAP_CACHE = "/xysdk_bitmap/";


}
