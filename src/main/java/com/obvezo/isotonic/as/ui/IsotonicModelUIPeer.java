/*
 * Swing UI peer for the model feature. It passes actions and UI events to an ActionHandler created
 * in initSwingUI and runs initialiseControls once, on the first refresh event. Actions or events
 * arriving before initSwingUI are ignored because the handler is still null.
 */
package com.obvezo.isotonic.as.ui;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;

import javax.swing.JTable;

public class IsotonicModelUIPeer implements ExtensionObjectSwingUIPeer {
	
	private ExtensionObjectSwingUI extensionObjectSwingUI;
	
	private ActionHandler actionHandler = null;
	
	/**
	 * This becomes true after the first refresh, so later refreshes skip initialiseControls, which
	 * is empty here and can be overridden.
	 */
	private boolean controlsInitialised = false;

	public IsotonicModelUIPeer() {
		super();
		System.err.println("new IsotonicModelUIPeer()");
	}
	
	/**
	 * initSwingUI must run first, since this reads the stored extensionObjectSwingUI.
	 */
	protected DataModel getInputDataModel() {
		Feature feature = (Feature)extensionObjectSwingUI.getExtensionObject();
		return feature.getInputDataModelProvider().getDataModel();
	}
		
	@Override
	public void disposeSwingUI() {
	}

	@Override
	public void handleAction(String actionName, String parameter, Properties props) {
		if (actionHandler != null) {
			actionHandler.handleAction(actionName, parameter);
		}
	}

	@Override
	public void initSwingUI(ExtensionObjectSwingUI extensionObjectSwingUI, Properties props,
			ExtensionObjectSwingUIContext peerContext) {
		this.extensionObjectSwingUI = extensionObjectSwingUI;
		actionHandler = new ActionHandler(extensionObjectSwingUI);
	}

	@Override
	public void onSwingUIEvent(SwingUIEvent event) {
		if (actionHandler != null) {
			// The handler sees every event, including the refresh that triggers control setup.
			actionHandler.onSwingUIEvent(event);
		}
		if (event.getEventType() == SwingUIEvent.EventType.refresh && !controlsInitialised) {
        	initialiseControls();
 			controlsInitialised = true;
 		}
	}
	
	protected void initialiseControls() {
	}
	
	protected void initFieldPickerEditor(JTable table, int column) {
	}
}
