/*
 * Mutable holder for one of the user's cars: id, name, carNumber and buyDate, all plain strings.
 * buyDate is kept as text, so no date parsing or format check happens here.
 */
package com.zalnelix.phone.android.yongchebao.setting.entity;

/**
 * 我的爱车
 */
public class CarInfo {
	private String id;
	private String carName;
	private String carNumber;
	private String buyDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getBuyDate() {
		return buyDate;
	}

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}
}
