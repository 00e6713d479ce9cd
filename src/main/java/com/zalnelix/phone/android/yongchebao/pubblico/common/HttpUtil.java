package com.zalnelix.phone.android.yongchebao.pubblico.common;

import com.zalnelix.phone.android.yongchebao.pubblico.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 应用唯一的HTTP客户端。请求失败（网络错误或非2xx状态）时返回null。
 */
public final class HttpUtil {

	private static final int TIMEOUT = 15000;
	private static final String BOUNDARY = "----yongchebao7d4a6d158c9";

	private HttpUtil() {
	}

	public static String get(String url) {
		return getWithEncoding(url, "UTF-8");
	}

	public static String getWithEncoding(String url, String charset) {
		try {
			HttpURLConnection conn = open(url);
			return read(conn, charset);
		} catch (IOException e) {
			Logger.error("请求出错:" + url + " " + e.getMessage());
			return null;
		}
	}

	/**
	 * multipart/form-data上传：String值为文本字段，File值为以键为名的文件字段
	 */
	public static String upload(String url, Map params, boolean hasFiles) {
		try {
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			for (Object key : params.keySet()) {
				Object value = params.get(key);
				out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
				if (value instanceof File) {
					File file = (File) value;
					out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
							.getBytes("UTF-8"));
					InputStream in = new FileInputStream(file);
					copy(in, out);
					in.close();
				} else {
					out.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value)
							.getBytes("UTF-8"));
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			return read(conn, "UTF-8");
		} catch (IOException e) {
			Logger.error("上传出错:" + url + " " + e.getMessage());
			return null;
		}
	}

	/** 返回响应内容的流，由调用者读完并关闭 */
	public static InputStream getInputStream(String url) throws IOException {
		HttpURLConnection conn = open(url);
		if (conn.getResponseCode() / 100 != 2) {
			conn.disconnect();
			throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
		}
		return conn.getInputStream();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(HttpURLConnection conn, String charset) throws IOException {
		try {
			if (conn.getResponseCode() / 100 != 2) {
				Logger.error("HTTP " + conn.getResponseCode() + " " + conn.getURL());
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(conn.getInputStream(), out);
			return new String(out.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	/**
	 * 部分URL直接拼接了未编码的值：把空格、非ASCII等字符按UTF-8编码，已编码的%xx与+保持不变
	 */
	static String escape(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				sb.append('%').append(String.format("%02X", c));
			}
		}
		return sb.toString();
	}
}
