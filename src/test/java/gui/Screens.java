/*
 * Helpers for GUI tests that drive a main screen on the Swing event thread. A test starts a
 * screen, sets a query and a change with ask, then reads the labels or finds chart cells. Both ask
 * and window poll through waitFor, which fails the test after 500 checks spaced 20 ms apart.
 */
package gui;

import static org.junit.jupiter.api.Assertions.fail;

import elterex.BareFeatureList;
import elterex.Symbol;

import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/** What the GUI tests share: a main screen, typed queries, and waiting for threads and windows. */
class Screens {
	static MainScreen start() throws Exception {
		// The one-slot array lets the lambda hand back the screen it builds on the event thread.
		MainScreen[] screen = new MainScreen[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				screen[0] = new MainScreen();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return screen[0];
	}

	/** Types the query and the change as the keyboard button does, then waits for the labels. */
	static BareFeatureList ask(MainScreen screen, String query, String change) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			screen.changeTable.setSymbol(Symbol.parseFrom(change));
			screen.queryTable.setSymbol(Symbol.parseFrom(query));
		});
		BareFeatureList shown = screen.chart.transformed;
		// An empty list counts as done at once.
		waitFor(() -> {
			for (BareFeatureList.BareSymbol s : shown.symbols) if (s.label.isEmpty()) return false;
			return true;
		});
		return shown;
	}

	static String labels(BareFeatureList list) {
		StringBuffer out = new StringBuffer();
		// A transformed symbol with antecedent p and label b prints as p>b.
		for (BareFeatureList.BareSymbol s : list.symbols) out.append(s.isTransformed() ? s.getAntecedent() + ">" + s.label + " " : s.label + " ");
		return out.toString().trim();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500; i++) {
			// Running an empty task first lets queued events finish before the check.
			SwingUtilities.invokeAndWait(() -> {});
			if (done.getAsBoolean()) return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	static <T extends Window> T window(Class<T> type) throws Exception {
		Object[] found = new Object[1];
		waitFor(() -> {
			// If several windows match, the last one listed is kept.
			for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) found[0] = w;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/** The cell of the chart that holds the label. */
	static int[] cell(MainScreen screen, String label) {
		for (int r = 0; r < screen.chart.getRowCount(); r++)
			for (int c = 0; c < screen.chart.getColumnCount(); c++) {
				BareFeatureList.BareSymbol s = screen.chart.getValueAt(r, c);
				if (s != null && s.getLabel().equals(label)) return new int[] {r, c};
			}
		// Null when no cell has the label.
		return null;
	}
}
