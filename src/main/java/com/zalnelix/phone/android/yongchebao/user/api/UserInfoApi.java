/*
 * Updates a user's profile on the server. uploadAvatar posts an image file with the user's uid and
 * uname, and updateUserInfo sends the text fields as a formatted GET. Both parse the reply with
 * JsonParser and succeed only when its trimmed state field equals "0".
 */
package com.zalnelix.phone.android.yongchebao.user.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.JsonParser;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：修改用户信息接口
 */
public class UserInfoApi {

	/**
	 * 上传头像
	 * 
	 * @param uname
	 *            用户姓名
	 * @param uid
	 *            用户ID
	 */
	public static boolean uploadAvatar(File file, String uname, String uid) {
		// Unlike ShopInfoApi.uploadShopBanner, this method takes uname before uid, so check the
		// argument order at call sites.
		boolean result = false;
		HashMap model = new HashMap();
		String url = "http://api.autoservice.example/yongchebao.php?mod=update_avatar";
		if (file != null && file.exists()) {
			model.put("uid", uid);
			model.put("file", file);
			model.put("uname", uname);
			final String jsonData = HttpUtil.upload(url, model, true);

			JSONObject json = JsonParser.parse(jsonData);

			String state = null;
			try {
				state = json.getString("state");
			} catch (JSONException e) {
				Logger.error(e.getMessage());
			}

			result = state != null && "0".equals(state.trim());
		} else {
			result = false;
			Logger.error("要上传头像不存在");
		}

		return result;
	}

	/**
	 * 修改用户信息
	 */
	public static boolean updateUserInfo(String uid, String uname,
			String gender, String email, String nickname, String birthday,
			String city) {
		// This class does not extend UrlFormatter, so formatUrl is called through the class name.
		// The seven values fill {0} to {6} in order.
		String jsonData = HttpUtil.get(UrlFormatter.formatUrl("http://api.autoservice.example/yongchebao.php?mod=update_user_info&uid={0}&uname={1}&gender={2}&email={3}&nickname={4}&birthday={5}&city={6}",
				uid, uname, gender, email, nickname, birthday, city));

		Logger.info("返回" + jsonData);

		JSONObject json = JsonParser.parse(jsonData);

		String state = null;
		try {
			state = json.getString("state");
		} catch (JSONException e) {
			// A reply without a state field prints the stack trace and returns false.
			e.printStackTrace();
		}

		return state != null && "0".equals(state.trim());
	}
}
