// Stand-in for the host application's extension API.
package com.obvezo.core.property;

import com.obvezo.framework.common.core.Properties;

import java.util.LinkedHashMap;

public class DefaultProperties extends LinkedHashMap<String, Object> implements Properties {

	public Object getProperty(String name) {
		return get(name);
	}

	public void addProperty(String name, Object value) {
		put(name, value);
	}
}
