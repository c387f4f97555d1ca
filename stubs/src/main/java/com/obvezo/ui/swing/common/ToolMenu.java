// Stand-in for the host application's extension API.
package com.obvezo.ui.swing.common;

import javax.swing.JMenu;

public class ToolMenu extends JMenu {

	public ToolMenu(String text) {
		super(text);
	}
}
