// Stand-in for the host application's extension API.
package com.obvezo.core.application.callback;

public class FileSystemChooserResponse {

	private String selectedPath;

	public String getSelectedPath() {
		return selectedPath;
	}

	public void setSelectedPath(String selectedPath) {
		this.selectedPath = selectedPath;
	}
}
