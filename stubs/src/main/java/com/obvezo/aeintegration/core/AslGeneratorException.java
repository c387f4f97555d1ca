// Stand-in for the server's program helpers.
package com.obvezo.aeintegration.core;

public class AslGeneratorException extends Exception {

	public AslGeneratorException(Throwable cause) {
		super(cause);
	}
}
