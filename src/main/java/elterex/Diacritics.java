package elterex;

/**
 * The diacritics, in the order their labels follow a base symbol. Read from a table with a row
 * as Diacritic.toString writes it: description, label, the condition (from) and the values set
 * (to).
 */
public class Diacritics {
	public Diacritic[] items;

	public Diacritics(String[][] table) {
		items = new Diacritic[table.length];
		for (int i = 0; i < table.length; i++) {
			items[i] = new Diacritic(table[i][0], table[i][1], Symbol.parseFrom(table[i][2]), Symbol.parseFrom(table[i][3]));
		}
	}
	public int getSize() {
		return items.length;
	}
	/**
	 * Null when no diacritic has the label.
	 */
	public Diacritic getByLabel(String label) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].label.equals(label)) return items[i];
		}
		return null;
	}
}
