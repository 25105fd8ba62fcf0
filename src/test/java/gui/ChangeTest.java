/*
 * Checks the chart after a query and a change are entered: each matched sound is shown with the
 * label of what it becomes, a question mark where no spelling is found, and colours for unknown
 * and contradictory results. Labels are read as antecedent>result pairs separated by spaces, and
 * one test renders a chart cell to check its three parts and its background.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elterex.BareFeatureList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** Changing the queried sounds, and the labels found for them. */
class ChangeTest {
	/**
	 * JUnit builds a new instance for each test method, so every test starts from a freshly
	 * started screen.
	 */
	MainScreen screen = Screens.start();

	ChangeTest() throws Exception {
	}

	@Test
	void changedSoundsAreSpelledWithBaseSymbolsDiacriticsOrAQuestionMark() throws Exception {
		assertEquals("i>y e>\u00f8", Screens.labels(Screens.ask(screen, "+syllabic, -back", "+round")));
		assertEquals("p>p\u02b0 p\u02b0>p\u02b0 t>t\u02b0 t\u02b0>t\u02b0 k>k\u02b0 k\u02b0>k\u02b0",
			Screens.labels(Screens.ask(screen, "-sonorant, -continuant, -voice", "+spread")));
		assertEquals("i>i\u0303 e>e\u0303 a>a\u0303 o>o\u0303 u>u\u0303", Screens.labels(Screens.ask(screen, "+syllabic", "+nasal")));
		BareFeatureList lateral = Screens.ask(screen, "+syllabic", "+lateral");
		// No spelling is found for a lateral vowel, so each vowel shows ? and the first
		// transformed sound is marked unknown.
		assertEquals("i>? e>? a>? o>? u>?", Screens.labels(lateral));
		assertTrue(lateral.isUnknown(0));

		// the chart shows the antecedent, an arrow and the label, "?" in the unknown colour
		int[] i = Screens.cell(screen, "?");
		JTable table = screen.chartTable;
		Container cell = (Container) table.getDefaultRenderer(String.class)
			.getTableCellRendererComponent(table, screen.chart.getValueAt(i[0], i[1]), false, false, i[0], i[1]);
		assertEquals("i", ((JLabel) cell.getComponent(0)).getText());
		assertEquals("\u2192", ((JLabel) cell.getComponent(1)).getText());
		assertEquals(" ? ", ((JLabel) cell.getComponent(2)).getText());
		assertEquals(ColorCentral.unknown, cell.getComponent(2).getBackground());
	}

	@Test
	void aVariableOfTheChangeTakesTheValueBoundByTheQuery() throws Exception {
		// Lower-case a copies the value bound to back into round and capital A its opposite, so
		// under Around the front vowels i and e become rounded.
		assertEquals("i>i e>e a>? o>o u>u", Screens.labels(Screens.ask(screen, "+syllabic, aback", "around")));
		assertEquals("i>y e>\u00f8 a>a o>? u>\u0268", Screens.labels(Screens.ask(screen, "+syllabic, aback", "Around")));
		// a variable the query does not bind changes nothing
		assertEquals("p>p t>t k>k", Screens.labels(Screens.ask(screen, "-sonorant, -continuant, -voice, -spread", "bround")));
	}

	@Test
	void aChangeIntoAContradictionGetsTheContradictionColour() throws Exception {
		// +high with +low gives exactly one contradiction in the changed first sound and none in
		// the original.
		Screens.ask(screen, "+syllabic, +high", "+low");
		BareFeatureList.BareSymbol changed = screen.chart.transformed.symbols[0];
		assertEquals(1, screen.compiledContradictions.findContradictions(changed).length);
		assertEquals(0, screen.compiledContradictions.findContradictions(screen.features.symbols[0]).length);
		// The changed BareSymbol itself is handed to the renderer, at the position of the ? cell.
		int[] i = Screens.cell(screen, "?");
		Container cell = (Container) screen.chartTable.getDefaultRenderer(String.class)
			.getTableCellRendererComponent(screen.chartTable, changed, false, false, i[0], i[1]);
		Component label = cell.getComponent(2);
		assertEquals(ColorCentral.contradiction, label.getBackground());
		assertFalse(Color.white.equals(label.getBackground()));
	}
}
