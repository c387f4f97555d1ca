// Stand-in for the host application's extension API.
package com.obvezo.ui.swing.common;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.common.UIElement;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SwingFeatureUI implements ExtensionObjectSwingUI {

	/** The controls of the window, by id. */
	public static class ControlManager {

		private final Map<String, UIElement> elements = new LinkedHashMap<String, UIElement>();

		public void addUIElement(String id, UIElement element) {
			elements.put(id, element);
		}

		public Iterator<String> getUIElementIDs() {
			return elements.keySet().iterator();
		}

		public UIElement getUIElement(String id) {
			return elements.get(id);
		}
	}

	private final FeatureImpl extensionObject;
	private final ExtensionObjectSwingUIPeer peer;
	private final SwingResourceProvider swingResourceProvider = new SwingResourceProvider(new UISession());
	private final DefaultProperties controlValues = new DefaultProperties();
	private final ControlManager controlManager = new ControlManager();
	private final JPanel rootComponent = new JPanel();

	public SwingFeatureUI(FeatureImpl extensionObject, ExtensionObjectSwingUIPeer peer) {
		this.extensionObject = extensionObject;
		this.peer = peer;
	}

	/**
	 * Initialises the dialog peer, then loads the control values from the object's properties.
	 */
	public void open() {
		peer.initSwingUI(this, extensionObject.getProperties(), null);
		controlValues.putAll((DefaultProperties) extensionObject.getProperties());
	}

	/**
	 * A control's edit: its value changes and the peer hears of it.
	 */
	public void setControlValue(String name, Object value) {
		controlValues.addProperty(name, value);
		peer.onSwingUIEvent(new SwingUIEvent(SwingUIEvent.EventType.controlValueChanged, name));
	}

	/**
	 * OK: the control values go into the properties and the peer hears apply.
	 */
	public void ok() {
		controlValues.forEach(extensionObject::setProperty);
		peer.onSwingUIEvent(new SwingUIEvent(SwingUIEvent.EventType.apply, null));
	}

	public ExtensionObjectSwingUIPeer getPeer() {
		return peer;
	}

	public FeatureImpl getExtensionObject() {
		return extensionObject;
	}

	public JComponent getRootComponent() {
		return rootComponent;
	}

	public Object getControlValue(String name) {
		return controlValues.getProperty(name);
	}

	public Properties getControlValues() {
		return controlValues;
	}

	public UICallbackRequest newUICallbackRequest(String actionName, Object parameter) {
		return new UICallbackRequest(actionName);
	}

	/**
	 * Saves the object for saveNode and storeNode and returns the saved path; handles nothing else.
	 */
	public Object invokeUICallback(UICallbackRequest request) {
		if (!request.getActionName().equals("saveNode") && !request.getActionName().equals("storeNode")) {
			return null;
		}
		String fileName = (String) request.getProperty("default_name");
		if (fileName == null || fileName.isEmpty()) {
			fileName = extensionObject.getID() + ".nod";
		}
		String text = ((DefaultProperties) extensionObject.getProperties()).entrySet().stream()
				.map(entry -> entry.getKey() + "=" + entry.getValue()).collect(Collectors.joining("\n", "", "\n"));
		try {
			return Files.writeString(Path.of(fileName), text).toAbsolutePath().toString();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public SwingResourceProvider getSwingResourceProvider() {
		return swingResourceProvider;
	}

	public ControlManager getControlManager() {
		return controlManager;
	}
}
