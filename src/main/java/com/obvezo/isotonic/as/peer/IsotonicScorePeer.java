/*
 * Scores data with an isotonic-regression model through ASL. preAslGeneration uploads the
 * feature's model container to a new temporary path and keeps that path in modelPath. generateAsl
 * then names that path as the input container of a sparkml:applymodel function, so the two must be
 * called in that order. getDataModelOperations adds one real, continuous output field named
 * $S-prediction. postAslExecution does nothing.
 */
package com.obvezo.isotonic.as.peer;

import com.ibm.json.java.JSONObject;
import com.obvezo.aeintegration.core.AslGeneratorException;
import com.obvezo.aeintegration.framework.ASPathRelative;
import com.obvezo.aeintegration.framework.AslExecutionContext;
import com.obvezo.aeintegration.framework.AslGenerationContext;
import com.obvezo.aeintegration.framework.spi.AslGenerationProvider;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.framework.common.core.Diagnostic;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.MeasurementType;
import com.obvezo.framework.common.data.StorageType;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectContext;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.data.DataModelSupport;
import com.obvezo.framework.common.extension.data.FieldBase;
import com.obvezo.framework.common.extension.spi.OutputDataModelProvider;
import com.obvezo.framework.common.extension.spi.PaswDataModelException;
import com.spss.ae.aslhelpers.AslContainer;
import com.spss.ae.aslhelpers.AslFunction;
import com.spss.ae.aslhelpers.AslProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IsotonicScorePeer extends IsotonicBasePeer 
	implements OutputDataModelProvider, AslGenerationProvider{

	private ExtensionObject feature;
	/**
	 * preAslGeneration sets this, and it must run before generateAsl reads it.
	 */
	private ASPathRelative modelPath;

	private final static String CONTAINER_MODEL = "model";

	@Override
	public void initExtensionObject(ExtensionObject feature, Properties arg1, ExtensionObjectContext arg2) {
		this.feature = feature;
	}

	public List<DataModelOperation> getDataModelOperations(DataModel dm, Properties arg1) throws PaswDataModelException 
	{
		// The data-model support comes from the feature's session, so the feature stored in
		// initExtensionObject must belong to a session.
		DataModelSupport dataModelSupport = ((Feature)feature).getSession().getFrameworkSessionSupport().getDataModelSupport(); 
		List<DataModelOperation> operations = new ArrayList<DataModelOperation>();
		
		//***** Set up prediction field
		FieldBase predictionField = new FieldBase();
		predictionField.setFieldName("$S-prediction");
		predictionField.setStorageType(StorageType.real);
		predictionField.setMeasurementType(MeasurementType.continuous);
		// The returned list always holds exactly this one add-field operation.
		operations.add(dataModelSupport.newAddField(predictionField.getFieldName(), predictionField)); 
		
		return operations;
	}

	public boolean canGenerateAsl() {
		return true;
	}

	public AslFunction generateAsl(AslProgram prog, List<AslFunction> inpFncs,
			AslGenerationContext aslCtxt, List<Diagnostic>  diags) throws AslGeneratorException {
		List<AslContainer> modelInContainers = new ArrayList<AslContainer>();
		// The flag is false here but true for the build peer's output containers; this container
		// is wired in as an input of the apply function.
		modelInContainers.add(prog.createContainer(CONTAINER_MODEL, modelPath.asString(), false));
		DefaultProperties scoreProperties = createScoreProperties(feature.getProperties());
		JSONObject config = aslCtxt.createJSONConfig(scoreProperties);
		// Only the first input function is used; the model container goes in the input slot and no
		// output containers are declared.
		AslFunction scoreFn = prog.createAslFunction("sparkml:applymodel", config, modelInContainers, null, inpFncs.get(0));
		return scoreFn;
	}

	private DefaultProperties createScoreProperties(Properties props) {
		//***** Default all parameters
		DefaultProperties defaultProperties = new DefaultProperties();			
		// isotonic.label must be set, because toString is called on it directly, whereas the build
		// peer substitutes an empty string.
		String label = props.getProperty("isotonic.label").toString();
		List<String> featureCols = (List<String>)props.getProperty("isotonic.features");
		defaultProperties.addProperty("estimator", "isotonic-regression");
		defaultProperties.addProperty("label", label);
		defaultProperties.addProperty("features", featureCols);		
		//***** algorithm parameters
		Boolean isotonic = (Boolean)props.getProperty("isotonic.isotonic");
		// This is the same clamp as in the build peer: an index outside 0 to features.size()-1
		// becomes 0, so an index of 4 with two features gives 0.
		Integer featureIndex = (Integer)props.getProperty("isotonic.featureIndex");		
		//***** Input validation
		if( featureIndex<0||featureIndex>=featureCols.size() ){
			featureIndex = 0;
		}
		// The params map uses the same keys as on the build side, so the scoring config mirrors
		// the build config.
		HashMap<String, Comparable> paramsMap = new HashMap<String, Comparable>();
		paramsMap.put("isotonic", isotonic);
		paramsMap.put("featureIndex", featureIndex);
		defaultProperties.addProperty("params", paramsMap);
			
		return defaultProperties;
	}

	public void postAslExecution(AslExecutionContext arg0, List<Diagnostic> arg1) throws AslGeneratorException {
	

	}

	public void preAslGeneration(AslGenerationContext aslCtxt, List<Diagnostic> arg1) throws AslGeneratorException 
	{
		// Each generation gets a new temporary path, and the feature's "model" container is
		// uploaded there so the applymodel function can read it.
		modelPath = aslCtxt.createTempRelativePath();
        aslCtxt.uploadContainer(feature.getContainer(CONTAINER_MODEL), modelPath);
	}

}
