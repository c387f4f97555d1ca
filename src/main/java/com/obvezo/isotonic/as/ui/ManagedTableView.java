package com.obvezo.isotonic.as.ui;

import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.component.PrintableProvider;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;
import com.spss.modeler.modelviewer.output.ModelOutput;
import com.spss.modeler.modelviewer.output.item.ChartOutputItem;
import com.spss.modeler.modelviewer.output.item.TableOutputItem;
import com.spss.modeler.modelviewer.tableoutput.Table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel showing a ModelOutput with a summary table and a scatter chart. It also serves as its own
 * focus component and its own single printable.
 */
public class ManagedTableView extends JPanel implements ManagedUIElement,
		PrintableProvider, Printable {
	
	/** The swing resource */
	private SwingResourceProvider resources;
	/** isotonic extension object */
	private ExtensionObject extensionObject;

	/**
	 * The table view that can show a summary report parsed from the information
	 * in a container.
	 */
	public ManagedTableView() {
		super();
		// A 5-pixel gap BorderLayout. The model output view is added without a constraint, so it
		// goes to the center.
		setLayout(new BorderLayout(5, 5));
		setMinimumSize(new Dimension(500, 300));
		setPreferredSize(new Dimension(1024, 600));
		setSize(new Dimension(500, 300));
	}

	
	/**
	 * Initialize with the given ID and resources.
	 * @param id The ID to be used.
	 * @param resources The resources to use.
	 */
	@Override
	public void initUIElement(String id, SwingResourceProvider resources) {
		this.setName(id);
		this.resources = resources;
	}

	/**
	 * Set the extension object
	 * @param extensionObj The extension Object
	 */
	public void setExtensionObject(ExtensionObject extensionObj) {
		this.extensionObject = extensionObj;
	}
	
	/**
	 * Gets the message identified by 'key'.
	 * 
	 * @param key
	 *            The key identifying the message
	 * @return The message as a String
	 */
	private String getString(String key) {
		// Without an extension object every label resolves to an empty string, so titles and chart
		// captions appear blank.
		if (extensionObject != null) {
			return extensionObject.getLocalizedMessage(key, new Object[0]);
		}
		return "";
	}
	
	/**
	 * Get the JComponent used as a layout component.
	 * @return Return the layout component.
	 */
	@Override
	public JComponent getLayoutComponent() {
		return this;
	}

	/**
	 * Returns the components which should receive focus when the UIElement
	 * holds the focus. Usually the focus components are the panels which should
	 * be highlighted when the UIElement holds the focus.
	 * 
	 * @return the components which are highlighted when the UIElement holds the
	 *         focus. The list may also be empty.
	 */
	@Override
	public List<JComponent> getFocusComponents() {
		// return components
		return new ArrayList<JComponent>(Collections.singletonList(this));
	}

	
	/**
	 * Sets the data to be shown.
	 * 
	 * @param label
	 *            The model name
	 * @param target
	 *            The name of the target
	 * @param inputs
	 *            The names of the inputs
	 * @param isIsotonic The isotonic input property
	 * @param featureIndex The featureIndex input property
	 * @param containerData The data to be displayed in the chart
	 * 
	 */

	public void setData(String label, String target, Collection inputs, 
			Boolean isIsotonic, int featureIndex,String containerData) {
		ModelOutput modelOutput = new ModelOutput(label,
				getString("modelview_tooltip"));
		
		// Null inputs still produce one Inputs row with empty data, so the header is always shown.
		Object[] inputsArray = inputs != null ? inputs.toArray(): null;
		// Create table 
		Table table = new Table();
		table.newRow().addHeader(
				new String[] { getString("modelview_model_summary_target") })
				.addData(new String[] { target });

		// inputCount is also passed to the Inputs header so that it matches the number of input
		// rows that follow.
		int inputCount = inputsArray != null ? inputsArray.length : 1;
		for (int i = 0; i < inputCount; i++) {
			// The bounds check keeps the null-inputs case, which runs one iteration, from indexing
			// a missing array.
			String data = inputsArray != null
					&& i < inputsArray.length ? (String) inputsArray[i] : "";
			// Only the first input row carries the header; later rows hold data only.
			if (i == 0) {
				table.newRow()
						.addHeader(
								getString("modelview_model_summary_inputs"), 1,
								inputCount).addData(new String[] { data });
			} else {
				table.newRow().addData(new String[] { data });
			}

		}
		
		// Set the isotonic values
		String isotonicValue = isIsotonic.booleanValue() ? "True": "False"; 
		// The build options header is given 2 to match the isotonic row and the featureIndex row
		// below it.
		table.newRow()
				.addHeader(
						getString("modelview_model_summary_buildoptions"),
						1, 2).addData(new String[] { "isotonic = " + isotonicValue });
		
		// Set the featureIndex 
		table.newRow().addData(new String[] { "featureIndex = " + featureIndex });

		TableOutputItem tableOutput = new TableOutputItem(table);
		tableOutput.setTitle(getString("modelview_tab_summary"));
		tableOutput.setSubTitle(getString("modelview_model_summary_subtitle"));
		tableOutput.setTooltip(getString("modelview_model_summary_tooltip"));
		modelOutput.addOutputItem(tableOutput);
		
		// The chart is driven by a script string that embeds the point list.
		String modelData = getModelData(containerData);
		ChartOutputItem chartOutput = new ChartOutputItem(modelData);
		chartOutput.setTitle(getString("modelview_tab_chart"));
		chartOutput.setSubTitle(getString("modelview_model_chart_subtitle"));
		chartOutput.setTooltip(getString("modelview_model_chart_tooltip"));
		
		modelOutput.addOutputItem(chartOutput);

		// now add the model output to the table view
		JComponent jc = modelOutput.getView();
		add(jc);
		revalidate();
	}

	/**
	 * Builds the chart options as a JavaScript object literal, not JSON, because it holds function
	 * values and unquoted keys.
	 */
	private String getModelData(String containerData) {
		StringBuilder builder = new StringBuilder();
		builder.append("{"+System.lineSeparator());
		builder.append("  tooltip : {"+System.lineSeparator());
		builder.append("  trigger: 'axis', showDelay : 0,"+System.lineSeparator());
		builder.append("  formatter : function (params) {"+System.lineSeparator());
		// The axis tooltip returns text only for points with at least two values.
		builder.append("     if (params.value.length > 1) {"+System.lineSeparator());
		builder.append("        return params.value[0] + ',' + params.value[1] ;"+System.lineSeparator());
		builder.append("     }"+System.lineSeparator());
		builder.append("  }, "+System.lineSeparator());
		builder.append("  axisPointer:{show: true,type : 'cross',"+System.lineSeparator());
		builder.append("     lineStyle: {"+System.lineSeparator());
		builder.append("        type : 'dashed', width : 1"+System.lineSeparator());
		builder.append("     }"+System.lineSeparator());
		builder.append("    }"+System.lineSeparator());
		builder.append("  },"+System.lineSeparator());
		builder.append("  toolbox: {right:25, show : true,"+System.lineSeparator());
		builder.append("    feature : {"+System.lineSeparator());
		builder.append("      dataZoom : {"+System.lineSeparator());
		builder.append("             show : true,"+System.lineSeparator());
		builder.append("             title : {"+System.lineSeparator());
		// Localized texts go into single-quoted literals as they are, so they must not contain
		// single quotes or line breaks.
		builder.append("                     zoom : '"+this.getString("modelview_tab_chart_datazoom")+"',"+System.lineSeparator());
		builder.append("                     back : '"+this.getString("modelview_tab_chart_datazoom_return")+"'"+System.lineSeparator());
		builder.append("             }"+System.lineSeparator());
		builder.append("      },"+System.lineSeparator());
		builder.append("      dataView : {show: true, readOnly: false, "+System.lineSeparator());
		builder.append("              title: '"+this.getString("modelview_tab_chart_dataview")+"',"+System.lineSeparator());
		builder.append("              lang :['"+this.getString("modelview_tab_chart_dataview")+"', '"+this.getString("modelview_tab_chart_dataview_close")+"', '"+this.getString("modelview_tab_chart_dataview_refresh")+"']"+System.lineSeparator());
		builder.append("      },"+System.lineSeparator());
		builder.append("      saveAsImage : {show: true, "+System.lineSeparator());
		builder.append("              title: '"+this.getString("modelview_tab_chart_saveasimage")+"',"+System.lineSeparator());
		builder.append("              lang :['"+this.getString("modelview_tab_chart_saveasimage_save")+"']"+System.lineSeparator());
		builder.append("      },"+System.lineSeparator());
		builder.append("    }"+System.lineSeparator());
		builder.append("  },"+System.lineSeparator());
		builder.append("  xAxis : ["+System.lineSeparator());
		builder.append("  {"+System.lineSeparator());
		builder.append("    type : 'value',"+System.lineSeparator());
		builder.append("    scale:true,"+System.lineSeparator());
		builder.append("    axisLabel : {"+System.lineSeparator());
		builder.append("        formatter: '{value} '"+System.lineSeparator());
		builder.append("    }"+System.lineSeparator());
		builder.append("  }"+System.lineSeparator());
		builder.append("  ],"+System.lineSeparator());
		builder.append("  yAxis : ["+System.lineSeparator());
		builder.append("  {"+System.lineSeparator());
		builder.append("    type : 'value',"+System.lineSeparator());
		builder.append("    scale:true,"+System.lineSeparator());
		builder.append("    axisLabel : {"+System.lineSeparator());
		builder.append("        formatter: '{value} '"+System.lineSeparator());
		builder.append("    }"+System.lineSeparator());
		builder.append("  }"+System.lineSeparator());
		builder.append("  ],"+System.lineSeparator());
		builder.append("  series : ["+System.lineSeparator());
		builder.append("  {"+System.lineSeparator());
		builder.append("  name:'modeldata',"+System.lineSeparator());
		builder.append("    type:'scatter',"+System.lineSeparator());
		builder.append("    tooltip : {"+System.lineSeparator());
		builder.append("        trigger: 'item',"+System.lineSeparator());
		builder.append("        formatter : function (params) {"+System.lineSeparator());
		builder.append("            return  params.value[0] + ', ' "+System.lineSeparator());
		builder.append("                   + params.value[1]; "+System.lineSeparator());
		builder.append("         }"+System.lineSeparator());
		builder.append("     },"+System.lineSeparator());
		// containerData must be a comma-separated list of [x,y] pairs, for example
		// "[1,0.5],[2,0.7]". Wrapping it in brackets forms the series array, and empty input gives
		// a series with no points.
		builder.append("    data: ["+containerData+"]"+System.lineSeparator());
		builder.append(" }"+System.lineSeparator());
		builder.append("]"+System.lineSeparator());
		builder.append("};");
		return builder.toString();
	}
	

	/**
	 * Get the JComponent used in the API.
	 * 
	 * @return this
	 */
	@Override
	public JComponent getComponent() {
		return this;
	}
	
	@Override
	public SwingResourceProvider getResources() {
		return this.resources;
	}
	
	/**
	 * Copy is always offered, and the whole view counts as the selection.
	 */
	@Override
	public boolean isCopy() {
		return true;
	}

	@Override
	public boolean hasSelection() {
		return true;
	}

	@Override
	public boolean canTransfer(List<Object> data) {
		return true;
	}

	@Override
	public List<Object> getTransferData(String operationId, boolean commit) {
		return null;
	}

	@Override
	public void transferData(List<Object> data) {
	}

	@Override
	public List<Printable> getPrintables(int i, PageFormat pageFormat) {
		// The whole panel is returned as one Printable whatever page index and format are asked
		// for.
		List<Printable> printableComponents = new ArrayList<Printable>();
		printableComponents.add(this);
		return printableComponents;
	}

	/**
	 * Prints the panel into the page's imageable area. There is only page 0.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) graphics;
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g2.clipRect(0, 0, (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
		printAll(g2);
		return PAGE_EXISTS;
	}

	/**
	 * The ID is the component name, as set by initUIElement or setName.
	 */
	public String getID() {
		return getName();
	}
}
