/*
 * Mutable holder for one car type with a string id, name and image URL. Each field has a getter
 * and setter, nothing is validated, and every field starts null.
 */
package com.zalnelix.phone.android.yongchebao.setting.entity;

/**
 * 车型号
 */
public class CarTypeInfo {
	private String id;
	private String typeName;
	private String imgTypeURL;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getImgTypeURL() {
		return imgTypeURL;
	}

	public void setImgTypeURL(String imgTypeURL) {
		this.imgTypeURL = imgTypeURL;
	}
}
