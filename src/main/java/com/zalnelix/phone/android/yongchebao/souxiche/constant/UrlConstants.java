package com.zalnelix.phone.android.yongchebao.souxiche.constant;

/**
 * 类说明：URL常量类
 */
public interface UrlConstants {
	//根据纬度、经度、半径、查询关键字、开始位置、返回条数 查询搜洗车信息
	public static final String SHOP_SEARCH_URL	= "http://api.autoservice.example/yongchebao.php?mod=search_xiche&lat={0}&lng={1}&dist={2}&q={3}&start={4}&rows={5}";
	
	// 纠错Url,根据商家id(sid)、用户id(uid)、纠错类型(type)、文字描述(content)
	public static final String SHOP_CORRECT_URL = "http://api.autoservice.example/yongchebao.php?mod=shop_correct_add&sid={0}&uid={1}&type={2}&content={3}";
}
