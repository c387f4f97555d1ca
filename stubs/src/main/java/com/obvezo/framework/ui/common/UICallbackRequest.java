// Stand-in for the host application's extension API.
package com.obvezo.framework.ui.common;

import com.obvezo.core.property.DefaultProperties;

public class UICallbackRequest extends DefaultProperties {

	private final String actionName;

	public UICallbackRequest(String actionName) {
		this.actionName = actionName;
	}

	public String getActionName() {
		return actionName;
	}

	public void setProperty(String name, Object value) {
		put(name, value);
	}
}
