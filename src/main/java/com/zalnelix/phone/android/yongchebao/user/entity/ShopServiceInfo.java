/*
 * Mutable holder for one service a shop offers, filled through setters and read back through
 * getters. Every value, the price included, is kept as a string. Nothing is parsed or validated
 * here, so whatever a caller sets, null included, comes back unchanged.
 */
package com.zalnelix.phone.android.yongchebao.user.entity;

/**
 * 商家提供的一项服务
 */
public class ShopServiceInfo {
	private String serviceID;
	private String serviceName;
	private String serviceIntroduction;
	/**
	 * A String rather than a number, so any code that calculates with the price has to parse it
	 * first.
	 */
	private String servicePrice;
	private String memberID;

	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceIntroduction() {
		return serviceIntroduction;
	}

	public void setServiceIntroduction(String serviceIntroduction) {
		this.serviceIntroduction = serviceIntroduction;
	}

	public String getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
}
