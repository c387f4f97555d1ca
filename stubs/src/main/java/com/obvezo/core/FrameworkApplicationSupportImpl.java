// Stand-in for the host application's extension API.
package com.obvezo.core;

import com.obvezo.core.property.DefaultProperties;

public class FrameworkApplicationSupportImpl {

	private final DefaultProperties applicationProperties = new DefaultProperties();

	public DefaultProperties getApplicationProperties() {
		return applicationProperties;
	}
}
