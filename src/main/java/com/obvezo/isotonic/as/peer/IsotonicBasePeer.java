/*
 * Base extension-object peer that keeps the feature passed to initExtensionObject in a protected
 * field for subclasses, while its dispose and event callbacks do nothing.
 */
package com.obvezo.isotonic.as.peer;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectContext;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;

public class IsotonicBasePeer implements ExtensionObjectPeer {

	protected ExtensionObject extensionObject = null;


	public void disposeExtensionObject() {
		
	}

	public void initExtensionObject(ExtensionObject feature, Properties arg1,
			ExtensionObjectContext arg2) {
		// The cast requires the feature to be a FeatureImpl; any other ExtensionObject makes this
		// call throw ClassCastException.
		extensionObject = (FeatureImpl)feature;

	}

	public void onExtensionObjectEvent(ExtensionObjectEvent event) {

	}

}
