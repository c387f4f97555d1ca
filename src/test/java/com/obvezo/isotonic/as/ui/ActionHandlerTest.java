/*
 * Exercises the build dialog's window actions and ActionHandler's save-file chooser, using dialogs
 * opened through Host on nodes with an empty data model. The first test saves the node twice, once
 * under a typed annotation label and once with that label blank, and checks the property line in
 * each written .nod file. The second turns on the application's useApplicationFileSystemChoosers
 * property, so the chooser request goes to the session's chooser callback, and checks both the
 * returned path and the request that was built.
 */
package com.obvezo.isotonic.as.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvezo.core.application.callback.FileSystemChooserRequest;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.ui.swing.common.SwingFeatureUI;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * Window actions and the save-file chooser through the host's window stand-in.
 */
class ActionHandlerTest {

	private final Host host = new Host();

	/**
	 * Declared because the Host field initialiser throws a checked exception.
	 */
	ActionHandlerTest() throws Exception {
	}

	@Test
	void savesTheNodeUnderTheSuggestedName() throws Exception {
		SwingFeatureUI dialog = host.openDialog(host.newFeature("isotonic_build", new DataModel()));
		// The label is set on the node itself, so the saved files have a known property to look
		// for.
		dialog.getExtensionObject().setProperty("isotonic.label", "y");

		dialog.setControlValue("pasw.annotation_label", "Iso1");
		dialog.getPeer().handleAction("saveNode", null, null);
		// With the label blank, the store action falls back to the node's id, isotonic_build, for
		// the file name.
		dialog.setControlValue("pasw.annotation_label", "");
		dialog.getPeer().handleAction("storeNode", null, null);

		// Files are written relative to the working directory; deleting them in finally cleans up
		// even when an assertion fails.
		for (Path saved : new Path[] { Path.of("Iso1.nod"), Path.of("isotonic_build.nod") }) {
			try {
				assertTrue(Files.readAllLines(saved).contains("isotonic.label=y"));
			} finally {
				Files.deleteIfExists(saved);
			}
		}
	}

	@Test
	void saveFileChooserGoesThroughTheHostWhenTheApplicationSaysSo() throws Exception {
		SwingFeatureUI dialog = host.openDialog(host.newFeature("isotonic_apply", new DataModel()));
		dialog.setControlValue("pasw.annotation_label", "Iso1");
		UISession session = dialog.getSwingResourceProvider().getUISession();
		session.getApplication().getFrameworkApplicationSupport().getApplicationProperties()
				.addProperty("useApplicationFileSystemChoosers", Boolean.TRUE);
		List<FileSystemChooserRequest> requests = new ArrayList<FileSystemChooserRequest>();
		ActionHandler actionHandler = new ActionHandler(dialog);

		// ArrayList.add always returns true here, so this chooser records the request and answers
		// with a fixed path.
		session.setChooser(request -> requests.add(request) ? "/data/out.csv" : null);
		assertEquals("/data/out.csv", actionHandler.launchSaveFileChooser("CSV", new String[] { "csv" }));
		// A chooser that answers null models a cancelled dialog, which should come back from
		// launchSaveFileChooser as null.
		session.setChooser(request -> null);
		assertNull(actionHandler.launchSaveFileChooser("CSV", new String[] { "csv" }));

		// Only the first call recorded a request, because the second chooser does not record.
		FileSystemChooserRequest request = requests.get(0);
		assertFalse(request.isServerChooser());
		assertEquals(JFileChooser.SAVE_DIALOG, request.getDialogType());
		assertEquals("Save As", request.getDialogTitle());
		assertEquals("Save", request.getApproveButtonText());
		// The suggested file name is the annotation label that was set on the dialog before the
		// chooser opened.
		assertEquals("Iso1", request.getSelectedFile().getName());
		assertEquals("CSV", request.getFileFilter().getDescription());
	}
}
