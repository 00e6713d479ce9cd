/*
 * LinkedHashMap that drops its eldest entry once an insertion pushes the size past maxSize. With
 * accessOrder true, as WeakLruCache passes, eldest means least recently accessed.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import java.util.LinkedHashMap;
import java.util.Map;

class LruMap extends LinkedHashMap {
	final WeakLruCache owner;
	private final int maxSize;
	
	LruMap(WeakLruCache owner, int initialCapacity, float loadFactor, boolean accessOrder, int maxSize) {
		super(initialCapacity, loadFactor, accessOrder);
		this.owner = owner;
		this.maxSize = maxSize;
	}
	
	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		return this.size() > this.maxSize;
	}
}
