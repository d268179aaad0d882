/*
 * Stand-in for NeuronJ's image file filter (outside code that no registry serves).
 */
package neuronJgui;

import java.io.File;
import java.io.FileFilter;

/**
 * Takes the image files ImageJ opens: tif, tiff, gif, jpg, jpeg, png, bmp, in any case.
 */
public class ImageFilter implements FileFilter {

	/**
	 * Whether the file is an image file.
	 */
	public boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase().matches(".*\\.(tif|tiff|gif|jpg|jpeg|png|bmp)");
	}
}
