/*
 * One entry of a news list: a plain bean that implements Serializable, so it can be written out
 * and restored whole.
 */
package com.zalnelix.phone.android.yongchebao.zixun.entity;

import java.io.Serializable;

/**
 * 资讯列表项
 */
public class ZixunItem implements Serializable {
	/**
	 * Fixed at 1, so an item serialized earlier stays readable after fields are added. A field
	 * missing from the stored form reads back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String brief;
	private String pic;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
