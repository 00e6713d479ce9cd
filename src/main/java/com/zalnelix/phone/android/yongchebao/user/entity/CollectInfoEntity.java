/*
 * Mutable holder for one favourites entry with ten string fields that start null and are stored
 * without checks. Fields for every kind of entry sit side by side, so some of them may stay null
 * for any one entry.
 */
package com.zalnelix.phone.android.yongchebao.user.entity;

/**
 * 收藏条目（商家或资讯）
 */
public class CollectInfoEntity {
	private String id;
	/**
	 * Kept apart from id. The two are set independently, and nothing here keeps them in step.
	 */
	private String dataID;
	private String dataType;
	private String memberID;
	private String url;
	private String pic;
	private String brief;
	private String title;
	private String name;
	private String address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDataID() {
		return dataID;
	}

	public void setDataID(String dataID) {
		this.dataID = dataID;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
