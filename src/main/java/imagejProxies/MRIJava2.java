package imagejProxies;

import ij.util.Java2;

/**
 * Proxy of ImageJ's Java2: holds the flag telling that Swing's look and feel is already set, so
 * that it is not switched again.
 */
public class MRIJava2 extends Java2 {
	protected static boolean lookAndFeelSet;

	/**
	 * Sets the flag telling that the look and feel is already set.
	 */
	public static void setLookAndFeelSet(boolean lookAndFeelSet) {
		MRIJava2.lookAndFeelSet = lookAndFeelSet;
	}
}
