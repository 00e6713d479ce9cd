/*
 * Weak reference to a cached value that keeps its key, so once cleared it can remove its entry.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class WeakKeyRef extends WeakReference {
	Object key;
	
	public WeakKeyRef(Object key, Object value, ReferenceQueue queue) {
		super(value, queue);
		this.key = key;
	}
}
