package com.zalnelix.phone.android.yongchebao.pubblico.common;

/**
 * Preferences keys
 */
public interface PrefKeys {
	/**
	 * 编码格式
	 */
	public static final String ENCODING						= "UTF-8";
	
	/** 最后一次定位经纬度 */
	public static final String PREF_LAST_LOCATION			= "pref_souxiche_last_location";
	
	/** 最后一次定位地址 */
	public static final String PREF_LAST_ADDRESS			= "pref_souxiche_last_address";
	
	/**
	 * The preference key for UID
	 */
	public static final String PREF_USER_UID				= "pref_user_login_uid";
	
	/**
	 * The preference key for UNAME
	 */
	public static final String PREF_USER_UNAME				= "pref_user_login_uname";
	
	/**
	 * The preference key for PASSWORD
	 */
	public static final String PREF_USER_PASSWORD			= "pref_user_login_password";
	
	/**
	 * The preference key for USER TYPE
	 */
	public static final String PREF_USER_TYPE				= "pref_user_type";
	
	/**
	 * The preference key for USER nickname
	 */
	public static final String PREF_USER_NICKNAME			= "pref_user_nickname";
	
	/**
	 * The preference key for application data directory.
	 */
	public static final String APP_DATA_DIR				= "/yongchebao/app/";
	
}
