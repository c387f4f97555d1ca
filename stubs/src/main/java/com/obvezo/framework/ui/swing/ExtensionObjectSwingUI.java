// Stand-in for the host application's extension API.
package com.obvezo.framework.ui.swing;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.ui.common.UICallbackRequest;

import javax.swing.JComponent;

public interface ExtensionObjectSwingUI {

	ExtensionObject getExtensionObject();

	JComponent getRootComponent();

	Object getControlValue(String name);

	Properties getControlValues();

	UICallbackRequest newUICallbackRequest(String actionName, Object parameter);

	/**
	 * Returns the host's result, or null when the host does not handle the action.
	 */
	Object invokeUICallback(UICallbackRequest request);

	SwingResourceProvider getSwingResourceProvider();
}
