// Stand-in for the model-view library.
package com.spss.modeler.modelviewer.output;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class ModelOutput {

	private final String label;
	private final String tooltip;
	private final List<OutputItem> outputItems = new ArrayList<OutputItem>();

	public ModelOutput(String label, String tooltip) {
		this.label = label;
		this.tooltip = tooltip;
	}

	public void addOutputItem(OutputItem item) {
		outputItems.add(item);
	}

	public JComponent getView() {
		JTabbedPane view = new JTabbedPane();
		view.setName(label);
		view.setBorder(BorderFactory.createTitledBorder(label));
		view.setToolTipText(tooltip);
		outputItems.forEach(item -> item.addTo(view));
		return view;
	}
}
