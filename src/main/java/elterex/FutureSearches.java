package elterex;

import java.util.Arrays;

/**
 * The branches that DetectNaturalClass plans before it searches them, in the order planned.
 */
public class FutureSearches {
	public Query[] queries;

	public FutureSearches() {
		queries = new Query[0];
	}
	public void plan(BareFeatureList.PartialSymbol featureValues, BareQueryResult results, int feature) {
		queries = Arrays.copyOf(queries, queries.length + 1);
		queries[queries.length - 1] = new Query(featureValues, results, feature);
	}

	/**
	 * One branch: the specification, the sounds it selects, the feature it added, and the
	 * features it may still add.
	 */
	public class Query {
		public int feature;
		public BareFeatureList.PartialSymbol featureValues;
		public BareFeatureList.PartialSymbol candidates;
		public BareQueryResult results;

		Query(BareFeatureList.PartialSymbol f, BareQueryResult r, int feat) {
			featureValues = f;
			results = r;
			feature = feat;
		}
		public void setCandidates(BareFeatureList.PartialSymbol c) {
			candidates = c;
		}
	}
}
