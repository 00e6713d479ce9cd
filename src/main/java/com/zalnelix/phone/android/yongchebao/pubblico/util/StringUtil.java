/*
 * Static string helpers: emptiness checks that can trim or reject the text "null", an e-mail
 * pattern test, UTF-8 URL decoding, and an MD5 hex digest that also serves as a file name for a
 * URL.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringUtil {

	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	private StringUtil() {
	}

	/**
	 * 不为null且不为空（trim为true时去掉首尾空格后再判断）
	 */
	public static boolean isNotEmpty(String s, boolean trim) {
		return s != null && (trim ? s.trim() : s).length() > 0;
	}

	public static boolean isNotEmpty(String s) {
		return isNotEmpty(s, false);
	}

	public static boolean isEmpty(String s, boolean trim) {
		return !isNotEmpty(s, trim);
	}

	/** 有值：不为空且不是"null" */
	public static boolean hasValue(String s) {
		// isNotEmpty has already excluded null before s.trim() runs. " null " also counts as no
		// value.
		return isNotEmpty(s, true) && !"null".equals(s.trim());
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	/** 服务器返回的文字是URL编码的UTF-8 */
	public static String decode(String s) throws UnsupportedEncodingException {
		return s == null ? null : URLDecoder.decode(s, "UTF-8");
	}

	/** 密码摘要：UTF-8字节的MD5，小写十六进制 */
	public static String encrypt(String s) {
		if (s == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte such as -1 into 255, so each byte prints
				// as exactly two hex digits and the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must support MD5 and UTF-8, so these branches are not expected
			// to run.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** null或"null"为""，否则去掉首尾空格 */
	public static String sanitize(String s) {
		return s == null || "null".equals(s.trim()) ? "" : s.trim();
	}

	/** 由URL得到唯一的文件名 */
	public static String toFileName(String url) {
		return encrypt(url);
	}
}
