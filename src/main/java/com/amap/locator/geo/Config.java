package com.amap.locator.geo;

/**
 * Mutable global settings shared by every caller. The static block sets the defaults when the
 * class first loads.
 */
public class Config
{
    public static int connectTimeout;
    public static int readRetries;
    public static int requestTimeout;
    public static int writeRetries;
    public static int errorFlag;
    public static int flags;
    public static Projection projection;
    public static int state;
    public static int errorCount;
    public static String versionName;
    public static String sdkVersion;
    public static boolean enableCache;
    public static boolean enableLog;
    public static boolean debugMode;
    
    static {
        Config.connectTimeout = 18;
        Config.readRetries = 3;
        Config.requestTimeout = 20;
        Config.writeRetries = 3;
        Config.errorFlag = 0;
        Config.flags = 0;
        Config.projection = Projection.projection_900913;
        Config.state = 0;
        Config.errorCount = 0;
        Config.versionName = "V1.0.2";
        Config.sdkVersion = "V1.0.2";
        Config.enableCache = true;
        Config.enableLog = true;
        Config.debugMode = false;
    }
}
