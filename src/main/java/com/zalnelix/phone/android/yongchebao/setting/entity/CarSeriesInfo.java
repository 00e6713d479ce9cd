/*
 * Mutable holder for one car series: id, name, image URL and brand name. The brand is stored as a
 * name string, not a CarBrandInfo reference, so nothing links the two objects. Every field starts
 * null.
 */
package com.zalnelix.phone.android.yongchebao.setting.entity;

/**
 * 车系列
 */
public class CarSeriesInfo {
	private String id;
	private String seriesName;
	private String seriesImgUrl;
	private String seriesBrandName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getSeriesImgUrl() {
		return seriesImgUrl;
	}

	public void setSeriesImgUrl(String seriesImgUrl) {
		this.seriesImgUrl = seriesImgUrl;
	}

	public String getSeriesBrandName() {
		return seriesBrandName;
	}

	public void setSeriesBrandName(String seriesBrandName) {
		this.seriesBrandName = seriesBrandName;
	}
}
