package com.zalnelix.phone.android.yongchebao.pubblico.entity;

/**
 * 城市：名称与索引字母
 */
public class CityEntity {

	private String cityName;
	private String nameSort;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getNameSort() {
		return nameSort;
	}

	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}
}
