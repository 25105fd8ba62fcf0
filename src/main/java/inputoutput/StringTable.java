package inputoutput;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A table of strings, written and read as UTF-8 text: a row a line, the cells separated by tabs.
 */
public class StringTable {
	public String[][] data;

	public StringTable() {
		data = new String[0][];
	}

	/**
	 * Blank lines are skipped; the stream is closed.
	 */
	public static StringTable read(InputStream in) throws IOException {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 0) rows.add(line.split("\t", -1));
			}
		} finally {
			reader.close();
		}
		StringTable tab = new StringTable();
		tab.data = rows.toArray(new String[rows.size()][]);
		return tab;
	}

	public String toString() {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[i].length; j++) {
				if (j > 0) out.append("\t");
				out.append(data[i][j]);
			}
			out.append("\n");
		}
		return out.toString();
	}
}
