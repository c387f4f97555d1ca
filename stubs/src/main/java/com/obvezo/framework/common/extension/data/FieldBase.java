// Stand-in for the host application's extension API.
package com.obvezo.framework.common.extension.data;

import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.data.MeasurementType;
import com.obvezo.framework.common.data.RoleType;
import com.obvezo.framework.common.data.StorageType;

public class FieldBase implements Field {

	private String fieldName;
	private RoleType fieldRole = RoleType.input;
	private StorageType storageType;
	private MeasurementType measurementType;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public RoleType getFieldRole() {
		return fieldRole;
	}

	public void setFieldRole(RoleType fieldRole) {
		this.fieldRole = fieldRole;
	}

	public void setStorageType(StorageType storageType) {
		this.storageType = storageType;
	}

	public void setMeasurementType(MeasurementType measurementType) {
		this.measurementType = measurementType;
	}
}
