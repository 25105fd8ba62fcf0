/*
 * Starts the main screen on the default inventory and checks the chart layout and the selection
 * rules. The first test captures System.err during start-up to require silence, then reads the
 * chart skeleton as rows of braced labels; the second drives selectOnly, toggleSelected and
 * addSelection by cell coordinates and reads back the selected labels.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The chart of the default inventory, and selecting in it. */
class ChartTest {
	@Test
	void startShowsEverySoundOfTheDefaultInventoryInItsCell() throws Exception {
		// System.err is restored in finally so a failing start does not leave later output going
		// into the buffer.
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors, true, "UTF8"));
		MainScreen screen;
		try {
			screen = Screens.start();
		} finally {
			System.setErr(err);
		}
		assertEquals("", errors.toString("UTF8"));
		// Each line is a chart row whose tab-separated cells list their sounds in braces, {} for
		// an empty cell; 13 rows are expected.
		String[] rows = screen.chart.skeletonToString(screen.features).split("\n");
		assertEquals(13, rows.length);
		assertEquals("{p}\t{b}\t{t}\t{d}\t{}\t{}\t{}\t{}\t{k}\t{g}\t{}", rows[0]);
		assertTrue(rows[1].startsWith("{p\u02b0}\t{}\t{t\u02b0}"));
		assertTrue(rows[3].startsWith("{f}\t{v}\t{s}\t{z}\t{\u0283}"));
		assertEquals("{h}", rows[4].split("\t")[10]);
		assertTrue(rows[8].startsWith("{i}\t{}\t{}\t{u}"));
		assertTrue(rows[11].startsWith("{}\t{}\t{a}"));
		// The transformed list keeps one symbol per inventory sound even though no change has been
		// entered.
		assertEquals(screen.features.symbols.length, screen.chart.transformed.symbols.length);
	}

	@Test
	void clickSelectsOneCtrlTogglesShiftAddsOnlyWithinTheQuery() throws Exception {
		MainScreen screen = Screens.start();
		IPAChart chart = screen.chart;
		int[] p = Screens.cell(screen, "p"), t = Screens.cell(screen, "t"), k = Screens.cell(screen, "k");
		chart.selectOnly(t[0], t[1]);
		chart.selectOnly(p[0], p[1]);
		// Toggling t in after selecting only p, then adding k, gives p, t, k; toggling t again
		// removes it, and adding k a second time does not list it twice.
		chart.toggleSelected(t[0], t[1]);
		chart.addSelection(k[0], k[1]);
		assertEquals("[p] [t] [k]", labelsOf(screen));
		chart.toggleSelected(t[0], t[1]);
		chart.addSelection(k[0], k[1]);
		assertEquals("[p] [k]", labelsOf(screen));
		chart.selectOnly(4, 0); // an empty cell clears the selection
		assertArrayEquals(new int[0], chart.getSelectedIndices());

		// After a +voice query p and k are not selectable, so selecting them has no effect and
		// toggling b leaves b alone.
		Screens.ask(screen, "+voice", "");
		chart.selectOnly(p[0], p[1]);
		chart.addSelection(k[0], k[1]);
		assertFalse(chart.selectable(p[0], p[1]));
		int[] b = Screens.cell(screen, "b");
		chart.toggleSelected(b[0], b[1]);
		assertEquals("[b]", labelsOf(screen));
	}

	/**
	 * Joins the labels of the selected indices, taken from the transformed symbols, as [label]
	 * items separated by spaces.
	 */
	static String labelsOf(MainScreen screen) {
		StringBuffer out = new StringBuffer();
		for (int i : screen.chart.getSelectedIndices()) out.append(" [" + screen.chart.transformed.symbols[i].getLabel() + "]");
		return out.toString().trim();
	}
}
