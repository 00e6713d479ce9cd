/*
 * Callback that LetterListView fires with the index letter under the finger.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.view;

/**
 * 索引字母改变的监听
 */
public interface LetterChangeListener {
	void onLetterChanged(String letter);
}
