// Stand-in for the host application's extension API.
package com.obvezo.ui.swing.common.actions;

import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExtensionAction extends AbstractAction {

	/** The declaration of an action. */
	public static class ActionDescriptor {

		private final String id;

		public ActionDescriptor(String id) {
			this.id = id;
		}

		public String getID() {
			return id;
		}
	}

	private final ActionDescriptor actionDescriptor;
	private final ExtensionObjectSwingUIPeer peer;

	public ExtensionAction(String id, ExtensionObjectSwingUIPeer peer) {
		super(id);
		this.actionDescriptor = new ActionDescriptor(id);
		this.peer = peer;
	}

	public ActionDescriptor getActionDescriptor() {
		return actionDescriptor;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		peer.handleAction(actionDescriptor.getID(), null, null);
	}
}
