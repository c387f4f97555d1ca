// Stand-in for the server's program helpers.
package com.obvezo.aeintegration.framework;

import com.ibm.json.java.JSONObject;
import com.obvezo.aeintegration.core.AslGeneratorException;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.framework.common.container.Container;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import standin.Server;

public class AslGenerationContext {

	protected final Server server;

	public AslGenerationContext(Server server) {
		this.server = server;
	}

	/**
	 * Makes a fresh folder under the server's work folder.
	 */
	public ASPathRelative createTempRelativePath() {
		return server.createTempPath();
	}

	public JSONObject createJSONConfig(DefaultProperties properties) {
		return (JSONObject) JSONObject.wrap(properties);
	}

	/**
	 * Writes each file of the container under the path.
	 */
	public void uploadContainer(Container container, ASPathRelative path) throws AslGeneratorException {
		try {
			Iterator<Container.Key> keys = container.getKeyIterator();
			while (keys.hasNext()) {
				Container.Key key = keys.next();
				Path file = server.resolve(path.asString()).resolve(key.getName());
				Files.createDirectories(file.getParent());
				try (InputStream input = container.getContentFromInputStream(key)) {
					Files.write(file, input.readAllBytes());
				}
			}
		} catch (IOException e) {
			throw new AslGeneratorException(e);
		}
	}
}
