// Stand-in for the host application's extension API: a request for the host's file chooser, kept as
// the JFileChooser that it sets up.
package com.obvezo.core.application.callback;

import com.obvezo.framework.common.extension.ExtensionObject;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileSystemChooserRequest extends JFileChooser {

	private final Component parent;
	private boolean serverChooser = true;

	public FileSystemChooserRequest(Component parent, String title, ExtensionObject extensionObject) {
		this.parent = parent;
		setDialogTitle(title);
		setAcceptAllFileFilterUsed(false);
	}

	public void addFileFilter(String description, String[] suffixes) {
		addChoosableFileFilter(new FileNameExtensionFilter(description, suffixes));
	}

	public Component getDialogParent() {
		return parent;
	}

	public boolean isServerChooser() {
		return serverChooser;
	}

	public void setServerChooser(boolean serverChooser) {
		this.serverChooser = serverChooser;
	}

	public void setOpenChooser(boolean openChooser) {
		setDialogType(openChooser ? OPEN_DIALOG : SAVE_DIALOG);
	}

	public void setDefaultFilterIndex(int index) {
		setFileFilter(getChoosableFileFilters()[index]);
	}

	public void setFileName(String fileName) {
		setSelectedFile(fileName == null ? null : new File(fileName));
	}
}
