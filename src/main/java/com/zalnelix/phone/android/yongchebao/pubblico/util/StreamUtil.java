/*
 * Copies one stream into another in 8 KB chunks until end of stream, then flushes and closes both.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流操作
 */
public final class StreamUtil {

	private StreamUtil() {
	}

	/** 复制全部内容，然后关闭两个流 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			in.close();
			out.close();
		}
	}
}
