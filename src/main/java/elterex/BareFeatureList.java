package elterex;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

/**
 * A list of sounds as bare feature values over one list of features. As a table model, column 0
 * is the row number, 1 the antecedent of a changed sound, 2 the label, and the features start at
 * column 3.
 */
public class BareFeatureList extends AbstractTableModel {
	public String[] features;
	public BareSymbol[] symbols;
	// A restricted table colours no contradictions.
	public boolean restricted = false;

	public BareFeatureList() {
		features = new String[0];
		symbols = new BareSymbol[0];
	}
	public void addSymbol(BareSymbol s) {
		symbols = Arrays.copyOf(symbols, symbols.length + 1);
		symbols[symbols.length - 1] = s;
	}
	public BareSymbol getBareSymbol(int i) {
		return symbols[i];
	}
	/**
	 * The sounds that match p; a variable must stand for one value within each sound.
	 */
	public BareQueryResult pureQuery(PartialSymbol p) {
		BareQueryResult result = new BareQueryResult(this);
		for (int i = 0; i < symbols.length; i++) {
			if (symbols[i].matches(p)) result.add(i);
		}
		return result;
	}
	/**
	 * The values (+ or -) that all the sounds share.
	 */
	public PartialSymbol commonFeaturesAsSymbol() {
		PartialSymbol common = new PartialSymbol();
		for (int f = 0; f < features.length && symbols.length > 0; f++) {
			char v = symbols[0].values[f];
			boolean shared = (v != '0');
			for (int i = 1; i < symbols.length; i++) {
				if (symbols[i].values[f] != v) shared = false;
			}
			if (shared) common.addFeatureValue(f, v);
		}
		return common;
	}

	//-- the table model
	public int getRowCount() {
		return symbols.length;
	}
	public int getColumnCount() {
		return features.length + 3;
	}
	public String getColumnName(int col) {
		return (col > 2) ? features[col - 3] : "";
	}
	public Object getValueAt(int row, int col) {
		BareSymbol symb = symbols[row];
		switch (col) {
			case 0: return Integer.toString(row + 1);
			case 1: return symb.isTransformed() ? symb.getAntecedent() + " \u2192" : "";
			case 2: return symb.label;
			default: return symb.getDisplayableFeatureValueWithNull(col - 3);
		}
	}
	public boolean isReferential() {
		return false;
	}
	public boolean isReferent(int i) {
		return false;
	}
	public boolean valueSameAsReferent(int row, int i) {
		return true;
	}
	public Color getColorFor(int i) {
		return Color.white;
	}
	/**
	 * True when some sound is the result of a change.
	 */
	public boolean isTransformed() {
		for (int i = 0; i < symbols.length; i++) {
			if (symbols[i].isTransformed()) return true;
		}
		return false;
	}
	public boolean isUnknown(int i) {
		return symbols[i].isUnknown();
	}

	/**
	 * A sound: one value per feature of the list.
	 */
	public class BareSymbol {
		public String label;
		public char[] values;
		public ComplexSymbol origin;	//for the inventory's sounds
		String antecedent;	//the label of the sound it was changed from

