// Stand-in for the server's program helpers.
package com.spss.ae.aslhelpers;

import com.ibm.json.java.JSONObject;

import java.util.List;

public class AslFunction {

	private final String name;
	private final JSONObject config;
	private final List<AslContainer> inputs;
	private final List<AslContainer> outputs;
	private final AslFunction input;

	AslFunction(String name, JSONObject config, List<AslContainer> inputs, List<AslContainer> outputs, AslFunction input) {
		this.name = name;
		this.config = config;
		this.inputs = inputs;
		this.outputs = outputs;
		this.input = input;
	}

	public String getName() {
		return name;
	}

	public JSONObject getConfig() {
		return config;
	}

	public AslFunction getInput() {
		return input;
	}

	/**
	 * Returns the path of the named input or output container.
	 */
	public String getContainerPath(String containerName) {
		for (List<AslContainer> containers : new List[] { inputs, outputs }) {
			if (containers != null) {
				for (AslContainer container : containers) {
					if (container.getName().equals(containerName)) {
						return container.getPath();
					}
				}
			}
		}
		throw new IllegalArgumentException("No container " + containerName + " in " + name);
	}
}
