/*
 * Loads an article's body by its id, decodes the "content_s" field and stores it on the given
 * item, then returns that same object.
 */
package com.zalnelix.phone.android.yongchebao.zixun.api;

import com.zalnelix.phone.android.yongchebao.pubblico.common.HttpUtil;
import com.zalnelix.phone.android.yongchebao.pubblico.util.JsonParser;
import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;
import com.zalnelix.phone.android.yongchebao.zixun.entity.ZixunItem;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ZixunDetailApi
{
	/**
	 * The JSON and decoding exceptions are declared, not caught. The caller must handle a reply
	 * whose "data" object is missing.
	 */
	public static ZixunItem fillDetail(ZixunItem zixunItem) throws UnsupportedEncodingException, JSONException{
		String requestURL = "http://api.carcare.example/api.php?mod=zixun_detail&id=" + zixunItem.getId();
		String strResult = HttpUtil.get(requestURL);
		JSONObject object = JsonParser.parse(strResult);
		zixunItem.setContent(StringUtil.decode(object.getJSONObject("data").optString("content_s")));
		Logger.info(zixunItem.getContent());
		return zixunItem;
	}
}
