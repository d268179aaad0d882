/*
 * Stand-in for the NeuronJ plug-in (outside code that no registry serves): starts the NeuronJ
 * stand-in of neuronJgui.
 */
import ij.IJ;
import ij.ImageJ;
import ij.gui.Toolbar;
import ij.plugin.PlugIn;

import java.awt.BorderLayout;

import neuronJgui.NJ;
import neuronJgui.NeuronJToolbar;

/**
 * Starts NeuronJ: puts its toolbar in ImageJ's window in place of ImageJ's toolbar.
 */
public class NeuronJ_ implements PlugIn {

	/**
	 * Makes NeuronJ's toolbar and puts it in ImageJ's window, unless NeuronJ runs already.
	 */
	public void run(String arg) {
		ImageJ imageJ = IJ.getInstance();
		if (imageJ == null || NJ.ntb != null) return;
		NJ.ntb = new NeuronJToolbar();
		imageJ.remove(Toolbar.getInstance());
		imageJ.add(NJ.ntb, BorderLayout.CENTER);
		imageJ.validate();
	}
}
