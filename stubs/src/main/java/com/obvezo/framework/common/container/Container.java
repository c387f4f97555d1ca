// Stand-in for the host application's extension API.
package com.obvezo.framework.common.container;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class Container {

	/** The relative name of one file of the container. */
	public static class Key {

		private final String name;

		public Key(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private final Map<String, byte[]> contents = new TreeMap<String, byte[]>();

	public void addContent(String name, byte[] content) {
		contents.put(name, content);
	}

	public Iterator<Key> getKeyIterator() {
		return contents.keySet().stream().map(Key::new).iterator();
	}

	public InputStream getContentFromInputStream(Key key) {
		return new ByteArrayInputStream(contents.get(key.getName()));
	}
}
