// Stand-in for the host application's extension API.
package com.obvezo.ui.swing.control;

import com.obvezo.framework.ui.common.UIElement;

import java.util.HashMap;
import java.util.Map;

public class ModelViewerPanel implements UIElement {

	private final Map<Integer, String> expressions = new HashMap<Integer, String>();

	public void setExpression(int selectionID, String expression) {
		expressions.put(selectionID, expression);
	}

	public String getExpression(int selectionID) {
		return expressions.get(selectionID);
	}
}
