package elterex;

import java.util.Arrays;

/**
 * Small operations on plain arrays.
 */
public class Misc {
	/**
	 * True when both hold the same strings, in any order.
	 */
	public static boolean equalContents(String[] a, String[] b) {
		String[] x = a.clone();
		String[] y = b.clone();
		Arrays.sort(x);
		Arrays.sort(y);
		return Arrays.equals(x, y);
	}
	public static boolean[] orList(boolean[] a, boolean[] b) {
		boolean[] out = new boolean[a.length];
		for (int i = 0; i < a.length; i++) {
			out[i] = a[i] || b[i];
		}
		return out;
	}
	/**
	 * The list with the blank "" entry first.
	 */
	public static String[] prefixNull(String[] list) {
		return appendStringList(new String[]{""}, list);
	}
	public static String[] appendStringList(String[] a, String[] b) {
		String[] out = new String[a.length + b.length];
		for (int i = 0; i < a.length; i++) {
			out[i] = a[i];
		}
		for (int i = 0; i < b.length; i++) {
			out[a.length + i] = b[i];
		}
		return out;
	}
}
