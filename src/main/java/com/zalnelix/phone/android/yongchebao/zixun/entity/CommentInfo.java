/*
 * Mutable holder for one comment on a news item, filled through setters. Values are stored exactly
 * as given, with no parsing, so the add time stays a string in whatever form its source supplied.
 * A getter returns null for any field that was never set.
 */
package com.zalnelix.phone.android.yongchebao.zixun.entity;

/**
 * 资讯评论
 */
public class CommentInfo {
	private String id;
	private String uid;
	private String infoID;
	private String comment;
	private String addTime;
	private String username;
	private String avatar;
	private String nickname;

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setInfoID(String infoID) {
		this.infoID = infoID;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
