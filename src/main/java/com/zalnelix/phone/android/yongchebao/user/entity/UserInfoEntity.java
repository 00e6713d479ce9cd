/*
 * Car-owner profile built from a server JSON object and passed between Android components as a
 * Parcelable. jsonToEntity reads each field by its snake_case key. The Parcelable pair writes all
 * nine fields as one string array and reads them back by position. The array order in
 * writeToParcel and the indices in createFromParcel must therefore change together. Fields are set
 * only by these two factories, so an instance never changes after it is built.
 */
package com.zalnelix.phone.android.yongchebao.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主用户信息（登录、车主注册、用户信息接口返回的对象）
 */
public class UserInfoEntity implements Parcelable {
	private String memberId;
	private String loginName;
	private String memberType;
	private String nickname;
	private String avatar;
	private String city;
	private String gender;
	private String birthday;
	private String email;

	/** 缺少的字段为"" */
	public static UserInfoEntity jsonToEntity(String dataJson) throws JSONException {
		// new JSONObject throws JSONException when the text is not a JSON object, and that is the
		// only way this method fails. optString turns non-string values into text, so a numeric
		// member_id of 42 becomes "42".
		JSONObject json = new JSONObject(dataJson);
		UserInfoEntity entity = new UserInfoEntity();
		entity.memberId = json.optString("member_id");
		entity.loginName = json.optString("login_name");
		entity.memberType = json.optString("member_type");
		entity.nickname = json.optString("nickname");
		entity.avatar = json.optString("avatar");
		entity.city = json.optString("city");
		entity.gender = json.optString("gender");
		entity.birthday = json.optString("birthday");
		entity.email = json.optString("email");
		return entity;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMemberType() {
		return memberType;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCity() {
		return city;
	}

	public String getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getEmail() {
		return email;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This index order is the parcel format: memberId at 0 through email at 8, matching
		// createFromParcel. Null fields are written as null elements and come back as null.
		dest.writeStringArray(new String[] { memberId, loginName, memberType, nickname, avatar, city, gender,
				birthday, email });
	}

	public static final Parcelable.Creator<UserInfoEntity> CREATOR = new Parcelable.Creator<UserInfoEntity>() {
		@Override
		public UserInfoEntity createFromParcel(Parcel source) {
			// Reading indices 0 to 8 assumes exactly the nine-element layout that writeToParcel
			// produces.
			String[] v = source.createStringArray();
			UserInfoEntity entity = new UserInfoEntity();
			entity.memberId = v[0];
			entity.loginName = v[1];
			entity.memberType = v[2];
			entity.nickname = v[3];
			entity.avatar = v[4];
			entity.city = v[5];
			entity.gender = v[6];
			entity.birthday = v[7];
			entity.email = v[8];
			return entity;
		}

		@Override
		public UserInfoEntity[] newArray(int size) {
			return new UserInfoEntity[size];
		}
	};
}
