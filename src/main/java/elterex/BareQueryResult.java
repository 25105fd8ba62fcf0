/*
 * Marks a subset of a BareFeatureList's symbols with one boolean flag per symbol index and a
 * running count, and can also hold an index map from each symbol to a position elsewhere, where -1
 * means no mapping. The set operations subtract, contains and isEqualTo compare flags index by
 * index, so both operands need bases of the same length. mapsTo stays null until emptyMapsTo or
 * fullFrom runs, and setMapsTo, inverseMapsTo and mapsToString need it set first.
 */
package elterex;

/** 
*	Describes which symbols are included from a BareFeatureList.
*	 Also optionally keeps track of transformations onto other QueryResults.
*/

public class BareQueryResult {
	public BareFeatureList base;
	public boolean[] included;
	public int nIncluded;
	public int[] mapsTo;
					
	public BareQueryResult(BareFeatureList b) {
		base = b;
		included = new boolean[base.symbols.length];
		nIncluded = 0;
		for (int i =0; i<base.symbols.length; i++) {
			included[i] = false;
		}
	}
	/**
	 * No check for an index that is already included, so adding the same index twice counts it
	 * twice in nIncluded.
	 */
	void add(int i) {
		included[i] = true;
		nIncluded++;
	}
	
	public void emptyMapsTo() {
		mapsTo = new int[base.symbols.length];
		for (int i =0; i<base.symbols.length; i++) {
			mapsTo[i] = -1;
		}
	}
	public void setMapsTo(int from, int to) {
		mapsTo[from] = to;
	}
	/**
	 * Linear search that returns the lowest source index mapped to the target. For example, mapsTo
	 * {2,-1,2} with to=2 returns 0. It returns -1 when nothing maps there.
	 */
	public int inverseMapsTo(int to) {
		for (int from = 0; from < mapsTo.length; from++) {
			if (mapsTo[from] == to) {
				return from;
			}
		}
		return -1;
	}
	public BareFeatureList asBareFeatureList() {
		BareFeatureList feats = new BareFeatureList();
		feats.features = base.features;
		for (int i = 0; i< base.symbols.length; i++) {
			if (included[i]) {
				feats.addSymbol(base.getBareSymbol(i));
			}
		}
		return feats;
	}
	/**
	 * Every symbol in from is compared with every base symbol, and each match is added. A symbol
	 * listed twice in from therefore raises nIncluded twice.
	 */
	public void fromSymbols(BareFeatureList from) {
		nIncluded = 0;
		included = new boolean[base.symbols.length];
			
		for (int i =0; i<from.symbols.length; i++) {
			for (int j =0; j< base.symbols.length; j++) {
				if (base.symbols[j].equals(from.symbols[i])) {
					add(j);
				}
			}
		}
	}
	
	/**
	 * The result shares this base and has no mapsTo. For example, {T,T,F} minus {F,T,T} gives
	 * {T,F,F} with nIncluded 1.
	 */
	public BareQueryResult subtract(BareQueryResult alternative) {
		BareQueryResult res = new BareQueryResult(base);
		for (int i = 0; i<included.length; i++) {
			res.included[i] = included[i] && (!alternative.included[i]);
			if (res.included[i]) res.nIncluded++;
		}
		return res;
	}
	
	/**
	 * True when alternative is a subset of this result, so an empty alternative is contained in
	 * anything.
	 */
	public boolean contains(BareQueryResult alternative) {
		for (int i = 0; i<alternative.included.length; i++) {
			if (alternative.included[i] && (!included[i])) {
				return false;
			}
		}
		return true;
	}
	
	public boolean isEqualTo(BareQueryResult alternative) {
		for (int i = 0; i<included.length; i++) {
			if (included[i]!=alternative.included[i]) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Relies on the nIncluded count rather than rescanning the flags.
	 */
	public boolean isNotEmpty() {
		return nIncluded > 0;
	}

	public static final BareQueryResult fullFrom(BareFeatureList f) {
		BareQueryResult result = new BareQueryResult(f);
		for (int i = 0; i< f.symbols.length; i++) {
			result.add(i);
		}
		result.emptyMapsTo();
		return result;
	}

	/**
	 * Labels of the included symbols in base order, such as "{a, b}", or "{}" when none are
	 * included.
	 */
	public String toStringLabels() {
		StringBuffer out = new StringBuffer("{");
		boolean first = true;
		for (int i = 0; i < included.length; i++) {
			if (included[i]) {
				if (first) {
					first = false;
				} else {
					out.append(", ");
				}
				out.append(base.getBareSymbol(i).getLabel());
			}
		}
		out.append("}");
		return out.toString();
	}
	public String mapsToString() {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < mapsTo.length; i++) {
			out.append( Integer.toString(i)+"=>"+Integer.toString(mapsTo[i])+"," );
		}
		return out.toString();
	}
}
