/*
 * Mutable holder for one car brand: an id, a name, brandShouzimu and an image URL, all strings
 * with a getter and setter each. Nothing is validated or derived, so every field stays null until
 * its setter runs.
 */
package com.zalnelix.phone.android.yongchebao.setting.entity;

/**
 * 车品牌
 */
public class CarBrandInfo {
	private String id;
	private String brandName;
	private String brandShouzimu;
	private String brandImageURL;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandShouzimu() {
		return brandShouzimu;
	}

	public void setBrandShouzimu(String brandShouzimu) {
		this.brandShouzimu = brandShouzimu;
	}

	public String getBrandImageURL() {
		return brandImageURL;
	}

	public void setBrandImageURL(String brandImageURL) {
		this.brandImageURL = brandImageURL;
	}
}
