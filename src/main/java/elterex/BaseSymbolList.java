package elterex;

/**
 * The base symbols, read from a table: the first row names the features, every other row is a
 * label followed by one value (+, - or 0) per feature.
 */
public class BaseSymbolList {
	public BaseSymbol[] symbols;
	public String[] features;

	public BaseSymbolList(String[][] table) {
		features = new String[table[0].length - 1];
		for (int j = 0; j < features.length; j++) {
			features[j] = table[0][j + 1];
		}
		symbols = new BaseSymbol[table.length - 1];
		for (int i = 0; i < symbols.length; i++) {
			BaseSymbol b = new BaseSymbol();
			b.symbol = table[i + 1][0];
			b.features = features;
			b.values = new char[features.length];
			for (int j = 0; j < features.length; j++) {
				b.values[j] = table[i + 1][j + 1].charAt(0);
			}
			symbols[i] = b;
		}
	}
	public String[] getFeatures() {
		return features;
	}
	/**
	 * -1 when no base symbol has the label.
	 */
	public int symbolByLabel(String label) {
		for (int i = 0; i < symbols.length; i++) {
			if (symbols[i].symbol.equals(label)) return i;
		}
		return -1;
	}
}
