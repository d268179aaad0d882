package utils;

import ij.gui.ImageWindow;

/**
 * Zooms image windows.
 */
public class Zoom {

	/**
	 * Sets the magnification of the window's image.
	 */
	public static void zoomTo(ImageWindow window, double magnification) {
		ij.plugin.Zoom.set(window.getImagePlus(), magnification);
	}
}
