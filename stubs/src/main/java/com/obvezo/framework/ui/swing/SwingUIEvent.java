// Stand-in for the host application's extension API.
package com.obvezo.framework.ui.swing;

public class SwingUIEvent {

	/** The kinds of window event. */
	public enum EventType {
		apply, menuSelected, refresh, controlValueChanged
	}

	private final EventType eventType;
	private final Object eventData;

	public SwingUIEvent(EventType eventType, Object eventData) {
		this.eventType = eventType;
		this.eventData = eventData;
	}

	public EventType getEventType() {
		return eventType;
	}

	public Object getEventData() {
		return eventData;
	}
}
