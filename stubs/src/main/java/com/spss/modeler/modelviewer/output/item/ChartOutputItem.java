// Stand-in for the model-view library: a chart tab. The chart renderer is not rebuilt, so the tab shows the chart script as text.
package com.spss.modeler.modelviewer.output.item;

import com.spss.modeler.modelviewer.output.OutputItem;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ChartOutputItem extends OutputItem {

	private final String chartScript;

	public ChartOutputItem(String chartScript) {
		this.chartScript = chartScript;
	}

	@Override
	protected JComponent getView() {
		return new JScrollPane(new JTextArea(chartScript));
	}
}
