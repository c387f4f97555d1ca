// Stand-in for the server's program helpers.
package com.obvezo.aeintegration.framework;

import com.obvezo.aeintegration.core.AslGeneratorException;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.extension.Feature;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import standin.Server;

public class AslExecutionContext extends AslGenerationContext {

	/** The result of a download. */
	public static class Download {

		private final Container container;

		Download(Container container) {
			this.container = container;
		}

		public Container getDownloadedContainer() {
			return container;
		}
	}

	private final List<Feature> generatedFeatures;

	public AslExecutionContext(Server server, List<Feature> generatedFeatures) {
		super(server);
		this.generatedFeatures = generatedFeatures;
	}

	/**
	 * Reads every file under the path into a container, keyed by its relative name.
	 */
	public Download downloadContainer(ASPathRelative path, boolean overwrite) throws AslGeneratorException {
		Path folder = server.resolve(path.asString());
		Container container = new Container();
		try (Stream<Path> files = Files.walk(folder)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				container.addContent(folder.relativize(file).toString(), Files.readAllBytes(file));
			}
		} catch (IOException e) {
			throw new AslGeneratorException(e);
		}
		return new Download(container);
	}

	public List<Feature> getGeneratedFeatures() {
		return generatedFeatures;
	}
}
