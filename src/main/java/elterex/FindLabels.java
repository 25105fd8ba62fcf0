/*
 * Gives each symbol of a derived feature list a written label, on its own thread. It notifies the
 * main screen after each symbol and pauses 20 ms between symbols. An exact match with an inventory
 * base symbol supplies the label directly. Otherwise it tries a base symbol plus diacritics whose
 * transformations reach the target's values, trying the symbol's own original base first, and
 * falls back to "?". queryResult's mapsTo links each derived symbol back to the original list.
 */
package elterex;

import gui.MainScreen;

//This thread should end automatically when all the labels are done.

public class FindLabels implements Runnable {
	BareFeatureList list;
		BareFeatureList originalFeatures;
		BareQueryResult queryResult;
	BaseSymbolList bases;
	CompiledDiacritics diacritics;
	MainScreen mainScreen;
	
	public FindLabels(MainScreen m, BareFeatureList s, BareQueryResult r, BareFeatureList orig, BaseSymbolList b, CompiledDiacritics d) {
		list = s;

		bases = b;
		diacritics = d;
		mainScreen = m;
		queryResult = r;
		originalFeatures = orig;
		
		
	}
	
	/**
	 * Finds the original symbol whose mapsTo entry equals i and returns the base of the
	 * ComplexSymbol it came from.
	 */
	BaseSymbol getAntecedentBaseSymbol(int i) {
		int symb = queryResult.inverseMapsTo(i);
		BareFeatureList.BareSymbol bare = originalFeatures.getBareSymbol(symb);
		ComplexSymbol complex = bare.origin;
		return complex.base;
	}
	
	private void initiate() {
		for (int i = 0; i< list.symbols.length; i++) {
			BareFeatureList.BareSymbol symb = list.getBareSymbol(i);
			BaseSymbol firstbase = getAntecedentBaseSymbol(i);
			String spelling = findLabelFor(symb, firstbase);
			if (spelling == null) {
				symb.label="?";
			}
			else symb.label = spelling;
			signalFound(i);
			waitLittle();
		}
		
	}
	private String findLabelFor(BareFeatureList.BareSymbol target, BaseSymbol firstBase) {
		for (int j = 0; j< bases.symbols.length; j++) {
			BareFeatureList.BareSymbol candidate = list.new BareSymbol(bases.symbols[j]);
			if (target.equals(candidate)) {
				return bases.symbols[j].symbol;
			}
		}
			//index -1 tries the symbol's own original base first
			for (int j =-1; j< bases.symbols.length; j++) {
				BaseSymbol base;
				if (j==-1) {
					base = firstBase;
				} else {
					base = bases.symbols[j];
				}
				boolean[] spel = findLabelWith(target, list.new BareSymbol(base),  diacritics.allAvailable());
				if (spel!=null) {
					return buildSymbolFrom(base.symbol, spel, diacritics);
					
				}
			}
		return null;
	}
	
			
	/**
	 * Depth-first search over diacritics. A diacritic is usable when base matches its from values,
	 * target matches its to values and it is not yet used. It is applied and the search recurses,
	 * so each diacritic is used at most once per path. Returns the used flags of the first path
	 * that reaches target, or null if none does.
	 */
	public boolean[] findLabelWith(BareFeatureList.BareSymbol target, BareFeatureList.BareSymbol base,  boolean[] usedDiacritics) {
		for (int i = 0; i<diacritics.from.length; i++) {
			if (base.matches(diacritics.from[i])&&target.matches(diacritics.to[i]) && (!usedDiacritics[i])) {
				BareFeatureList.BareSymbol newBase = base.applyCopy(diacritics.to[i]);
				boolean[] newUsed = diacritics.markUsed(i, usedDiacritics);
				if (target.equals(newBase)) {
					return newUsed ;
				}
				else {
					boolean spel[] = findLabelWith(target, newBase,  newUsed);
					if (spel!=null) return spel;
					
				}
			}
		}
		return null;
	}
	
	/**
	 * Labels are appended in the diacritics' list order, not in the order they were applied.
	 * hasDiacritic must be at least as long as the items array.
	 */
	public static String buildSymbolFrom(String base, boolean[]	hasDiacritic, CompiledDiacritics diacritics) {
		String symbol = base;
		for (int i = 0; i<diacritics.diacritics.items.length; i++) {
			if (hasDiacritic[i]) {
				symbol = symbol+diacritics.diacritics.items[i].label;
			}
		}
		return symbol;
		
	}
	public void waitLittle() {
		try {Thread.sleep(20); } catch (Exception e) {e.printStackTrace(); };
	}
	public void signalFound(int i) {
		mainScreen.fireLabelUpdated(i);
	}
	public void run() {
		initiate();
	}
}
