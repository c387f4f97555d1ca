// Stand-in for the model-view library.
package com.spss.modeler.modelviewer.output;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public abstract class OutputItem {

	private String title;
	private String subTitle;
	private String tooltip;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	/**
	 * Adds the item's view as a tab, titled with the title and the subtitle.
	 */
	void addTo(JTabbedPane view) {
		view.addTab(title + " - " + subTitle, null, getView(), tooltip);
	}

	protected abstract JComponent getView();
}
