package elterex;

import communication.Reporter;

import java.util.Arrays;

/**
 * A feature specification: each feature with a value, '+', '-', '0' (blank) or a variable.
 * a stands for α and A for −α (likewise b, B and c, C).
 */
public class Symbol {
	public String[] features;
	public char[] values;
	public String symbol;	//its label

	public static char[] Variables = {'a', 'b', 'c'};
	public static char[] nonVariables = {'A', 'B', 'C'};

	public Symbol() {
		features = new String[0];
		values = new char[0];
		symbol = "";
	}

	/**
	 * A new symbol: this one's values with those of to set over them. A feature that this one
	 * lacks is added. A variable in to takes the value that m bound to it; an unbound one and a
	 * blank change nothing.
	 */
	public Symbol applyTransformation(Symbol to, MatchReport m) {
		Symbol out = new Symbol();
		out.symbol = symbol;
		out.features = features;
		out.values = values.clone();
		for (int i = 0; i < to.features.length; i++) {
			char v = isVariable(to.values[i]) ? m.valueOf(to.values[i]) : to.values[i];
			if (v == '0') continue;
			int f = out.indexOf(to.features[i]);
			if (f == -1) {
				out.addFeatureValue(to.features[i], v);
			} else {
				out.values[f] = v;
			}
		}
		return out;
	}
	void addFeatureValue(String feature, char value) {
		features = Misc.appendStringList(features, new String[]{feature});
		values = Arrays.copyOf(values, values.length + 1);
		values[values.length - 1] = value;
	}
	int indexOf(String feature) {
		for (int i = 0; i < features.length; i++) {
			if (features[i].equals(feature)) return i;
		}
		return -1;
	}
	public boolean hasFeature(String feature) {
		return indexOf(feature) > -1;
	}
	/**
	 * True when this symbol has every value that other specifies (blanks in other are ignored).
	 */
	public boolean agreesOn(Symbol other) {
		return getDifferences(other).features.length == 0;
	}
	/**
	 * The values of other that this symbol does not have.
	 */
	public Symbol getDifferences(Symbol other) {
		Symbol diff = new Symbol();
		for (int i = 0; i < other.features.length; i++) {
			int f = indexOf(other.features[i]);
			if (other.values[i] != '0' && (f == -1 || values[f] != other.values[i])) {
				diff.addFeatureValue(other.features[i], other.values[i]);
			}
		}
		return diff;
	}
	public void removeFeature(int row) {
		String[] fs = new String[features.length - 1];
		char[] vs = new char[features.length - 1];
		for (int i = 0; i < fs.length; i++) {
			int t = (i < row) ? i : i + 1;
			fs[i] = features[t];
			vs[i] = values[t];
		}
		features = fs;
		values = vs;
	}
	/**
	 * True when every feature is one of the given ones; otherwise the unknown ones are reported.
	 */
	public boolean checkAgainst(String[] known, Reporter r) {
		StringBuffer unknown = new StringBuffer();
		for (int i = 0; i < features.length; i++) {
			boolean found = false;
			for (int j = 0; j < known.length; j++) {
				if (known[j].equals(features[i])) found = true;
			}
			if (!found) unknown.append(" '" + features[i] + "'");
		}
		if (unknown.length() > 0) {
			r.report("Unknown feature(s):" + unknown.toString());
			return false;
		}
		return true;
	}

	public String toString() {
		return symbol + " [" + toStringOnlyFeatures() + "]";
	}
	/**
	 * As parseFrom reads it, e.g. "+back, -low, ahigh, Aback".
	 */
	public String toStringOnlyFeatures() {
		return joined(", ");
	}
	/**
	 * Without spaces, as the data files hold it, e.g. "+sonorant,-nasal".
	 */
	public String toStringBare() {
		return joined(",");
	}
	String joined(String separator) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < features.length; i++) {
			if (i > 0) out.append(separator);
			out.append(values[i]);
			out.append(features[i]);
		}
		return out.toString();
	}
	/**
	 * Reads values and features separated by commas or spaces: the first character of each is
	 * its value, the rest its feature. The minus sign U+2212 reads as '-'.
	 */
	public static Symbol parseFrom(String text) {
		Symbol s = new Symbol();
		String[] parts = text.trim().split("[,\\s]+");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() == 0) continue;
			char v = parts[i].charAt(0) == '\u2212' ? '-' : parts[i].charAt(0);
			s.addFeatureValue(parts[i].substring(1), v);
		}
		return s;
	}

	public static boolean isVariable(char c) {
		return MatchReport.index(c) > -1;
	}
	/**
	 * a is shown as α, A as −α, b as β, and so on.
	 */
	public static String getDisplayVariable(char c) {
		int i = MatchReport.index(c);
		String greek = Character.toString((char) ('\u03b1' + i));
		return (c == Variables[i]) ? greek : "\u2212" + greek;
	}
	public static boolean isDisplayVariable(String s) {
		return getVariableFromDisplay(s) != '0';
	}
	/**
	 * '0' when the text shows no variable.
	 */
	public static char getVariableFromDisplay(String s) {
		for (int i = 0; i < Variables.length; i++) {
			if (getDisplayVariable(Variables[i]).equals(s)) return Variables[i];
			if (getDisplayVariable(nonVariables[i]).equals(s)) return nonVariables[i];
		}
		return '0';
	}
}
