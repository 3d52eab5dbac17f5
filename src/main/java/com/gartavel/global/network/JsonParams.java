/*
 * Collects key-value pairs in insertion order and serializes them as one JSON object through a
 * JSONStringer.
 */
package com.gartavel.global.network;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class JsonParams {
	/**
	 * LinkedHashMap keeps put order, so keys appear in the JSON in the order first put; putting an
	 * existing key replaces its value in place.
	 */
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void put(String key, Object value) {
		params.put(key, value);
	}

	@Override
	public String toString() {
		// Returned unchanged when writing fails, for example for a null key.
		String json = "";
		try {
			JSONStringer stringer = new JSONStringer();
			writeTo(stringer);
			json = stringer.toString();
		} catch (JSONException e) {
			// ignored, an empty string is returned
		}
		return json;
	}

	void writeTo(JSONStringer stringer) throws JSONException {
		stringer.object();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			stringer.key(entry.getKey()).value(entry.getValue());
		}
		stringer.endObject();
	}
}
