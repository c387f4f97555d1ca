// Stand-in for the model-view library.
package com.spss.modeler.modelviewer.output.item;

import com.spss.modeler.modelviewer.output.OutputItem;
import com.spss.modeler.modelviewer.tableoutput.Table;

import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTable;

public class TableOutputItem extends OutputItem {

	private final Table table;

	public TableOutputItem(Table table) {
		this.table = table;
	}

	@Override
	protected JComponent getView() {
		String[][] cells = table.getCells();
		String[] columnNames = new String[cells.length == 0 ? 0 : cells[0].length];
		Arrays.fill(columnNames, "");
		return new JTable(cells, columnNames);
	}
}
