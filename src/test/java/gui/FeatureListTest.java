/*
 * Opens the feature-list and spellings windows from their main-screen buttons and checks their
 * rows, values and cell colours. open() adds the named sounds to the chart selection, clicks the
 * button on the event thread and waits for the window; every window is disposed on the event
 * thread before the next opens. A feature's column is its index in the features plus 3, since
 * three columns come first and column 2 holds the sound.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elterex.BareFeatureList;
import elterex.ReferentFeatureList;

import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The feature list of the selected sounds, and the spellings near one sound. */
class FeatureListTest {
	MainScreen screen = Screens.start();

	FeatureListTest() throws Exception {
	}

	/**
	 * invokeLater lets the click run without this thread waiting on it; Screens.window then waits
	 * for the window of the given class.
	 */
	FrameFeatureList open(javax.swing.JButton button, String... labels) throws Exception {
		for (String label : labels) {
			int[] cell = Screens.cell(screen, label);
			screen.chart.addSelection(cell[0], cell[1]);
		}
		SwingUtilities.invokeLater(button::doClick);
		return Screens.window(FrameFeatureList.class);
	}

	/**
	 * The background the renderer gives a cell drawn unselected and without focus.
	 */
	static Object cellColour(JTable table, int row, int col) {
		return table.getDefaultRenderer(Object.class)
			.getTableCellRendererComponent(table, table.getValueAt(row, col), false, false, row, col).getBackground();
	}

	/**
	 * Reads the number out of a distance shown in parentheses, so "(0)" gives 0.
	 */
	static int distance(String shown) {
		return Integer.parseInt(shown.substring(1, shown.length() - 1));
	}

	@Test
	void theFeatureListShowsTheSelectedSoundsOrElseAllThatTheChartShows() throws Exception {
		FrameFeatureList frame = open(screen.featureListB, "p", "b", "m");
		BareFeatureList list = frame.features;
		int nasal = Arrays.asList(list.features).indexOf("nasal") + 3;
		assertEquals(3, list.getRowCount());
		assertEquals("nasal", list.getColumnName(nasal));
		assertEquals("p b m", list.getValueAt(0, 2) + " " + list.getValueAt(1, 2) + " " + list.getValueAt(2, 2));
		assertEquals("- - +", list.getValueAt(0, nasal) + " " + list.getValueAt(1, nasal) + " " + list.getValueAt(2, nasal));
		SwingUtilities.invokeAndWait(frame::dispose);

		screen.chart.emptySelected();
		Screens.ask(screen, "+syllabic", "+lateral");
		frame = open(screen.featureListB);
		// With nothing selected the list holds every sound the chart shows, here the five vowels,
		// column 1 showing the original with an arrow and column 2 the changed label.
		assertEquals(5, frame.features.getRowCount());
		assertEquals("i \u2192", frame.features.getValueAt(0, 1));
		assertEquals("?", frame.features.getValueAt(0, 2));
		assertEquals(ColorCentral.unknown, cellColour(frame.featureTable, 0, 2));
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void theSpellingsOfASoundAreOrderedAndShadedByDistance() throws Exception {
		FrameFeatureList frame = open(screen.spellingsB, "i");
		ReferentFeatureList list = (ReferentFeatureList) frame.features;
		assertTrue(frame.message.contains("[i]"));
		// Row 0 is the referent itself at distance 0, and the loop requires that no later row is
		// closer.
		assertEquals("(0) i", list.getValueAt(0, 1) + " " + list.getValueAt(0, 2));
		int last = list.getRowCount() - 1;
		for (int row = 1; row <= last; row++) {
			String before = (String) list.getValueAt(row - 1, 1), now = (String) list.getValueAt(row, 1);
			assertTrue(distance(before) <= distance(now), before + " then " + now);
		}
		// The referent's cell is white while the farthest row is tinted, its red below 255.
		assertEquals(java.awt.Color.white, cellColour(frame.featureTable, 0, 2));
		assertTrue(((java.awt.Color) cellColour(frame.featureTable, last, 2)).getRed() < 255);
		int round = Arrays.asList(list.features).indexOf("round") + 3;
		// Row 1 is y, whose round cell gets the differs colour while the next feature column does
		// not.
		assertEquals("y", list.getValueAt(1, 2));
		assertEquals(ColorCentral.differsFromReferent, cellColour(frame.featureTable, 1, round));
		assertFalse(ColorCentral.differsFromReferent.equals(cellColour(frame.featureTable, 1, round + 1)));
		SwingUtilities.invokeAndWait(frame::dispose);

		// with no sound selected there is nothing to spell: a message, no list
		screen.chart.emptySelected();
		SwingUtilities.invokeLater(screen.spellingsB::doClick);
		// The message window is found as a JDialog whose content holds a JOptionPane.
		JDialog message = Screens.window(JDialog.class);
		assertTrue(message.getContentPane().getComponent(0) instanceof JOptionPane);
		SwingUtilities.invokeAndWait(message::dispose);
	}
}
