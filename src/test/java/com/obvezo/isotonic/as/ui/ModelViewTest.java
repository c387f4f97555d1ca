/*
 * Opens the model window through Host on a model output whose label is y and whose features are x,
 * optionally carrying a fit as a model.json entry in a json container. The tests read the
 * output_display element, whose first child is a tabbed pane: tab 0 holds a summary table and tab
 * 1 holds a text area with the chart script. Other tests cover the renamed title, the empty series
 * when no fit is present, unknown element ids, printing, the tool menu's enabled items, and
 * delivery of the apply event to display panels.
 */
package com.obvezo.isotonic.as.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.ui.swing.ManagedPanelContext;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.component.DisplayPanel;
import com.obvezo.ui.swing.common.SwingFeatureUI;
import com.obvezo.ui.swing.common.ToolMenu;
import com.obvezo.ui.swing.control.ModelViewerPanel;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * The model window through the host's window stand-in, on a model output with a given fit.
 */
class ModelViewTest {

	private final Host host = new Host();

	ModelViewTest() throws Exception {
	}

	private FeatureImpl modelOutput(String json) {
		FeatureImpl model = host.newFeature("isotonic_model", new DataModel());
		model.setProperty("isotonic.label", "y");
		model.setProperty("isotonic.features", new ArrayList<String>(List.of("x")));
		// A null json leaves the container off entirely, which exercises the paths where no fit is
		// present.
		if (json != null) {
			Container container = new Container();
			container.addContent("model.json", json.getBytes(StandardCharsets.UTF_8));
			model.setContainer("json", container);
		}
		return model;
	}

	private static JTabbedPane view(SwingFeatureUI window) {
		// The tabbed pane is taken as the first child of the ManagedTableView registered as
		// output_display.
		return (JTabbedPane) ((ManagedTableView) window.getControlManager().getUIElement("output_display")).getComponent(0);
	}

	private static String chartScript(JTabbedPane view) {
		// The chart tab is a scroll pane, so the text area is reached through its viewport.
		return ((JTextArea) ((JScrollPane) view.getComponentAt(1)).getViewport().getView()).getText();
	}

	@Test
	void showsTheSummaryAndTheChartOfTheFit() throws Exception {
		JTabbedPane view = view(host.openModelWindow(modelOutput("{\"boundaries\":[1.0,2.0],\"predictions\":[0.5,0.7]}")));

		JTable table = (JTable) view.getComponentAt(0);
		// The output sets neither isotonic nor featureIndex, so the summary shows their defaults,
		// and a row with an empty name continues the options list.
		String[][] expected = { { "Target", "y" }, { "Inputs", "x" }, { "Build options", "isotonic = True" },
				{ "", "featureIndex = 0" } };
		for (int row = 0; row < expected.length; row++) {
			for (int column = 0; column < 2; column++) {
				assertEquals(expected[row][column], table.getValueAt(row, column));
			}
		}
		String chart = chartScript(view);
		// The series pairs each boundary with the prediction at the same position: 1.0 with 0.5
		// and 2.0 with 0.7.
		assertTrue(chart.contains("data: [[1.0,0.5],[2.0,0.7]]"));
		// The pane's name is the label field when the model is not renamed.
		assertEquals("y", view.getName());
	}

	@Test
	void renamedModelWithoutAFitShowsItsNameAndAnEmptySeries() throws Exception {
		FeatureImpl model = modelOutput(null);
		model.setProperty("modelRename", true);
		model.setProperty("modelName", "M");
		JTabbedPane view = view(host.openModelWindow(model));

		assertEquals("M", view.getName());
		// With no json container there are no pairs, so the series is empty rather than missing.
		assertTrue(chartScript(view).contains("data: []"));
	}

	@Test
	void otherElementIdsGiveNoElement() throws Exception {
		ManagedBuildOutputPanel panel = new ManagedBuildOutputPanel();
		// The panel is initialised by hand, with a context taken from a dialog opened on a model
		// output that has no fit.
		panel.initManagedPanel("isotonic_model", null, new ManagedPanelContext(host.openDialog(modelOutput(null))));

		assertNull(panel.createManagedUIElement("other"));
	}

	@Test
	void printsOnlyPageZero() throws Exception {
		SwingFeatureUI window = host.openModelWindow(modelOutput(null));
		ManagedTableView element = (ManagedTableView) window.getControlManager().getUIElement("output_display");
		PageFormat pageFormat = new PageFormat();
		Printable printable = element.getPrintables(0, pageFormat).get(0);
		// A new TYPE_INT_RGB image starts all black, so a pixel that is not black afterwards shows
		// that page 0 drew something.
		BufferedImage page = new BufferedImage((int) pageFormat.getWidth(), (int) pageFormat.getHeight(),
				BufferedImage.TYPE_INT_RGB);

		assertEquals(Printable.PAGE_EXISTS, printable.print(page.getGraphics(), pageFormat, 0));
		// The pixel is one step inside the imageable area's top-left corner, where the page is
		// drawn.
		assertNotEquals(Color.BLACK.getRGB(), page.getRGB((int) pageFormat.getImageableX() + 1, (int) pageFormat.getImageableY() + 1));
		assertEquals(Printable.NO_SUCH_PAGE, printable.print(page.getGraphics(), pageFormat, 1));
	}

	@Test
	void toolMenuEnablesSelectNodeOnlyWithASelectionExpression() throws Exception {
		SwingFeatureUI window = host.openModelWindow(modelOutput(null));
		ToolMenu menu = host.toolMenu(window);
		ModelViewerPanel viewer = new ModelViewerPanel();
		window.getControlManager().addUIElement("viewer", viewer);

		// The three cases are neither expression set, only the first set, and only the second set.
		String[][] expressions = { { null, null }, { "a > 1", null }, { null, "b > 1" } };
		for (String[] selection : expressions) {
			viewer.setExpression(1, selection[0]);
			viewer.setExpression(2, selection[1]);
			// Each case opens the menu so that it recomputes which items are enabled, then closes
			// it before the next case.
			menu.setSelected(true);
			for (int i = 0; i < menu.getItemCount(); i++) {
				// Items are matched by their text, which holds the action id.
				String id = menu.getItem(i).getText();
				if (id.equals("selectNode")) {
					assertEquals(selection[0] != null || selection[1] != null, menu.getItem(i).isEnabled());
				} else if (id.startsWith("export")) {
					assertFalse(menu.getItem(i).isEnabled());
				}
			}
			menu.setSelected(false);
		}
	}

	@Test
	void applyReachesTheDisplayPanels() throws Exception {
		SwingFeatureUI window = host.openModelWindow(modelOutput(null));
		List<SwingUIEvent> events = new ArrayList<SwingUIEvent>();
		// DisplayPanel is implemented by a lambda that records every event it receives.
		window.getControlManager().addUIElement("display", (DisplayPanel) events::add);

		window.ok();

		// get(0) throws if no event arrived, so this also checks that at least one event was
		// delivered.
		assertEquals(SwingUIEvent.EventType.apply, events.get(0).getEventType());
	}
}
