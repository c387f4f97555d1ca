// Stand-in for the host application's extension API.
package com.obvezo.framework.common.extension;

import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Properties;

public interface ExtensionObject {

	Properties getProperties();

	Object getProperty(String name);

	void setProperty(String name, Object value);

	Container getContainer(String name);

	String getLocalizedMessage(String key, Object[] arguments);

	Object getPropertyValueDescriptor(String name);
}
