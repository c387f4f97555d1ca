// Stand-in for the host application's start: runs the build node, the model and its applier on a CSV file.
package standin;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.ui.swing.common.SwingFeatureUI;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.apache.spark.sql.Dataset;
import org.apache.spark.sql.Row;

public class Runner {

	/**
	 * Arguments: a CSV file, its target field, then property edits as name=value.
	 */
	public static void main(String[] args) throws Exception {
		Host host = new Host();
		FeatureImpl node = host.buildNode(args[0], args[1], Arrays.copyOfRange(args, 2, args.length));
		List<FeatureImpl> generated = host.build(node, args[0]);
		System.out.println(Host.modelJson(generated.get(0)));
		Dataset<Row> scored = host.score(generated.get(1), args[0]);
		System.out.println(String.join("\t", scored.columns()));
		scored.collectAsList().forEach(row -> System.out.println(row.mkString("\t")));
		if (GraphicsEnvironment.isHeadless()) {
			System.exit(0);
		}
		SwingFeatureUI window = host.openModelWindow(generated.get(0));
		JFrame frame = new JFrame(generated.get(0).getID());
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(host.toolMenu(window));
		frame.setJMenuBar(menuBar);
		frame.add(window.getRootComponent());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
		window.getPeer().onSwingUIEvent(new SwingUIEvent(SwingUIEvent.EventType.refresh, null));
	}
}
