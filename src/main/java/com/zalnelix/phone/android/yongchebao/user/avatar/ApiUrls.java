/*
 * Holds the server request URL patterns as interface constants, which are implicitly public static
 * final. Patterns with numbered placeholders {0}, {1} and so on need each placeholder filled in
 * index order before use. The rest take no query parameters beyond the mod value.
 */
package com.zalnelix.phone.android.yongchebao.user.avatar;

/**
 * 项目服务接口URL
 * 
 * 
 */
public interface ApiUrls 
{
	String loginUrl = "http://server.example/yongchebao.php?mod=user_login&name={0}&passwd={1}";
	String registUrl = "http://server.example/yongchebao.php?mod=user_regist&name={0}&passwd={1}";
	String shopRegistUrl = "http://server.example/yongchebao.php?mod=shop_regist&name={0}&passwd={1}&cname={2}&caddress={3}&ctel={4}";
	String findPasswordUrl = "http://server.example/yongchebao.php?mod=find_passwd&uname={0}&email={1}&title={2}";
	
	/**
	 * These update and type-list patterns have no placeholders, so they are used exactly as
	 * written.
	 */
	String updateAvatarUrl = "http://server.example/yongchebao.php?mod=update_avatar";
	String updateUserInfoUrl = "http://server.example/yongchebao.php?mod=update_user_info";
	String userInfoUrl = "http://server.example/yongchebao.php?mod=user_info&uid={0}&uname={1}";
	
	String shopInfoUrl = "http://server.example/yongchebao.php?mod=shop_info&uid={0}&uname={1}";
	String shopServiceTypeUrl = "http://server.example/yongchebao.php?mod=shop_service_type";
	String shopServiceUrl = "http://server.example/yongchebao.php?mod=shop_service&uid={0}&uname={1}&sid={2}";
	String updateShopBannerUrl = "http://server.example/yongchebao.php?mod=update_shop_banner";
	/**
	 * Eleven placeholders, {0} through {10}, and every index must be supplied.
	 */
	String shopInfoUpdateUrl = "http://server.example/yongchebao.php?mod=shop_info_update&uid={0}&uname={1}&sid={2}&sname={3}&address={4}&tel={5}&stime={6}&etime={7}&business={8}&intro={9}&service={10}";
	
	String addFavorUrl = "http://server.example/yongchebao.php?mod=add_favor&uid={0}&uname={1}&did={2}&type={3}";
	String getFavorUrl = "http://server.example/yongchebao.php?mod=get_favor&uid={0}&uname={1}&type={2}&start={3}";
	String delFavorUrl = "http://server.example/yongchebao.php?mod=del_favor&uid={0}&uname={1}&fid={2}";
}
