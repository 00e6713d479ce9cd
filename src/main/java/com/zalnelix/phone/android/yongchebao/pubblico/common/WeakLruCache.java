/*
 * Keeps up to maxSize recently used values strongly in an LRU map, and gives every value a
 * WeakKeyRef in strongMap, so an evicted value stays reachable until the collector clears it. All
 * public methods are synchronized, and put and get first drop entries whose references the queue
 * reports as cleared.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class WeakLruCache {
	private final HashMap strongMap = new HashMap();
	private ReferenceQueue refQueue = new ReferenceQueue();
	private final HashMap lruMap;
	
	public WeakLruCache(int maxSize) {
        this.lruMap = new LruMap(this, 16, 0.75F, true, maxSize);
	}
	
	private void purgeCleared() {
		for (WeakKeyRef ref = (WeakKeyRef)this.refQueue.poll(); ref != null; ref = (WeakKeyRef)this.refQueue.poll()) {
			// Only the entry that still holds this ref goes; a later put may have replaced it.
			this.strongMap.remove(ref.key, ref);
		}
	}
	
	public synchronized Object put(Object key, Object value) {
		this.purgeCleared();
		this.lruMap.put(key, value);
		WeakKeyRef ref = (WeakKeyRef)this.strongMap.put(key, new WeakKeyRef(key, value, this.refQueue));
		// Returns the previous value only while its weak reference is still uncleared.
		return ref == null ? null : ref.get();
	}
	
	public synchronized Object get(Object key) {
		this.purgeCleared();
		Object value = this.lruMap.get(key);
		if (value == null) {
			WeakKeyRef ref = (WeakKeyRef)this.strongMap.get(key);
			if (ref == null) {
				value = null;
			} else {
				value = ref.get();
			}
		}
		
		return value;
	}
	
	public synchronized void clear() {
		this.lruMap.clear();
		this.strongMap.clear();
		// With a fresh queue, references to the dropped entries are never polled against the
		// emptied maps.
		this.refQueue = new ReferenceQueue();
	}
}
