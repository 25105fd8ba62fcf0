/*
 * Runs the natural-class search from the main screen and watches its ShowReport window. start()
 * selects the sounds, sets the shortest-only box, presses the button on the event thread and picks
 * up the report window; detect() then waits until the stop button is disabled, which ShowReport
 * does both when the search is done and when it is interrupted. Each test leaves its window in
 * report so the after-each step can dispose of it.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elterex.BareFeatureList;
import elterex.BareQueryResult;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The natural class of the selected sounds. */
class NaturalClassTest {
	MainScreen screen = Screens.start();
	ShowReport report;

	NaturalClassTest() throws Exception {
	}

	@AfterEach
	void close() throws Exception {
		// Disposes the report window on the event thread after each test.
		SwingUtilities.invokeAndWait(report::dispose);
	}

	/** Selects the sounds, presses the button and waits until the search ends. */
	ShowReport detect(boolean shortestOnly, String... labels) throws Exception {
		start(shortestOnly, labels);
		Screens.waitFor(() -> !report.stopB.isEnabled());
		return report;
	}

	void start(boolean shortestOnly, String... labels) throws Exception {
		for (String label : labels) {
			int[] cell = Screens.cell(screen, label);
			screen.chart.addSelection(cell[0], cell[1]);
		}
		SwingUtilities.invokeAndWait(() -> {
			screen.shortestCB.setSelected(shortestOnly);
			screen.naturalB.doClick();
		});
		report = Screens.window(ShowReport.class);
	}

	@Test
	void theMinimalSpecificationsSelectExactlyTheSoundsAndOneCanBeQueried() throws Exception {
		detect(false, "p", "t", "k");
		// Every spec found must select exactly p, t and k, and [-continuant, -voice, -spread] must
		// be among them; the report text serves as the failure message.
		assertTrue(report.reportTA.getText().endsWith("Done."));
		assertEquals(100, report.progressBar.getValue());
		boolean found = false;
		for (BareFeatureList.PartialSymbol spec : report.specs) {
			assertEquals("{p, t, k}", screen.features.pureQuery(spec).toStringLabels());
			found |= spec.toString().equals("[-continuant, -voice, -spread]");
		}
		assertTrue(found, report.reportTA.getText());
		assertEquals("", report.messageTA.getText());

		// Putting the last spec into the query table makes the chart select p, t and k.
		SwingUtilities.invokeAndWait(() -> {
			report.specList.setSelectedIndex(report.specs.size() - 1);
			report.queryB.doClick();
		});
		BareQueryResult shown = screen.chart.selections;
		assertEquals("{p, t, k}", shown.toStringLabels());
	}

	@Test
	void soundsThatNoFeatureMatrixDefinesAreReportedWithTheExtraSounds() throws Exception {
		// p and a cannot be picked out alone, so no spec is found and the message names the extra
		// sounds b and e.
		detect(false, "p", "a");
		assertTrue(report.messageTA.getText().contains("not definable"));
		assertTrue(report.messageTA.getText().contains("{b, e}"), report.messageTA.getText());
		assertTrue(report.specs.isEmpty());
		assertTrue(report.reportTA.getText().endsWith("Done."));
	}

	@Test
	void shortestOnlyCutsBranchesAsLongAsTheShortestFound() throws Exception {
		// shortest is the fewest features in any spec of the full search; with shortest-only on,
		// fewer specs are found and the last has that length.
		int shortest = Integer.MAX_VALUE;
		int all = detect(false, "p", "t", "k").specs.size();
		for (BareFeatureList.PartialSymbol spec : report.specs) shortest = Math.min(shortest, spec.feature.length);
		// The first window is disposed by hand here, before report is replaced by the second
		// search's window.
		close();
		screen.chart.emptySelected();
		detect(true, "p", "t", "k");
		assertTrue(report.specs.size() < all);
		int last = report.specs.lastElement().feature.length;
		assertEquals(shortest, last);
	}

	@Test
	void stopInterruptsTheSearch() throws Exception {
		start(false, "i");
		// Waiting for a first spec makes the stop arrive while the search runs; the interrupted
		// note is then appended to the report.
		Screens.waitFor(() -> report.specs.size() > 0);
		SwingUtilities.invokeAndWait(report.stopB::doClick);
		Screens.waitFor(() -> !report.stopB.isEnabled());
		assertTrue(report.reportTA.getText().contains("Interrupted"));
	}
}
