// Stand-in for the host application's extension API.
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.ui.common.UIElement;
import com.obvezo.framework.ui.swing.SwingResourceProvider;

import java.util.List;

import javax.swing.JComponent;

public interface ManagedUIElement extends UIElement {

	void initUIElement(String id, SwingResourceProvider resources);

	JComponent getComponent();

	JComponent getLayoutComponent();

	List<JComponent> getFocusComponents();

	SwingResourceProvider getResources();

	boolean isCopy();

	boolean hasSelection();

	boolean canTransfer(List<Object> data);

	List<Object> getTransferData(String operationId, boolean commit);

	void transferData(List<Object> data);
}
