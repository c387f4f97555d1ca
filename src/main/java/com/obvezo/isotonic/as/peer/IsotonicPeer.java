/*
 * Builds an isotonic-regression model through generated ASL and attaches the results to the
 * generated features. initExtensionObject registers this peer as a listener on the feature's input
 * data-model provider, and disposeExtensionObject removes it. generateAsl creates two temporary
 * paths, stores them in fields and emits a sparkml:buildmodel function that writes model and JSON
 * containers there. postAslExecution downloads from those same fields, so it must run after
 * generateAsl on the same instance. getDataModelOperations reports no operations.
 */
package com.obvezo.isotonic.as.peer;

import com.ibm.json.java.JSONObject;
import com.obvezo.aeintegration.core.AslGeneratorException;
import com.obvezo.aeintegration.framework.ASPathRelative;
import com.obvezo.aeintegration.framework.AslExecutionContext;
import com.obvezo.aeintegration.framework.AslGenerationContext;
import com.obvezo.aeintegration.framework.spi.AslGenerationProvider;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Diagnostic;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.DataModelEvent;
import com.obvezo.framework.common.data.DataModelListener;
import com.obvezo.framework.common.data.DataModelProvider;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectContext;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.spi.OutputDataModelProvider;
import com.obvezo.framework.common.extension.spi.PaswDataModelException;
import com.spss.ae.aslhelpers.AslContainer;
import com.spss.ae.aslhelpers.AslFunction;
import com.spss.ae.aslhelpers.AslProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IsotonicPeer extends IsotonicBasePeer
		implements OutputDataModelProvider, DataModelListener, AslGenerationProvider 
{		
	/**
	 * These names are used both when the ASL output containers are created and when the downloaded
	 * containers are attached to generated features, so the two uses must match.
	 */
	private final static String CONTAINER_MODEL = "model";
	private final static String  CONTAINER_JSON = "json";

	private ExtensionObject feature;
	private DataModelProvider dmp;
	/**
	 * generateAsl sets these and postAslExecution reads them; they stay null until generateAsl has
	 * run.
	 */
	private ASPathRelative modelContainerPath;
	private ASPathRelative jsonContainerPath;

	@Override
	public void initExtensionObject(ExtensionObject feature, Properties arg1, ExtensionObjectContext arg2) {
		this.feature = feature;
		dmp = ((Feature)this.feature).getInputDataModelProvider();
		// The listener stays registered until disposeExtensionObject removes it from the same
		// provider held in dmp.
		dmp.addDataModelListener(this);
	}

	@Override
	public void disposeExtensionObject() {
		dmp.removeDataModelListener(this);
	}

	public List<DataModelOperation> getDataModelOperations(DataModel dm, Properties arg1) throws PaswDataModelException 
	{
		return new ArrayList<DataModelOperation>();
	}

	public void dataModelChanged(DataModelEvent dataModelEvent) {
	}

	public boolean canGenerateAsl() {
		return true;
	}

	public AslFunction generateAsl(AslProgram program, List<AslFunction> inpFncs,
			    AslGenerationContext aslCtxt, List<Diagnostic> diags) throws AslGeneratorException
	{

		// Each call creates fresh paths, so a second generateAsl call replaces the paths that
		// postAslExecution will download from.
		modelContainerPath = aslCtxt.createTempRelativePath();
		jsonContainerPath = aslCtxt.createTempRelativePath();


		List<AslContainer> outputContainers = new ArrayList<AslContainer>();
		outputContainers.add(program.createContainer(CONTAINER_MODEL, modelContainerPath.asString(), true));
		outputContainers.add(program.createContainer(CONTAINER_JSON, jsonContainerPath.asString(), true));
		DefaultProperties buildProperties = createBuildProperties(feature.getProperties());
		JSONObject config = aslCtxt.createJSONConfig(buildProperties);

		String estimatorName = "sparkml:buildmodel";
		// Only the first input function feeds the build, so inpFncs must hold at least one
		// element. No input containers are passed, and the two containers go in as outputs.
		AslFunction buildFn = program.createAslFunction(estimatorName, config, null, outputContainers, inpFncs.get(0));
		return buildFn;
	}

	private DefaultProperties createBuildProperties(Properties props) {
		//***** Default all parameters
		DefaultProperties defaultProperties = new DefaultProperties();
		
		// A missing label becomes the empty string rather than failing.
		Object labelObj = props.getProperty("isotonic.label");
		String label = (labelObj != null) ? labelObj.toString() : "" ;
		List<String> featureCols = (List<String>)props.getProperty("isotonic.features");
		defaultProperties.addProperty("estimator", "isotonic-regression");
		defaultProperties.addProperty("label", label);
		defaultProperties.addProperty("features", featureCols);
		
		//***** algorithm parameters
		Boolean isotonic = (Boolean)props.getProperty("isotonic.isotonic");
		HashMap<String, Comparable> paramsMap = new HashMap<String, Comparable>();
		paramsMap.put("isotonic", isotonic);
		// An out-of-range index falls back to 0. For example, with features [a, b, c] an index of
		// 3 or -1 becomes 0, while 2 is kept.
		Integer featureIndex = (Integer)props.getProperty("isotonic.featureIndex");	
		//***** Input validation
		if( featureIndex<0||featureIndex>=featureCols.size() ){
			featureIndex = 0;
		}
		paramsMap.put("featureIndex", featureIndex);		
		// The resulting properties hold estimator, label, features and a params map with isotonic
		// and featureIndex, and createJSONConfig turns them into the function's JSON config.
		defaultProperties.addProperty("params", paramsMap);
			
		return defaultProperties;
	}

	public void postAslExecution(AslExecutionContext aslCtxt, List<Diagnostic> diags) throws AslGeneratorException 
	{

		// This downloads the containers that the build function wrote to the temporary paths
		// chosen in generateAsl.
		Container modelContainer = aslCtxt.downloadContainer(modelContainerPath, true).getDownloadedContainer();
		Container jsonContainer = aslCtxt.downloadContainer(jsonContainerPath, true).getDownloadedContainer();
		List<Feature> generatedFeatures = aslCtxt.getGeneratedFeatures();	
		
		// Every generated feature gets both containers and the training feature list, stored under
		// the same isotonic.features key that IsotonicScorePeer reads for its scoring config.
		for (Feature feat : generatedFeatures) 
		{
			feat.setContainer(CONTAINER_MODEL, modelContainer);
			feat.setContainer(CONTAINER_JSON, jsonContainer);
			feat.setProperty("isotonic.features",  feature.getProperty("isotonic.features") );
		}
	}

	public void preAslGeneration(AslGenerationContext arg0, List<Diagnostic> arg1)
			throws AslGeneratorException {
		
	}

}
