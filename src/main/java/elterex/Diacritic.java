/*
 * Holds a diacritic's label and description with two feature symbols: from, which a symbol must
 * agree with for the diacritic to apply, and to, the values the diacritic sets.
 */
package elterex;

	/**
	 * Describes how a feature matrix is modified by the diacritic.
	 */
	
public class Diacritic {
	String label;
	String description;
	Symbol from;
	Symbol to;
	
	public Diacritic() {
		label = "";
		description = "";
		from = new Symbol();
		to = new Symbol();
		
	}
	public Diacritic(String descr, String lb, Symbol in, Symbol out) {
		label = lb;
		description = descr;
		from = in;
		to = out;
	}
	/**
	 * Prefixes the label with "x", so label "h" gives "xh".
	 */
	public String getPrintableLabel() {
		return "x"+label;
	}
	public String getLabel() {
		return label;
	}
	public String getDescription() {
		return description;
	}
	
	public String toString() {
		return description+"\t"+label+"\t"+from.toStringBare()+"\t"+to.toStringBare()+"\n";
	}
	
	public boolean canApplyTo(Symbol symbol) {
		return symbol.agreesOn(from);
	}
	public String getDifferences(Symbol symbol) {
		return symbol.getDifferences(from).toString();
	}
	public Symbol getFrom() {
		return from;
	}
	public Symbol getTo() {
		return to;
	}
	/**
	 * True when the to symbol carries the named feature.
	 */
	public boolean setsFeature(String f) {
		return to.hasFeature(f);
	}
	public String toolTip() {
		return description+" :\n"+to.toString();
	}
}
