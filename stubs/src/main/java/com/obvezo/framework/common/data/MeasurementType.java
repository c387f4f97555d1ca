// Stand-in for the host application's extension API.
package com.obvezo.framework.common.data;

public enum MeasurementType {
	continuous, nominal, flag
}
