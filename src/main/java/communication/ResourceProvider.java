package communication;

import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Hands out the fonts and images that the windows need. Images are read from the classpath.
 */
public class ResourceProvider {
	/**
	 * Doulos SIL when it is installed; otherwise Java falls back to its Dialog font, which draws
	 * IPA through the system's fonts.
	 */
	public Font getIPAFont(int size) {
		return new Font("Doulos SIL", Font.PLAIN, size);
	}

	/**
	 * Returns null, with an error on stderr, when the image is not on the classpath.
	 */
	public ImageIcon createImageIcon(String path) {
		URL url = ResourceProvider.class.getClassLoader().getResource(path);
		if (url == null) {
			System.err.println("Error: Cannot find image '" + path + "'.");
			return null;
		}
		return new ImageIcon(url);
	}
}
