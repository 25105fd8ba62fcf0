/*
 * Failures while writing or closing are printed to standard error and never thrown, so callers
 * cannot detect them.
 */
package inputoutput;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileWriting {
	//Writes to a file as UTF-8, replacing its contents
	public static void writeToFile(File file, String line) {
        // Starts null so the finally block skips closing when opening the file failed.
        BufferedWriter outputStream = null;

		try {
            outputStream = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), "UTF8"));
			outputStream.write(line);
		} catch (IOException e) {
			System.err.println("Error writing '" + line + "' to file: " + file.toString());
		} finally {
            if (outputStream != null) {
                try {
                    // Closing flushes the buffer; without it the text may never reach the file.
                    outputStream.close();
                } catch (IOException e) {
                    System.err.println("Error closing file " + file.toString());
                }
            }
        }
	}
}
