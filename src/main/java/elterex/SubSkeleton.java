package elterex;

/**
 * One sub-chart of the IPA chart (the consonants, say): a sound goes in the cell whose row and
 * column values it both has.
 */
public class SubSkeleton {
	Symbol[] rows = new Symbol[0];
	Symbol[] columns = new Symbol[0];

	/**
	 * Each sound takes the first free cell that it matches, rows before columns; a sound that
	 * finds none is left uncovered.
	 */
	public ChartedFeatures mapFeaturesToSkeleton(BareFeatureList features) {
		ChartedFeatures c = new ChartedFeatures();
		c.rowCount = rows.length;
		c.colCount = columns.length;
		c.chart = new int[rows.length][columns.length];
		c.coverage = new boolean[features.symbols.length];
		for (int r = 0; r < rows.length; r++) {
			for (int col = 0; col < columns.length; col++) {
				c.chart[r][col] = -1;
			}
		}
		for (int i = 0; i < features.symbols.length; i++) {
			BareFeatureList.BareSymbol s = features.symbols[i];
			for (int r = 0; r < rows.length && !c.coverage[i]; r++) {
				if (!s.matches(features.new PartialSymbol(rows[r]))) continue;
				for (int col = 0; col < columns.length && !c.coverage[i]; col++) {
					if (c.chart[r][col] == -1 && s.matches(features.new PartialSymbol(columns[col]))) {
						c.chart[r][col] = i;
						c.coverage[i] = true;
					}
				}
			}
		}
		return c;
	}

	public static class ChartedFeatures {
		public int rowCount;
		public int colCount;
		public int[][] chart;	//symbol index or -1
		public boolean[] coverage;
	}
}
