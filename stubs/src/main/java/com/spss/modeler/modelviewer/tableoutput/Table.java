// Stand-in for the model-view library.
package com.spss.modeler.modelviewer.tableoutput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Table {

	/** One row of the table; each call adds cells after those already there. */
	public class Row {

		private final List<Object[]> cells = new ArrayList<Object[]>();

		public Row addHeader(String[] texts) {
			return addData(texts);
		}

		public Row addHeader(String text, int columns, int rows) {
			cells.add(new Object[] { text, columns, rows });
			return this;
		}

		public Row addData(String[] texts) {
			for (String text : texts) {
				addHeader(text, 1, 1);
			}
			return this;
		}
	}

	private final List<Row> rows = new ArrayList<Row>();

	public Row newRow() {
		Row row = new Row();
		rows.add(row);
		return row;
	}

	/**
	 * Lays the rows out on a grid, where a spanning cell leaves the other places that it covers empty.
	 */
	public String[][] getCells() {
		int width = rows.stream().mapToInt(row -> row.cells.stream().mapToInt(cell -> (int) cell[1]).sum()).sum();
		String[][] grid = new String[rows.size()][width];
		int used = 0;
		for (int r = 0; r < rows.size(); r++) {
			int c = 0;
			for (Object[] cell : rows.get(r).cells) {
				while (grid[r][c] != null) {
					c++;
				}
				for (int i = 0; i < (int) cell[2] && r + i < rows.size(); i++) {
					for (int j = 0; j < (int) cell[1]; j++) {
						grid[r + i][c + j] = i + j == 0 ? (String) cell[0] : "";
					}
				}
				c += (int) cell[1];
				used = Math.max(used, c);
			}
		}
		for (int r = 0; r < grid.length; r++) {
			grid[r] = Arrays.stream(Arrays.copyOf(grid[r], used)).map(text -> text == null ? "" : text).toArray(String[]::new);
		}
		return grid;
	}
}
