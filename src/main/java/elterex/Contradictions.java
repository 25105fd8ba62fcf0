package elterex;

import java.util.Arrays;

/**
 * Feature values that cannot stand together, read from a table with one such set per row, e.g.
 * "+high,+low".
 */
public class Contradictions {
	Symbol[] items;

	public Contradictions(String[][] table) {
		items = new Symbol[table.length];
		for (int i = 0; i < table.length; i++) {
			items[i] = Symbol.parseFrom(table[i][0]);
		}
	}
	/**
	 * The sets whose values the symbol all has.
	 */
	public Symbol[] findContradictions(Symbol s) {
		Symbol[] found = new Symbol[0];
		for (int i = 0; i < items.length; i++) {
			if (s.agreesOn(items[i])) {
				found = Arrays.copyOf(found, found.length + 1);
				found[found.length - 1] = items[i];
			}
		}
		return found;
	}
	public String getReport(Symbol s) {
		Symbol[] found = findContradictions(s);
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < found.length; i++) {
			out.append(found[i].toStringOnlyFeatures() + " cannot occur together.\n");
		}
		return out.toString();
	}
}
