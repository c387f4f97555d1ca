// Stand-in for the host application's extension API.
package com.obvezo.framework.common.extension;

import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.data.DataModelProvider;

public interface Feature extends ExtensionObject {

	DataModelProvider getInputDataModelProvider();

	void setContainer(String name, Container container);

	Session getSession();
}
