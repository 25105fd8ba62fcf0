package elterex;

import java.util.Arrays;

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
				subSkeletons = Arrays.copyOf(subSkeletons, subSkeletons.length + 1);
				subSkeletons[subSkeletons.length - 1] = current;
			} else if (table[i][0].equals("row")) {
				current.rows = append(current.rows, Symbol.parseFrom(table[i][1]));
			} else if (table[i][0].equals("column")) {
				current.columns = append(current.columns, Symbol.parseFrom(table[i][1]));
			}
		}
	}
	static Symbol[] append(Symbol[] list, Symbol s) {
		Symbol[] more = Arrays.copyOf(list, list.length + 1);
		more[list.length] = s;
		return more;
	}
}
