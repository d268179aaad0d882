/*
 * Sets the shared look-and-feel flag, then builds and shows a lookup table selector window.
 */
import ij.plugin.PlugIn;

import imagejProxies.MRIJava2;

import zallaVik.LookupTableSelector;

public class MRI_LookupTableTool implements PlugIn {

	public MRI_LookupTableTool() {
	}

	public void run(String arg) {
		MRIJava2.setLookAndFeelSet(true);
		LookupTableSelector tool = new LookupTableSelector();
		tool.show();
	}

}
