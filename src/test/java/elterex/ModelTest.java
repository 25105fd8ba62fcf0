/*
 * Exercises the model's public calls against the bundled bases and diacritics tables: complex
 * symbols built from inventory rows, diacritic conditions, query results as sets of sounds, and an
 * inventory file written and read back through StringTable. The constructor loads both tables for
 * each test instance, and the tests build their sounds through sound(), which compiles each symbol
 * so its feature values can be read at once. The shared list takes the base feature names, so the
 * sounds added to it and the partial symbols queried against it use the same features.
 */
package elterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import inputoutput.FileWriting;
import inputoutput.StringTable;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The model's public calls, over the bundled data. */
class ModelTest {
	/**
	 * Each line of the resource becomes one String array, split on tabs, with blank lines dropped
	 * by StringTable.read.
	 */
	static String[][] data(String name) throws Exception {
		return StringTable.read(ModelTest.class.getResourceAsStream("/data/" + name)).data;
	}

	BaseSymbolList bases;
	Diacritics diacritics;
	/**
	 * Its features are set in the constructor to the bases' features; without that, symbols added
	 * here and parsed queries would not share feature names.
	 */
	BareFeatureList list = new BareFeatureList();

	ModelTest() throws Exception {
		bases = new BaseSymbolList(data("bases.txt"));
		diacritics = new Diacritics(data("diacritics.txt"));
		list.features = bases.features;
	}

	ComplexSymbol sound(String... row) {
		String[] diacs = new String[row.length - 1];
		System.arraycopy(row, 1, diacs, 0, diacs.length);
		ComplexSymbol c = ComplexSymbol.fromInventoryRow(row[0], diacs, bases, diacritics);
		c.compile();
		return c;
	}

	@Test
	void complexSymbolsSpellInTheDiacriticsOrderAndReadBackTheirDump() {
		// The label puts the second diacritic before the first while the dump keeps the row's
		// order, and equality ignores diacritic order (the swapped row is equal) but not their
		// number.
		ComplexSymbol k = sound("k", "\u02b2", "\u02b0");
		assertEquals("k\u02b0\u02b2", k.getLabel());
		assertEquals("k\t\u02b2\t\u02b0", k.dumpForFile());
		// Splitting the dump on tabs gives a row that sound() accepts, so the dump reads back into
		// an equal symbol.
		String[] row = k.dumpForFile().split("\t");
		ComplexSymbol back = sound(row);
		assertTrue(back.equals(k));
		assertTrue(sound("k", "\u02b0", "\u02b2").equals(k));
		assertFalse(sound("k", "\u02b0").equals(k));
		// Adding the missing diacritic to a copy makes it equal to k before compiling; its feature
		// values are compared as BareSymbols only after compile().
		ComplexSymbol copy = sound("k", "\u02b0").copyAndDiacriticize(diacritics.getByLabel("\u02b2"));
		assertTrue(copy.equals(k));
		copy.compile();
		assertTrue(list.new BareSymbol(copy.featureValues).equals(list.new BareSymbol(k.featureValues)));
		// the later diacritic wins: palatalized sets -back over k's +back
		assertTrue(k.featureValues.agreesOn(Symbol.parseFrom("+spread, +high, -back")));
	}

	@Test
	void diacriticsApplyWhereTheirConditionHolds() {
		Diacritic aspirated = diacritics.getByLabel("\u02b0");
		// Aspiration carries the condition -sonorant,-spread and the effect +spread, as toString
		// shows: m fails -sonorant and an aspirated p already has +spread, so of the three only
		// plain p qualifies.
		assertTrue(aspirated.canApplyTo(sound("p").featureValues));
		assertFalse(aspirated.canApplyTo(sound("m").featureValues));
		assertFalse(aspirated.canApplyTo(sound("p", "\u02b0").featureValues));
		assertTrue(aspirated.setsFeature("spread"));
		assertFalse(aspirated.setsFeature("voice"));
		assertEquals("aspirated :\n [+spread]", aspirated.toolTip());
		assertEquals("aspirated\t\u02b0\t-sonorant,-spread\t+spread\n", aspirated.toString());
		// An unknown label gives null rather than a diacritic.
		assertNull(diacritics.getByLabel("x"));
	}

	@Test
	void queryResultsSubtractContainAndComeFromSymbols() {
		// With four stops and a nasal in the list, +voice selects b, d and m, so the full result
		// minus it leaves {p, t} and nIncluded is 2.
		for (String label : new String[] {"p", "b", "t", "d", "m"}) list.addSymbol(list.new BareSymbol(sound(label)));
		BareQueryResult voiced = list.pureQuery(list.new PartialSymbol(Symbol.parseFrom("+voice")));
		BareQueryResult all = BareQueryResult.fullFrom(list);
		BareQueryResult voiceless = all.subtract(voiced);
		assertEquals("{p, t}", voiceless.toStringLabels());
		assertEquals(2, voiceless.nIncluded);
		assertTrue(all.contains(voiced));
		assertFalse(voiced.contains(voiceless));
		// An empty result over the same list counts as contained in the voiced one.
		assertTrue(voiced.contains(new BareQueryResult(list)));

		// A second list with the same features holds d, b and m in an order unlike the first
		// list's; fromSymbols still marks the same sounds as the +voice query.
		BareFeatureList some = new BareFeatureList();
		some.features = list.features;
		some.addSymbol(some.new BareSymbol(bases.symbols[bases.symbolByLabel("d")]));
		some.addSymbol(some.new BareSymbol(bases.symbols[bases.symbolByLabel("b")]));
		some.addSymbol(some.new BareSymbol(bases.symbols[bases.symbolByLabel("m")]));
		BareQueryResult from = new BareQueryResult(list);
		from.fromSymbols(some);
		assertTrue(from.isEqualTo(voiced));
		assertFalse(from.isEqualTo(voiceless));

		// After emptyMapsTo, indices 3 and 4 (d and m) both map to 0; inverseMapsTo(0) returns 3,
		// the lower of the two here, and -1 for a target nothing maps to.
		voiced.emptyMapsTo();
		voiced.setMapsTo(3, 0);
		voiced.setMapsTo(4, 0);
		assertEquals(3, voiced.inverseMapsTo(0));
		assertEquals(-1, voiced.inverseMapsTo(1));
	}

	@Test
	void fileWritingReplacesTheFileAndTheTableReadsItBack(@TempDir Path dir) throws Exception {
		// The second write replaces "old" rather than appending, and the blank line between the
		// two dumps is skipped on reading, so exactly two rows come back.
		File file = dir.resolve("inventory.txt").toFile();
		FileWriting.writeToFile(file, "old\n");
		FileWriting.writeToFile(file, sound("t", "\u0325").dumpForFile() + "\n\n" + sound("a").dumpForFile() + "\n");
		String[][] rows = StringTable.read(new FileInputStream(file)).data;
		assertEquals(2, rows.length);
		assertEquals("t\u0325", sound(rows[0]).getLabel());
		assertEquals("a", sound(rows[1]).getLabel());
	}
}
