package imagejProxies;

import ij.plugin.LutLoader;

/**
 * ImageJ's LutLoader: <code>run(name)</code> applies a built-in lookup table ("fire", "grays", ...)
 * or the .lut file at a path to the current image.
 */
public class ExtendedLutLoader extends LutLoader {
	private static final long serialVersionUID = 1L;
}
