/*
 * Drives an isotonic build and score end to end through Host, using small CSV files written to a
 * JUnit temporary folder. Each test writes its data with csv, builds with build, which can take
 * property edits as name=value strings, and reads the fit back through fit, which parses the JSON
 * text that Host.modelJson gives for a generated object. The tests check the fitted boundaries and
 * predictions, the containers and features on each generated object, scoring of new rows, the
 * non-increasing option, and how featureIndex picks a column or falls back to 0.
 */
package com.obvezo.isotonic.as.peer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.obvezo.aeintegration.framework.AslGenerationContext;
import com.obvezo.core.extension.feature.FeatureImpl;
import com.spss.ae.aslhelpers.AslFunction;
import com.spss.ae.aslhelpers.AslProgram;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.Server;

/**
 * Builds and scores through the host stand-in and the server stand-in (one Spark session).
 */
class BuildAndScoreTest {

	@TempDir
	Path dir;

	/**
	 * Labels 1,3,2,4,5 over x 1..5: the pair 3,2 breaks the increasing order, so an isotonic fit
	 * pools it to 2.5,2.5.
	 */
	private static final String TRAIN = "x,y\n1,1\n2,3\n3,2\n4,4\n5,5\n";

	private final Host host = new Host();

	/**
	 * Needed because the Host field initialiser throws a checked exception, and Java then requires
	 * every constructor to declare it.
	 */
	BuildAndScoreTest() throws Exception {
	}

	private String csv(String name, String text) throws Exception {
		// Gives the written file's path as a string; tests that write two files use distinct names
		// so the second does not overwrite the first.
		return Files.writeString(dir.resolve(name), text).toString();
	}

	/** Opens the build dialog on the CSV, applies the edits and builds. */
	private List<FeatureImpl> build(String csv, String... edits) throws Exception {
		// The same CSV path goes to both calls, with y named as the label column.
		return host.build(host.buildNode(csv, "y", edits), csv);
	}

	private static JSONObject fit(FeatureImpl model) throws Exception {
		return (JSONObject) JSONObject.parse(Host.modelJson(model));
	}

	@Test
	void buildsTheModelIntoBothGeneratedObjects() throws Exception {
		List<FeatureImpl> generated = build(csv("train.csv", TRAIN));

		// The fit is read from the first generated object only, but the loop below checks both
		// objects.
		JSONObject fit = fit(generated.get(0));
		assertEquals(Arrays.asList(1.0, 2.0, 3.0, 4.0, 5.0), fit.get("boundaries"));
		// Each boundary is one distinct x; the 2.5 pair is the pooled mean of labels 3 and 2.
		assertEquals(Arrays.asList(1.0, 2.5, 2.5, 4.0, 5.0), fit.get("predictions"));
		for (FeatureImpl feature : generated) {
			assertNotNull(feature.getContainer("model"));
			assertNotNull(feature.getContainer("json"));
			// No features edit was given, so the build's features default to the one non-label
			// column.
			assertEquals(List.of("x"), feature.getProperty("isotonic.features"));
		}
	}

	@Test
	void scoresWithTheAppliedModel() throws Exception {
		List<FeatureImpl> generated = build(csv("train.csv", TRAIN));

		// Scores with the second generated object on two rows: one between boundaries and one past
		// the last boundary.
		Dataset<Row> scored = host.score(generated.get(1), csv("score.csv", "x\n1.5\n6\n"));

		assertEquals(List.of("x", "$S-prediction"), Arrays.asList(scored.columns()));
		List<Row> rows = scored.collectAsList();
		// x=1.5 lies halfway between boundaries 1 and 2, so the prediction interpolates 1 + 0.5 ×
		// (2.5 − 1) = 1.75.
		assertEquals(1.75, rows.get(0).getDouble(1), 1e-9);
		// x=6 is beyond the last boundary 5, so it takes the last prediction, 5.0, rather than
		// extrapolating.
		assertEquals(5.0, rows.get(1).getDouble(1), 1e-9);
	}

	@Test
	void antitonicFitIsNonIncreasing() throws Exception {
		JSONArray predictions = (JSONArray) fit(build(csv("train.csv", TRAIN),
				"isotonic.isotonic=false").get(0)).get("predictions");

		// Compares each prediction with the one before it; a fit with fewer than two predictions
		// passes trivially.
		for (int i = 1; i < predictions.size(); i++) {
			assertTrue((Double) predictions.get(i) <= (Double) predictions.get(i - 1));
		}
	}

	@Test
	void featureIndexPicksTheFeatureToFit() throws Exception {
		// Rows are listed in descending x, so fitting on x would need pooling; index 1 selects z
		// instead.
		JSONObject fit = fit(build(csv("train.csv", "x,z,y\n3,10,1\n2,20,2\n1,30,3\n"),
				"isotonic.features=x,z", "isotonic.featureIndex=1").get(0));

		assertEquals(Arrays.asList(10.0, 20.0, 30.0), fit.get("boundaries"));
		// z rises 10,20,30 while y rises 1,2,3, so the fit keeps every label unpooled.
		assertEquals(Arrays.asList(1.0, 2.0, 3.0), fit.get("predictions"));
	}

	@Test
	void featureIndexOutsideTheFeaturesFallsBackToZero() throws Exception {
		// The node is built by hand rather than through the dialog, so featureIndex can be set to
		// values the dialog's bound would not allow.
		FeatureImpl node = host.newFeature("isotonic_build", Host.readDataModel(csv("train.csv", "x,y\n1,1\n"), "y"));
		node.setProperty("isotonic.label", "y");
		node.setProperty("isotonic.features", new ArrayList<String>(List.of("x")));
		AslGenerationContext context = new AslGenerationContext(new Server());
		AslProgram program = new AslProgram();
		// A single source function serves as the only input to each generateAsl call.
		AslFunction source = program.createAslFunction(Server.SOURCE, new JSONObject(), null, null, null);

		// With one feature the only valid index is 0, so -1 and 1 fall just below and just above
		// the range.
		for (int featureIndex : new int[] { -1, 1 }) {
			node.setProperty("isotonic.featureIndex", featureIndex);
			// Each index gets a new peer, initialised from the node's current properties.
			IsotonicPeer peer = new IsotonicPeer();
			peer.initExtensionObject(node, node.getProperties(), null);
			JSONObject config = peer.generateAsl(program, List.of(source), context, new ArrayList<>()).getConfig();
			// assertEquals compares boxed objects here, so the parameter must be stored as an
			// Integer 0; a Long 0 would fail.
			assertEquals(0, ((JSONObject) config.get("params")).get("featureIndex"));
		}
	}
}
