/*
 * Handles menu actions and Swing UI events for an extension object's Swing UI. handleAction sends
 * save actions through a callback carrying a default file name built from the annotation label,
 * opens help, or forwards any other action name as a UI callback. When a callback returns null, it
 * shows an error dialog. launchSaveFileChooser shows either the application's file-system chooser
 * or a plain JFileChooser, depending on an application property. onSwingUIEvent relays apply
 * events to display panels and enables or disables tool-menu items when a menu opens.
 */
package com.obvezo.isotonic.as.ui;

import com.obvezo.core.FrameworkApplicationSupportImpl;
import com.obvezo.core.application.callback.FileSystemChooserRequest;
import com.obvezo.core.application.callback.FileSystemChooserResponse;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.common.UIElement;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.component.DisplayPanel;
import com.obvezo.ui.swing.common.SwingFeatureUI;
import com.obvezo.ui.swing.common.ToolMenu;
import com.obvezo.ui.swing.common.actions.ExtensionAction;
import com.obvezo.ui.swing.control.ModelViewerPanel;

import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ActionHandler {
	
	private ExtensionObjectSwingUI extensionObjectSwingUI;
	
	/**
	 * This is the prefix of the dialog text shown when a callback returns null; the action name is
	 * appended after a space.
	 */
	private String actionErrorMessage = "Action error.";

	public ActionHandler(ExtensionObjectSwingUI extensionObjectSwingUI) {
		super();
		this.extensionObjectSwingUI = extensionObjectSwingUI;
	}

    public void handleAction(String actionName, String parameter)
    {
    	if (actionName.equals("saveNode") || actionName.equals("storeNode")) {
    		handleSaveNode(actionName);
		}
    	else if (actionName.equals("helpButton")) {
    		handleHelpButton();
		}
		else {
			// Any other action name, including an unknown one, is sent unchanged. A null result
			// shows, for example, "Action error. myAction".
			UICallbackRequest uiReq = extensionObjectSwingUI.newUICallbackRequest(actionName, null);
			if (extensionObjectSwingUI.invokeUICallback(uiReq) == null) {
				JOptionPane.showMessageDialog(extensionObjectSwingUI.getRootComponent(), actionErrorMessage + " " + uiReq.getActionName());
			}
		}
    }
    private void handleSaveNode(String actionName)
    {
	   	UICallbackRequest uiReq = extensionObjectSwingUI.newUICallbackRequest(actionName, null);
	   	// The default name stays empty unless the annotation label is non-empty; a label of Sales
	   	// gives Sales.nod.
	   	String defaultName = "";
	   	String name =((String)extensionObjectSwingUI.getControlValue("pasw.annotation_label"));
	   	if (name != null && name.length() > 0)
	   	{
	   		defaultName = name + ".nod";
	   	}
	   	uiReq.setProperty("default_name", defaultName);
		if (extensionObjectSwingUI.invokeUICallback(uiReq) == null) {
			JOptionPane.showMessageDialog(extensionObjectSwingUI.getRootComponent(), actionErrorMessage + " " + uiReq.getActionName());
		}
    } 
    
	public String launchSaveFileChooser(String description, String[] suffixes) {
		
		// Both branches return the selected path, and fall through to null when the chooser is
		// declined or cancelled.
		if(useApplicationFileChoosers()){
			FileSystemChooserRequest fileSystemChooserRequest = 
				new FileSystemChooserRequest(extensionObjectSwingUI.getRootComponent(), getSaveDialogTitle(), extensionObjectSwingUI.getExtensionObject());
			fileSystemChooserRequest.addFileFilter(description, suffixes);
			
			FileSystemChooserResponse fileSystemChooserResponse = new FileSystemChooserResponse();
			
			configureSaveChooserCallback(fileSystemChooserRequest);
			
			// When handleCallback returns false, the result is treated as no selection.
			if (getUISession().handleCallback(fileSystemChooserRequest, fileSystemChooserResponse)) {
				return fileSystemChooserResponse.getSelectedPath();
			}
		} else {
			JFileChooser fileChooser = new JFileChooser();
			
			// configureSaveFileChooser resets the filters before the single description filter is
			// set. If the order were reversed, the reset would remove that filter.
			configureSaveFileChooser(fileChooser);
			fileChooser.setFileFilter(new FileNameExtensionFilter(description, suffixes));
			
			if (fileChooser.showDialog(extensionObjectSwingUI.getRootComponent(), getApproveButtonText()) == JFileChooser.APPROVE_OPTION) {
				return fileChooser.getSelectedFile().getAbsolutePath();
			}
		}
		return null;
	}
	
	private void configureSaveFileChooser(JFileChooser chooser){
		chooser.setDialogTitle(getSaveDialogTitle());
		chooser.resetChoosableFileFilters();
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
	}

	/**
	 * This sets up a save chooser rather than an open or server chooser. Index 0 selects the one
	 * filter the caller added, and the annotation label is the initial file name.
	 */
	private void configureSaveChooserCallback(FileSystemChooserRequest chooserCallbackData)
	{
		chooserCallbackData.setServerChooser(false);
		chooserCallbackData.setOpenChooser(false);
		chooserCallbackData.setApproveButtonText(getApproveButtonText());
		chooserCallbackData.setDefaultFilterIndex(0);
		chooserCallbackData.setFileName(getDefaultFileName());
	}
	
	private String getSaveDialogTitle(){
		return extensionObjectSwingUI.getExtensionObject().getLocalizedMessage("saveFileDialogTitle.LABEL", new Object[0]);
	}
	
	private String getApproveButtonText(){
		return extensionObjectSwingUI.getExtensionObject().getLocalizedMessage("saveFileDialogApproveText.LABEL", new Object[0]);
	}
	
	private boolean useApplicationFileChoosers(){

		// The cast requires the application's framework support to be a
		// FrameworkApplicationSupportImpl.
		Properties props =
			((FrameworkApplicationSupportImpl) getUISession().getApplication().getFrameworkApplicationSupport()).getApplicationProperties();
		Object prop = props.getProperty("useApplicationFileSystemChoosers");
		
		// Only a Boolean TRUE counts; a missing property or a String such as "true" yields false
		// and selects the JFileChooser branch.
		return (prop instanceof Boolean && prop.equals(Boolean.TRUE));
	}
	
    public void onSwingUIEvent(SwingUIEvent event) {
        // On apply, every DisplayPanel among the control manager's elements receives the same
        // event, and other elements are skipped.
        if (event.getEventType() == SwingUIEvent.EventType.apply) {
        	if (extensionObjectSwingUI instanceof SwingFeatureUI) {
            	Iterator<String> itr = ((SwingFeatureUI) extensionObjectSwingUI).getControlManager().getUIElementIDs();
                while (itr.hasNext()) {
                	UIElement element = ((SwingFeatureUI) extensionObjectSwingUI).getControlManager().getUIElement(itr.next());
                    if (element instanceof DisplayPanel) {
                        DisplayPanel displayPanel = (DisplayPanel)element;
                        displayPanel.onSwingUIEvent(event);
                    }
                }
        	}
        	
        } else if (event.getEventType() == SwingUIEvent.EventType.menuSelected) {
        	Object data = event.getEventData();
    		// Only a MenuEvent whose source is a ToolMenu is handled; any other menu event changes
    		// nothing.
    		if (data instanceof MenuEvent) {
    			MenuEvent menuEvent = (MenuEvent)data;
                Object source = menuEvent.getSource();
                if( source instanceof ToolMenu) {
                	ToolMenu toolMenu = (ToolMenu)source; 
    				// getItem returns null for entries that are not menu items, such as
    				// separators, so those are skipped, and items without an ExtensionAction keep
    				// their state.
    				for (int i = 0; i < toolMenu.getItemCount(); i++) {
                        JMenuItem item = toolMenu.getItem(i);
                        if (item != null && item.getAction() instanceof ExtensionAction){
                            ExtensionAction action = (ExtensionAction)item.getAction();
                            if (action.getActionDescriptor().getID().equals("selectNode")) {
								// selectNode is re-evaluated each time the menu opens, the four
								// export actions are always disabled, and other action IDs are
								// left untouched.
								item.setEnabled(isSelectNode());
							}
                            else if (action.getActionDescriptor().getID().equals("exportText")) {
								item.setEnabled(false);
							}
                            else if (action.getActionDescriptor().getID().equals("exportConsole")) {
								item.setEnabled(false);
							}
                            else if (action.getActionDescriptor().getID().equals("exportPMML")) {
								item.setEnabled(false);
							}
                            else if (action.getActionDescriptor().getID().equals("exportHTML")) {
								item.setEnabled(false);
							}
                        }
                    }
                }
    		}
        }

    }

	private boolean isSelectNode() {
		boolean isSelectNode = false;
		ModelViewerPanel panel = getModelViewerPanel();
		if (panel != null) {
			// Selection ID 1 is tried first and 2 only when 1 yields no expression. The result is
			// true if either gives a non-null expression, and false when no ModelViewerPanel
			// exists.
			int selectionID = 1;
			String expression = panel.getExpression(selectionID);
			if (expression == null) { 
				// fall back to the second selection type
				selectionID = 2;
				expression = panel.getExpression(selectionID);
			}
			isSelectNode = (expression != null);
		}
		return isSelectNode;
	}

	/**
	 * Returns the first ModelViewerPanel in the control manager's iteration order, or null when
	 * the UI is not a SwingFeatureUI or holds no such panel.
	 */
	private ModelViewerPanel getModelViewerPanel() {
		ModelViewerPanel panel = null;
		if (extensionObjectSwingUI instanceof SwingFeatureUI) {
        	Iterator<String> itr = ((SwingFeatureUI) extensionObjectSwingUI).getControlManager().getUIElementIDs();
            while (itr.hasNext()) {
            	UIElement element = ((SwingFeatureUI) extensionObjectSwingUI).getControlManager().getUIElement(itr.next());
                if (element instanceof ModelViewerPanel) {
                	panel = (ModelViewerPanel) element; 
                	break;
                }
            }
    	}
		return panel;
	}
	
	/**
	 * Unlike handleSaveNode, this adds no .nod suffix, and a null label is passed through
	 * unchanged.
	 */
	private String getDefaultFileName() {
		return (String) extensionObjectSwingUI.getControlValue("pasw.annotation_label");
	}

    /**
     * The cast requires the session's UI support to be a FrameworkSwingSupport.
     */
    private void handleHelpButton() {
    	((FrameworkSwingSupport) getUISession().getFrameworkUISupport()).helpRequested(extensionObjectSwingUI);
    }
    
    private UISession getUISession() {
		return extensionObjectSwingUI.getSwingResourceProvider().getUISession();
	}
}
