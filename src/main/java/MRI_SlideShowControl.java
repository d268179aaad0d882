/*
 * Sets the shared look-and-feel flag, then builds and shows the slide show control window.
 */
import ij.plugin.PlugIn;

import imagejProxies.MRIJava2;

import zallaVik.SlideShowControl;

public class MRI_SlideShowControl implements PlugIn {

	public MRI_SlideShowControl() {
	}

	public void run(String arg) {
		MRIJava2.setLookAndFeelSet(true);
		SlideShowControl control = new SlideShowControl();
		control.show();
	}
}
