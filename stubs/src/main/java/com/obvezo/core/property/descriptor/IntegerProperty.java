// Stand-in for the host application's extension API.
package com.obvezo.core.property.descriptor;

public class IntegerProperty {

	private Integer upperBound;

	public Integer getUpperBound() {
		return upperBound;
	}

	public void setUpperBound(Integer upperBound) {
		this.upperBound = upperBound;
	}
}
