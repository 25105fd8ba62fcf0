/*
 * Builds a table of every spelling that can be reached from inventory base symbols by applying
 * diacritics whose results agree with a referent symbol. Entries are kept sorted by their distance
 * to that referent. The constructor populates the rows first, then computes a gray shade for each
 * distance to use in display. getValueAt uses column 0 blank, column 1 for the distance in
 * parentheses, column 2 for the label and later columns for feature values.
 */
package elterex;

import java.awt.Color;

public class ReferentFeatureList extends BareFeatureList {
	BareFeatureList.BareSymbol referent;
	BaseSymbolList bases;
	CompiledDiacritics diacritics;
	int[] distances;
	int minDist;
	Color[] shadeByDistance;
	
	public ReferentFeatureList(BareFeatureList.BareSymbol symb, BareFeatureList feats, BaseSymbolList b,  CompiledDiacritics d) {
		features = feats.features;
		symbols = new BareFeatureList.BareSymbol[0];
		distances = new int[0];
		referent = symb;
		bases = b;
		diacritics = d;
		populate(symb);
		prepareDistanceShades();
	}
	
	void populate(BareFeatureList.BareSymbol target) {
		for (int j = 0; j< bases.symbols.length; j++) {
			BareFeatureList.BareSymbol basis = new BareFeatureList.BareSymbol(bases.symbols[j]);
			findLabelsOnTopOf(basis, target, bases.symbols[j].symbol, diacritics.allAvailable());
		}
	}
	/**
	 * Records the current basis, then recurses on every unused diacritic whose from values match
	 * the basis and whose to values agree with the target. Branches therefore only pass through
	 * values the target has. The label set on newBasis is rebuilt by addSymbol from the base and
	 * the used flags.
	 */
	void findLabelsOnTopOf(BareFeatureList.BareSymbol basis, BareFeatureList.BareSymbol target, String base,  boolean[] usedDiacritic) {
		addSymbol(basis, base, usedDiacritic); //does NOT add if already in the list
		for (int i = 0; i<diacritics.from.length; i++) {
			if (basis.matches(diacritics.from[i])&&target.matches(diacritics.to[i]) && (!usedDiacritic[i])) {
				BareFeatureList.BareSymbol newBasis = basis.applyCopy(diacritics.to[i]);
				newBasis.label = basis.label+diacritics.getLabel(i);
				findLabelsOnTopOf(newBasis, target, base, diacritics.markUsed(i, usedDiacritic));
			}
		}
	}
	/**
	 * Insertion keeps the list in ascending distance order, placing the new symbol before the
	 * first strictly greater distance. Distances {1,3} with d=2 become {1,2,3}, and the call
	 * returns 1. If any existing entry has the same label, that entry's index is returned and
	 * nothing changes.
	 */
	public int addCompletedSymbol(BareFeatureList.BareSymbol symb) {
		int d = symb.getDistanceTo(referent);
		boolean inserted = false;
		BareFeatureList.BareSymbol[] newsymbols = new BareFeatureList.BareSymbol[symbols.length+1];
		int[] newdist = new int[symbols.length+1];
		int insertedAt = -1;
		int j = 0; //index into the old arrays
		

		for (int i = 0; i< symbols.length+1; i++) {
			if (i<symbols.length&&symbols[i].label.equals(symb.label)) {
				return i; //just leave it be.
			}

			if ((!inserted)&&( (i==symbols.length) || (i<symbols.length &&  distances[i]>d)) ) {
								
				newsymbols[i] = symb;
				newdist[i] = d;
				inserted = true;
				insertedAt = i;
			} else {

				// Once the new symbol is placed, each later slot i takes the old element at i-1.
				if (inserted) {
					j = i-1;
				} else {
					j = i;
				}
				newsymbols[i] = symbols[j];
				newdist[i] = distances[j];
			}
		}

		symbols = newsymbols;
		distances = newdist;
		return insertedAt;
	}
	public int addSymbol(BareFeatureList.BareSymbol symb, String base,  boolean[] usedDiacritic) {
		symb.label = FindLabels.buildSymbolFrom(base, usedDiacritic, diacritics);		
		
		return addCompletedSymbol(symb);
	}
		public Object getValueAt(int row, int col) {
				BareFeatureList.BareSymbol symb = symbols[row];
				Object value;
		
				switch (col) {
					case 0: value = "";
						break;
					case 1: value = "("+Integer.toString(distances[row])+")";
						break;
					case 2: value = symb.label;
						break;
					default:
						value = symb.getDisplayableFeatureValueWithNull(col-3);
						break;
				}
				return value;
		}
		public BareFeatureList.BareSymbol getReferent() {
			return referent;
		}
		public boolean isReferential() {
			return true;
		}
		public boolean valueSameAsReferent(int row, int i) {
			return symbols[row].values[i]==referent.values[i];
		}
		public boolean isReferent(int i) {
			return symbols[i]==referent;
		}
	
	/**
	 * minD is forced to 0 so the array index equals the distance. Gray runs from white at 0 to 0.6
	 * at maxD. With maxD 4, distance 2 gives relD 0.2 and gray 0.8. A maximum of 0 gives a single
	 * white entry, and an empty list leaves the array unset.
	 */
	void prepareDistanceShades() {
	//important: all numbers are subtracted by the minimum d.
		if (distances.length>0) {
			int maxD=distances[0]; int minD = distances[0];
			for (int i = 0; i<distances.length; i++) {
				if (distances[i]>maxD) maxD= distances[i];
				if (distances[i]<minD) minD= distances[i];
			}
			minD = 0; //ensure that shading is based on absolute values. zero remains white.
			shadeByDistance = new Color[maxD-minD+1];
			if (maxD==minD) {
				shadeByDistance[0] = Color.white;
			} else {
				for (int i = minD; i<=maxD; i++) {
					float relD = (float) (i-minD)/(maxD-minD);
					relD = relD * 0.40f;
					shadeByDistance[i-minD] = new Color(1-relD, 1-relD, 1-relD);
				}
			}
			minDist = minD;
		}
	}
	
	/**
	 * The index is the row's distance minus minDist, which is 0.
	 */
	public Color getColorFor(int i) {
	//important: all numbers are subtracted by (-) the minimum d.
		return shadeByDistance[distances[i]-minDist];
	}
	
}
