/*
 * Swing peer for the isotonic node dialog. When the dialog is set up, it stores the feature, its
 * input data model and the UI, and preselects the label and feature-list properties from the first
 * target field and the first non-target field. Later, changes to the features control reset the
 * allowed range of the feature index, and named actions are passed on to an ActionHandler.
 * initSwingUI must run before the other callbacks, because they rely on the fields it sets.
 */
package com.obvezo.isotonic.as.ui;

import com.obvezo.core.property.DefaultProperties;
import com.obvezo.core.property.descriptor.IntegerProperty;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.data.RoleType;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.ui.common.control.ControlListener;

import java.util.ArrayList;
import java.util.Collections;

public class IsotonicUIPeer implements ExtensionObjectSwingUIPeer {

	private DataModel dataModel = null;
	private ExtensionObject feature;
	private ControlListener controlListener = null;
	private ExtensionObjectSwingUI swingUI = null;
	private ActionHandler actionHandler = null;

	public IsotonicUIPeer() {
	}

	@Override
	public void disposeSwingUI() {
	}

	@Override
	public void handleAction(String actionName, String parameter, Properties properties) {
		// The handler is null until initSwingUI has run, so any action that arrives earlier is
		// dropped.
		if (actionHandler != null) {
			actionHandler.handleAction(actionName, parameter);
		}
	}

	@Override
	public void initSwingUI(ExtensionObjectSwingUI extensionSwingUI, Properties properties, ExtensionObjectSwingUIContext context) {

		feature = extensionSwingUI.getExtensionObject();
		dataModel = ((Feature) extensionSwingUI.getExtensionObject())
				.getInputDataModelProvider().getDataModel();
		swingUI = extensionSwingUI;

		actionHandler = new ActionHandler(extensionSwingUI);

		// Preselect the first target field and the first non-target field
		int targetFieldIndex = -1;
		int inputFieldIndex = -1;
		// The loop ends as soon as both indexes are found. For fields [a input, b target, c input]
		// it stops after b, giving target index 1 and input index 0.
		for (int i = 0; i < dataModel.getFieldCount()
				&& (targetFieldIndex <= -1 || inputFieldIndex <= -1); i++) {
			Field field = dataModel.getField(dataModel.getFieldName(i));

			if (field.getFieldRole().equals(RoleType.target)) {
				if (targetFieldIndex == -1) {
					targetFieldIndex = i;
				}
			} else {
				if (inputFieldIndex == -1) {
					inputFieldIndex = i;
				}
			}
		}
		if (targetFieldIndex > -1) {
			feature.setProperty("isotonic.label",
					dataModel.getFieldName(targetFieldIndex));
		}
		// The feature list is stored as an ArrayList holding one name. When every field is a
		// target, this property is left unset.
		if (inputFieldIndex > -1) {
			feature.setProperty("isotonic.features",
					new ArrayList<String>(Collections.singletonList(dataModel.getFieldName(inputFieldIndex))));
		}

	}

	@Override
	public void onSwingUIEvent(SwingUIEvent event) {
		switch (event.getEventType()) {
		case controlValueChanged:
			if (event.getEventData().equals("isotonic.features")) {
				DefaultProperties controlValues = (DefaultProperties) swingUI
						.getControlValues();
				ArrayList values = (ArrayList) controlValues
						.getProperty("isotonic.features");
				IntegerProperty propertyValueDescriptor = (IntegerProperty) feature
						.getPropertyValueDescriptor("isotonic.featureIndex");
				// Keeps featureIndex within the selected features: three selected names give an
				// upper bound of 2.
				propertyValueDescriptor.setUpperBound(values.size() - 1);
			}

			break;
		default:
			break;
		}

	}

}
