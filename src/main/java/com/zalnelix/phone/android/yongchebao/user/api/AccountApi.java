/*
 * Wraps the account endpoints of the remote service. Each method puts its arguments into a query
 * URL with formatUrl, fetches it with HttpUtil.get, logs the response and returns it. Login,
 * registration, shop registration and the user and shop info lookups hand back the raw response
 * text for the caller to parse. findPassword alone reads the JSON itself and reduces it to a
 * boolean.
 */
package com.zalnelix.phone.android.yongchebao.user.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.url.UrlFormatter;

import org.json.JSONObject;

/**
 * 类说明：账户接口
 */
public class AccountApi extends UrlFormatter {
	
	/**
	 * 登录
	 * 
	 * @param name
	 * 		用户名
	 * @param passwd
	 * 		密码
	 * @return
	 * 		响应字串数据
	 */
	public static String login(String name, String passwd) {
		// The array elements fill the numbered placeholders by index, so name goes to {0} and
		// passwd goes to {1}.
		String url = formatUrl("http://api.autoservice.example/yongchebao.php?mod=user_login&name={0}&passwd={1}", new String[] { name, passwd });
		String data = HttpUtil.get(url);
		Logger.debug("response:" + data);
		return data;
	}

	/**
	 * 注册
	 * 
	 * @param name
	 *            用户名
	 * @param passwd
	 *            密码
	 * @return 响应字串数据
	 */
	public static String regist(String name, String passwd) {
		String url = formatUrl("http://api.autoservice.example/yongchebao.php?mod=user_regist&name={0}&passwd={1}", new String[] { name,
				passwd });
		String data = HttpUtil.get(url);
		Logger.debug("response:" + data);
		return data;
	}

	/**
	 * 店家注册
	 */
	public static String registShop(String name, String passwd, String cname,
			String caddress, String ctel) {
		// The five values map in order to {0} through {4}. Reordering this array changes which
		// query field each value lands in.
		String url = formatUrl("http://api.autoservice.example/yongchebao.php?mod=shop_regist&name={0}&passwd={1}&cname={2}&caddress={3}&ctel={4}", new String[] { name,
				passwd, cname, caddress, ctel });
		String data = HttpUtil.get(url);
		Logger.debug("response:" + data);
		return data;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param uid
	 *            用户ID
	 * @param uname
	 *            用户姓名
	 * @return 响应字串数据
	 */
	public static String getUserInfo(String uid, String uname) {
		String url = formatUrl("http://api.autoservice.example/yongchebao.php?mod=user_info&uid={0}&uname={1}",
				new String[] { uid, uname });
		String data = HttpUtil.get(url);
		Logger.debug(url);
		Logger.debug("response:" + data);
		return data;
	}

	/**
	 * 获取商家信息
	 * 
	 * @param uid
	 *            用户ID
	 * @param uname
	 *            用户姓名
	 * @return 响应字串数据
	 */
	public static String getShopInfo(String uid, String uname) {
		String url = formatUrl("http://api.autoservice.example/yongchebao.php?mod=shop_info&uid={0}&uname={1}", new String[] { uid,
				uname });
		String data = HttpUtil.get(url);
		Logger.debug(url);
		Logger.debug("response:" + data);
		return data;
	}
	
	public static boolean findPassword(String loginName, String email, String title){
		boolean flag = false;
		// formatUrl also takes the values as separate arguments here, which works the same as
		// passing them in an array.
		String url = formatUrl("http://api.autoservice.example/yongchebao.php?mod=find_passwd&uname={0}&email={1}&title={2}", loginName, email, title);
		String data = HttpUtil.get(url);
		Logger.debug(url);
		Logger.debug("response:" + data);
		try {
			JSONObject jb = new JSONObject(data);
			// True only when the response parses and its state field is exactly "0". A missing
			// state gives "" from optString, and any parse failure is logged and leaves false.
			flag = "0".equals(jb.optString("state"));
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		return flag;
		
	}
}
