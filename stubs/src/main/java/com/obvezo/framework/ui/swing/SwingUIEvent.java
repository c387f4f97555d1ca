// Stand-in for the host application's extension API.
package com.obvezo.framework.ui.swing;

public class SwingUIEvent {

	/** The kinds of window event. */
	public enum EventType {
		apply, menuSelected, refresh, controlValueChanged
	}

	private final EventType eventType;
	private final Object eventData;
	private final ExtensionObjectSwingUI swingUI;

	public SwingUIEvent(EventType eventType, Object eventData, ExtensionObjectSwingUI swingUI) {
		this.eventType = eventType;
		this.eventData = eventData;
		this.swingUI = swingUI;
	}

	public EventType getEventType() {
		return eventType;
	}

	public Object getEventData() {
		return eventData;
	}

	public ExtensionObjectSwingUI getSwingUI() {
		return swingUI;
	}
}
