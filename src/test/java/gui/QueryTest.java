/*
 * Enters queries into the main screen and checks the sounds they match and how blank rows, unknown
 * features, non-minimal and contradictory queries are handled. matched() asks with an empty change
 * and returns the matched labels separated by spaces. message() finds a button in the message
 * panel by its key, the name MessagePanel gives each message button, so a null result means that
 * message is not shown.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import communication.Reporter;

import elterex.Symbol;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Querying the inventory by features. */
class QueryTest {
	MainScreen screen = Screens.start();

	QueryTest() throws Exception {
	}

	String matched(String query) throws Exception {
		return Screens.labels(Screens.ask(screen, query, ""));
	}

	Component message(String key) {
		for (Component c : screen.messages.getComponents()) if (key.equals(c.getName())) return c;
		return null;
	}

	@Test
	void variablesMatchWhenTheirFeaturesAgreeAndMinusAlphaWhenTheyDiffer() throws Exception {
		assertEquals("i u", matched("+syllabic, +high"));
		// ahigh, aback needs high and back to agree (e and u); Aback needs them to differ (i, a,
		// o); two different variables bind independently, so every vowel matches.
		assertEquals("e u", matched("+syllabic, ahigh, aback"));
		assertEquals("i a o", matched("+syllabic, ahigh, Aback"));
		assertEquals("i e a o u", matched("+syllabic, aback, bhigh"));
	}

	@Test
	void aRowWithABlankValueIsIgnored() throws Exception {
		// Row 0 gets syllabic and +, row 1 only the name high with no value; the chart still shows
		// the five vowels as for +syllabic alone, and the model holds two rows.
		SymbolEditTable.SymbolTableModel model = screen.queryTable.tableModel;
		SwingUtilities.invokeAndWait(() -> {
			model.setValueAt("syllabic", 0, 1);
			model.setValueAt("+", 0, 0);
			model.setValueAt("high", 1, 1);
		});
		assertEquals(2, model.getRowCount());
		assertEquals("i e a o u", Screens.labels(screen.chart.transformed));
		// A query whose other values are 0 still leaves two rows in the model.
		matched("0high, 0back, +syllabic");
		assertEquals(2, model.getRowCount());
	}

	@Test
	void aQueryWithARowItDoesNotNeedIsNotMinimal() throws Exception {
		// The -low row is not needed, so the queryminim message and the non-minimal colour appear;
		// dropping the row removes the message.
		matched("+syllabic, +high, -low");
		assertNotNull(message("queryminim"));
		assertEquals(ColorCentral.nonMinimalColor, screen.queryTable.querySP.getViewport().getBackground());
		matched("+syllabic, +high");
		assertNull(message("queryminim"));
	}

	@Test
	void anUnknownFeatureIsReportedAndRejected() {
		StringBuffer reports = new StringBuffer();
		Reporter reporter = new Reporter() {
			public void report(String message) { reports.append(message); }
			public void putProgress(int p) {}
			public void clearReport() {}
			public void taskInterrupted() {}
			public void taskIsDone() {}
		};
		// The typed minus sign reads back as a plain hyphen, as toStringOnlyFeatures shows.
		Symbol typed = Symbol.parseFrom("+foo, \u2212high, Aback");
		assertEquals("+foo, -high, Aback", typed.toStringOnlyFeatures());
		// checkAgainst fails on the unknown foo and names only it, not the known high, while a
		// query of known features passes.
		assertFalse(typed.checkAgainst(screen.bases.features, reporter));
		assertTrue(reports.toString().contains("'foo'"));
		assertFalse(reports.toString().contains("high"));
		assertTrue(Symbol.parseFrom("+syllabic, ahigh").checkAgainst(screen.bases.features, reporter));
	}

	@Test
	void aContradictionColoursTheTableAndShowsAMessageUntilCleared() throws Exception {
		matched("+high, +low");
		assertEquals(ColorCentral.contradiction, screen.queryTable.querySP.getViewport().getBackground());
		// The querycontr button opens a MessageForm; its text is gathered from the labels in the
		// panels of the form's first content component.
		JButton shown = (JButton) message("querycontr");
		SwingUtilities.invokeLater(shown::doClick);
		MessageForm form = Screens.window(MessageForm.class);
		String text = "";
		for (Component c : ((java.awt.Container) form.getContentPane().getComponent(0)).getComponents())
			if (c instanceof javax.swing.JPanel)
				for (Component l : ((javax.swing.JPanel) c).getComponents())
					if (l instanceof JLabel) text += ((JLabel) l).getText() + "\n";
		assertTrue(text.contains("+high, +low cannot occur together."), text);
		SwingUtilities.invokeAndWait(form::dispose);

		// Clearing the query removes the contradiction message and leaves no features in the query
		// symbol.
		SwingUtilities.invokeAndWait(screen.queryTable.queryClearB::doClick);
		assertNull(message("querycontr"));
		assertEquals(0, screen.queryTable.getSymbol().features.length);
	}
}
