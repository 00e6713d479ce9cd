/*
 * Mutable holder for a news article's body and its metadata, filled by setters and read by
 * getters. No field is derived from another: the content and the url are stored independently, and
 * any field never set reads as null.
 */
package com.zalnelix.phone.android.yongchebao.zixun.entity;

/**
 * 资讯正文
 */
public class ZixunDetail {
	private String url;
	private String author;
	private String source;
	private String title;
	private String time;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
