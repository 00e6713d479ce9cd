/*
 * Small string helpers: cutting text to a fixed length with an ellipsis, removing link tags, and
 * sorting integers in descending order.
 */
package com.zalnelix.phone.android.yongchebao.user.crop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{
	/**
	 * 如果字符串超过10个字符，则返回前10个字符再加上省略号。
	 * @param str
	 * @return str 
	 */
	public static String truncateTo10(String str) 
	{
		if (str.length() > 10) {
			// A 14-character string keeps its first 10 characters and gains three dots.
			return str.substring(0, 10) + "...";
		} else {
			return str;
		}
	}
	
	/**
	 * 如果字符串超过33个字符，则返回前33个字符再加上省略号。
	 * @param str
	 * @return str 
	 */
	public static String truncateTo33(String str) 
	{
		if (str.length() > 33) {
			return str.substring(0, 33) + "...";
		} else {
			return str;
		}
	}
	
	/**
	 * 除去HTML标签名(<a></a>)
	 */
	public static String stripLinkTags(String contentText) {
		if (contentText != null) {
			String pattern = "<a[^<>]*>";
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(contentText);
			while (m.find()) {
				String s = m.group();
				// replace removes every copy of the matched tag text, not only this one.
				contentText = contentText.replace(s, "");
			}
			contentText = contentText.replace("</a>", "");
			return contentText;
		} else {
			return "";
		}
	}
	
	/**
	 * 降序排列数组
	 * @param array
	 * @return Integer[]
	 */
	public static Integer[] sortDescending(Integer[] array)
	{
		int i, j, temp;
		// Sorts in place by swapping larger values forward and returns the same array; [3, 9, 5]
		// becomes [9, 3, 5] and then [9, 5, 3].
		for(i = 0; i < array.length - 1; i++)
			for(j = i + 1; j < array.length; j++)
				if (array[i] < array[j])
				{
					temp = array[i];
					array[i] = array[j];
					array[j] = temp;
				}
		return array;
	}
}
