// Stand-in for the host application's extension API.
package com.obvezo.framework.common.data;

import java.util.ArrayList;
import java.util.List;

public class DataModelProvider {

	private final List<DataModelListener> listeners = new ArrayList<DataModelListener>();
	private DataModel dataModel;

	public DataModelProvider(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	public DataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	public void addDataModelListener(DataModelListener listener) {
		listeners.add(listener);
	}

	public void removeDataModelListener(DataModelListener listener) {
		listeners.remove(listener);
	}
}
