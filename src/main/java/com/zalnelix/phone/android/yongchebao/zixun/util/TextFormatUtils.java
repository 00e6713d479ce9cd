/*
 * Text helpers for list display: length truncation, anchor-tag removal and formatting of Unix
 * seconds.
 */
package com.zalnelix.phone.android.yongchebao.zixun.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {

	public static String truncateTitle(String title) {
		// A title longer than 10 chars keeps its first 10 plus "...", so a 12-char title shows as
		// 13 chars. The title must be non-null.
		if (title.length() > 10) {
			return title.substring(0, 10) + "...";
		} else {
			return title;
		}
	}

	public static String truncateBrief(String brief) {
		if (brief.length() > 33) {
			return brief.substring(0, 33) + "...";
		} else {
			return brief;
		}
	}

	public static String stripAnchorTags(String text) {
		if (text != null) {
			// Each matched opening tag is removed wherever it occurs, then closing tags are
			// removed, so "<a href='x'>go</a>" becomes "go".
			Pattern pattern = Pattern.compile("<a[^<>]*>");
			Matcher matcher = pattern.matcher(text);
			while (matcher.find()) {
				text = text.replace(matcher.group(), "");
			}
			text = text.replace("</a>", "");
		} else {
			text = "";
		}
		return text;
	}

	public static String formatTimestamp(String secondUnixStamp, String format) {
		// Seconds times 1000 gives milliseconds, so "60" becomes 60000. Output uses the default
		// locale and time zone.
		Long milliUnixStamp = Long.parseLong(secondUnixStamp) * 1000;
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(new Date(milliUnixStamp));
	}

}
