// Stand-in for the host application's extension API.
package com.obvezo.framework.common.extension;

import com.obvezo.framework.common.extension.data.DataModelSupport;

public class Session {

	/** The session's framework services. */
	public static class Support {

		private final DataModelSupport dataModelSupport = new DataModelSupport();

		public DataModelSupport getDataModelSupport() {
			return dataModelSupport;
		}
	}

	private final Support support = new Support();

	public Support getFrameworkSessionSupport() {
		return support;
	}
}
