package com.zalnelix.phone.android.yongchebao.pubblico.common;

/**
 * LocationTracker的定位结果回调
 */
public interface LocationCallback {

	/** 没有可用的位置提供器：提示打开定位设置 */
	void showLocationSettingsDialog();

	void onLocationSuccess();

	void onLocationFailed();

	void onLocationPending();

	void onLocationIdle();

	/** 显示当前地址 */
	void showCurrentLocationText();

	default void onAddressFailure() {
	}
}
