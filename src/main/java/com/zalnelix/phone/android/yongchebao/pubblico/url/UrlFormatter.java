/*
 * Builds request URLs by URL-encoding each argument as UTF-8 and filling it into a MessageFormat
 * template.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.url;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;
import com.zalnelix.phone.android.yongchebao.pubblico.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public class UrlFormatter {

	
	
	/**
	 * 输出路径前先格式化参数
	 * 
	 * @param tpl
	 * @param args
	 * @return
	 */
	public static String formatUrl(String tpl, String... args) {
		if(args == null) {
			return tpl;
		}
		
		int len = args.length;
		
        // Templates failing StringUtil.isNotEmpty(tpl, true) and empty args are returned
        // unchanged.
        if(!StringUtil.isNotEmpty(tpl, true) || len == 0) {
        	return tpl;
        }

		try {
			// 先对请求参数进行 UrlEncode
			for(int i = 0; i < len; i++) {
				// Overwrites args in place, so an array passed by the caller holds encoded values
				// afterwards.
				args[i] = URLEncoder.encode(args[i], "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			Logger.error("Action encode url param error.");
		}

		// formatUrl("q={0}", "a b") gives "q=a+b", since URLEncoder turns a space into +.
		return MessageFormat.format(tpl, args);
	}
	
	
}
