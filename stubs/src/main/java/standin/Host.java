// Stand-in for the host application: reads the extension's declaration and plays the host's part in a
// stream, with its dialogs, builds, scores and model window. The runner and the tests share it.
package standin;

import com.ibm.json.java.JSONObject;
import com.obvezo.aeintegration.framework.AslExecutionContext;
import com.obvezo.aeintegration.framework.AslGenerationContext;
import com.obvezo.aeintegration.framework.spi.AslGenerationProvider;
import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.core.property.descriptor.IntegerProperty;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Diagnostic;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.DataModelProvider;
import com.obvezo.framework.common.data.RoleType;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.data.FieldBase;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.framework.common.extension.spi.OutputDataModelProvider;
import com.obvezo.framework.ui.swing.ManagedPanelContext;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.framework.ui.swing.spi.ManagedPanel;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;
import com.obvezo.ui.swing.common.SwingFeatureUI;
import com.obvezo.ui.swing.common.ToolMenu;
import com.obvezo.ui.swing.common.actions.ExtensionAction;
import com.spss.ae.aslhelpers.AslFunction;
import com.spss.ae.aslhelpers.AslProgram;

import java.awt.BorderLayout;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.event.MenuEvent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Host {

	private final Map<String, Element> properties = new LinkedHashMap<String, Element>();
	private final Map<String, Element> objects = new LinkedHashMap<String, Element>();
	private final ResourceBundle messages;
	private final Server server = new Server();

	public Host() throws Exception {
		Element extension = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(Host.class.getResourceAsStream("/isotonic_extension.xml")).getDocumentElement();
		messages = ResourceBundle.getBundle(extension.getAttribute("bundle"));
		collect(extension.getElementsByTagName("property"), "name", properties);
		collect(extension.getElementsByTagName("object"), "id", objects);
	}

	private static void collect(NodeList nodes, String key, Map<String, Element> into) {
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			into.put(element.getAttribute(key), element);
		}
	}

	/**
	 * Makes a data model from a CSV file's header: the target field gets role target, the others input.
	 */
	public static DataModel readDataModel(String csv, String target) throws Exception {
		DataModel dataModel = new DataModel();
		for (String name : Files.readAllLines(Path.of(csv)).get(0).split(",")) {
			FieldBase field = new FieldBase();
			field.setFieldName(name.trim());
			field.setFieldRole(field.getFieldName().equals(target) ? RoleType.target : RoleType.input);
			dataModel.addField(field);
		}
		return dataModel;
	}

	/**
	 * A property's value from its text, typed as the declaration says; a list splits on commas.
	 */
	public Object typed(String name, String text) {
		switch (properties.containsKey(name) ? properties.get(name).getAttribute("type") : "string") {
		case "list":
			return new ArrayList<String>(Arrays.asList(text.split(",")));
		case "boolean":
			return Boolean.valueOf(text);
		case "integer":
			return Integer.valueOf(text);
		default:
			return text;
		}
	}

	/**
	 * Makes a declared object with its default properties and its descriptors.
	 */
	public FeatureImpl newFeature(String objectId, DataModel input) {
		DefaultProperties values = new DefaultProperties();
		Map<String, Object> descriptors = new HashMap<String, Object>();
		properties.forEach((name, property) -> {
			if (property.hasAttribute("default")) {
				values.addProperty(name, typed(name, property.getAttribute("default")));
			}
			if (property.getAttribute("type").equals("integer")) {
				descriptors.put(name, new IntegerProperty());
			}
		});
		return new FeatureImpl(objectId, values, descriptors, messages, new DataModelProvider(input));
	}

	private Object newInstance(FeatureImpl feature, String role) throws Exception {
		return Class.forName(objects.get(feature.getID()).getAttribute(role)).getDeclaredConstructor().newInstance();
	}

	public SwingFeatureUI openDialog(FeatureImpl feature) throws Exception {
		SwingFeatureUI ui = new SwingFeatureUI(feature, (ExtensionObjectSwingUIPeer) newInstance(feature, "dialog"));
		ui.open();
		return ui;
	}

	/**
	 * Opens the build node's dialog on a CSV file, applies the edits given as name=value, and presses OK.
	 */
	public FeatureImpl buildNode(String csv, String target, String... edits) throws Exception {
		FeatureImpl node = newFeature("isotonic_build", readDataModel(csv, target));
		SwingFeatureUI dialog = openDialog(node);
		for (String edit : edits) {
			String[] nameValue = edit.split("=", 2);
			dialog.setControlValue(nameValue[0], typed(nameValue[0], nameValue[1]));
		}
		dialog.ok();
		return node;
	}

	/**
	 * The fit's JSON text from a generated object's json container.
	 */
	public static String modelJson(FeatureImpl model) throws Exception {
		Container json = model.getContainer("json");
		return new String(json.getContentFromInputStream(json.getKeyIterator().next()).readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Builds with the build node and returns the generated model output and applier.
	 */
	public List<FeatureImpl> build(FeatureImpl node, String csv) throws Exception {
		List<FeatureImpl> generated = new ArrayList<FeatureImpl>();
		for (String objectId : new String[] { "isotonic_model", "isotonic_apply" }) {
			FeatureImpl feature = newFeature(objectId, node.getInputDataModelProvider().getDataModel());
			((DefaultProperties) feature.getProperties()).putAll((DefaultProperties) node.getProperties());
			generated.add(feature);
		}
		run(node, csv, new ArrayList<Feature>(generated));
		return generated;
	}

	/**
	 * Scores a CSV file with the applier; the rows come under the output data model's field names.
	 */
	public Dataset<Row> score(FeatureImpl applier, String csv) throws Exception {
		applier.getInputDataModelProvider().setDataModel(readDataModel(csv, null));
		return run(applier, csv, new ArrayList<Feature>());
	}

	private Dataset<Row> run(FeatureImpl feature, String csv, List<Feature> generated) throws Exception {
		ExtensionObjectPeer peer = (ExtensionObjectPeer) newInstance(feature, "peer");
		peer.initExtensionObject(feature, feature.getProperties(), null);
		DataModel input = feature.getInputDataModelProvider().getDataModel();
		List<String> fields = new ArrayList<String>();
		for (int i = 0; i < input.getFieldCount(); i++) {
			fields.add(input.getFieldName(i));
		}
		for (DataModelOperation operation : ((OutputDataModelProvider) peer).getDataModelOperations(input, feature.getProperties())) {
			fields.add(operation.getAddedField().getFieldName());
		}
		AslGenerationProvider provider = (AslGenerationProvider) peer;
		List<Diagnostic> diags = new ArrayList<Diagnostic>();
		AslGenerationContext context = new AslGenerationContext(server);
		provider.preAslGeneration(context, diags);
		AslProgram program = new AslProgram();
		JSONObject source = new JSONObject();
		source.put("path", csv);
		AslFunction function = provider.generateAsl(program,
				List.of(program.createAslFunction(Server.SOURCE, source, null, null, null)), context, diags);
		System.out.println(function.getName() + " " + function.getConfig());
		Dataset<Row> rows = server.run(function).toDF(fields.toArray(new String[0]));
		provider.postAslExecution(new AslExecutionContext(server, generated), diags);
		return rows;
	}

	/**
	 * Opens the model output's window: its dialog, with the managed panel's element among the controls.
	 */
	public SwingFeatureUI openModelWindow(FeatureImpl model) throws Exception {
		SwingFeatureUI ui = openDialog(model);
		ManagedPanel panel = (ManagedPanel) newInstance(model, "panel");
		panel.initManagedPanel(model.getID(), model.getProperties(), new ManagedPanelContext(ui));
		String elementId = objects.get(model.getID()).getAttribute("element");
		ManagedUIElement element = panel.createManagedUIElement(elementId);
		element.initUIElement(elementId, ui.getSwingResourceProvider());
		ui.getControlManager().addUIElement(elementId, element);
		ui.getRootComponent().setLayout(new BorderLayout());
		ui.getRootComponent().add(element.getLayoutComponent());
		return ui;
	}

	/**
	 * The window's tool menu of its declared actions; opening it sends menuSelected.
	 */
	public ToolMenu toolMenu(SwingFeatureUI ui) {
		ToolMenu menu = new ToolMenu("Tools");
		for (String actionId : objects.get(ui.getExtensionObject().getID()).getAttribute("actions").split(" ")) {
			menu.add(new ExtensionAction(actionId, ui.getPeer()));
		}
		menu.addChangeListener(event -> {
			if (menu.isSelected()) {
				ui.getPeer().onSwingUIEvent(new SwingUIEvent(SwingUIEvent.EventType.menuSelected, new MenuEvent(menu)));
			}
		});
		return menu;
	}
}
