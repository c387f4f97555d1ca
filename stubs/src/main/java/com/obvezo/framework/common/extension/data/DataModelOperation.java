// Stand-in for the host application's extension API.
package com.obvezo.framework.common.extension.data;

import com.obvezo.framework.common.data.Field;

public class DataModelOperation {

	private final Field addedField;

	DataModelOperation(Field addedField) {
		this.addedField = addedField;
	}

	public Field getAddedField() {
		return addedField;
	}
}
