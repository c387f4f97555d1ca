// Stand-in for the server's program helpers.
package com.spss.ae.aslhelpers;

import com.ibm.json.java.JSONObject;

import java.util.List;

public class AslProgram {

	public AslContainer createContainer(String name, String path, boolean output) {
		return new AslContainer(name, path);
	}

	public AslFunction createAslFunction(String name, JSONObject config, List<AslContainer> inputs,
			List<AslContainer> outputs, AslFunction input) {
		return new AslFunction(name, config, inputs, outputs, input);
	}
}
