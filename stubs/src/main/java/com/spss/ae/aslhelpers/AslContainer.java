// Stand-in for the server's program helpers.
package com.spss.ae.aslhelpers;

public class AslContainer {

	private final String name;
	private final String path;

	public AslContainer(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}
