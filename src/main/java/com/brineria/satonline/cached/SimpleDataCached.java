/*
 * Holds one process-wide map from key to any object, reached through an eagerly made singleton. A
 * put replaces the earlier value, and nothing is ever removed here.
 */
package com.brineria.satonline.cached;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Data kept in memory for the life of the process, by key.
 */
public class SimpleDataCached {

	private static final SimpleDataCached instance = new SimpleDataCached();
	/**
	 * The synchronized wrapper makes each single put or get atomic across threads.
	 */
	private final Map<String, Object> data = Collections.synchronizedMap(new HashMap<String, Object>());

	public static SimpleDataCached getInstance() {
		return instance;
	}

	public void putData(String key, Object value) {
		data.put(key, value);
	}

	/** The value put under the key, or null. */
	public Object getData(String key) {
		return data.get(key);
	}
}
