package elterex;

/**
 * The layout of the IPA chart, read from a table: a row "skeleton" starts a sub-chart, and its
 * rows "row" and "column" give, in order, the feature values of its rows and of its columns.
 */
public class IPASkeleton {
	public SubSkeleton[] subSkeletons;

	public IPASkeleton(String[][] table) {
		subSkeletons = new SubSkeleton[0];
		SubSkeleton current = null;
		for (int i = 0; i < table.length; i++) {
			if (table[i][0].equals("skeleton")) {
				current = new SubSkeleton();
				SubSkeleton[] more = new SubSkeleton[subSkeletons.length + 1];
				System.arraycopy(subSkeletons, 0, more, 0, subSkeletons.length);
				more[subSkeletons.length] = current;
				subSkeletons = more;
			} else if (table[i][0].equals("row")) {
				current.rows = append(current.rows, Symbol.parseFrom(table[i][1]));
			} else if (table[i][0].equals("column")) {
				current.columns = append(current.columns, Symbol.parseFrom(table[i][1]));
			}
		}
	}
	static Symbol[] append(Symbol[] list, Symbol s) {
		Symbol[] more = new Symbol[list.length + 1];
		System.arraycopy(list, 0, more, 0, list.length);
		more[list.length] = s;
		return more;
	}
}
