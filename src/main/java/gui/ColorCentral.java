/*
 * Keeps every colour the windows use as shared constants, so each can be changed in one place.
 */
package gui;

import java.awt.Color;

/** All the colours that the windows use, in one place.
 */
public class ColorCentral {
	public static final Color black = Color.black;
	public static final Color defaultBackground = Color.white;
	/**
	 * Each RGB component runs from 0 to 255, so (255, 255, 170) is a pale yellow.
	 */
	public static final Color referentMarker = new Color(255, 255, 170);
	public static final Color differsFromReferent = new Color(255, 200, 200);
	public static final Color unknown = new Color(255, 170, 60);
	public static final Color contradiction = new Color(255, 90, 90);
	public static final Color isSelected = new Color(130, 170, 255);
	public static final Color selectedByQueryBG = new Color(200, 255, 200);
	public static final Color notSelectedByQueryBG = new Color(235, 235, 235);
	public static final Color notSelectedByQueryFG = new Color(170, 170, 170);
	public static final Color nonMinimalColor = new Color(255, 225, 140);
	/**
	 * The same white as defaultBackground.
	 */
	public static final Color minimalColor = Color.white;
}
