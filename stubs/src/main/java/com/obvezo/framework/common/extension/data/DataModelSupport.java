// Stand-in for the host application's extension API.
package com.obvezo.framework.common.extension.data;

public class DataModelSupport {

	public DataModelOperation newAddField(String name, FieldBase field) {
		field.setFieldName(name);
		return new DataModelOperation(field);
	}
}
