/*
 * Opens the build dialog through Host on a one-row CSV with fields x, y and z, naming the target
 * field or none. The tests check which label and features the dialog preselects, that no label is
 * stored when no field is a target, and that choosing features resets the upper bound on
 * featureIndex.
 */
package com.obvezo.isotonic.as.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.core.property.descriptor.IntegerProperty;
import com.obvezo.ui.swing.common.SwingFeatureUI;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * The build dialog through the host's dialog stand-in.
 */
class IsotonicUIPeerTest {

	@TempDir
	Path dir;

	private final Host host = new Host();

	IsotonicUIPeerTest() throws Exception {
	}

	private SwingFeatureUI openBuildDialog(String target) throws Exception {
		// Field order x,y,z matters: with y as the target, x is the first remaining field.
		String csv = Files.writeString(dir.resolve("data.csv"), "x,y,z\n1,2,3\n").toString();
		return host.openDialog(host.newFeature("isotonic_build", Host.readDataModel(csv, target)));
	}

	@Test
	void preselectsTheFirstTargetAndTheFirstOtherField() throws Exception {
		SwingFeatureUI dialog = openBuildDialog("y");

		assertEquals("y", dialog.getControlValue("isotonic.label"));
		// Only the first non-target field is preselected, so z is left out.
		assertEquals(List.of("x"), dialog.getControlValue("isotonic.features"));
	}

	@Test
	void noTargetFieldLeavesTheLabelUnset() throws Exception {
		SwingFeatureUI dialog = openBuildDialog(null);

		// The key must be absent altogether, not merely mapped to null.
		assertFalse(((DefaultProperties) dialog.getExtensionObject().getProperties()).containsKey("isotonic.label"));
	}

	@Test
	void selectingFeaturesBoundsTheFeatureIndex() throws Exception {
		SwingFeatureUI dialog = openBuildDialog("y");
		FeatureImpl node = dialog.getExtensionObject();

		// Host.typed turns the text x,z into the value type that the features control expects.
		dialog.setControlValue("isotonic.features", host.typed("isotonic.features", "x,z"));

		// Two features give valid indices 0 and 1, so the bound is the feature count minus one.
		assertEquals(1, ((IntegerProperty) node.getPropertyValueDescriptor("isotonic.featureIndex")).getUpperBound());
	}
}
