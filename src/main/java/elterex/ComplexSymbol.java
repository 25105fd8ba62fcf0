package elterex;

import java.util.Objects;

/** 
*	Describes the structure of an IPA symbol (with diacritics).
*	The feature values are applied to the base symbol in the order the diacritics are registered here.
*	For features which the diacritic does not set, the value is carried over from the previous one or (if it is the base symbol) from its own feature values.
*
*/



public class ComplexSymbol {	
	public BaseSymbol base;
	public Diacritic[] diacritics;
	public Symbol featureValues;	//the compiled feature values
	private Diacritics allDiacritics; //for keeping diacritics in order for getLabel, etc.
		
	public ComplexSymbol(BaseSymbol b, Diacritics alD) {
		base = b;
		diacritics = new Diacritic[0];
		allDiacritics = alD;
	}
	public ComplexSymbol(BaseSymbol b, Diacritic[] ds, Diacritics alD) {
		base = b;
		diacritics = ds;
		allDiacritics = alD;
	}
	/**
	 * Starts from the base symbol's values and applies each diacritic's target values in
	 * registration order. A later diacritic therefore wins over an earlier one on the same
	 * feature. The label, by contrast, follows the order of allDiacritics.
	 */
	public Symbol compileDiacritics(){
		Symbol symb = new Symbol();
		symb.features = base.features;
		symb.values = base.values;
		symb.symbol = getLabel();
		MatchReport m = new MatchReport();
		for (int i = 0; i<diacritics.length; i++) {
			symb=symb.applyTransformation(diacritics[i].getTo(), m);
		}
		return symb;
	}
	/**
	 * featureValues stays null until this runs, and adding diacritics afterwards does not
	 * recompile it.
	 */
	public void compile() {
		featureValues = compileDiacritics();
	}
	/**
	 * Builds a new array instead of changing the old one in place, so an array handed to the
	 * constructor is left untouched.
	 */
	public void addDiacritic(Diacritic d) {
		Diacritic ds[] = new Diacritic[diacritics.length + 1];
		for (int i = 0; i<diacritics.length; i++) {
			ds[i]=diacritics[i];
		}
		ds[diacritics.length]=d;
		diacritics = ds;
	}
	/**
	 * The copy shares base and allDiacritics with this symbol and is not compiled.
	 */
	public ComplexSymbol copyAndDiacriticize(Diacritic d) {
		ComplexSymbol c = new ComplexSymbol(base, allDiacritics);
		Diacritic[] ds = new Diacritic[diacritics.length + 1];
		for (int i = 0; i<diacritics.length; i++) {
			ds[i]=diacritics[i];
		}
		ds[diacritics.length]=d;
		c.diacritics = ds;
		return c;
	}
	/**
	 * Diacritics are matched by description. One that is missing from allDiacritics is left out of
	 * the label, and one registered twice appears twice.
	 */
	public String getLabel() {
		StringBuffer buff = new StringBuffer(base.getLabel());
		//add diacritics in order they appear in allDiacritics, as opposed to order they were registered
		for (int i = 0; i < allDiacritics.getSize(); i++) {
			for (int j = 0; j < diacritics.length; j++) {
				if (diacritics[j].description.equals(allDiacritics.items[i].description)) {
					buff.append(diacritics[j].getLabel());
				}
			}
		}
		
		return buff.toString();
	}
	public String[] getDiacriticLabels() {
		String[] out = new String[diacritics.length];
		for (int i = 0; i < diacritics.length; i++) {
			out[i] = diacritics[i].getLabel();
		}
		return out;
	}
	public BaseSymbol getBase() {
		return base;
	}
	public String getBaseLabel() {
		return base.getLabel();
	}
	public boolean isBare() {
		return diacritics.length==0;
	}
	public int diacriticsLength() {
		return diacritics.length;
	}
	public Diacritic getDiacritic(int i) {
		return diacritics[i];
	}
	/**
	 * This overloads equals(Object) rather than overriding it, so hash-based collections and
	 * equals(Object) callers do not use it.
	 */
	public boolean equals(ComplexSymbol alt){
		return (
			Objects.equals(getBaseLabel(), alt.getBaseLabel())
			&&
			Misc.equalContents(getDiacriticLabels(), alt.getDiacriticLabels())
		);
	}
	/**
	 * An unknown base label does not throw: it prints an error and returns a symbol built on an
	 * empty BaseSymbol. The result is not compiled.
	 */
	public static ComplexSymbol fromInventoryRow(String label, String[] diacs, BaseSymbolList bases, Diacritics diacritics) {
		int index = bases.symbolByLabel(label);
		if (index ==-1) {
			System.err.println("Error: Cannot find base symbol with label '"+label+"'. That's bad! Inserting empty symbol instead.");
			return new ComplexSymbol(new BaseSymbol(), diacritics);
		}
		BaseSymbol b = bases.symbols[index];
		ComplexSymbol symb = new ComplexSymbol(b, diacritics);
		for (int i = 0; i < diacs.length; i++) {
			Diacritic d = diacritics.getByLabel(diacs[i]);
			symb.addDiacritic(d);
		}
		return symb;
	}
	
	
	public String toString(){
		StringBuffer buff = new StringBuffer(base.toString());
		for (int i = 0; i< diacritics.length; i++) {
			buff.append("\nDiacritic "+Integer.toString(i)+": "+diacritics[i].toString());
		}
		return buff.toString();
	}
	/**
	 * Tab-separated: the base label, then the diacritic labels in registration order.
	 */
	public String dumpForFile() {
		StringBuffer ds = new StringBuffer(base.getLabel());
		for (int i = 0; i < diacritics.length; i++) {
			ds.append("\t");
			ds.append(diacritics[i].getLabel());
		}
		return ds.toString();
	}
	
}
