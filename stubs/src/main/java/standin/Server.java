// Stand-in for the analytic server: runs a program's functions locally on Spark ML.
package standin;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.obvezo.aeintegration.framework.ASPathRelative;
import com.spss.ae.aslhelpers.AslFunction;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.spark.ml.feature.VectorAssembler;
import org.apache.spark.ml.regression.IsotonicRegression;
import org.apache.spark.ml.regression.IsotonicRegressionModel;
import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.apache.spark.sql.SparkSession;

public class Server {

	/** The name of the function that reads a CSV file. */
	public static final String SOURCE = "source:csv";

	private static final String FEATURES_VECTOR = "__features";

	private static SparkSession spark;

	private final Path workFolder;
	private int tempPaths = 0;

	public Server() throws IOException {
		workFolder = Files.createTempDirectory("isotonic-server");
	}

	private static synchronized SparkSession spark() {
		if (spark == null) {
			spark = SparkSession.builder().master("local[1]").appName("isotonic").config("spark.ui.enabled", false)
					.getOrCreate();
			spark.sparkContext().setLogLevel("WARN");
		}
		return spark;
	}

	public Path resolve(String path) {
		return workFolder.resolve(path);
	}

	/**
	 * Makes a fresh folder under the work folder.
	 */
	public synchronized ASPathRelative createTempPath() {
		String path = "tmp" + (++tempPaths);
		try {
			Files.createDirectories(resolve(path));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new ASPathRelative(path);
	}

	/**
	 * Runs a function after its input chain, and returns the rows that it gives.
	 */
	public Dataset<Row> run(AslFunction function) throws IOException {
		JSONObject config = function.getConfig();
		switch (function.getName()) {
		case SOURCE:
			return spark().read().option("header", true).option("inferSchema", true).csv((String) config.get("path"));
		case "sparkml:buildmodel": {
			Dataset<Row> data = run(function.getInput());
			Map<?, ?> params = (Map<?, ?>) config.get("params");
			IsotonicRegressionModel model = new IsotonicRegression().setLabelCol((String) config.get("label"))
					.setFeaturesCol(FEATURES_VECTOR).setIsotonic((Boolean) params.get("isotonic"))
					.setFeatureIndex(((Number) params.get("featureIndex")).intValue()).fit(assemble(data, config));
			model.write().overwrite().save(resolve(function.getContainerPath("model")).toString());
			JSONObject json = new JSONObject();
			json.put("boundaries", JSONObject.wrap(Arrays.asList(box(model.boundaries().toArray()))));
			json.put("predictions", JSONObject.wrap(Arrays.asList(box(model.predictions().toArray()))));
			Files.writeString(resolve(function.getContainerPath("json")).resolve("model.json"), json.toString());
			return data;
		}
		case "sparkml:applymodel": {
			Dataset<Row> data = run(function.getInput());
			IsotonicRegressionModel model = IsotonicRegressionModel.load(resolve(function.getContainerPath("model")).toString());
			return model.transform(assemble(data, config)).drop(FEATURES_VECTOR);
		}
		default:
			throw new IllegalArgumentException("No such function: " + function.getName());
		}
	}

	private static Dataset<Row> assemble(Dataset<Row> data, JSONObject config) {
		List<?> features = (List<?>) config.get("features");
		return new VectorAssembler().setInputCols(features.toArray(new String[0])).setOutputCol(FEATURES_VECTOR)
				.transform(data);
	}

	private static Double[] box(double[] values) {
		return Arrays.stream(values).boxed().toArray(Double[]::new);
	}
}
