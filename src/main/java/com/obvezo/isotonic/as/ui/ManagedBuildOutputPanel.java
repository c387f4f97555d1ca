/*
 * Managed panel that builds the model output view for the isotonic node. For the output_display
 * element it creates a ManagedTableView and fills it with a summary of the build properties and
 * with chart points taken from the model's JSON container. initManagedPanel must be called first,
 * because element creation reads the extension object through the stored context. Created views
 * are kept in componentMap until the panel is disposed.
 */
package com.obvezo.isotonic.as.ui;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.interaction.InteractorEvent;
import com.obvezo.framework.common.extension.spi.InteractorListener;
import com.obvezo.framework.ui.swing.ManagedPanelContext;
import com.obvezo.framework.ui.swing.spi.ManagedPanel;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;

public class ManagedBuildOutputPanel implements ManagedPanel, InteractorListener {

	
	/* Keys for different info types */
	public static final String BUILD_MODELINFO_OUTPUT = "output_display";
	public static final String ISOTONIC_MODELINFO_TEXT_PREFIX = "isotonic_as_modelinfo_text_";
	
	/**
	 * Name of the feature container whose first entry holds the model as JSON with boundaries and
	 * predictions arrays.
	 */
	private static final String CONTAINER_JSON = "json";
	
	private HashMap<String, JComponent> componentMap = new HashMap<String, JComponent>();
	private ManagedPanelContext managedPanelContext = null;
	
	@Override
	public void initManagedPanel(String panelId, Properties properties,
			ManagedPanelContext context) {
		managedPanelContext = context;
	}

	/**
	 * Any id other than output_display yields null.
	 */
	@Override
	public ManagedUIElement createManagedUIElement(String id) {
		
		ManagedUIElement component = null;
		
		if(BUILD_MODELINFO_OUTPUT.equals(id)) {
			component = setupModelInfoOutputControl();
		}
		
		return component;
	}
	
	/**
	 * 
	 * Creates and does initial set up of the control to display the model summary information.
	 * 
	 * @return Returns the created ManagedTableView.
	 */
	
	private ManagedUIElement setupModelInfoOutputControl() {

		// Create the ManagedTableView
		ManagedTableView modelInfoOutput = new ManagedTableView();
		modelInfoOutput.setName(BUILD_MODELINFO_OUTPUT);

		// Add also the component to the componentMap
		componentMap.put(modelInfoOutput.getName(), modelInfoOutput);

		// Get the feature (ExtensionObject)
		Feature feature = (Feature)managedPanelContext.getExtensionObjectUI().getExtensionObject();

		// Set the feature in the ManagedTableView.
		modelInfoOutput.setExtensionObject(feature);

		Container jsonContainer = feature.getContainer(CONTAINER_JSON);
		// Stays empty when there is no container or the JSON cannot be read, so the chart then
		// gets no points.
		String containerData = "";
		if (jsonContainer != null) {
			String containerString = getContentAsString(jsonContainer);
			JSONObject jsonObj = null;
			try {
				// Any exception from parsing or from walking the arrays is caught below and leaves
				// containerData empty.
				jsonObj = (JSONObject) JSONObject.parse(containerString);

				JSONArray boundariesArray = (JSONArray) jsonObj.get("boundaries");
				JSONArray predictionsArray = (JSONArray) jsonObj.get("predictions");

				StringBuilder builder = new StringBuilder();

				// Pairs each boundary with the prediction at the same index. Boundaries [1.0, 2.5]
				// and predictions [0.2, 0.7] give "[1.0,0.2],[2.5,0.7]", which the view wraps in
				// brackets as scatter data.
				for (int index =0; index< boundariesArray.size(); index++)
				{
						builder.append("["+boundariesArray.get(index).toString()+","+predictionsArray.get(index).toString()+"]");
						if( index<boundariesArray.size()-1 ) {
							builder.append(",");
						}
				}
				
				containerData = builder.toString();

			} catch (Exception err) {
				jsonObj = null;
			}

		}

		// Set the information in it.
		feature.getInputDataModelProvider().getDataModel();
		
		Boolean modelRenamed = (Boolean) feature.getProperties().getProperty("modelRename");
		String targetField = (String) feature.getProperties().getProperty("isotonic.label");
		Collection inputFields = (Collection) feature.getProperties().getProperty("isotonic.features");
		Boolean isotonic = (Boolean) feature.getProperties().getProperty("isotonic.isotonic");
		// The Object is unboxed through an Integer cast, so the property must hold an Integer.
		int featureIndex = (int) feature.getProperties().getProperty("isotonic.featureIndex");
		String modelName = targetField;
		// The model name defaults to the target field and is replaced by the modelName property
		// only when modelRename is true.
		if (modelRenamed) {
			modelName = (String) feature.getProperties().getProperty(
					"modelName");
		}

		modelInfoOutput.setData(modelName, targetField,
				inputFields, isotonic, featureIndex,containerData);
		return modelInfoOutput;
	}

	/*
	 * Get the content of a container as a string.
	 */
	private String getContentAsString(Container container) {
		try {
			Iterator<Container.Key> keys = container.getKeyIterator();

			String output = "";

			// Only the first key's content is read. With no keys the result is an empty string,
			// and an IOException makes the method return null.
			if (keys.hasNext()) {
				Container.Key key = keys.next();
				InputStream input = container.getContentFromInputStream(key);

				StringBuffer out = new StringBuffer();
				if (input != null) {
					// Decodes the stream as UTF-8 in chunks of up to 4096 characters, appending
					// only the count actually read each time.
					Reader reader = new InputStreamReader(input, "UTF-8");
					char[] buffer = new char[4096];
					int count;
					while ((count = reader.read(buffer)) != -1) {
						out.append(new String(buffer, 0, count));
					}
					reader.close();
				}
				output = out.toString();
			}

			return output;
		} catch (IOException e) {
			return null;
		}

	}
	
	@Override
	public void disposeManagedPanel() {
		componentMap.clear();
	}

	public void updateConsoleOutputControl(String containerName) {

		
	}


	@Override
	public void onInteractorEvent(InteractorEvent event) {
		
	}


}
