// Stand-in for the host application's extension API.
package com.obvezo.framework.ui.swing;

public class ManagedPanelContext {

	private final ExtensionObjectSwingUI extensionObjectUI;

	public ManagedPanelContext(ExtensionObjectSwingUI extensionObjectUI) {
		this.extensionObjectUI = extensionObjectUI;
	}

	public ExtensionObjectSwingUI getExtensionObjectUI() {
		return extensionObjectUI;
	}
}
