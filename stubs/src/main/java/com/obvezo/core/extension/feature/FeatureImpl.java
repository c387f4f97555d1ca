// Stand-in for the host application's extension API.
package com.obvezo.core.extension.feature;

import com.obvezo.core.property.DefaultProperties;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModelProvider;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.Session;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class FeatureImpl implements Feature {

	private final String id;
	private final DefaultProperties properties;
	private final Map<String, Object> descriptors;
	private final ResourceBundle messages;
	private final DataModelProvider inputDataModelProvider;
	private final Session session = new Session();
	private final Map<String, Container> containers = new HashMap<String, Container>();

	public FeatureImpl(String id, DefaultProperties properties, Map<String, Object> descriptors,
			ResourceBundle messages, DataModelProvider inputDataModelProvider) {
		this.id = id;
		this.properties = properties;
		this.descriptors = descriptors;
		this.messages = messages;
		this.inputDataModelProvider = inputDataModelProvider;
	}

	public String getID() {
		return id;
	}

	public Properties getProperties() {
		return properties;
	}

	public Object getProperty(String name) {
		return properties.getProperty(name);
	}

	public void setProperty(String name, Object value) {
		properties.addProperty(name, value);
	}

	public Container getContainer(String name) {
		return containers.get(name);
	}

	public void setContainer(String name, Container container) {
		containers.put(name, container);
	}

	public String getLocalizedMessage(String key, Object[] arguments) {
		return MessageFormat.format(messages.getString(key), arguments);
	}

	public Object getPropertyValueDescriptor(String name) {
		return descriptors.get(name);
	}

	public DataModelProvider getInputDataModelProvider() {
		return inputDataModelProvider;
	}

	public Session getSession() {
		return session;
	}
}
