/*
 * Mutable pair of a shop service type's ID and name. Both are strings set and read through plain
 * accessors with no validation, and both start null.
 */
package com.zalnelix.phone.android.yongchebao.setting.entity;

/**
 * 商家服务类型
 */
public class ServiceType {
	private String serviceTypeID;
	private String serviceTypeName;

	public String getServiceTypeID() {
		return serviceTypeID;
	}

	public void setServiceTypeID(String serviceTypeID) {
		this.serviceTypeID = serviceTypeID;
	}

	public String getServiceTypeName() {
		return serviceTypeName;
	}

	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}
}
