// Stand-in for the host application's extension API.
package com.obvezo.framework.ui.swing;

import com.obvezo.core.extension.feature.FeatureImpl;

public class FrameworkSwingSupport {

	public void helpRequested(ExtensionObjectSwingUI ui) {
		System.out.println("Help requested by " + ((FeatureImpl) ui.getExtensionObject()).getID());
	}
}
