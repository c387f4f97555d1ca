// Stand-in for the JSON library: a map that hands parsing and printing on to Jackson.
package com.ibm.json.java;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JSONObject extends LinkedHashMap<String, Object> {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static Object parse(String text) throws IOException {
		return wrap(MAPPER.readValue(text, Object.class));
	}

	/**
	 * Turns maps into JSONObjects and lists into JSONArrays, all the way down.
	 */
	public static Object wrap(Object value) {
		if (value instanceof Map) {
			JSONObject object = new JSONObject();
			((Map<?, ?>) value).forEach((key, item) -> object.put(key.toString(), wrap(item)));
			return object;
		}
		if (value instanceof List) {
			JSONArray array = new JSONArray();
			((List<?>) value).forEach(item -> array.add(wrap(item)));
			return array;
		}
		return value;
	}

	@Override
	public String toString() {
		try {
			return MAPPER.writeValueAsString(this);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
