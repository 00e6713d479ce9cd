package com.zalnelix.phone.android.yongchebao;

/**
 * 程序配置类
 */
public final class AppConfig
{

    /** 是否为DEBUG模式 */
    public static final boolean DEBUG = true;
}
