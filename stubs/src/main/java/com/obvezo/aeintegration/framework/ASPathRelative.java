// Stand-in for the server's program helpers.
package com.obvezo.aeintegration.framework;

public class ASPathRelative {

	private final String path;

	public ASPathRelative(String path) {
		this.path = path;
	}

	public String asString() {
		return path;
	}
}
