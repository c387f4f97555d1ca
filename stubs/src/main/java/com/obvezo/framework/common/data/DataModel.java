// Stand-in for the host application's extension API.
package com.obvezo.framework.common.data;

import java.util.ArrayList;
import java.util.List;

public class DataModel {

	private final List<Field> fields = new ArrayList<Field>();

	public void addField(Field field) {
		fields.add(field);
	}

	public int getFieldCount() {
		return fields.size();
	}

	public String getFieldName(int index) {
		return fields.get(index).getFieldName();
	}

	public Field getField(String name) {
		return fields.stream().filter(field -> field.getFieldName().equals(name)).findFirst().orElse(null);
	}
}