		/**
		 * Features that the symbol does not have are '0'.
		 */
		public BareSymbol(Symbol s) {
			label = s.symbol;
			values = new char[features.length];
			for (int i = 0; i < features.length; i++) {
				int f = s.indexOf(features[i]);
				values[i] = (f == -1) ? '0' : s.values[f];
			}
		}
		/**
		 * From the compiled feature values of an inventory's sound.
		 */
		public BareSymbol(ComplexSymbol c) {
			this(c.featureValues);
			origin = c;
		}
		public String getLabel() {
			return label;
		}
		/**
		 * Same feature values, whatever the labels.
		 */
		public boolean equals(BareSymbol b) {
			return Arrays.equals(values, b.values);
		}
		public boolean matches(PartialSymbol p) {
			return matches(p, new MatchReport());
		}
		/**
		 * Binds each variable of p in m on its first use.
		 */
		public boolean matches(PartialSymbol p, MatchReport m) {
			for (int i = 0; i < p.feature.length; i++) {
				char own = values[p.feature[i]];
				if (Symbol.isVariable(p.value[i]) ? !m.bind(p.value[i], own) : own != p.value[i]) return false;
			}
			return true;
		}
		public BareSymbol applyCopy(PartialSymbol p) {
			return applyCopy(p, new MatchReport());
		}
		/**
		 * A changed copy, with no label yet, that remembers this sound's label as its antecedent.
		 * A variable takes the value m bound to it; an unbound one changes nothing.
		 */
		public BareSymbol applyCopy(PartialSymbol p, MatchReport m) {
			BareSymbol copy = new BareSymbol(new Symbol());
			copy.values = values.clone();
			copy.antecedent = label;
			for (int i = 0; i < p.feature.length; i++) {
				char v = Symbol.isVariable(p.value[i]) ? m.valueOf(p.value[i]) : p.value[i];
				if (v != '0') copy.values[p.feature[i]] = v;
			}
			return copy;
		}
		/**
		 * The number of features on which the two differ.
		 */
		public int getDistanceTo(BareSymbol b) {
			int d = 0;
			for (int i = 0; i < values.length; i++) {
				if (values[i] != b.values[i]) d++;
			}
			return d;
		}
		/**
		 * Null for a blank value.
		 */
		public String getDisplayableFeatureValueWithNull(int i) {
			return (values[i] == '0') ? null : Character.toString(values[i]);
		}
		public boolean isTransformed() {
			return antecedent != null;
		}
		public String getAntecedent() {
			return antecedent;
		}
		/**
		 * No spelling was found for it.
		 */
		public boolean isUnknown() {
			return "?".equals(label);
		}
	}

	/**
	 * Some features of the list, each with a value: a query, or a set of feature values.
	 */
	public class PartialSymbol {
		public int[] feature;	//indexes into the list's features
		public char[] value;

		public PartialSymbol() {
			feature = new int[0];
			value = new char[0];
		}
		/**
		 * Blank values and features the list does not know are left out.
		 */
		public PartialSymbol(Symbol s) {
			this();
			for (int i = 0; i < s.features.length; i++) {
				int f = Arrays.asList(features).indexOf(s.features[i]);
				if (f > -1 && s.values[i] != '0') addFeatureValue(f, s.values[i]);
			}
		}
		public PartialSymbol getCopy(BareFeatureList list) {
			PartialSymbol copy = list.new PartialSymbol();
			copy.feature = feature.clone();
			copy.value = value.clone();
			return copy;
		}
		public void addFeatureValue(int f, char v) {
			int[] fs = Arrays.copyOf(feature, feature.length + 1);
			char[] vs = Arrays.copyOf(value, value.length + 1);
			fs[feature.length] = f;
			vs[value.length] = v;
			feature = fs;
			value = vs;
		}
		/**
		 * Removes every value of the feature.
		 */
		public void removeFeature(int f) {
			PartialSymbol rest = new PartialSymbol();
			for (int i = 0; i < feature.length; i++) {
				if (feature[i] != f) rest.addFeatureValue(feature[i], value[i]);
			}
			feature = rest.feature;
			value = rest.value;
		}
		public String toString() {
			return "[" + toStringNamed() + "]";
		}
		/**
		 * As Symbol.parseFrom reads it, e.g. "-voice, -continuant".
		 */
		public String toStringNamed() {
			return toStringNamedRowed(Integer.MAX_VALUE);
		}
		/**
		 * A new line after every perRow values.
		 */
		public String toStringNamedRowed(int perRow) {
			StringBuffer out = new StringBuffer();
			for (int i = 0; i < feature.length; i++) {
				if (i > 0) out.append((i % perRow == 0) ? ",\n" : ", ");
				out.append(value[i]);
				out.append(features[feature[i]]);
			}
			return out.toString();
		}
	}

	/**
	 * The contradictions over the features of this list.
	 */
	public class CompiledContradictions {
		Contradiction[] items;

		public CompiledContradictions(Contradictions c) {
			items = new Contradiction[c.items.length];
			for (int i = 0; i < items.length; i++) {
				items[i] = new Contradiction(c.items[i]);
			}
		}
		public Contradiction[] findContradictions(BareSymbol s) {
			Contradiction[] found = new Contradiction[0];
			for (int i = 0; i < items.length; i++) {
				if (s.matches(items[i])) {
					found = Arrays.copyOf(found, found.length + 1);
					found[found.length - 1] = items[i];
				}
			}
			return found;
		}
	}

	/**
	 * Feature values that cannot stand together.
	 */
	public class Contradiction extends PartialSymbol {
		public Contradiction(Symbol s) {
			super(s);
		}
	}
}
