package elterex;

/**
 * A symbol of the IPA without diacritics, with its own feature values.
 */
public class BaseSymbol extends Symbol {
	public BaseSymbol() {
		super();
	}
	public String getLabel() {
		return symbol;
	}
}
