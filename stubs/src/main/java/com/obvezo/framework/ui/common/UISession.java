// Stand-in for the host application's extension API.
package com.obvezo.framework.ui.common;

import com.obvezo.core.FrameworkApplicationSupportImpl;
import com.obvezo.core.application.callback.FileSystemChooserRequest;
import com.obvezo.core.application.callback.FileSystemChooserResponse;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;

import java.util.function.Function;

import javax.swing.JFileChooser;

public class UISession {

	/** The host application. */
	public static class Application {

		private final FrameworkApplicationSupportImpl frameworkApplicationSupport = new FrameworkApplicationSupportImpl();

		public FrameworkApplicationSupportImpl getFrameworkApplicationSupport() {
			return frameworkApplicationSupport;
		}
	}

	private final Application application = new Application();
	private final FrameworkSwingSupport frameworkUISupport = new FrameworkSwingSupport();
	private Function<FileSystemChooserRequest, String> chooser = UISession::showFileChooser;

	public Application getApplication() {
		return application;
	}

	public FrameworkSwingSupport getFrameworkUISupport() {
		return frameworkUISupport;
	}

	/**
	 * Replaces the person who answers the file chooser.
	 */
	public void setChooser(Function<FileSystemChooserRequest, String> chooser) {
		this.chooser = chooser;
	}

	/**
	 * Returns whether a path was chosen, and puts it into the response.
	 */
	public boolean handleCallback(FileSystemChooserRequest request, FileSystemChooserResponse response) {
		response.setSelectedPath(chooser.apply(request));
		return response.getSelectedPath() != null;
	}

	private static String showFileChooser(FileSystemChooserRequest request) {
		if (request.showDialog(request.getDialogParent(), null) == JFileChooser.APPROVE_OPTION) {
			return request.getSelectedFile().getAbsolutePath();
		}
		return null;
	}
}
