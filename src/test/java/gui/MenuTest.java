/*
 * Drives the menu actions of a freshly started screen: opening an inventory file, the larger and
 * smaller zoom items, and the About window. Clicks that open a window go through invokeLater so
 * this thread can wait for the window, while the rest run with invokeAndWait so their effects are
 * in place when the assertions run.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import inputoutput.FileWriting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Zoom, About, and opening an inventory file. */
class MenuTest {
	MainScreen screen = Screens.start();

	MenuTest() throws Exception {
	}

	@Test
	void openingAnInventoryShowsItsChartAndAnUnknownBaseBecomesAnEmptySymbol(@TempDir Path dir) throws Exception {
		File file = dir.resolve("inventory.txt").toFile();
		// Four rows: p, then t and a each with one diacritic, then q; openInventory reports q on
		// System.err and still keeps a fourth symbol, with an empty label.
		FileWriting.writeToFile(file, "p\nt\t\u0325\na\t\u0303\nq\n");
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors, true, "UTF8"));
		try {
			// Runs on the event thread and waits, with System.err swapped for a buffer and
			// restored in finally.
			SwingUtilities.invokeAndWait(() -> screen.openInventory(file));
		} finally {
			System.setErr(err);
		}
		assertTrue(errors.toString("UTF8").contains("Cannot find base symbol with label 'q'"));
		assertEquals(4, screen.features.symbols.length);
		assertEquals("", screen.features.symbols[3].getLabel());
		assertNotNull(Screens.cell(screen, "p"));
		assertNotNull(Screens.cell(screen, "t\u0325"));
		assertNotNull(Screens.cell(screen, "a\u0303"));
		// k is not in the new inventory, so no cell holds it.
		assertNull(Screens.cell(screen, "k"));
		// the rest of the window follows the new inventory
		assertEquals("a\u0303>a", Screens.labels(Screens.ask(screen, "+syllabic", "-nasal")));
	}

	@Test
	void largerAndSmallerResizeTheChartAndTheTables() throws Exception {
		// Row height and query font size are read before zooming; two larger clicks then two
		// smaller ones must return both to these values.
		int row = screen.chartTable.getRowHeight();
		int font = screen.queryTable.queryTable.getFont().getSize();
		SwingUtilities.invokeAndWait(() -> {
			screen.largerMI.doClick();
			screen.largerMI.doClick();
		});
		assertTrue(screen.chartTable.getRowHeight() > row);
		// Growth is checked on the change table and the restore on the query table, so both tables
		// follow the zoom.
		assertTrue(screen.changeTable.queryTable.getFont().getSize() > font);
		SwingUtilities.invokeAndWait(screen.smallerMI::doClick);
		SwingUtilities.invokeAndWait(screen.smallerMI::doClick);
		assertEquals(row, screen.chartTable.getRowHeight());
		assertEquals(font, screen.queryTable.queryTable.getFont().getSize());
	}

	@Test
	void aboutOpensWithItsImagesAndBackClosesIt() throws Exception {
		SwingUtilities.invokeLater(screen.aboutMI::doClick);
		About about = Screens.window(About.class);
		int images = 0;
		// Counts the labels carrying an icon, found through every nested container by labels().
		for (javax.swing.JLabel label : labels(about.getContentPane())) if (label.getIcon() != null) images++;
		assertEquals(4, images);
		SwingUtilities.invokeAndWait(about.quitB::doClick);
		assertFalse(about.isShowing());
	}

	/**
	 * Collects every JLabel under c depth first; a JLabel is itself a Container, so its children
	 * are searched too.
	 */
	static java.util.List<javax.swing.JLabel> labels(java.awt.Container c) {
		java.util.List<javax.swing.JLabel> found = new java.util.ArrayList<>();
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof javax.swing.JLabel) found.add((javax.swing.JLabel) child);
			if (child instanceof java.awt.Container) found.addAll(labels((java.awt.Container) child));
		}
		return found;
	}
}
