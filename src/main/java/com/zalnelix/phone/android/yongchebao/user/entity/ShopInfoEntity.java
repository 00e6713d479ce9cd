/*
 * Holds a member's account and shop details, built either from a JSON object by jsonToEntity or
 * from a Parcel by CREATOR. There are no setters, so those are the only ways to fill it. The
 * twelve fields travel through a Parcel as one string array, whose positions must match between
 * writeToParcel and createFromParcel.
 */
package com.zalnelix.phone.android.yongchebao.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家用户及其店铺信息（登录、商家注册、商家信息接口返回的同一对象）
 */
public class ShopInfoEntity implements Parcelable {
	private String memberId;
	private String loginName;
	private String memberType;
	private String shopId;
	private String name;
	private String address;
	private String tel;
	private String serviceIntro;
	private String startTime;
	private String endTime;
	private String businessScope;
	private String banner;

	public static ShopInfoEntity jsonToEntity(String dataJson) throws JSONException {
		// Throws JSONException when dataJson is not a JSON object. Within a valid object, each
		// missing key becomes "" through optString.
		JSONObject json = new JSONObject(dataJson);
		ShopInfoEntity entity = new ShopInfoEntity();
		entity.memberId = json.optString("member_id");
		entity.loginName = json.optString("login_name");
		entity.memberType = json.optString("member_type");
		entity.shopId = json.optString("shop_id");
		entity.name = json.optString("name");
		entity.address = json.optString("address");
		entity.tel = json.optString("tel");
		// The JSON key is "intro", not a name matching the field.
		entity.serviceIntro = json.optString("intro");
		entity.startTime = json.optString("start_time");
		entity.endTime = json.optString("end_time");
		entity.businessScope = json.optString("business_scope");
		entity.banner = json.optString("banner");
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

	public String getShopId() {
		return shopId;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getServiceIntro() {
		return serviceIntro;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getBusinessScope() {
		return businessScope;
	}

	public String getBanner() {
		return banner;
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order fixes the index read back in createFromParcel: memberId is 0 and banner is
		// 11. A new field must be appended in both places.
		dest.writeStringArray(new String[] { memberId, loginName, memberType, shopId, name, address, tel,
				serviceIntro, startTime, endTime, businessScope, banner });
	}

	public static final Parcelable.Creator<ShopInfoEntity> CREATOR = new Parcelable.Creator<ShopInfoEntity>() {
		@Override
		public ShopInfoEntity createFromParcel(Parcel source) {
			// Nulls written above come back as nulls, because a Parcel string array keeps them.
			String[] v = source.createStringArray();
			ShopInfoEntity entity = new ShopInfoEntity();
			entity.memberId = v[0];
			entity.loginName = v[1];
			entity.memberType = v[2];
			entity.shopId = v[3];
			entity.name = v[4];
			entity.address = v[5];
			entity.tel = v[6];
			entity.serviceIntro = v[7];
			entity.startTime = v[8];
			entity.endTime = v[9];
			entity.businessScope = v[10];
			entity.banner = v[11];
			return entity;
		}

		@Override
		public ShopInfoEntity[] newArray(int size) {
			return new ShopInfoEntity[size];
		}
	};
}
