import ij.IJ;
import ij.plugin.PlugIn;

import imagejProxies.MRIJava2;

import zallaVik.NeuronJ;

/**
 * Plugin to start NeuronJ and show its window, holding NeuronJ's toolbar and ImageJ's status bar.
 */
public class MRI_NeuronJ implements PlugIn {

	public MRI_NeuronJ() {
	}

	public void run(String arg) {
		// Set before the windows are built.
		MRIJava2.setLookAndFeelSet(true);
		IJ.runPlugIn("NeuronJ_", "");
		NeuronJ neuronJ = new NeuronJ();
		neuronJ.show();
	}
}
