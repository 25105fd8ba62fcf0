package elterex;

/**
 * The diacritics over the features of one BareFeatureList, one entry per item in item order.
 */
public class CompiledDiacritics {
	public Diacritics diacritics;
	public BareFeatureList.PartialSymbol[] from;
	public BareFeatureList.PartialSymbol[] to;

	public CompiledDiacritics(Diacritics d, BareFeatureList list) {
		diacritics = d;
		from = new BareFeatureList.PartialSymbol[d.getSize()];
		to = new BareFeatureList.PartialSymbol[d.getSize()];
		for (int i = 0; i < d.getSize(); i++) {
			from[i] = list.new PartialSymbol(d.items[i].getFrom());
			to[i] = list.new PartialSymbol(d.items[i].getTo());
		}
	}
	/**
	 * No diacritic used yet.
	 */
	public boolean[] allAvailable() {
		return new boolean[from.length];
	}
	/**
	 * A copy of used with diacritic i marked.
	 */
	public boolean[] markUsed(int i, boolean[] used) {
		boolean[] out = used.clone();
		out[i] = true;
		return out;
	}
	public String getLabel(int i) {
		return diacritics.items[i].getLabel();
	}
}
